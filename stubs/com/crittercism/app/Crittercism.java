// Stand-in for the Crittercism crash-reporting agent: nothing is sent; what it is handed is logged.
package com.crittercism.app;

import android.content.Context;
import android.util.Log;

public class Crittercism {
    private static final String TAG = "Crittercism";

    public static void initialize(Context context, String appId) {
        Log.i(TAG, "initialize");
    }

    public static void logHandledException(Throwable t) {
        Log.w(TAG, "handled exception", t);
    }
}
