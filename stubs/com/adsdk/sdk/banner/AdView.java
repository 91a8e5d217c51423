// Stand-in for the MobFox (adsdk) banner AdView: an empty view. The banner asks for an ad once
// created; none is ever found, which is reported (noAdFound) on the main thread to the listener set
// by then.
package com.adsdk.sdk.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.adsdk.sdk.AdListener;
import com.adsdk.sdk.Gender;

import java.util.List;

public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context, String requestUrl, String publisherId, boolean includeLocation, boolean animation) {
        super(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.noAdFound();
                }
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdspaceWidth(int width) {
    }

    public void setAdspaceHeight(int height) {
    }

    public void setKeywords(List<String> keywords) {
    }

    public void setUserAge(int age) {
    }

    public void setUserGender(Gender gender) {
    }

    public void release() {
    }
}
