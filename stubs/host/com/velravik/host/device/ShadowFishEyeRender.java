/*
 * Stand-in for loading the vendor fisheye library (libfisheye) in FishEyeRender's static
 * initialiser; what the library does is in ShadowFisheyeConstant.
 */
package com.velravik.host.device;

import com.galvotra.fisheye.render.FishEyeRender;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FishEyeRender.class)
public class ShadowFishEyeRender {

    @Implementation
    protected static void __staticInitializer__() {
    }
}
