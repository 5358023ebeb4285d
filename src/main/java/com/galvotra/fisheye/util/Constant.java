/*
 * Constants shared by the fisheye code, plus native entry points that return strings and build a
 * ModelData from flip, scale, near-plane, grid and ray arguments.
 */
package com.galvotra.fisheye.util;

import com.galvotra.fisheye.object.ModelData;

/**
 * 这是一个运行时常量
 */
public class Constant {

    public static final String TAG = "fish";
    public static final float MAX_ROTATEX_MODE2 = -45f;   // 模式2下绕X轴旋转角度范围
    public static final float MIN_ROTATEX_MODE2 = -135f;
    public static final float MAX_SCALE_FACTOR = 2f;    // 最大和最小缩放参数
    public static final float MIN_SCALE_FACTOR = 0.48f;

    public static final float MAX_LOOK_DEEP = 4f;   // 观察深度范围
    public static final float MIN_LOOK_DEEP = 0f;

    public static final long ANIMATION_DURATION = 800L;

    /**
     * This value also scales the tangent-line tests in OpenglTool: 20 × 4.5 = 90 is the minimum
     * gray spread a scanned row or column must show, and 20 × 1.5 = 30 is the bright-pixel level.
     */
    public static final int COLOR_VALVE = 20;   // RGB颜色相似阈值，差值不大于它视为同色
    /**
     * Four integers joined by underscores, so String.format with 1, 2, 3, 4 gives "1_2_3_4".
     */
    public static final String CONFIGURE_FORMAT = "%d_%d_%d_%d"; // 配置的格式

    /**
     * The native methods below run in native code, so their library must be loaded before the
     * first call or the JVM throws UnsatisfiedLinkError.
     */
    public static native String VERTEX_SHADER();
    public static native String FRAGMENT_SHADER();
    public static native String FLOW_FRAG_SHADER();
    public static native String FRAGMENT_SHADER_MP4();

    public static native ModelData nativeBuildModel(int flip, float scale, float nearPlane, int rows, int cols, int rayVirtual);
    public static final double PI = 3.141592653589793;
}
