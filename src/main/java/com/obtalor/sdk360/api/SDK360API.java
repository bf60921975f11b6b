/*
 * Static entry points through which the game starts the vendor init, login, quit and pay flows.
 * Each call forwards to the SDK360Biz singleton, which does the work on the main thread. initsuc
 * becomes true only when SDK360Biz receives the init-success result, and show displays a toast
 * from any thread.
 */
package com.obtalor.sdk360.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.obtalor.sdk360.biz.SDK360Biz;
import com.obtalor.sdk360.listener.LoginCallback;

/**
 * 360的SDK接口
 *
 */
public class SDK360API {

	//360SDK版本信息
	public static final String version_360 = "1.3.6(496)";
	public static Context mcontext;
	
	/**
	 * Set to true by SDK360Biz once its init callback reports success; false until then.
	 */
	public static boolean initsuc=false;

	/**
	 * 初始化方法
	 */
	public static void init(Context context) {
		mcontext=context;
		Log.i("SDK360API", "init");
		
		// If the Platform360 class can be loaded, the vendor init is skipped here; SDK360Biz
		// initialises only when loading it fails.
		try {
			//特殊渠道标记判断
			Class.forName("com.obtalor.PaymentSdkV2.model.Platform360");
		}catch (Exception e){
			SDK360Biz.getInstance().init(context);
		}
		
	}

	/**
	 * 登录操作
	 */
	public static void Login() {
		Log.i("SDK360API", "Login");
		// Always requests portrait; isLandScapeLogin chooses the orientation.
		SDK360Biz.getInstance().doSdkLogin(false); //默认为竖屏登录
	}
	
	public static void show(final Context context, final String text) {
		show(context,text,Toast.LENGTH_LONG);
	}
	
	public static void show(final Context mContext,final String text,final int lenth) {
		// Off the main thread the call posts itself to the main looper, where the second pass
		// takes the else branch and shows the toast.
		if(Thread.currentThread() != Looper.getMainLooper().getThread())
		{
			Handler mHandler=new Handler(Looper.getMainLooper());
			mHandler.post(new Runnable(){
				public void run() {
					show(mContext,text,lenth);
				}
			});
		}
		else
		{
			Toast.makeText(mContext, text, lenth).show();
		}
		
	}
	public static void isLandScapeLogin(boolean isLandScape){
		Log.i("SDK360API", "Login isLandScape" + isLandScape);
		SDK360Biz.getInstance().doSdkLogin(isLandScape);
	}
	
	/**
	 * Also stores the callback in SDK360Biz, where it then takes login results in place of the
	 * Unity message.
	 */
	public static void isLandScapeLogin(boolean isLandScape,LoginCallback callback){
		Log.i("SDK360API", "Login isLandScape" + isLandScape);
		SDK360Biz.getInstance().doSdkLogin(isLandScape,callback);
	}

    public static void doSdkQuit(boolean isLandscape) {
        SDK360Biz.getInstance().doSdkQuit(isLandscape);
    }
    
    
    //360 Start Pay 
    public static void pay(int cash, int coin, int source) {
    	// The three values are passed unchanged and reach the stat library later, on the main
    	// thread.
    	SDK360Biz.getInstance().pay(cash, coin, source);
    }
}
