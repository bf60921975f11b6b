/*
 * Drives the vendor Matrix SDK through init, login, quit and payment statistics, reports user
 * info, and forwards login results to Unity. The public methods only queue a message on a lazily
 * created main-looper Handler, whose handleMessage then runs the private init, login, quit or pay
 * on the main thread. init(Context) should come first, because the stored context is cast to
 * Activity by init and by quit; login falls back to Global.gameContext when no context is set. A
 * static LoginCallback, once set, receives login results in place of the Unity message.
 */
package com.obtalor.sdk360.biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.sdk360.api.SDK360API;
import com.obtalor.sdk360.listener.LoginCallback;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;
import com.qihoo.stat.QHStatDo;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 360 业务类
 */

public class SDK360Biz {
	/**
	 * The single shared instance, created on the first getInstance call.
	 */
	private static SDK360Biz instance = null;
	private Context context = null;
	private static final int INIT_TYPE = 1; // 初始化
	private static final int LOGIN_TYPE = 2; // 登陆
	private static final int EXIT_TYPE = 3; // 退出
	private static final int PAY_TYPE = 4; // 360 充值
	
	/**
	 * Static and never cleared, so a callback given once also receives results from later
	 * one-argument logins.
	 */
	private static LoginCallback loginCallback=null;
	
	private static final String TAG = "SDK360Biz";
	
	/**
	 * Copied from a PAY_TYPE message by the handler right before pay() reads them.
	 */
	private int cash;
	private int coin;
	private int source;
	
	
	private SDK360Biz(){
		
	}
	public static SDK360Biz getInstance(){
		if(instance == null){
			instance = new SDK360Biz();
		}
		return instance;
	}
	
	public void init(Context context){
		this.context = context;
		
			 // Deferred to the main thread, where init() casts the stored context to Activity.
			 getHandler().sendEmptyMessage(INIT_TYPE);
	}
	
	private void init(){
		Matrix.setActivity((Activity) context, new CPCallBackMgr.MatrixCallBack() {
			@Override
			public void execute(Context context, int methodType, String result) {
				// Result code 2091 marks a successful init; 258 and every other code are ignored.
				switch(methodType){
					case 258:
						break;
					case 2091: // 初始化成功
						uploadUserInfo("initSuccess");
						Log.i("Payment", "init 360 end2");
						SDK360API.initsuc=true;
						break;
					default:
						break;
				}
			}
		}, false);
	}
	
	public void doSdkLogin(boolean isLandScape){
		// Falling back to the global game context lets login run without a prior init.
		if(context == null){
			context = Global.gameContext;
		}
		
		Message msg = new Message();
		msg.obj = isLandScape;
		msg.what = LOGIN_TYPE; // 登录
		getHandler().sendMessage(msg);
	}
	
	public void doSdkLogin(boolean isLandScape,LoginCallback loginCallback0){
		if(context == null){
			context = Global.gameContext;
		}
		
		loginCallback=loginCallback0;
		Message msg = new Message();
		msg.obj = isLandScape;
		msg.what = LOGIN_TYPE; // 登录
		getHandler().sendMessage(msg);
	}
	
