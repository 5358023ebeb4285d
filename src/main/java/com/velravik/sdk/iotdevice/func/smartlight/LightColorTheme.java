/*
 * Light colour themes; each is sent as its ordinal, so declaration order matters.
 */
package com.velravik.sdk.iotdevice.func.smartlight;

public enum LightColorTheme {
    ThemeIllumination
}
