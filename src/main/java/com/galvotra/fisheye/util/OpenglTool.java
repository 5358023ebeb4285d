/*
 * Groups OpenGL helpers with image analysis of camera frames. setOpenglVersion and supportES20
 * choose an ES 2.0 context, and f, f2, interpolate, rangeRotate and crossVec2 do small math steps.
 * shot reads the framebuffer on the calling GL thread and hands the pixels to TakeShot, which
 * reorders channels and rows on one shared background thread, writes a JPEG and reports its path.
 * measureFrame estimates the radius of the picture region in a planar YUV frame. To do this,
 * calRadiusHorizontal and calRadiusVertical scan columns and rows inward from each edge, and each
 * line is tested by reading pixels through getFramePixel and turning them into gray values via
 * yuv2Rgb and pixelGrayLevel.
 */
package com.galvotra.fisheye.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;

import com.galvotra.fisheye.render.FishEyeRender;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 一些滑动计算规则也放这里了
 */
public class OpenglTool {

    private static final float[] yuv2rgbMatrix = new float[0];

    /**
     * GLSurfaceView accepts the client version only before setRenderer is called; if ES 2.0 is
     * missing, this only logs and leaves the view's default.
     */
    public static void setOpenglVersion(GLSurfaceView surfaceView) {
        if (OpenglTool.supportES20(surfaceView.getContext())) {
            surfaceView.setEGLContextClientVersion(2);
        } else {
            Logger.e("not support opengl es 2.0 version");
        }
    }

    // 检查是否支持OpenglES 2.0
    public static boolean supportES20(Context context) {
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits, so 2.0 is 0x20000 and a 3.0
        // device (0x30000) also passes.
        return info.reqGlEsVersion >= 0x20000;
    }

    public static float crossVec2(PointF p1, PointF p2) {
        // This is the z component of the 2D cross product: (1,0) with (0,1) gives 1, it is
        // positive when p2 lies counterclockwise from p1, and it is 0 for parallel vectors.
        return p1.x * p2.y - p1.y * p2.x;
    }

    // 将 (-∞,+∞) 映射到 (0, π/2)
    public static float f(float x) {
        // atan spans ±π/2, so halving it and adding π/4 keeps the result inside (0, π/2); x = 0
        // gives π/4, and x = 10 gives π/4 + π/8 = 3π/8.
        return (float) (Math.PI / 4 + 0.5 * Math.atan(0.1*x));
    }
    /**
     * Ease-out curve 1 − (1 − t)², clamped to [0, 1]: t = 0.5 gives 0.75, and the slope falls from
     * 2 at the start to 0 at the end.
     */
    public static float f2(float t) {
        if (t<0f) return 0f;
        else if (t>1f) return 1f;
        else return -(t-1)*(t-1)+1;
    }

    // 线性插值
    public static float interpolate(float v1, float v2, float alpha) {
        // alpha is not clamped, so values outside [0, 1] extrapolate past v1 or v2.
        return v1 + (v2 - v1) * alpha;
    }

    public static float rangeRotate(float v) {

        // The int cast truncates toward zero, so the sign is kept: 370 gives 10, −370 gives −10
        // and 720 gives 0, which keeps the result inside (−360, 360).
        int q = (int) (v / 360f);
        v = v - q * 360f;

        return v;
    }

    public static void testClip(byte[] yData, byte[] uData, byte[] vData, int frameW, int frameH, PointF outW, PointF outH) {

    }

    /*
        保存当前帧图片
     */
    public static void shot(int surfaceW, int surfaceH, int targetW, int targetH, String path, FishEyeRender.OnSurfaceShot onSurfaceShot) {

        // An empty path returns before any pixels are read, and the callback is never called.
        if (TextUtils.isEmpty(path)) {
            Logger.e("shot file path is null");
            return;
        }

        // This must run on the thread that owns the current GL context; the buffer holds surfaceW
        // × surfaceH pixels, each four RGBA bytes packed into one int.
        int[] pixl = new int[surfaceW * surfaceH];
        IntBuffer buffer = IntBuffer.wrap(pixl);
        GLES20.glReadPixels(0, 0, surfaceW, surfaceH, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);

        (new TakeShot(surfaceW, surfaceH, targetW, targetH, pixl, path, onSurfaceShot)).start();
    }


    static class TakeShot implements Runnable {

        private final int[] pixels; // 读取到的原始像素数据
        private final int w;
        private final int h;
        private final int targetW;    // 目标尺寸
        private final int targetH;
        private final String path;  // 输出的图片文件路径
        private final FishEyeRender.OnSurfaceShot mOnSurfaceShot;
        /**
         * One shared single-thread executor runs all shots one at a time, in the order they were
         * submitted.
         */
        private static final ExecutorService pool = Executors.newSingleThreadExecutor();

