// Stand-in for the old Facebook Android SDK's AsyncFacebookRunner: with no sign-in service every
// request reports a FacebookError to its listener.
package com.facebook.android;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class AsyncFacebookRunner {
    public interface RequestListener {
        void onComplete(String response, Object state);

        void onIOException(IOException e, Object state);

        void onFileNotFoundException(FileNotFoundException e, Object state);

        void onMalformedURLException(MalformedURLException e, Object state);

        void onFacebookError(FacebookError e, Object state);
    }

    public AsyncFacebookRunner(Facebook facebook) {
    }

    public void logout(Context context, RequestListener listener) {
        listener.onFacebookError(new FacebookError("Facebook is not available"), null);
    }
}
