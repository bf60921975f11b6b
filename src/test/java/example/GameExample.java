/*
 * Runs the SDK calls in a game's order and prints a filtered log. ShadowLog's stream is replaced
 * so that only messages to the game, init callback lines and QHStatDo lines are printed, each with
 * its tag prefix removed. The pays run against a started PayServer, and each one is awaited by
 * counting OnPayResult messages, since results arrive asynchronously. The server is stopped before
 * the ad, wrapper and exit steps.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.games.gp.sdks.ad.channel.BQTManager;
import com.obtalor.PaymentSdkV2.PaymentJoy;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.utils.Tools;
import com.obtalor.sdk360.api.SDK360API;

import java.io.PrintStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.PayServer;

/**
 * Plays the game's part: starts the SDKs, pays twice, shows ads, uses the 360 wrapper and exits.
 * Prints each message the game gets and each callback's value. Run by the README's command.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void play() throws Exception {
        // The number 13 is the length of "UnityPlayer: ", so only the message after the tag is
        // printed.
        ShadowLog.stream = new PrintStream(System.out, true) {
            @Override
            public void println(String line) {
                if (line.contains("UnityPlayer: ")) {
                    super.println("game got " + line.substring(line.indexOf("UnityPlayer: ") + 13));
                } else if (line.contains("init callback:") || line.contains("QHStatDo: ")) {
                    super.println(line.substring(line.indexOf(": ") + 2));
                }
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkAPI.init(activity);
        PaymentJoy.init(activity);
        System.out.println("1. started, uid " + SdkAPI.getUid());

        PayServer server = PayServer.start();
        System.out.println("2. login/order server on " + System.getProperty("http.proxyPort"));

        // Pays charge points 1 and 2 in turn. pays() counts every OnPayResult so far, so the
        // second wait ends at a count of 2. The wait gives up after 200 rounds, roughly 10 s of
        // real sleep.
        for (int chargeIndex = 1; chargeIndex <= 2; chargeIndex++) {
            System.out.println("3. pay charge point " + chargeIndex);
            PaymentJoy.pay(chargeIndex, "OnPayResult");
            for (int i = 0; pays() < chargeIndex; i++) {
                if (i == 200) {
                    throw new AssertionError("no pay result");
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                Thread.sleep(50);
            }
        }
        server.stop();

        System.out.println("4. ads");
        // This is the same config BQTManagerTest uses: two interstitial ids and one video id.
        // ShowAd(5) has no id at that position and sends nothing.
        BQTManager.getInstance().Init(activity, "{\"appId\":\"a1\",\"AD\":[\"i0\",\"i1\"],\"Video\":[\"v0\"]}");
        BQTManager.getInstance().ShowAd(0);
        BQTManager.getInstance().ShowVideo(0);
        BQTManager.getInstance().ShowAd(5);

        System.out.println("5. 360 wrapper");
        SDK360API.init(activity);
        // Login, the pay stat and the toast are all posted to the main looper, so they print only
        // once the idle call below runs.
        SDK360API.isLandScapeLogin(true, success -> System.out.println("login callback: " + success));
        SDK360API.pay(600, 60, 1);
        SDK360API.show(activity, "欢迎回来");
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("MD5(abc): " + Tools.MD5("abc"));
        System.out.println("isGooglePlayUrl(market://details?id=a): " + Tools.isGooglePlayUrl("market://details?id=a"));

        System.out.println("6. exit");
        PaymentJoy.exitGame("OnExit");
    }

    /**
     * Counts OnPayResult messages across the whole run; this total is what the pay loop compares
     * against.
     */
    private static long pays() {
        return ShadowLog.getLogsForTag("UnityPlayer").stream()
                .filter(item -> item.msg.startsWith("SDKLinkUI.OnPayResult(")).count();
    }
}
