package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

/**
 * Stand-in for the 360 SDK's activity; Matrix answers the intents aimed at it directly.
 */
public class ContainerActivity extends Activity {
}
