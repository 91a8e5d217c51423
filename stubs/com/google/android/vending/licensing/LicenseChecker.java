// Stand-in for the Play Licensing (LVL) LicenseChecker. No licence server is reached: every check
// gets a not-licensed answer (code 561), which goes to the policy; the callback then hears allow
// only if the policy allows access, dontAllow otherwise.
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {
    private static final int NOT_LICENSED = 561;
    private final Policy policy;

    public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
        this.policy = policy;
    }

    public synchronized void checkAccess(LicenseCheckerCallback callback) {
        ResponseData data = new ResponseData();
        data.responseCode = NOT_LICENSED;
        data.originalResponseData = String.valueOf(NOT_LICENSED);
        policy.processServerResponse(NOT_LICENSED, data, null);
        if (policy.allowAccess()) {
            callback.allow(NOT_LICENSED);
        } else {
            callback.dontAllow(NOT_LICENSED);
        }
    }
}
