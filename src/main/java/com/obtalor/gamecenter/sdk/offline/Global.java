package com.obtalor.gamecenter.sdk.offline;

import android.content.Context;

/**
 * Static holder. SdkAPI.getUid needs gameContext set before its first call.
 */
public class Global {
	/**
	 * The game's context, set by SdkAPI.init.
	 */
	public static Context gameContext;
}
