/*
 * Drives PaymentJoy's pay and exit flows on the "360" channel adapter. Before each test, Matrix is
 * told what login error number, pay error code and quit choice to return, and PayServer answers
 * the login and order requests. A pay result reaches the game as an SDKLinkUI.OnPay message whose
 * first field is the outcome: 1 paid, 2 not paid, 4 cancelled. Because that message arrives
 * asynchronously, tests wait for it with waitFor, which pumps the main looper. Exit tests turn
 * System.exit into an ExitException through refuseExit, and tearDown restores normal exit and
 * stops the server.
 */
package com.obtalor.PaymentSdkV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestSupport.logs;
import static support.TestSupport.unity;
import static support.TestSupport.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obtalor.PaymentSdkV2.model.Platform360;
import com.obtalor.PaymentSdkV2.model.PlatformAdapter;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import server.PayServer;
import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class PaymentJoyTest {
    private Activity activity;
    private PayServer server;

    @Before
    public void setUp() throws Exception {
        // Clears the cached 360 login so that every pay logs in again rather than reusing a token
        // from an earlier test.
        forgetLogin();
        // These are the defaults: login succeeds (errno 0), a pay ends unpaid (error code 1), and
        // the quit choice is 2, which ends the game.
        Matrix.setLoginErrno(0);
        Matrix.setPayErrorCode(1);
        Matrix.setQuitWhich(2);
        server = PayServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkAPI.init(activity);
        PaymentJoy.init(activity);
        // CM_logo set by one test must not send later exits through GameInterface.
        PaymentJoy.exitsec = "";
    }

    @After
    public void tearDown() {
        TestSupport.allowExit();
        server.stop();
    }

    /**
     * accessToken is a private static field, so it is reached by reflection and cleared on the
     * class, not on an instance.
     */
    private static void forgetLogin() throws Exception {
        Field token = Platform360.class.getDeclaredField("accessToken");
        token.setAccessible(true);
        token.set(null, "");
        ((Platform360) PlatformAdapter.getPlatformAdapter("360")).userInfo = null;
    }

    /**
     * Returns the first OnPay message in the log, so a test that pays a second time must reset
     * ShadowLog first or it will get the old result.
     */
    private String payAndWait(int chargeIndex) throws Exception {
        PaymentJoy.pay(chargeIndex, "OnPay");
        waitFor(() -> unity().stream().anyMatch(m -> m.startsWith("SDKLinkUI.OnPay(")));
        return unity().stream().filter(m -> m.startsWith("SDKLinkUI.OnPay(")).findFirst().get();
    }

    /** Pays charge point 1 with its configured price set to price for this one pay. */
    private String payChargeOneAt(String price) throws Exception {
        // The payment config is shared and changed in place, so the finally block restores the
        // default price of "6" for later tests.
        JSONObject charge = PlatformAdapter.getPaymentConfig().getJSONObject("charges.chargePoint_1");
        charge.put("goodsPrice", price);
        try {
            return payAndWait(1);
        } finally {
            charge.put("goodsPrice", "6");
        }
    }

    @Test
    public void startRunsTheChannelAdapterThroughTheManifestApplication() {
        // Robolectric creates the application class named in the manifest, and that class ran the
        // channel adapter's init.
        assertTrue(RuntimeEnvironment.getApplication() instanceof PaymentBaseApplication);
        assertTrue(logs("Matrix").contains("initInApplication " + PaymentBaseApplication.class.getName()));
        assertTrue(logs("Payment").contains("init callback:100|初始化成功"));
    }

    @Test
    public void paidPayReachesTheGameAndIsKept() throws Exception {
        Matrix.setPayErrorCode(0);
        // With pay error code 0, the result is 1 (paid) and the price field is 6, the configured
        // price of charge point 1.
        assertEquals("SDKLinkUI.OnPay(1|1|6|1|1)", payAndWait(1));
        assertTrue(unity().contains("SDKLinkUI.LoginQHSuccess()"));
        // A paid pay records its charge point code and price in mpre.
        assertEquals("1", PaymentJoy.mpre.getString("PayCode", "0"));
        assertEquals(6, PaymentJoy.mpre.getInt("thirdpayPrice", 0));
        assertEquals(0, PaymentJoy.inBilling);
        // The successful 360 login is saved under thirdLoginAccount_360 along with its access
        // token.
        assertTrue(activity.getSharedPreferences("payment", Context.MODE_PRIVATE)
                .getString("thirdLoginAccount_360", "").contains("access_token"));
    }

    @Test
    public void unpaidAndCancelledPaysAreToldApart() throws Exception {
        // Pay error code 1 gives outcome 2 (not paid), and PayCode stays at "0" because nothing
        // was recorded.
        assertEquals("SDKLinkUI.OnPay(2|2|1|1|1)", payAndWait(2));
        assertEquals("0", PaymentJoy.mpre.getString("PayCode", "0"));
        // Pay error code -1 gives outcome 4 (cancelled), which is distinct from not paid.
        Matrix.setPayErrorCode(-1);
        ShadowLog.reset();
        assertEquals("SDKLinkUI.OnPay(4|2|1|1|1)", payAndWait(2));
    }

    @Test
    public void refusedOrderAndDownServerFailThePayUntilTheServerIsBack() throws Exception {
        // A goods price of "0" makes the order request fail, so the pay ends with outcome 2 and a
        // 101 callback is logged.
        assertEquals("SDKLinkUI.OnPay(2|1|1|1|1)", payChargeOneAt("0"));
        assertTrue(logs("Payment").stream().anyMatch(m -> m.startsWith("callback:101|创建订单失败")));
        ShadowLog.reset();
        // The login is forgotten and the server stopped so that the next pay must log in again and
        // the login check fails.
        forgetLogin();
        server.stop();
        assertEquals("SDKLinkUI.OnPay(2|1|1|1|1)", payAndWait(1));
        assertTrue(logs("Payment").stream().anyMatch(m -> m.startsWith("callback:101|登录验证失败")));
        ShadowLog.reset();
        // Once the server is started again and the error code is 0, the same pay succeeds with no
        // other reset.
        server = PayServer.start();
        Matrix.setPayErrorCode(0);
        assertEquals("SDKLinkUI.OnPay(1|1|6|1|1)", payAndWait(1));
    }

    @Test
    public void priceWithCentsIsChargedInWholeCents() throws Exception {
        // A price of 2.10 reaches Matrix as an amount of 210, in whole cents.
        payChargeOneAt("2.10");
        assertTrue(logs("Matrix").contains("amount 210"));
    }

    @Test
    public void cancelledLoginFailsThePayAndKeepsTheError() throws Exception {
        // Login errno -1 fails the pay with outcome 2, tells the game OnChannelLoginFail(360), and
        // stores the error as JSON with resultCode "-1".
        Matrix.setLoginErrno(-1);
        assertEquals("SDKLinkUI.OnPay(2|1|1|1|1)", payAndWait(1));
        assertTrue(unity().contains("SDKLinkUI.OnChannelLoginFail(360)"));
        String error = activity.getSharedPreferences("payment", Context.MODE_PRIVATE).getString("thirdLoginErrorMsg_360", "");
        assertEquals("-1", new JSONObject(error).getString("resultCode"));
    }

    @Test
    public void failureOnAnotherPlatformFallsBackToTheChannel() throws Exception {
        Matrix.setPayErrorCode(0);
        // A 101 failure reported for platform "CMMM" makes PaymentJoy switch curscPlatform to
        // "360" and pay there, which succeeds with code 0.
        new PaymentJoy.PayResultCallback(1, "CMMM").onCallback(101, "fail", null);
        waitFor(() -> unity().stream().anyMatch(m -> m.startsWith("SDKLinkUI.OnPay(")));
        assertEquals("360", PaymentJoy.curscPlatform);
        assertTrue(unity().contains("SDKLinkUI.OnPay(1|1|6|1|1)"));
    }

    @Test
    public void certificationPastItsPriceAsksTheIdThenPaysOnTheChannel() throws Exception {
        Matrix.setPayErrorCode(0);
        // With a stored thirdpayPrice of 10, the same fallback first shows a dialog whose form
        // holds a single EditText for the ID.
        PaymentJoy.mpre.edit().putInt("thirdpayPrice", 10).commit();
        new PaymentJoy.PayResultCallback(1, "CMMM").onCallback(101, "fail", null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        LinearLayout form = (LinearLayout) shadowOf(dialog).getView();
        assertEquals(1, form.getChildCount());
        ((EditText) form.getChildAt(0)).setText("110101199001011234");
        // Confirming saves the entered ID in idpre under IDString, and the pay then completes on
        // the 360 channel.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> unity().contains("SDKLinkUI.OnPay(1|1|6|1|1)"));
        assertEquals("110101199001011234", PaymentJoy.idpre.getString("IDString", ""));
        assertEquals("360", PaymentJoy.curscPlatform);
    }

    @Test
    public void channelExitKeepsTheGameOnWhichZeroElseEndsIt() throws Exception {
        TestSupport.refuseExit();
        // Quit choice 0 keeps the game running: the activity is not finishing, and exitStatus
        // stays at -1 because no exit was attempted.
        Matrix.setQuitWhich(0);
        PaymentJoy.exitGame("OnExit");
        assertFalse(activity.isFinishing());
        assertEquals(-1, TestSupport.exitStatus);
        // Quit choice 2 tells the game OnExit(1), finishes the activity and calls System.exit(0),
        // which refuseExit records.
        Matrix.setQuitWhich(2);
        PaymentJoy.exitGame("OnExit");
        assertTrue(unity().contains("SDKLinkUI.OnExit(1)"));
        assertTrue(activity.isFinishing());
        assertEquals(0, TestSupport.exitStatus);
    }

    @Test
    public void channelExitWithCmLogoGoesThroughGameInterface() throws Exception {
        TestSupport.refuseExit();
        // With exitsec set to "CM_logo", exit goes through GameInterface, first initializeApp and
        // then exit, and that exit confirms at once and leads to status 0.
        PaymentJoy.exitsec = "CM_logo";
        PaymentJoy.exitGame("OnExit");
        assertTrue(logs("GameInterface").contains("initializeApp"));
        assertTrue(logs("GameInterface").contains("exit"));
        assertEquals(0, TestSupport.exitStatus);
    }

    @Test
    public void noChannelExitUiAsksThePlayer() throws Exception {
        TestSupport.refuseExit();
        // Code 103 means the channel has no exit UI, so PaymentJoy shows its own dialog. The
        // negative button only dismisses it; idling processes the dismissal.
        new PaymentJoy.ExitGameCallback("OnExit", activity).onCallback(103, "", null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(-1, TestSupport.exitStatus);
        // A second dialog is opened here because the first one was dismissed; this time the
        // positive button is pressed.
        new PaymentJoy.ExitGameCallback("OnExit", activity).onCallback(103, "", null);
        clickAndExpectExit((AlertDialog) ShadowDialog.getLatestDialog());
    }

    @Test
    public void ownExitDialogLogsAndEnds() throws Exception {
        TestSupport.refuseExit();
        // PaymentJoy.exit shows its own exit dialog, and confirming it also logs an "online uid="
        // line through SdkAPI.
        PaymentJoy.exit("OnExit");
        clickAndExpectExit((AlertDialog) ShadowDialog.getLatestDialog());
        assertTrue(logs("SdkAPI").stream().anyMatch(m -> m.startsWith("online uid=")));
    }

    /**
     * The ExitException can surface from either the click or the looper run, so it is swallowed
     * and the exit's effects are checked afterwards.
     */
    private void clickAndExpectExit(AlertDialog dialog) {
        try {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (TestSupport.ExitException expected) {
        }
        assertEquals(0, TestSupport.exitStatus);
        assertTrue(unity().contains("SDKLinkUI.OnExit(1)"));
        assertTrue(activity.isFinishing());
    }
}
