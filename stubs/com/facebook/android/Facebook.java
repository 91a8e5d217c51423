// Stand-in for the old Facebook Android SDK's Facebook class. The sign-in service is not rebuilt:
// there is never a session, authorizing reports an error and every request fails.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;

public class Facebook {
    public interface DialogListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(DialogError e);

        void onCancel();
    }

    /** Named as a parameter type only; never called back. */
    public interface ServiceListener {
    }

    public Facebook(String appId) {
    }

    public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
        listener.onError(new DialogError("Facebook sign-in is not available"));
    }

    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
    }

    public boolean extendAccessTokenIfNeeded(Context context, ServiceListener serviceListener) {
        return false;
    }

    public boolean isSessionValid() {
        return false;
    }

    public String getAccessToken() {
        return null;
    }

    public long getAccessExpires() {
        return 0;
    }

    public String request(String graphPath, Bundle parameters, String httpMethod) throws IOException {
        throw new IOException("Facebook is not available");
    }
}
