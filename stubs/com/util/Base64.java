// Stand-in for the Base64 codec the code imports as com.util.Base64 (the public-domain "Base64"
// class): the backup, restore and export data encoding, handed on to java.util.Base64. Options are
// accepted and not used.
package com.util;

import java.io.IOException;

public class Base64 {
    public static byte[] decode(String s) throws IOException {
        return decode(s, 0);
    }

    public static byte[] decode(String s, int options) throws IOException {
        try {
            return java.util.Base64.getMimeDecoder().decode(s);
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage());
        }
    }

    public static String encodeBytes(byte[] source) {
        return encodeBytes(source, 0);
    }

    public static String encodeBytes(byte[] source, int options) {
        return java.util.Base64.getEncoder().encodeToString(source);
    }
}
