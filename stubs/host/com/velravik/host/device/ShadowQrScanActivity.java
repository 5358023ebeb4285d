/*
 * Stand-in for loading libiconv (used by the zbar scanner) in QrScanActivity's static initialiser;
 * the scanner itself is replaced in stubs/libs.
 */
package com.velravik.host.device;

import com.velravik.video.qrcodescan.QrScanActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(QrScanActivity.class)
public class ShadowQrScanActivity extends ShadowActivity {

    @Implementation
    protected static void __staticInitializer__() {
    }
}
