/*
 * Checks how BQTManager handles a JSON config that holds an app id plus lists of interstitial
 * ("AD") and video ids. It reports loads, missing ids, completions and reloads to the game as
 * SDKLinkUI messages, which are read back through unity(). The manager is one shared instance, so
 * each test calls Init again with its own config.
 */
package com.games.gp.sdks.ad.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static support.TestSupport.unity;

import android.app.Activity;

import com.games.gp.sdks.ad.models.PushType;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BQTManagerTest {
    private final BQTManager manager = BQTManager.getInstance();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The click plug-in flag is static, so it is cleared here; the assertion after Init then
        // proves that this Init set it.
        BaseChannel.isinitAdClickPlugSuc = false;
    }

    @Test
    public void initLoadsEachConfiguredAdAndStartsTheClickPlugIn() {
        // Each id yields one OnAdLoaded message, tagged with its type, in the order of the arrays:
        // two for AD, then one for Video.
        manager.Init(activity, "{\"appId\":\"a1\",\"AD\":[\"i0\",\"i1\"],\"Video\":[\"v0\"]}");
        assertEquals(Arrays.asList("SDKLinkUI.OnAdLoaded(AD|i0)", "SDKLinkUI.OnAdLoaded(AD|i1)",
                "SDKLinkUI.OnAdLoaded(Video|v0)"), unity());
        assertTrue(BaseChannel.isinitAdClickPlugSuc);
    }

    @Test
    public void initWithoutIdsReportsNoAdAndNoVideo() {
        // With no id arrays, Init reports one play error per type with an empty id field, which is
        // why two bars appear before the reason.
        manager.Init(activity, "{\"appId\":\"a1\"}");
        assertEquals(Arrays.asList("SDKLinkUI.OnAdPlayError(AD||no ad)",
                "SDKLinkUI.OnAdPlayError(Video||no video)"), unity());
    }

    @Test
    public void readyInterstitialIsShownCompletedAndReloaded() {
        manager.Init(activity, "{\"appId\":\"a1\",\"AD\":[\"i0\"]}");
        // Clearing the log drops the load message, so the expected list holds only what ShowAd(0)
        // caused: completion first, then a fresh load of the same id.
        ShadowLog.reset();
        manager.ShowAd(0);
        assertEquals(Arrays.asList("SDKLinkUI.OnAdCompletion(AD|i0)", "SDKLinkUI.OnAdLoaded(AD|i0)"), unity());
    }

    @Test
    public void positionWithoutIdIsNotShown() {
        manager.Init(activity, "{\"appId\":\"a1\",\"AD\":[\"i0\"]}");
        ShadowLog.reset();
        // Only one AD id is configured, so position 5 has no id: CanPlay is false and ShowAd sends
        // the game nothing.
        assertFalse(manager.CanPlay(5, PushType.AD));
        manager.ShowAd(5);
        assertTrue(unity().isEmpty());
    }

    @Test
    public void readyVideoPlaysToCompletion() {
        manager.Init(activity, "{\"appId\":\"a1\",\"Video\":[\"v0\"]}");
        ShadowLog.reset();
        // Only the completion message is checked here, not the full sequence of video messages.
        manager.ShowVideo(0);
        assertTrue(unity().contains("SDKLinkUI.OnAdCompletion(Video|v0)"));
    }
}
