/*
 * Java side of the native decoder library. The constructor initialises a native decoder with a
 * type value and an app key read from the manifest meta-data. The native methods then take encoded
 * units, decode frames into direct buffers, convert them to RGB and record, and destroy releases
 * the native decoder. setFormat chooses the output pixel format and caches it in mFormat, so
 * getFormat can answer without a native call.
 */
package com.velravik.video.jni;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.velravik.video.view.opengl.VelravikRenderer;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class Decoder {
    // 颜色格式
    public static final int COLOR_FORMAT_YUV420 = 0;      //YUV4:2:0
    /**
     * Together with YUV420 above, these are the three codes 0, 1 and 2 that nativeSetFormat
     * accepts through setFormat.
     */
    public static final int COLOR_FORMAT_RGB565LE = 1;     //RGB_565
    public static final int COLOR_FORMAT_BGR32 = 2;        //ARGB8888

    /**
     * The codes are not in sequence (H264 is 1, MPEG4 is 3, H265 is 4), so compare against the
     * constants rather than relying on their order.
     */
    public static final int DECODE_TYPE_H264 = 1;
    public static final int DECODE_TYPE_H265 = 4;
    public static final int DECODE_TYPE_MPEG4 = 3;

    private static byte[] buffer = new byte[8];

    private static final String META_DATA_KEY = "app_key";

    /* 用于RGB模式下显示视频数据*/
    private Bitmap bitmap;
    /* 用于GLES模式下显示视频数据 */
    private VelravikRenderer glRenderer;

    /* 保存C对象的内存地址 */
    private int cdata;

    private AtomicBoolean screenShot = new AtomicBoolean(false);

    private int colorFormat;

    /**
     * -1 means setFormat has not been called yet; setFormat is the only place that changes it.
     */
    private int mFormat = -1;
    private int mType;

    static {
        System.loadLibrary("decoder");
    }

    public Decoder(Context ctx, int type) {
        // The app key and the type are handed to native code only here; getType just returns the
        // Java copy kept on the next line.
        nativeInit(ctx, getAppKey(ctx), type);
        this.mType = type;
    }

    public int getType() {
        return mType;
    }

    public void setRenderer(VelravikRenderer r) {
        glRenderer = r;
    }

    public void setFormat(int format) {
        // The value is stored on the Java side first and then forwarded unchanged to the native
        // decoder.
        mFormat = format;
        nativeSetFormat(format);
    }

    public int getFormat() {
        return mFormat;
    }

    /**
     * Returns the initial value if the package lookup fails or the app has no meta-data. Returns
     * null if meta-data exists without an app_key entry, because Bundle.get returns null for a
     * missing key.
     */
    private String getAppKey(Context context) {
        String appKey = "";
        ApplicationInfo applicationInfo = null;
        try {
            // GET_META_DATA is required here; without it, applicationInfo.metaData is not filled
            // in.
            applicationInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (applicationInfo == null) {
            return appKey;
        }
        Bundle metaData = applicationInfo.metaData;
        if (metaData == null) {
            return appKey;
        }
        appKey = (String) metaData.get(META_DATA_KEY);
        return appKey;
    }

    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * finalize does not call this method, so the native decoder is released only when a caller
     * invokes destroy.
     */
    public void destroy() {
        nativeDestroy();
    }

    /**
     * 初始化C++解码器
     */
    private native void nativeInit(Context ctx, String appKey, int type);

    /**
     * 结束解码
     */
    private native void nativeDestroy();

    /**
     * 传码流到C++解码库中
     */
    public native void consumeNalUnitsFromDirectBuffer(ByteBuffer buffer, int size, long timestamp);

    /**
     * 通过此方法进行解码，解码成功后，设置标记图像解码完成
     */
    public native long decodeFrameToDirectBuffer(ByteBuffer output);


    /**
     * 改变流编码/解码分辨率
     */
    public native void changeResolution();

    /**
     * 将YUV420P 的原始数据转换为RGB 数据.
     *
     * @return 返回以下两个值中的一个: <li> 0: 图像数据是空的 <li>1: 转换成功
     */
    public native long copyFrameDataToRGB(ByteBuffer buffer);

    /**
     * 查询是否有新的解码数据， 判断 未被使用的 YUV420P 数据缓冲区中 是否有新数据 在copy到RGB中时会被清除标志位。
     * （目前只支持YUV数据写到EGL中，所以只有在RGB数据模式下该方法才会有效，一般是录像时使用）
     *
     * @return 返回 true: 有新数据, <br>
     * false: 没有新数据
     */
    public native boolean isFrameReady();

    /**
     * 获取输出数据缓冲区字节长度
     *
     * @return 字节长度
     */
    public native int getOutputByteSize();

    /**
     * 写入音频数据
     */
    public native int writeAudioData(byte[] audioData);

    /**
     * 检测授权
     */
    public static native boolean nativeCheckAuth(Context ctx, String appKey);

    /**
     * 开启硬解码录像
     *
     * @param filePath 录像文件路径。
     * @return 0-开启录像成功，其他（非零）开启录像失败。
     */
    public native int startRecord(String filePath, int recordFormat);

    /**
     * 关闭硬解码录像
     */
    public native void stopRecord();

    /**
     * 获取视频宽
     */
    public native int getWidth();

    /**
     * 获取视频高
     */
    public native int getHeight();

    /**
     * 设置图片输出格式 X:0 输出YUV420
     * X:1 输出RGB565LE
     * X:2  输出BGR32
     */
    private native void nativeSetFormat(int x);
}