        public TakeShot(int surfaceW, int surfaceH, int targetW, int targetH, int[] pixl, String path, FishEyeRender.OnSurfaceShot onSurfaceShot) {
            this.w = surfaceW;
            this.h = surfaceH;
            this.targetW = targetW;
            this.targetH = targetH;
            this.pixels = pixl;
            this.path = path;
            this.mOnSurfaceShot = onSurfaceShot;
        }

        public void start() {
            pool.execute(this);
        }

        @Override
        public void run() {
            // 交换R、B通道并上下翻转
            int[] pix = new int[w * h];
            for (int i = 0; i < h; ++i) {
                for (int j = 0; j < w; ++j) {
                    // On a little-endian device the R,G,B,A bytes read as the int 0xAABBGGRR, so
                    // swapping bits 0–7 with bits 16–23 and keeping 0xff00ff00 gives Bitmap's
                    // 0xAARRGGBB; for example, opaque red 0xFF0000FF becomes 0xFFFF0000.
                    int p = pixels[i * w + j];
                    int b = (p >> 16) & 0xff;
                    int r = ((p << 16) & 0x00ff0000);
                    int pix1 = p & 0xff00ff00 | r | b;
                    // GL row 0 is the bottom of the image while Bitmap row 0 is the top, so source
                    // row i goes to row h − i − 1.
                    pix[(h - i - 1) * w + j] = pix1;
                }
            }
            Bitmap bmp = Bitmap.createBitmap(pix, w, h, Bitmap.Config.ARGB_8888);

            File f = new File(path);
            if (!f.exists()) {
                try {
                    // A failure here is only printed; the FileOutputStream below then either
                    // creates the file or throws FileNotFoundException, which is caught, and the
                    // callback is skipped.
                    f.createNewFile();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(f);
                // JPEG stores no alpha, so the alpha channel is dropped from the output file.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                // The callback runs on the executor thread, and only after the compress and flush
                // steps have not thrown.
                if (null != mOnSurfaceShot) {
                    mOnSurfaceShot.onComplete(f.getAbsolutePath());
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 利用算法计算帧图像中有效区域的半径
     * @param yData 帧图像
     * @param uData 帧图像
     * @param vData 帧图像
     * @param frameW 帧图像宽
     * @param frameH 帧图像高
     * @return 有效区域的半径(帧宽高中较小或较大一边的一半)
     */
    public static int measureFrame(byte[] yData, byte[] uData, byte[] vData, int frameW, int frameH) {

        // The two scans are independent, so their order does not affect the result.
        int verticalRadius = calRadiusVertical(yData, uData, vData, frameW, frameH);

        int horizontalRadius = calRadiusHorizontal(yData, uData, vData, frameW, frameH);

        // With a 1280×720 frame the bounds are 360 and 640: a radius of 520 is closer to 640 (120
        // ≤ 160) and gives 640, a radius of 480 gives 360, and any radius outside [360, 640) gives
        // 360.
        int radius = Math.max(horizontalRadius, verticalRadius);
        int minRadius = Math.min(frameW, frameH) / 2;  // 设置的最小计算范围
        int maxRadius = Math.max(frameW, frameH) / 2;  // 设置的最大计算范围

        // 半径结果在范围内且更接近最大范围时取最大范围，否则取最小范围
        if (radius >= minRadius && radius < maxRadius && maxRadius - radius <= radius - minRadius)
            minRadius = maxRadius;

        return minRadius;
    }

    /**
     * 从左边缘向中间寻找竖直切线直到找到，再从右边缘向中间寻找，
     * 这样得出两个结果，两个结果取较小值则为水平范围半径
     */
    private static int calRadiusHorizontal(byte[] yData, byte[] uData, byte[] vData, int frameW, int frameH) {

        int leftR = 0;
        int rightR = frameW;

        // left
        boolean isTan = false;
        int x = 0;
        // Only every third column is tested, so x ends at the first matching column or, if none
        // matches, at the last sampled index below frameW/2.
        for (int i = 0; i < frameW / 2; i += 3) {
            isTan = isVerticalTangentLine(yData, uData, vData, frameW, frameH, i);
            x = i;  // track index
            if (isTan) break;
        }

        leftR = x;

        // right
        x = frameW;
        for (int i = frameW - 1; i > frameW / 2; i -= 3) {
            isTan = isVerticalTangentLine(yData, uData, vData, frameW, frameH, i);
            x = i;
            if (isTan) break;
        }

        rightR = x;
        // For frameW = 1280 with tangents at columns 141 and 1140, the sides give 640 − 141 = 499
        // and 1140 − 640 = 500, so the narrower side, 499, wins.
        return Math.min(frameW / 2 - leftR, rightR - frameW / 2);
    }

    /*
        对第x列从上到下检测是否满足切线规则：灰度最大最小差值不小于阈值，且高于(最小灰度+阈值)的点数足够多
     */
    private static boolean isVerticalTangentLine(byte[] yData, byte[] uData, byte[] vData, int frameW, int frameH, int x) {

        int highLevelNoiseNum = 0; // 高灰度值的噪声点数
        double yMin = 0;
        double yMax = 0;

        List<Integer> yArrList = new ArrayList<>();

        for (int n = 0; n < frameH; n++) {
            // Callers pass x in 0..frameW−1 and n stays in 0..frameH−1, so getFramePixel returns
            // an array here rather than null.
            int[] yuv = getFramePixel(yData, uData, vData, frameW, frameH, x, n);
            double grayLevel = yuvPixelGrayLevel(yuv[0], yuv[1], yuv[2]);
            yArrList.add((int) grayLevel);
            // The first sample seeds both the minimum and the maximum before any comparison.
            if (n == 0) yMin = grayLevel;
            if (grayLevel < yMin) yMin = grayLevel;
            if (n == 0) yMax = grayLevel;
            if (grayLevel > yMax) yMax = grayLevel;
            if (grayLevel > Constant.COLOR_VALVE * (1 + 0.5))
                highLevelNoiseNum++;
        }

        Integer[] integers = new Integer[yArrList.size()];
        yArrList.toArray(integers);

        // 最大最小差值不够
        if (yMax - yMin < Constant.COLOR_VALVE * (1 + 3.5))
            return false;

        // GRAY_LEVEL_NOISE_THRESHOLD is 90, so with a darkest gray of 12 a pixel counts only at
        // 102 or above.
        int epsilon = (int)yMin + GRAY_LEVEL_NOISE_THRESHOLD;
        int epsilonPointNum = 0; // 超过阈值的点数
        for (int j = integers.length - 1; j >= 0; --j) {
            int curr = integers[j];
            if (curr >= epsilon) epsilonPointNum++;
        }

        int effectiveYCount = epsilonPointNum;
        // A column qualifies when the gray spread is at least 90 and at least 40 pixels reach the
        // darkest gray plus 90; the 40 is a fixed count, whatever the frame height.
        return effectiveYCount >= 40;
    }

    /*
         从上、下边缘向中间寻找水平切线，
         @return int 同水平方向的对应半径一样，取两侧中较小的值
     */
    private static int calRadiusVertical(byte[] yData, byte[] uData, byte[] vData, int frameW, int frameH) {

        int topR = 0;
        int bottomR = frameH;

        // top
        boolean isTan = false;
        int y = 0;
        for (int i = 0; i < frameH / 2; i+=3) {
            isTan = isHorizontalTangentLine(yData, uData, vData, frameW, frameH, i);
            y = i;
            if (isTan) break;
        }

        topR = y;

        // bottom
        y = frameH;
        for (int i = frameH - 1; i > frameH / 2; i-=3) {
            isTan = isHorizontalTangentLine(yData, uData, vData, frameW, frameH, i);
            y = i;
            if (isTan) break;
        }

        bottomR = y;

        // This mirrors the horizontal case: for frameH = 720 with tangents at rows 50 and 660, the
        // result is min(310, 300) = 300.
        return Math.min(frameH / 2 - topR, bottomR - frameH / 2);
    }

    /*
        对第y行从左到右检测是否满足切线规则
     */
    private static boolean isHorizontalTangentLine(byte[] yData, byte[] uData, byte[] vData, int frameW, int frameH, int y) {

        int highLevelNoiseNum = 0; // 高灰度值的噪声点数
        double yMin = 0;
        double yMax = 0;

        List<Integer> yArrList = new ArrayList<>();

        for (int n = 0; n < frameW; n++) {

            // This applies the same check as the column test, but along row y with x running over
            // 0..frameW−1.
            int[] yuv = getFramePixel(yData, uData, vData, frameW, frameH, n, y);
            double grayLevel = yuvPixelGrayLevel(yuv[0], yuv[1], yuv[2]);
            yArrList.add((int) grayLevel);
            if (n == 0) yMin = grayLevel;
            if (grayLevel < yMin) yMin = grayLevel;
            if (n == 0) yMax = grayLevel;
            if (grayLevel > yMax) yMax = grayLevel;
            if (grayLevel > Constant.COLOR_VALVE * (1 + 0.5))
                highLevelNoiseNum++;
        }

        Integer[] integers = new Integer[yArrList.size()];
        yArrList.toArray(integers);

        // 最大最小差值不够
        if (yMax - yMin < Constant.COLOR_VALVE * (1 + 3.5))
            return false;

        int epsilon = (int)yMin + GRAY_LEVEL_NOISE_THRESHOLD;
        int epsilonPointNum = 0; // 超过阈值的点数
        for (int j = integers.length - 1; j >= 0; --j) {
            int curr = integers[j];
            if (curr >= epsilon) epsilonPointNum++;
        }

        int effectiveYCount = epsilonPointNum;
        // Row rule: a gray spread of at least 90, and at least 40 pixels at the darkest gray plus
        // 90 or above.
        return effectiveYCount >= 40;
    }

    /*
        x, y 为像素坐标，越界时返回 null
     */
    private static int[] getFramePixel(byte[] yData, byte[] uData, byte[] vData, int frameW, int frameH, int x, int y) {
        int[] yuv = null;
        if (x >= 0 && x <= frameW && y >= 0 && y <= frameH) {

            // The Y plane is full resolution, while the U and V planes are halved on both axes;
            // with frameW = 8, pixel (5,3) uses chroma index 1 × 4 + 2 = 6.
            int idx = y * frameW + x;

            byte Y = yData[idx];
            int cIdx = (y / 2) * (frameW / 2) + x / 2;
            byte U = uData[cIdx];
            byte V = vData[cIdx];

            // Java bytes are signed, so masking with 0xFF maps −1 to 255 and keeps every value in
            // 0..255.
            yuv = new int[]{Y&0xFF, U&0xFF, V&0xFF};
        }
        return yuv;
    }

    public static double pixelGrayLevel(int r, int g, int b) {
        // The weights add up to 1.0, so white (255,255,255) gives 255, but the unclamped RGB from
        // yuv2Rgb can push the gray below 0 or above 255.
        return 0.30*r + 0.59*g + 0.11*b;
    }
    public static double yuvPixelGrayLevel(int y, int u, int v) {
        int[] rgb = yuv2Rgb(y, u, v);
        return rgb == null ? 0 : pixelGrayLevel(rgb[0], rgb[1], rgb[2]);
    }

    /**
     * yuv 转 rgb
     * @param y Y
     * @param u U
     * @param v V
     * @return RGB
     */
    public static int[] yuv2Rgb(int y, int u, int v) {
        // U and V are centred on 128 and results are not clamped, so values can fall
        // outside 0..255; y=100 with u=v=128 gives 100, 100, 100.
        int R = (int) (y + 1.14 * (v - 128));
        int G = (int) (y - 0.395 * (u - 128) - 0.581 * (v - 128));
        int B = (int) (y + 2.032 * (u - 128));
        return new int[]{R, G, B};
    }

    /**
     * 比较两个yuv颜色的相似度(这里转为rgb色域下比较)
     * @param begin begin
     * @param end end
     * @return 差值不大于限值则为true, 否则false
     */
    private static boolean equalArray(int[] begin, int[] end) {
        // The same reference, including both null, counts as equal; a single null or a length
        // mismatch returns false before any color is compared.
        if (begin == end) return true;
        if (begin == null || end == null) return false;
        if (begin.length != end.length) return false;

        for (int i = 0; i < begin.length; i++) {
            if (!equalYUV(begin, end)) return false;
        }

        return true;
    }

    private static boolean equalYUV(int[] begin, int[] end) {
        int[] rgb1 = yuv2Rgb(begin[0], begin[1], begin[2]);
        int[] rgb2 = yuv2Rgb(end[0], end[1], end[2]);

        int[] subRgb = new int[]{rgb1[0]-rgb2[0], rgb1[1]-rgb2[1], rgb1[2]-rgb2[2]};
        int valve = (int) Math.abs(Math.sqrt(subRgb[0]) + Math.sqrt((subRgb[1])) + Math.sqrt(subRgb[2]));
        return valve <= Constant.COLOR_VALVE;
    }

    /**
     * 30 matches COLOR_VALVE × 1.5, the bright-pixel level written inline in the tangent tests.
     */
    private static final double GRAY_LEVEL_THRESHOLD = 30; // 高灰度噪声阈值
    /**
     * 20 × 4.5 = 90, the amount above the darkest sample that a pixel needs to count, which equals
     * the minimum spread checked inline.
     */
    private static final int GRAY_LEVEL_NOISE_THRESHOLD = (int) (Constant.COLOR_VALVE * (1+3.5));
    /**
     * Holds the same 40 that the tangent tests write as a literal.
     */
    private static final int GRAY_LEVEL_MIN_NUM = 40; // 高于阈值的点数的最低标准


}
