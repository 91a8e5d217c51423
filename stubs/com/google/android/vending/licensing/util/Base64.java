// Stand-in for the Play Licensing (LVL) util.Base64. Not a working decoder: decode yields no bytes,
// so nothing hidden behind it is revealed and checks built on it do not pass.
package com.google.android.vending.licensing.util;

public class Base64 {
    public static byte[] decode(String s) {
        return new byte[0];
    }
}
