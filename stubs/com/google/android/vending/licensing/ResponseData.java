// Stand-in for the Play Licensing (LVL) ResponseData: the fields the app's policy reads.
package com.google.android.vending.licensing;

public class ResponseData {
    public int responseCode;
    public String originalResponseData;
}
