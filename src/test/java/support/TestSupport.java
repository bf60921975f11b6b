package support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLog;

/**
 * What the tests share: the messages the game got, a wait that pumps the main looper, and a
 * SecurityManager that turns System.exit into an ExitException.
 */
public class TestSupport {

    /**
     * It extends SecurityException because checkExit refuses an exit only by throwing one.
     */
    public static class ExitException extends SecurityException {
        public final int status;

        ExitException(int status) {
            super("exit " + status);
            this.status = status;
        }
    }

    /** Status of the last refused System.exit, -1 when none. */
    public static volatile int exitStatus = -1;

    /**
     * exitStatus is reset first, so -1 here means this test has not tried to exit.
     */
    public static void refuseExit() {
        exitStatus = -1;
        System.setSecurityManager(new SecurityManager() {
            // The empty body lets every other permission check pass; only exit is refused.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The status is kept before the throw, so tests can read it even where the
                // exception is caught.
                exitStatus = status;
                throw new ExitException(status);
            }
        });
    }

    public static void allowExit() {
        // This is called in @After, so a refused exit does not carry into later tests.
        System.setSecurityManager(null);
    }

    public static List<String> logs(String tag) {
        List<String> msgs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            msgs.add(item.msg);
        }
        return msgs;
    }

    /** Messages sent to the game, as the UnityPlayer stand-in logs them. */
    public static List<String> unity() {
        return logs("UnityPlayer");
    }

    /** Runs the main looper (and waits for other threads) until done, 10 s at most. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round moves the looper clock 250 ms and sleeps 50 ms, so 200 rounds give 10 s of
        // real time.
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i == 200) {
                throw new AssertionError("timed out; the game got " + unity());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
        }
    }
}
