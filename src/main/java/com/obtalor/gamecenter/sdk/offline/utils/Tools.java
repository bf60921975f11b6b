/*
 * Helpers the SDK uses to check device and package state (external storage, installed and
 * foreground packages, screen metrics and orientation), to hash strings to hex, and to launch
 * activities such as store pages, URLs and other apps. The methods are independent static calls
 * and share no fields. hasGooglePlay reads the shared Global.gameContext instead of taking a
 * context, and callWebBrowser uses isInstall to decide whether to pin the store package. Most
 * launchers add FLAG_ACTIVITY_NEW_TASK so they can start from a non-Activity context.
 */
package com.obtalor.gamecenter.sdk.offline.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.obtalor.gamecenter.sdk.offline.Global;

import java.security.MessageDigest;
import java.util.List;

public class Tools {
	
	/**
	 * @Title: hasSdCard
	 * @Description: 检查手机用户是否有sd卡
	 * @param 
	 * @return boolean
	 */
	public static final boolean hasSdCard(Context context) {
		 // Only the mounted state counts, so a read-only mount or a removed card gives false, and
		 // the context argument plays no part in the result.
		 return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
	
	/**
	 * MD5字符串
	 * @param info
	 * @return
	 */
	public static String MD5(String info) {
		// If no MD5 provider is available, the method logs the error and returns an empty string
		// instead of throwing.
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		
		// Each char is narrowed to its low 8 bits, so the digest matches a byte-wise MD5 of the
		// text only for characters up to U+00FF; a null info throws here.
		char[] charArray = info.toCharArray();
		byte[] btArray = new byte[charArray.length];
	
		for (int i = 0; i < charArray.length; i++)
			btArray[i] = (byte) charArray[i];
		byte[] md5Bytes = md.digest(btArray);
	
		StringBuffer hexValue = new StringBuffer();
		// Each digest byte becomes exactly two lowercase hex digits: a byte 0x0A gives val 10, so
		// "0" is added before "a" to make "0a", and the 16-byte digest yields 32 characters.
		for (int i = 0; i < md5Bytes.length; i++) {
			int val = md5Bytes[i] & 0xff;
			if (val < 16)
				hexValue.append("0");
			hexValue.append(Integer.toHexString(val));
		}
		 
		return hexValue.toString();
	}
	
    /**
     * Reports whether the package of the foreground task's top activity is one that answers the
     * home intent, meaning a launcher is on screen.
     */
    public static boolean isHomeStatus(Context context)
    {
        PackageManager mPackageManager = context.getPackageManager();
        boolean isHome = false;
        Intent mHomeIntent = new Intent(Intent.ACTION_MAIN, null);
        mHomeIntent.addCategory(Intent.CATEGORY_HOME);
        mHomeIntent.addCategory(Intent.CATEGORY_DEFAULT);
        
        List<ResolveInfo> mResolveInfo = mPackageManager.queryIntentActivities(mHomeIntent, 0);
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the single most recent task is requested, and get(0) throws if that list comes back
        // empty.
        ComponentName mComponentName = mActivityManager.getRunningTasks(1).get(0).topActivity;

        for (int i = 0; i < mResolveInfo.size(); i++)
        {
            ResolveInfo res = mResolveInfo.get(i);
            // A match on package name is enough, so any activity of a launcher package counts, not
            // only its home activity.
            if (mComponentName.getPackageName().equals(
                    res.activityInfo.applicationInfo.packageName))
            {
                isHome = true;
                break;
            }
        }
        return  isHome;
    }
    
    /**
     * Delegates to isAppRunning with this app's own package, so true means this app is in the
     * foreground, not merely alive.
     */
    public static boolean isCurrentAppRunning(Context context) {
        return isAppRunning(context, context.getPackageName());
    }

	/**
	 * Starts as true and drops to false on a null PackageInfo or on any exception, including the
	 * one thrown for a package that is not installed.
	 */
	public static boolean isInstall(Context ctx, String pkgName) {
		boolean result = true;
		PackageManager pm = ctx.getPackageManager();
		try {
			// The name is cut at its first "&" before the lookup, so "com.a.b&ch=1" is checked as
			// "com.a.b".
			PackageInfo info = pm.getPackageInfo(getRealPackageName(pkgName),
					PackageManager.GET_ACTIVITIES);
			if (info == null) {
				result = false;
			}
		} catch (Exception e) {
			result = false;
		}

		return result;
	}

	/**
	 * Returns everything before the first "&", or the input unchanged when there is none:
	 * "com.a.b&x" gives "com.a.b" and "&x" gives an empty string. A null input throws.
	 */
	public static String getRealPackageName(String pkgName) {
		if (pkgName.contains("&")) {
			pkgName = pkgName.substring(0, pkgName.indexOf("&"));
		}
		return pkgName;
	}

	public static boolean isAppRunning(Context ctx, String pkgName) {
		ActivityManager activityManager = (ActivityManager) ctx
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
		RunningTaskInfo runningTaskInfo = runningTaskInfos.get(0);
		ComponentName topActivity = runningTaskInfo.topActivity;
		// Only the foreground task's top activity is compared, so a package running in the
		// background gives false.
		if (topActivity.getPackageName().equals(pkgName)) {
			return true;
		}
		return false;
	}

	public static boolean isGooglePlayUrl(String gpurl) {
		return (!TextUtils.isEmpty(gpurl) && (gpurl.trim().startsWith("market://")
		        || gpurl.trim().startsWith("https://")));
	}

	public static boolean hasGooglePlay() {
		// Unlike isInstall, this reads the shared Global.gameContext, which must already be set.
		Context ctx = Global.gameContext;
		PackageManager pm = ctx.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo("com.android.vending",
					PackageManager.GET_ACTIVITIES);
			if (info != null) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	public static boolean openGooglePlay(Context ctx, String gpurl) {
		try{
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(gpurl));
			// The intent targets the store package directly; if that package is absent,
			// startActivity throws, which is caught and reported as false.
			intent.setPackage("com.android.vending");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(intent);
			return true;
		}catch (Exception e){
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * @Title: startIntent
	 * @Description: 开始指定的装软器页面
	 * @param @param context 上下文
	 * @param @param uri 应用商店指定的路径
	 * @param @param pkg 应用商店的包名
	 * @return void
	 */
	public static void startIntent(Context context, Uri uri, String pkg){
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// An empty pkg leaves the intent open to any handler; a null pkg throws, the exception
			// is caught below, and nothing is started.
			if(!pkg.equals("")) {
				intent.setPackage(pkg);
			}
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void openApp(String pkg, Context context) {
		PackageManager pm = context.getPackageManager();
		// Starts whatever launch intent the package manager reports for pkg; no exception is
		// caught here.
		Intent intent = pm.getLaunchIntentForPackage(pkg);
		context.startActivity(intent);
	}

	public static void openApp(String pkg, Context context, Bundle bundle) {
		PackageManager pm = context.getPackageManager();
		Intent intent = pm.getLaunchIntentForPackage(pkg);
		// Same launch as the two-argument overload, with the bundle's entries added as extras.
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	public static void callWebBrowser(Context ctx, String url) {
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse(url));
		// When the store package is installed the URL is pinned to it, so the store opens the
		// link; otherwise the system picks a handler such as a browser.
		if (Tools.isInstall(ctx, "com.android.vending")) {
			intent.setPackage("com.android.vending");
		}
		ctx.startActivity(intent);
	}
	
	public static DisplayMetrics getDisplayMetrics(Context context) {
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
	    DisplayMetrics dm = new DisplayMetrics();
	    // Fills dm with the default display's current metrics in pixels, which follow the present
	    // orientation.
	    wm.getDefaultDisplay().getMetrics(dm);
	    return dm;
	}
	
	/**
	 * @Title: isPortrait
	 * @Description: 判断手机横竖屏
	 * @param 
	 * @return boolean
	 */
	public static boolean isPortrait(Context context) {
		// Square and undefined orientations both count as not portrait.
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}
}
