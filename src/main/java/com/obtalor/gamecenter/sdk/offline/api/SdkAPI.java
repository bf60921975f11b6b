package com.obtalor.gamecenter.sdk.offline.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

import com.obtalor.gamecenter.sdk.offline.Global;

import java.util.UUID;

/**
 * 游戏中心接口: uid and online time of this install.
 */
public class SdkAPI {
	private static final String TAG = "SdkAPI";
	private static long startTime;

	public static void init(Context context) {
		Global.gameContext = context;
		// elapsedRealtime keeps counting through deep sleep and ignores clock changes, so the
		// online time is real elapsed time.
		startTime = SystemClock.elapsedRealtime();
		Log.i(TAG, "init uid=" + getUid());
	}

	/**
	 * A uid made at the first call and kept in the game's SharedPreferences.
	 */
	public static String getUid() {
		SharedPreferences sp = Global.gameContext.getSharedPreferences("gamecenter", Context.MODE_PRIVATE);
		String uid = sp.getString("uid", "");
		// Empty means nothing is stored yet. The new uid is a 32-character hex UUID without
		// dashes, committed at once so it stays the same later.
		if (uid.length() == 0) {
			uid = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("uid", uid).commit();
		}
		return uid;
	}

	public static void addOnlineLog() {
		// Whole seconds since init. Before init, startTime is 0, so the count runs from boot.
		long online = (SystemClock.elapsedRealtime() - startTime) / 1000;
		Log.i(TAG, "online uid=" + getUid() + " seconds=" + online);
	}
}
