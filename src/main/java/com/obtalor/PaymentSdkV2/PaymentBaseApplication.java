/*
 * Application base class that stores itself as a static instance, which PlatformAdapter uses to
 * open the config asset. It then calls the static onCreateOfApplication(Context) method of each
 * adapter class listed in channelPlatform.
 */
package com.obtalor.PaymentSdkV2;

import android.app.Application;
import android.content.Context;

import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.PaymentSdkV2.model.PlatformAdapter;

public class PaymentBaseApplication extends Application {
    private static PaymentBaseApplication instance;

    public static PaymentBaseApplication getApplication() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This must be set before the loop, because getChannelPlatform reads the config through
        // getApplication.
        instance = this;
        for (String platform : PlatformAdapter.getChannelPlatform()) {
            try {
                Class.forName(PlatformAdapter.ADAPTER_PREFIX + platform)
                        .getMethod("onCreateOfApplication", Context.class).invoke(null, this);
            } catch (Exception e) {
                FALog.e("onCreateOfApplication " + platform + ": " + e);
            }
        }
    }
}
