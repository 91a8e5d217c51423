// Stand-in for the Play Licensing (LVL) LicenseCheckerCallback: the int-reason callbacks the
// implementers override, and the ApplicationErrorCode type one caller names.
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {
    void allow(int reason);

    void dontAllow(int reason);

    void applicationError(int errorCode);

    /** Named as a parameter type only; no code is ever reported. */
    enum ApplicationErrorCode {
    }
}
