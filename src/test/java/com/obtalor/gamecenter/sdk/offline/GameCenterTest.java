/*
 * Checks SdkAPI's uid and online log, SingleAPI's message forwarding, and the Tools helpers. These
 * cover MD5, store URLs and package names, installed-package checks, intent launches, display
 * orientation and external storage. Everything runs on Robolectric's application: install() marks
 * a package as installed in the shadow package manager, and each started intent is read back with
 * getNextStartedActivity.
 */
package com.obtalor.gamecenter.sdk.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestSupport.logs;
import static support.TestSupport.unity;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.api.SingleAPI;
import com.obtalor.gamecenter.sdk.offline.utils.Tools;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameCenterTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // SdkAPI is set up before each test so that getUid and the online log have a context.
        SdkAPI.init(app);
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void uidIsStableAndMessagesReachTheGame() {
        // The uid has 32 characters and stays the same after init runs again.
        String uid = SdkAPI.getUid();
        assertEquals(32, uid.length());
        SdkAPI.init(app);
        assertEquals(uid, SdkAPI.getUid());
        SdkAPI.addOnlineLog();
        assertTrue(logs("SdkAPI").stream().anyMatch(m -> m.startsWith("online uid=" + uid)));
        SingleAPI.sendMessageToUnity("OnMsg", "hi");
        // The empty callback name is dropped, so the game gets exactly one message.
        SingleAPI.sendMessageToUnity("", "lost");
        assertEquals(List.of("SDKLinkUI.OnMsg(hi)"), unity());
    }

    @Test
    public void md5AndUrlChecks() {
        // The expected value is the well-known MD5 digest of "abc", in lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Tools.MD5("abc"));
        // A leading space still counts as a market URL, while an http URL does not.
        assertTrue(Tools.isGooglePlayUrl(" market://details?id=a"));
        assertFalse(Tools.isGooglePlayUrl("http://a.example"));
        // Everything from the first '&' onwards is removed from the package name.
        assertEquals("com.a.b", Tools.getRealPackageName("com.a.b&x=1"));
    }

    @Test
    public void storeQueriesAndLaunchesFollowWhatIsInstalled() {
        ShadowApplication shadowApp = shadowOf(app);
        // Before com.android.vending is installed, there is no Play store, and isInstall is false
        // even though the name carries a suffix.
        assertFalse(Tools.hasGooglePlay());
        assertFalse(Tools.isInstall(app, "com.android.vending&x=1"));
        Tools.callWebBrowser(app, "https://a.example");
        // With no Play store, the browser intent names no package.
        assertNull(shadowApp.getNextStartedActivity().getPackage());
        install("com.android.vending");
        assertTrue(Tools.hasGooglePlay());
        // Once the store is installed, openGooglePlay returns true and starts an intent that
        // targets the store package and carries the URL as its data.
        assertTrue(Tools.openGooglePlay(app, "market://details?id=a"));
        Intent store = shadowApp.getNextStartedActivity();
        assertEquals("com.android.vending", store.getPackage());
        assertEquals(Uri.parse("market://details?id=a"), store.getData());
        Tools.callWebBrowser(app, "https://a.example");
        // With the store installed, callWebBrowser also aims its intent at com.android.vending.
        assertEquals("com.android.vending", shadowApp.getNextStartedActivity().getPackage());
        // An empty package argument leaves the intent's package unset.
        Tools.startIntent(app, Uri.parse("https://b.example"), "");
        assertNull(shadowApp.getNextStartedActivity().getPackage());
    }

    @Test
    public void openAppLaunchesAnInstalledAppWithTheBundle() {
        // openApp starts a launcher activity, so a ResolveInfo must be registered for this
        // MAIN/LAUNCHER intent; otherwise nothing resolves.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.other.game");
        install("com.other.game");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, resolveInfo("com.other.game"));
        Bundle bundle = new Bundle();
        bundle.putString("from", "game");
        Tools.openApp("com.other.game", app, bundle);
        Intent started = shadowOf(app).getNextStartedActivity();
        // The started intent names the resolved component and carries the bundle's extras, here
        // from=game.
        assertEquals("com.other.game", started.getComponent().getPackageName());
        assertEquals("game", started.getStringExtra("from"));
    }

    private static ResolveInfo resolveInfo(String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        return info;
    }

    /**
     * The qualifiers give a 640x360 dp landscape screen, so width exceeds height.
     */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void displayOrientationAndSdCard() {
        assertFalse(Tools.isPortrait(app));
        assertTrue(Tools.getDisplayMetrics(app).widthPixels > Tools.getDisplayMetrics(app).heightPixels);
        // A read-only mount counts as no SD card, while a writable mount counts as one.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertFalse(Tools.hasSdCard(app));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(Tools.hasSdCard(app));
    }
}
