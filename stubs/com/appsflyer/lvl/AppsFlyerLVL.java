// Stand-in for AppsFlyer's optional licence-verification add-on (Google Play licensing), which no registry
// serves. The AppsFlyer SDK names it, and the JVM (unlike Android) needs the class to load the SDK. No licence
// service can be reached here, so every check fails.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {
    public interface resultListener {
        void onLvlResult(String signedData, String signature);
        void onLvlFailure(Exception e);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("no licence service here"));
    }
}
