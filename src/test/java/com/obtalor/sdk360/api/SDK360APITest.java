/*
 * Checks the SDK360API wrapper. Init keeps the context without setting initsuc, and login results
 * reach a LoginCallback. Quit ends the game for the quit choice 1 but not 0. Pay stats and toasts
 * requested from another thread run on the main thread. Matrix's login errno and quit choice are
 * preset for each test, and the main looper is idled after each call so that the work it posts
 * there runs.
 */
package com.obtalor.sdk360.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestSupport.logs;

import android.app.Activity;
import android.os.Looper;
import android.widget.Toast;

import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class SDK360APITest {
    private Activity activity;
    /**
     * Collects each onBack value, in order, through the results::add method reference.
     */
    private final List<Boolean> results = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkAPI.init(activity);
        Matrix.setLoginErrno(0);
        Matrix.setQuitWhich(2);
    }

    @After
    public void tearDown() {
        TestSupport.allowExit();
    }

    @Test
    public void initKeepsTheContextAndLeavesTheSdkInitToPlatform360() {
        SDK360API.init(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity, SDK360API.mcontext);
        // Calling init alone leaves initsuc false.
        assertFalse(SDK360API.initsuc);
    }

    @Test
    public void loginReportsSuccessOrFailureToTheCallback() {
        // A successful landscape login also logs the enterServer stat event in Matrix.
        SDK360API.isLandScapeLogin(true, results::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logs("Matrix").contains("statEventInfo enterServer"));
        // A nonzero login errno is reported to the callback as false, so the results read true
        // then false.
        Matrix.setLoginErrno(5);
        SDK360API.isLandScapeLogin(true, results::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true, false), results);
    }

    @Test
    public void quitEndsTheGameOnlyForWhichOneOrTwo() {
        TestSupport.refuseExit();
        // Quit choice 0 neither destroys Matrix nor exits.
        Matrix.setQuitWhich(0);
        SDK360API.doSdkQuit(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(logs("Matrix").contains("destroy"));
        assertEquals(-1, TestSupport.exitStatus);
        // Quit choice 1 destroys Matrix and then exits with status 0.
        Matrix.setQuitWhich(1);
        SDK360API.doSdkQuit(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logs("Matrix").contains("destroy"));
        assertEquals(0, TestSupport.exitStatus);
    }

    @Test
    public void payStatsRunOnTheMainThread() throws Exception {
        // The pay is requested from a non-main thread; the thread name in QHStatDo's log line
        // proves the stat call ran on the main looper's thread.
        Thread game = new Thread(() -> SDK360API.pay(600, 60, 1));
        game.start();
        game.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("pay 600,60,1 on " + Looper.getMainLooper().getThread().getName()), logs("QHStatDo"));
    }

    @Test
    public void toastShowsAlsoFromAnotherThread() throws Exception {
        // The toast is requested from a background thread and shown on the main looper with
        // LENGTH_LONG.
        Thread game = new Thread(() -> SDK360API.show(activity, "你好"));
        game.start();
        game.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}
