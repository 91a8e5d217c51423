// Stand-in for the old Facebook Android SDK's Util: parses a Graph API answer, an "error" member
// becoming a FacebookError.
package com.facebook.android;

import org.json.JSONException;
import org.json.JSONObject;

public final class Util {
    public static JSONObject parseJson(String response) throws JSONException, FacebookError {
        JSONObject json = new JSONObject(response);
        if (json.has("error")) {
            throw new FacebookError(json.optString("error"));
        }
        return json;
    }
}
