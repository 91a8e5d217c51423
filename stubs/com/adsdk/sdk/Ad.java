// Stand-in for the MobFox (adsdk) Ad type.
package com.adsdk.sdk;

public interface Ad {
}
