// Stand-in for the Play Licensing (LVL) Policy interface, as the app's policy implements it.
package com.google.android.vending.licensing;

public interface Policy {
    void processServerResponse(int response, ResponseData rawData, String signature);

    boolean allowAccess();
}
