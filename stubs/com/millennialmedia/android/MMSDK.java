// Stand-in for the Millennial Media SDK's MMSDK: the view id it hands out for ad views.
package com.millennialmedia.android;

public final class MMSDK {
    public static int getDefaultAdId() {
        return 0x4d4d0001;
    }
}