	private IDispatcherCallback mLoginCallback = new IDispatcherCallback() {
		
		@Override
		public void onFinished(String data) {
			Log.d(TAG, "mLoginCallback, data is " + data);

			// Null or empty data, or JSON without errno, leaves both the callback and Unity
			// untouched.
			if (!TextUtils.isEmpty(data)) {
				try {
					JSONObject json = new JSONObject(data);
					int error_code = json.getInt("errno");
					// errno 0 reports enterServer and then notifies either the callback or Unity,
					// never both; any other code notifies only a registered callback.
					if(error_code==0) { // 登录成功
						// 上报360服务器登录状态和用户信息
						uploadUserInfo("enterServer");
						
						if(loginCallback!=null)
						{
							loginCallback.onBack(true);
						}
						else
						{
							sendMessageToUnity("LoginQHSuccess", "");
						}
					}
					else
					{
						if(loginCallback!=null)
						{
							loginCallback.onBack(false);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	private void login(boolean isLandScape){
		Intent in = getLoginIntent(isLandScape);
		// 登录入口
		Matrix.invokeActivity(context, in, mLoginCallback);
	}
	
	/**
	 * 给unity发送消息
	 * 
	 * @param functionName
	 *            unity方法名
	 * @param msgobj
	 *            unity方法参数
	 */
	public void sendMessageToUnity(String functionName, String msgobj) {
		try {
			// A null or empty name is only logged; every message goes to the Unity object
			// SDKLinkUI.
			if (functionName == null || "".equals(functionName)) {
				log("callbackName is null");

			} else {
				log("send msg to " + functionName + " and message is " + msgobj);
				// 调用unity的回调方法
				UnityPlayer.UnitySendMessage("SDKLinkUI", functionName, msgobj);
				log("send finish ");
			}
		} catch (Exception e) {
			log("send error " + e.toString());
			e.printStackTrace();
		}
	}

	private void log(String msg) {
		Log.i("Unity", msg);
	}

	private Intent getLoginIntent(boolean isLandScape){
		// 横竖屏参数, true为横屏, false为竖屏
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);
		// Login and quit open the same ContainerActivity and differ only in function_code, 257
		// here and 2050 in quit.
		bundle.putInt("function_code", 257);
		
		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}
	
	public void doSdkQuit(boolean isLandscape){
		Message msg = new Message();
		msg.obj = isLandscape;
		msg.what = EXIT_TYPE; // 退出
		getHandler().sendMessage(msg);
	}
	
	private void quit(boolean isLandscape){
		 Bundle bundle = new Bundle();
	        // 参数isLandscape为true表示横屏, 为false表示竖屏
	        bundle.putBoolean("screen_orientation", isLandscape);
	        bundle.putInt("function_code", 2050);
	 
	        Intent in = new Intent(context, ContainerActivity.class);
	        in.putExtras(bundle);
	        Matrix.invokeActivity(context, in, new IDispatcherCallback() {
	            @Override
	            public void onFinished(String data) {
	                try {
	                    JSONObject json = new JSONObject(data);
	                    if (json.has("which")) {
	                        int which = json.getInt("which");

	                        // A which of 1 or 2 tears down Matrix, finishes the activity and ends
	                        // the process with System.exit(0); any other value, or no which key,
	                        // keeps the game running.
	                        switch (which) {
	                            case 1:
	                            case 2:
	                                Matrix.destroy(context);
	                                if(context != null){ // 退出调用
	                                    ((Activity)context).finish();
	                                    System.exit(0);
	                                }
	                                break;
	                            default:
	                                break;
	                        }
	                    }
	                } catch (Exception e) {
	                    e.printStackTrace();
	                }
	            }
	        });
	}
	/**
	 * 向360服务器上报当前用户状态和信息
	 * @param strInfoType 用户信息类型，如初始化成功：initSuccess，登录游戏服务器：enterServer
	 */
	public void uploadUserInfo(String strInfoType){
		// Only type and roleid vary; every other field is a fixed placeholder, either 0 or a
		// constant string.
		HashMap<String, Object> eventInfoMap = new HashMap<String, Object>();
		// 上报类型
		eventInfoMap.put("type", strInfoType);
		// 所在游戏区服ID
		eventInfoMap.put("zoneid",0);
		// 所在游戏区服名称
		eventInfoMap.put("zonename","无");
		// 角色ID
		if(Global.gameContext!=null)
		{
			// roleid comes from SdkAPI.getUid when Global.gameContext is set and is a fixed
			// literal otherwise.
			eventInfoMap.put("roleid",SdkAPI.getUid());
		}
		else
		{
			eventInfoMap.put("roleid","581252312");
		}
		
		// 角色名称
				eventInfoMap.put("rolename", "无");

				// 角色职业ID
				eventInfoMap.put("professionid",0);

				// 角色职业名称
				eventInfoMap.put("profession", "无");

				// 角色性别
				eventInfoMap.put("gender", "无");

				// 角色等级
				eventInfoMap.put("rolelevel", 0);

				// 角色战力
				eventInfoMap.put("power", 0);

				// 角色VIP等级
				eventInfoMap.put("vip", 0);

				// 角色所在公会ID
				eventInfoMap.put("partyid", 0);

				// 角色所在公会名称
				eventInfoMap.put("partyname", "无");

				// 角色在所在公会的ID
				eventInfoMap.put("partyroleid", 0);

				// 角色在所在公会的角色名称
				eventInfoMap.put("partyrolename", "无");
		 // 上报接口调用
		Matrix.statEventInfo(context, eventInfoMap);
	}
	
	 //调用消息处理类在主线程进行初始化，登录，退出，充值等操作
    private Handler mHandler = null;
    /**
     * Builds the handler on first use and reuses it afterwards, so messages from any thread are
     * handled in order on the main thread.
     */
    private Handler getHandler() {
    	if(mHandler == null){
    		mHandler = new Handler(Looper.getMainLooper()){
	            @Override  
	            public void handleMessage(Message msg) {  
	            	switch(msg.what){
	        		case INIT_TYPE:
	        			init();
	        			break;
	        		case LOGIN_TYPE:
	        			// LOGIN and EXIT messages carry a boxed Boolean in obj; PAY messages carry
	        			// an int array holding cash, coin and source in that order.
	        			boolean isLandScape = (Boolean) msg.obj;
	        			login(isLandScape);
	        			break;
	        		case EXIT_TYPE:
	        			boolean isLandscape = (Boolean) msg.obj;
	        			quit(isLandscape);
	        			break;
	        		case PAY_TYPE:
	        			int[] values = (int[]) msg.obj;
	        			cash = values[0];
	        			coin = values[1];
	        			source = values[2];
	        			pay();
	        			break;
	        		}
	            }  
	        };
    	}
        
        return mHandler;
    }  
    
    
    //360 Start Pay 
    public void pay(int cash, int coin, int source) {
    	// The values travel with the message, so a second pay call before the first is handled
    	// keeps both.
    	getHandler().obtainMessage(PAY_TYPE, new int[]{cash, coin, source}).sendToTarget();
    }
    
    private void pay() {
    	// Reports the values most recently copied by the PAY_TYPE branch.
    	QHStatDo.pay(cash, coin, source);
	}
}
