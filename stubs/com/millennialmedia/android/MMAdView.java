// Stand-in for the Millennial Media SDK's MMAdView: an empty view that loads no ad; each getAd
// reports requestFailed to the listener set by then, on the main thread.
package com.millennialmedia.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class MMAdView extends FrameLayout implements MMAd {
    private RequestListener listener;

    public MMAdView(Context context) {
        super(context);
    }

    public void setApid(String apid) {
    }

    public void setWidth(int width) {
    }

    public void setHeight(int height) {
    }

    public void setMMRequest(MMRequest request) {
    }

    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    public void getAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.requestFailed(MMAdView.this, new MMException("No ad available"));
                }
            }
        });
    }
}
