/*
 * Host stand-in for android.view.TextureView, to which Robolectric gives no surface: the view gets
 * its surface (and tells its listener) once it is attached, as a hardware-drawn window gives it
 * one. The surface is a picture of the view's size: lockCanvas draws on it and getBitmap copies it.
 */
package com.velravik.host.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

@Implements(TextureView.class)
public class ShadowLiveTextureView extends ShadowTextureView {

    @RealObject
    private TextureView realView;
    private Bitmap mPicture;

    @Implementation
    protected void onAttachedToWindow() {
        reflector(TextureViewReflector.class, realView).onAttachedToWindow();
        if (!realView.isAvailable()) {
            SurfaceTexture surface = new SurfaceTexture(false);
            ReflectionHelpers.setField(realView, "mSurface", surface);
            if (realView.getSurfaceTextureListener() != null) {
                realView.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, realView.getWidth(), realView.getHeight());
            }
        }
    }

    @Implementation
    protected Canvas lockCanvas(Rect dirty) {
        int width = realView.getWidth();
        int height = realView.getHeight();
        if (!realView.isAvailable() || width <= 0 || height <= 0) {
            return null;
        }
        // The returned canvas draws straight into mPicture, and getBitmap copies from that
        // picture, so it shows what was drawn even before unlockCanvasAndPost, unlike Android,
        // where only a posted frame is copied; the dirty rect is also ignored here.
        if (mPicture == null || mPicture.getWidth() != width || mPicture.getHeight() != height) {
            mPicture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        return new SurfaceCanvas(mPicture);
    }

    @Implementation
    protected Bitmap getBitmap(Bitmap bitmap) {
        if (bitmap != null && realView.isAvailable() && mPicture != null) {
            new SurfaceCanvas(bitmap).drawBitmap(mPicture, null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
        }
        return bitmap;
    }

    /**
     * Draws a bitmap scaled into its target rect pixel by pixel (Robolectric's canvas only
     * describes that draw).
     */
    private static class SurfaceCanvas extends Canvas {
        private final Bitmap mTarget;

        SurfaceCanvas(Bitmap target) {
            super(target);
            mTarget = target;
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
            // Source pixels replace the target's one for one, with paint ignored, where Android's
            // Canvas composes them over the target by their alpha.
            Rect from = src != null ? src : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            Rect to = new Rect(dst);
            if (from.isEmpty() || !to.intersect(0, 0, mTarget.getWidth(), mTarget.getHeight())) {
                return;
            }
            int[] source = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(source, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            int[] pixels = new int[to.width() * to.height()];
            for (int y = 0; y < to.height(); y++) {
                int row = from.top + (to.top + y - dst.top) * from.height() / dst.height();
                for (int x = 0; x < to.width(); x++) {
                    pixels[y * to.width() + x] = source[row * bitmap.getWidth() + from.left + (to.left + x - dst.left) * from.width() / dst.width()];
                }
            }
            mTarget.setPixels(pixels, 0, to.width(), to.left, to.top, to.width(), to.height());
        }
    }

    @ForType(TextureView.class)
    interface TextureViewReflector {
        @Direct
        void onAttachedToWindow();
    }
}
