// Stand-in for the MobFox (adsdk) Gender targeting value.
package com.adsdk.sdk;

public enum Gender {
    MALE, FEMALE
}
