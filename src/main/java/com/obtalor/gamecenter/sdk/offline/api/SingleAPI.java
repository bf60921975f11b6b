/*
 * Forwards a callback name and message to the Unity object SDKLinkUI, and sends nothing when the
 * callback name is empty.
 */
package com.obtalor.gamecenter.sdk.offline.api;

import android.text.TextUtils;

import com.unity3d.player.UnityPlayer;

public class SingleAPI {

	public static void sendMessageToUnity(String callback, String msg) {
		if (!TextUtils.isEmpty(callback)) {
			UnityPlayer.UnitySendMessage("SDKLinkUI", callback, msg);
		}
	}
}
