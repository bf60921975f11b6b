/*
 * Connects the payment flow to the 360 game-center SDK (Matrix): the SDK is started at application
 * level, bound to the activity in onCreate, and pay reads the charge-point config into static
 * fields, then either starts the channel login or goes straight to order creation. Login exchanges
 * the SDK access token with an auth server and, once pay has set a game name, moves on to
 * loginSuccAndPay, which asks a billing server for an order id and opens the SDK pay screen built
 * by getPayIntent. Results reach the stored PaymentCallback as 100 (success), 102 (cancel) or 101
 * (failure). onCreate must run before pay, since it creates the thread pool and main-thread
 * handler that the payment step uses.
 */
package com.obtalor.PaymentSdkV2.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.fxlib.util.FJHttp;
import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.PaymentBaseApplication;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;
import com.unity3d.player.UnityPlayer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class Platform360 extends PlatformAdapter {

    /**
     * In debug builds the SDK is started with PaymentBaseApplication. Otherwise it looks up
     * PaymentCUApplication by name and uses its application; if the lookup or that call throws, it
     * falls back to PaymentBaseApplication.
     */
    public static void onCreateOfApplication(Context context) {
        if(FALog.DEBUG){
            Matrix.initInApplication(PaymentBaseApplication.getApplication());
        }else {
            try {
                Class.forName("com.obtalor.PaymentSdkV2.model.PaymentCUApplication");
                Matrix.initInApplication(PaymentCUApplication.getApplication());
            } catch (Exception e) {
                e.printStackTrace();
                Matrix.initInApplication(PaymentBaseApplication.getApplication());
            }
        }
    }

    public static void attachBaseContextOfApplication(Context context) {
    }

    /**
     * 调用360登陆接口
     */
    private static final int MSG_DO_LOGIN = 1;
    /**
     * Set by onCreate and replaced by every pay call, so login and pay results go to the callback
     * of the latest pay request.
     */
    private PaymentCallback mcallback;
    /**
     * The static fields below hold state shared between pay, the login callback and getPayIntent;
     * pay writes them and getPayIntent reads them when the pay screen is built.
     */
    private static String goodsInputid="";
    /**
     * Empty means no usable login; realpay starts the login flow in that case, and a failed token
     * exchange resets it to empty.
     */
    private static String accessToken="";
    private static String gameName="";
    private static String chargeIndex="";
    private static String goodsName="";
    private static String goodsPrice="";
    private static String yunweiUid="";
    private static String qihoouserid="";
    /**
     * Price in hundredths of the configured price, computed in realpay, e.g. "6.5" gives 650.
     */
    private static int goodsPriceFen;
    private static boolean isLandScape = false;
    private ExecutorService mThreadPool;
    private Handler mMainHandler;
    /**
     * Order id from the billing server's response in loginSuccAndPay; getPayIntent reads it, so it
     * must be set before the pay screen is built.
     */
    private String ltOrderId;
    /**
     * Parsed token-exchange response; realpay and the login thread read its "id" field as the 360
     * user id.
     */
    public JSONObject userInfo;
    private boolean isforcelogin = false;

    @Override
    public void onCreate(final PaymentCallback callback) {
        // Both are used only by loginSuccAndPay, so pay before onCreate fails with a
        // NullPointerException on mThreadPool.
        mThreadPool = Executors.newCachedThreadPool();
        mMainHandler = new Handler(Looper.getMainLooper());

        // 根据设配设置landrait
        isLandScape = getDefaultConfig(getActivity(), "is_landscape", "false")
                .equalsIgnoreCase("true");
        mcallback = callback;

        isforcelogin = isForcelogin();
        FALog.i("isforcelogin=" + isforcelogin);


            // Binding runs on the UI thread. The SDK callback reports success (100) only for
            // function code 2091; every other code is ignored, so the caller gets no other init
            // result.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FALog.i("360: init start ");
                    Matrix.setActivity(getActivity(),
                            new CPCallBackMgr.MatrixCallBack() {
                                @Override
                                public void execute(Context context,
                                                    int functionCode,
                                                    String functionParams) {
                                    switch (functionCode) {
                                        case 2091:
                                            FALog.i("360: init end ");
                                            callback.onCallback(100,"初始化成功",null);
                                            break;
                                    default:
                                        break;
                                    }
                                }
                            }, false);

                }
            });

    }



    @Override
    protected void pay(PaymentCallback callback) {
        // Debug builds use a fixed uid; in release builds any exception from SdkAPI.getUid also
        // falls back to that fixed value.
        try {
            if(FALog.DEBUG){
                yunweiUid = "111111111";
            }else {
                yunweiUid = SdkAPI.getUid();
            }
        } catch (Exception e) {
            e.printStackTrace();
            yunweiUid="111111111";
        }


        mcallback=callback;
        // The charge point picks the config entry, e.g. CHARGE_POINT "3" reads
        // "charges.chargePoint_3". optJSONObject returns null for an absent key, and the reads
        // below then throw a NullPointerException that pay does not catch.
        gameName=(String)getPaymentMap().get("GAME_NAME");
        chargeIndex=(String)getPaymentMap().get("CHARGE_POINT");
        JSONObject jsob= getPaymentConfig().optJSONObject("charges.chargePoint_"+chargeIndex);
        goodsName=jsob.optString("goodsName");
        goodsPrice=jsob.optString("goodsPrice");
        goodsInputid=jsob.optString("goodsInputid");
        FALog.e("goodInputid:"+goodsInputid);
        

           // realpay either starts a login, after which payment continues from the login callback,
           // or goes straight to order creation when a token is already held.
           realpay(getActivity(), yunweiUid,
                        gameName, chargeIndex,
                        goodsPrice, goodsName, isLandScape, mcallback);

    }

    @Override
    public boolean hasChannelLogin() {
        return true;
    }

    @Override
    protected void doLoginLogic() {
         // Posts MSG_DO_LOGIN to the main-looper handler with a 200 ms delay, so loginQIhoo runs
         // on the main thread.
         getHandler().sendEmptyMessageDelayed(MSG_DO_LOGIN, 200);
    }


    public void loginQIhoo() {
        Intent intent = getLoginIntent(getActivity(), isLandScape);

        // On errno 0 the token is saved and exchanged for user data on a new thread, and Unity is
        // notified at once; errno -1 or any other value reports 101 and returns before the account
        // binding at the end.
        Matrix.execute(getActivity(), intent, new IDispatcherCallback() {

            @Override
            public void onFinished(String data) {
                // the raw response carries the access token, so it is not logged
                FALog.i("360 login data received");
                // optInt defaults to -1 when "errno" is missing, so such a response follows the
                // cancel branch.
                int errno = -1;
                try {
                    JSONObject res = new JSONObject(data);
                    errno = res.optInt("errno", -1);
                    switch (errno) {
                    case 0: {
                        JSONObject json = res.getJSONObject("data");
                        accessToken = json.getString("access_token");
                        // 在游戏的方法回调中，通过 access_token 在游戏服务器中完整登录过程
                         new Thread(new Runnable() {
                                     @Override
                                     public void run() {
                                         try {
                                             String info = FJHttp.request(
                                                     "http://auth.service-one.example/single_qihoo/login",
                                                     "access_token="
                                                             + accessToken,
                                                     "post");
                                             FALog.i("token换取用户数据:" + info);
                                             userInfo=new JSONObject(
                                                  info);
                                             // gameName is static and set by pay, so after any pay
                                             // call every later successful login also proceeds to
                                             // order creation and the pay screen.
                                             if (!TextUtils.isEmpty(gameName)) {
                                                 qihoouserid=userInfo.getString("id");
                                                 loginSuccAndPay(getActivity());
                                             }
                                         } catch (Exception e) {
                                             e.printStackTrace();
                                             accessToken = "";
                                             mcallback.onCallback(101,"登录验证失败",data);
                                         }
                                     }
                                 }).start();
                         // Sent as soon as the token is read, before the token exchange finishes,
                         // so Unity hears of success even if the exchange later fails.
                         sendMessageToUnity("LoginQHSuccess", "");
                    }
                        break;
                    case -1: {
                        onChannelLoginFail();
                        mcallback.onCallback(101,"登录取消",data);
                        // The error record carries errno as a string and the raw SDK data;
                        // exceptions while building or sending it are ignored.
                        try{
                            JSONObject jso=new JSONObject();
                            jso.put("resultCode", errno+"");
                            jso.put("resultMsg", data);
                            bindThirdLoginErrorMsg(jso.toString(),"360");
                        }catch(Exception e){

                        }

                        return;
                    }
                    default: {
                        onChannelLoginFail();
                        mcallback.onCallback(101,"登录失败",data);
                        try{
                            JSONObject jso=new JSONObject();
                            jso.put("resultCode", errno+"");
                            jso.put("resultMsg", data);
                            bindThirdLoginErrorMsg(jso.toString(),"360");
                        }catch(Exception e){

                        }
                        return;
                    }

                    }


                } catch (Exception e) {
                    // Reached when the data is not JSON or, on errno 0, lacks "data" or
                    // "access_token"; this happens before any thread is started.
                    onChannelLoginFail();
                    mcallback.onCallback(101,"登录失败",data);
                    return;
                }



                // Only reached on errno 0, since every other branch returns; binding failures are
                // ignored.
                try{
                    JSONObject obj = new JSONObject();
                    obj.put("access_token",accessToken);
                    bindThirdLoginAccount(obj.toString(),"360");
                }catch (Exception ignored) {
                }

            }
        });
    }

    /**
     * Sends to the Unity object "SDKLinkUI"; null or empty callback names are only logged, and
     * exceptions are logged, never thrown.
     */
    public void sendMessageToUnity(String callbackName, String msg) {
        try {

            if (callbackName != null && !"".equals(callbackName)) {
                FALog.i("send msg to " + callbackName + " and message is "
                        + msg);
                UnityPlayer.UnitySendMessage("SDKLinkUI", callbackName, msg);
                FALog.i("send finish ");

            } else {
                FALog.i("callbackName is null");
            }
        } catch (Exception e) {
            FALog.i("send error " + e.toString());
            e.printStackTrace();
        }
    }

    // 该处的handler建议不要使用Activity的handler，以免出现内存泄露的可能性
    private Handler mHandler = null;

    /**
     * Created lazily on the main looper. dispatchMessage runs the normal handling first and then
     * starts the login for MSG_DO_LOGIN.
     */
    private Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper()) {
                public void dispatchMessage(Message msg) {
                    super.dispatchMessage(msg);
                    switch (msg.what) {
                    case MSG_DO_LOGIN:
                            FALog.i("qihoo start login");
                        loginQIhoo();
                        break;
                    default:
                        break;
                    }

                }
            };
        }
        return mHandler;
    }

    public void realpay(Context con, String yuwiuId,String gameName, String pointId,
                        String realPrice, String productName, boolean isLandRait,
                        final PaymentCallback mycallback) {
        // Turns the configured price into hundredths with rounding, e.g. "6.5" → 650 and "0.01" →
        // 1. A price that is not a number throws NumberFormatException to the caller.
        goodsPriceFen=Math.round(Float.parseFloat(realPrice)*100);
        FALog.i("goodsPriceFen"+goodsPriceFen);
        
        // With no token the login path runs instead, and payment resumes asynchronously from the
        // login thread once the token exchange succeeds.
        if(accessToken==null||accessToken.equals("")){
      
            doLoginLogic();

        }else{
            try {
                // Relies on userInfo from an earlier token exchange; if it is null or has no "id",
                // 101 is reported and no order is created.
                qihoouserid=userInfo.getString("id");
                loginSuccAndPay(con);
            } catch (Exception e) {
                e.printStackTrace();
                mycallback.onCallback(101,"登录失败", "登录失败");

            }
        }
    }
    /**
     * Builds the pay screen's extras from the shared static fields, e.g. charge point "3" gives
     * product_id "id_3". The uid is sent as both user name and user id, and the order id comes
     * from ltOrderId.
     */
    private Intent getPayIntent(Context con) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", isLandScape);
        bundle.putString("amount", goodsPriceFen + "");
        bundle.putString("rate", "10");
        bundle.putString("product_name", goodsName);
        bundle.putString("product_id", "id_"
                + chargeIndex);
        bundle.putString("notify_uri",
                 "http://billing.service-two.example/single_qihoo/notify");
        bundle.putString("app_name",
                gameName);
        bundle.putString("app_user_name",
                yunweiUid);
        bundle.putString("app_user_id",
                yunweiUid);
        bundle.putString("qihoo_user_id",
                qihoouserid);
        bundle.putString("app_ext_1", "1"); // 外部参数
        bundle.putString("app_ext_2", "2"); // 外部参数
        bundle.putString("app_order_id", ltOrderId);
        Intent intent = new Intent(con, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Order creation runs on the thread pool; the response must be JSON whose integer "status" is
     * 1 and whose "data.orderId" holds the order id. The SDK pay screen is then opened from the
     * main thread 200 ms later, and its result is mapped to 100, 102 or 101.
     */
    private void loginSuccAndPay(final Context con) {
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String resp = getOrderinfo("http://billing.service-two.example/single_qihoo/order", null);
                    Log.e("Payment", "resp:" + resp);
                    JSONObject respJson = new JSONObject(resp);
                    int payret = respJson.getInt("status");
                    if (payret == 1) {

                        JSONObject orderobj = respJson.getJSONObject("data");
                        ltOrderId = orderobj.getString("orderId");
                        // Any Throwable while building or launching the pay screen is only
                        // printed, so the caller gets no callback in that case.
                        mMainHandler.postDelayed(new Runnable() {
                             @Override
                             public void run() {
                                 try {
                        Intent intent = getPayIntent(con);
                        intent.putExtra(
                                "function_code",
                                1025);
                        Matrix.invokeActivity(con, intent,
                                new IDispatcherCallback() {
                                    @Override
                                    public void onFinished(
                                            String data) {
                                        FALog.i("360 pay data:" + data);
                                        // Empty result data produces no callback at all.
                                        if (!TextUtils.isEmpty(data)) {
                                            boolean isCallbackParseOk = false;
                                            try {
                                                JSONObject jsonRes = new JSONObject(
                                                        data);
                                                // error_code 状态码：-1 支付取消、0 支付成功、1 支付失败、-2 支付进行中
                                                int errorCode = -1;
                                                if (jsonRes
                                                        .has("error_code")) {
                                                    errorCode = jsonRes
                                                            .getInt("error_code");
                                                }
                                                // Set only after the JSON parsed; each switch branch
                                                // reports once, and a parse failure leaves this
                                                // false, which reports the data-format error below
                                                // instead.
                                                isCallbackParseOk = true;
                                                switch (errorCode) {
                                                    case 0: { // 支付成功
                                                        mcallback.onCallback(100,"支付成功",data);

                                                    }
                                                    break;
                                                    case -1: { // 支付取消
                                                        mcallback.onCallback(102,"支付取消",data);
                                                    }
                                                    break;
                                                    case 1: { // 支付失败
                                                        mcallback.onCallback(101,"支付失败",data);

                                                    }
                                                    break;
                                                    case -2: { // 支付进行中
                                                        mcallback.onCallback(101,"支付进行中",data);

                                                    }
                                                    break;
                                                    case 4010201: { // token过期
                                                        mcallback.onCallback(101,"Token过期",data);

                                                    }
                                                    break;
                                                    default: {
                                                        mcallback.onCallback(101,"支付失败",data);
                                                    }
                                                    break;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            if (!isCallbackParseOk) {
                                                mcallback.onCallback(101,"数据格式错误",data);
                                            }
                                        }

                                    }
                                });
                                     } catch (Throwable e) {
                                         e.printStackTrace();
                                     }
                         }
                         }, 200);


                    } else {
                        // Any status other than 1 reports 101 with the raw response text appended;
                        // network, JSON or missing-field exceptions report 101 with the exception
                        // message.
                        mcallback.onCallback(101,"创建订单失败，"+resp,null);
                    }

                } catch (Exception e1) {
                    mcallback.onCallback(101,"创建订单失败，"+e1.getMessage(),null);

                }
            }
        });

    }

    /**
     * The parameter shadows the static field; callers pass the value set in onCreate.
     */
    private Intent getLoginIntent(Context context, boolean isLandScape) {
        Intent intent = new Intent(context, ContainerActivity.class);
        // 界面相关参数，360SDK界面是否以横屏显示。
        intent.putExtra("screen_orientation",
                isLandScape);
        intent.putExtra("function_code",
                257);
        // 功能相关参数，是否隐藏关闭按钮，true为显示，false为隐藏。
        intent.putExtra("login_show_close_icon", true);
        // 用于unity调用登录SDK时，是否支持离线模式
        intent.putExtra("support_offline",
                false);
        // 下面参数根据需求设置，不设置都是默认为false。
        intent.putExtra("show_autologin_switch", true);
        // The last three flags are passed as the code sets them; unset flags default to false, as
        // the comment above notes.
        intent.putExtra("hide_wellcom", true);
        intent.putExtra("autologin_noui", false);
        intent.putExtra("show_dlg_on_failed_autologin", true);

        return intent;
    }


    /**
     * Opens the SDK exit screen on the UI thread and reads the orientation again from config
     * instead of the field.
     */
    @Override
    public void exitGame(final PaymentCallback callback) {
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                String pay_channel = (String) getPaymentMap().get("CHANNEL_ID");
                Log.e("1111", pay_channel);
                boolean isLandScape = getDefaultConfig(getActivity(), "is_landscape", "false").equalsIgnoreCase("true");
                Bundle bundle = new Bundle();
                bundle.putBoolean("screen_orientation", isLandScape);
                bundle.putInt("function_code", 2050);
                Intent intent = new Intent(getActivity(), ContainerActivity.class);
                intent.putExtras(bundle);
                Matrix.invokeActivity(getActivity(), intent, new IDispatcherCallback() {
                    @Override
                    public void onFinished(String result) {
                        try {
                            JSONObject json = new JSONObject(result);
                            // A "which" of 0 leads to no callback; any other value, including -1
                            // when the key is missing, reports 100. A result that fails to parse
                            // only prints the exception.
                            int which = json.optInt("which", -1);
                            switch (which) {
                            case 0:
                                break;
                            default:
                                callback.onCallback(100, "成功退出", null);
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
