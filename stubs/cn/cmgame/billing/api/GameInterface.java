package cn.cmgame.billing.api;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the China Mobile billing SDK: init is logged and its exit dialog is confirmed at
 * once.
 */
public class GameInterface {
    public interface GameExitCallback {
        void onConfirmExit();

        void onCancelExit();
    }

    public static void initializeApp(Activity activity) {
        Log.i("GameInterface", "initializeApp");
    }

    public static void exit(Activity activity, GameExitCallback callback) {
        Log.i("GameInterface", "exit");
        callback.onConfirmExit();
    }
}
