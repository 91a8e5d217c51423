// Stand-in for the Millennial Media SDK's MMRequest: the targeting values are accepted, not sent.
package com.millennialmedia.android;

import java.util.Map;

public class MMRequest {
    public void setMetaValues(Map<String, String> metaValues) {
    }
}
