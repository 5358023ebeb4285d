/*
 * Draws a fisheye YUV frame unwrapped onto a cylinder mesh with OpenGL ES 2.0, where each vertex's
 * texture coordinate is a point on the circular fisheye image, cropped to a centred square.
 * onSurfaceCreated compiles and links the shaders, looks up their handles and builds the mesh if
 * the frame size is already known. update copies the Y, U and V planes into buffers the class
 * owns, rebuilds the mesh when the frame size changes, and raises mNeedUpdate. drawSelf uploads
 * the planes as three luminance textures when that flag is set, then draws indexed triangles. Both
 * update and drawSelf synchronize on lock, so the mesh and plane buffers are never swapped during
 * a draw.
 */
package com.galvotra.fisheye.object;

import android.graphics.PointF;
import android.text.TextUtils;

import com.galvotra.fisheye.exception.FishEyeException;
import com.galvotra.fisheye.render.FishEyeRender;
import com.galvotra.fisheye.util.Constant;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Arrays;

import static android.opengl.GLES20.*;

/**
 * <ul>
 * Description:
 * <li>圆柱形:输入一个对角线长度，在绘制的过程中会根据长宽自动调整纹理坐标,如果是ＲＧＢ的图片数据，需要先转成ＹＵＶ才能使用，否则有可能
 * 裁剪不正确</li>
 * <li>鱼眼矫正模型的瑕疵:垂直方向的视野区域截断和水平方向的视野区域accuracy</li>
 * </ul>
 */

public class Cylinder implements IObject, IUpdate {

    /**
     * Guards the mesh buffers, the frame size and the plane buffers shared by update and drawSelf.
     */
    private Object lock = new Object();
    /**
     * Filled by attachHandle after linking; GL returns -1 for a name the linked program does not
     * contain.
     */
    private int ma_PositionHandle;//会根据渲染顺序的调整而变化的
    private int mu_MVPMatrixHandle;
    private int ma_TexCoordHanddle;
    private int mu_yHandle;
    private int mu_uHandle;
    private int mu_vHandle;

    private int mProgramHandle;


    protected FloatBuffer vertexBuffer;
    protected ShortBuffer indexBuffer;
    protected FloatBuffer texBuffer;

    /**
     * Start at 0, so makeTexture generates a texture name on the first upload and reuses it after
     * that.
     */
    private int mTextureIdY;
    private int mTextureIdU;
    private int mTextureIdV;

    private float R;//圆的半径
    /**
     * 0 means the size is still unknown, and buildModel will not build a mesh until both values
     * are nonzero.
     */
    private volatile int mFrameWidth;
    private volatile int mFrameHeight;
    private volatile boolean mHasModelBuilt;//当mFrameWidth与mFrameHeight都有了值后，可以构建模型了
    /**
     * Set by update only after a complete frame has been copied, and cleared by drawSelf once the
     * planes are uploaded.
     */
    private volatile boolean mNeedUpdate;
    private volatile ByteBuffer mBufferY;
    private volatile ByteBuffer mBufferU;
    private volatile ByteBuffer mBufferV;

    protected float[] verteces;//顶点坐标
    protected float[] texCoords;//纹理定点坐标
    protected short[] indices;//顶点坐标序号


    /**
     * x holds the minimum and y the maximum of the crop range, both in 0..1 texture units.
     */
    private PointF mTextureSRange;//纹理x的裁剪范围,裁剪时会根据长宽自动调整
    private PointF mTextureTRange;//纹理y的裁剪范围,裁剪时会根据长宽自动调整

    /**
     * Frame sizes may be 0 here; the mesh is then built by the first update that carries a real
     * size.
     */
    public Cylinder(float R, int frameWidth, int frameHeight) {
        this.R = R;
        this.mFrameWidth = frameWidth;
        this.mFrameHeight = frameHeight;
        mHasModelBuilt = false;
        mNeedUpdate = false;
    }

    public Cylinder() {
        this(0.5f, 0, 0);
    }

    public Cylinder(float R) {
        this(R, 0, 0);
    }

    @Override
    public void drawSelf(float[] mvpMatrix) {
        // With culling off, triangles are drawn whichever way they face, since the near and far
        // sides of the cylinder wind in opposite directions.
        glDisable(GL_CULL_FACE);
        // The volatile flag is checked first, so frames without new data skip the texture upload.
        if (mNeedUpdate) {
            synchronized (lock) {
                updateTexture();
                mNeedUpdate = false;
            }
        }

        synchronized (lock) {
        // Nothing is drawn until buildModel has produced the buffers, which needs a known frame
        // size.
        if (vertexBuffer == null || texBuffer == null) {
            return;
        }

        glUseProgram(mProgramHandle);
        glUniformMatrix4fv(mu_MVPMatrixHandle, 1, false, mvpMatrix, 0);
        glEnableVertexAttribArray(ma_PositionHandle);
        glEnableVertexAttribArray(ma_TexCoordHanddle);
        //销毁渲染窗口后vertexBuffer可能为null
        glVertexAttribPointer(ma_PositionHandle, 3, GL_FLOAT, false, 3 * 4, vertexBuffer);
        glVertexAttribPointer(ma_TexCoordHanddle, 2, GL_FLOAT, false, 2 * 4, texBuffer);

        // Texture units 0, 1 and 2 carry Y, U and V, and each sampler uniform is set to its unit
        // number.
        glActiveTexture(GL_TEXTURE0);
        glBindTexture(GL_TEXTURE_2D, mTextureIdY);
        glUniform1i(mu_yHandle, 0);

        glActiveTexture(GL_TEXTURE1);
        glBindTexture(GL_TEXTURE_2D, mTextureIdU);
        glUniform1i(mu_uHandle, 1);


        glActiveTexture(GL_TEXTURE2);
        glBindTexture(GL_TEXTURE_2D, mTextureIdV);
        glUniform1i(mu_vHandle, 2);


        // With 100 splits there are 99 rows of 100 quads at 6 indices each, so 59400 indices are
        // drawn.
        glDrawElements(GL_TRIANGLES, indices.length, GL_UNSIGNED_SHORT, indexBuffer);
        }
    }

    @Override
    public void onSurfaceCreated() {
        init();
    }

    @Override
    public void onSurfaceChanged() {

    }

    @Override
    public void resetFrameSize(int w, int h) {

    }

    @Override
    public void resetCameraType(FishEyeRender.CameraType type) {

    }

    @Override
    public String getConfigText() {
        return null;
    }

    /**
     * Returns 0 when the mesh is built or already exists, and -1 while the frame size is unknown.
     * A 100×100 grid gives 10000 vertices, which fits the unsigned short indices used by
     * glDrawElements.
     */
    private int buildModel() {
        int result = 0;
        if (!mHasModelBuilt) {
            if (mFrameWidth != 0 && mFrameHeight != 0) {
                _build(100, mFrameWidth, mFrameHeight);
                //顶点坐标
                ByteBuffer bb = ByteBuffer.allocateDirect(verteces.length * 4);
                bb.order(ByteOrder.nativeOrder());
                vertexBuffer = bb.asFloatBuffer();
                vertexBuffer.put(verteces);
                vertexBuffer.position(0);

                //纹理坐标
                ByteBuffer cc = ByteBuffer.allocateDirect(texCoords.length * 4);
                cc.order(ByteOrder.nativeOrder());
                texBuffer = cc.asFloatBuffer();
                texBuffer.put(texCoords);
                texBuffer.position(0);

                //顶点位置
                ByteBuffer dlb = ByteBuffer.allocateDirect(indices.length * 2);
                dlb.order(ByteOrder.nativeOrder());
                indexBuffer = dlb.asShortBuffer();
                indexBuffer.put(indices);
                indexBuffer.position(0);

                mHasModelBuilt = true;
            } else {
                result = -1;
            }
        }
        return result;
    }

    /**
     * 计算纹理剪切的范围，当图片的宽高不一致时，裁剪出居中的正方形区域
     *
     * @param screenWidth 帧宽度
     * @param screenHeight 帧高度
     */
    private void calculateClipStatus(float screenWidth, float screenHeight) {

        // Keeps the full shorter axis and trims the longer one equally on both sides. For
        // 1920×1080, s = 840 / 2 / 1920 = 0.21875, so S runs over 0.21875..0.78125, which covers
        // the middle 1080 pixels.
        if (screenWidth == screenHeight) {
            mTextureSRange = mTextureTRange = new PointF(0, 1);
        } else if (screenWidth > screenHeight) {
            //左右
            mTextureTRange = new PointF(0, 1);

            mTextureSRange = new PointF();
            float s = (float) ((screenWidth - screenHeight) / 2.0 / screenWidth);
            mTextureSRange.x = s;
            mTextureSRange.y = (float) (1 - s);
        } else {
            //上下
            mTextureSRange = new PointF(0, 1);
            mTextureTRange = new PointF();
            float t = (float) ((screenHeight - screenWidth) / 2.0 / screenHeight);
            mTextureTRange.x = t;
            mTextureTRange.y = (float) (1 - t);
        }
    }

    /**
     * Maps a source coordinate in 0..1 linearly into the crop range; with the 1920×1080 range,
     * src_u 0 becomes 0.21875 and src_u 1 becomes 0.78125.
     */
    private PointF clipTextureCoords(float src_u, float src_v) {
        float s_min = mTextureSRange.x;
        float s_max = mTextureSRange.y;
        float t_min = mTextureTRange.x;
        float t_max = mTextureTRange.y;
        PointF dst = new PointF(s_min + src_u / 1f * (s_max - s_min),
                t_min + src_v / 1f * (t_max - t_min));
        return dst;
    }

    /**
     * @param splits       纬度上的切分的份数
     * @param screenWidth  帧宽度
     * @param screenHeight 帧高度
     */
    private void _build2(int splits, int screenWidth, int screenHeight) {
        // Builds the mesh with a texture radius v that falls from 1 on the bottom row to 1/splits
        // on the top row. Each vertex samples (v·cosθ + 1)/2 and (v·sinθ + 1)/2, so the bottom
        // ring reads the edge of the fisheye circle and the top ring reads near its centre.
        calculateClipStatus(screenWidth, screenHeight);
        final float R = 1f;//方便理解纹理坐标的计算把半径设置为1
        final float C = (float) (Math.PI * R);
        final float H = 1f * R;
        final double PI = Math.PI;
        // The grid is splits rings of splits points each, with no duplicated seam column; the
        // index loop closes the ring by wrapping back to column 0.
        float[] vecteces = new float[splits * splits * 3];
        float[] coords = new float[splits * splits * 2];
        float cylinder_r = R / 2;
        float h_base = -0.5f * H;
        for (int j = 0; j < splits; j++) {
            for (int i = 0; i < splits; i++) {
                float alpha = (float) (2 * PI / splits * i);
                float y = H / splits * j + h_base;
                float x = (float) (cylinder_r * Math.cos(alpha));
                float z = (float) (cylinder_r * Math.sin(alpha));//暂时不知道对不对
                int point = i + j * splits;
                vecteces[point * 3] = x;
                vecteces[point * 3 + 1] = y;
                vecteces[point * 3 + 2] = z;
                float v = (H - (y - h_base));
                float us = (alpha * R) / 2f;
                float theta = alpha;
                float src_u = (float) (v * Math.cos(theta) + R) / R / 2;
                float src_v = (float) (v * Math.sin(theta) + R) / R / 2;
                PointF clippedPoint = clipTextureCoords(src_u, src_v);
                coords[point * 2] = clippedPoint.x;
                coords[point * 2 + 1] = clippedPoint.y;
            }
        }
        ArrayList<Short> indexList = new ArrayList<Short>();

        // Each quad becomes two triangles, (a,c,b) and (a,d,c). In the last column, b and c wrap
        // back to the start of their rows; for splits 100, j 0 and i 99 this gives a=99, b=0,
        // c=100, d=199.
        for (int j = 0; j < splits - 1; j++) {
            for (int i = 0; i < splits - 1 + 1; i++) {
                short a = (short) (j * splits + i);
                short b = (short) (a + 1);
                short c = (short) ((j + 1) * splits + i + 1);
                short d = (short) (c - 1);
                if (i == splits - 1) {
                    b = (short) (j * splits);
                    c = (short) ((j + 1) * splits);
                    d = (short) ((j + 1) * splits + i);
                }
                indexList.add(a);
                indexList.add(c);
                indexList.add(b);

                indexList.add(a);
                indexList.add(d);
                indexList.add(c);
            }
        }
        short[] indeces = new short[indexList.size()];
        for (int i = 0; i < indeces.length; i++) {
            indeces[i] = indexList.get(i);
        }
        this.verteces = Arrays.copyOf(vecteces, vecteces.length);
        this.texCoords = Arrays.copyOf(coords, coords.length);
        this.indices = Arrays.copyOf(indeces, indeces.length);
    }

    /**
     * @param splits       不要写成3度
     * @param screenWidth  帧宽度
     * @param screenHeight 帧高度
     */
    private void _build(int splits, int screenWidth, int screenHeight) {

        calculateClipStatus(screenWidth, screenHeight);
        // With R 0.5, the cylinder radius c_r is 0.25, the smallest texture radius A is 0.15 and
        // the height H is 0.35.
        final float R = 0.5f;//实际半径
        final float c_r = R * 0.5f;//圆柱模型的半径
        final float C = (float) (Math.PI * R);// 实际周长

        final float A = R * 0.3f;//圆柱最小半径
        final float H = R - A;
        float[] vecteces = new float[splits * splits * 3];
        float[] coords = new float[splits * splits * 2];
        for (int j = 0; j < splits; j++) {//纬度上的
            for (int i = 0; i < splits; i++) {//经度上的
                float theta = (float) (2.0f * Math.PI * i / (float) splits);
                float x = (float) (c_r * Math.cos(theta));
                // y runs from -0.175 on row 0 up to 0.1715 on row 99, keeping the mesh centred on
                // the origin.
                float y = j * H / (float) splits - 0.5f * H;
                float z = (float) (c_r * Math.sin(theta));
                int point = i + j * splits;
                vecteces[point * 3] = x;
                vecteces[point * 3 + 1] = y;
                vecteces[point * 3 + 2] = z;

                float u = R * theta;
                // v works out to j / splits, which is 0 on the bottom row and 0.99 on the top row.
                float v = (0.5f * H + y) / H;

                // Samples a ring around the texture centre (0.5, 0.5) whose radius grows from A =
                // 0.15 to about 0.4965, so the inner disc of radius 0.15 is never used. For
                // example, j 50 and i 25 give θ = π/2 and a radius of 0.325, so src is (0.5,
                // 0.825).
                float src_u = (float) (0.5f + (v * H + A) * Math.cos(u / R));
                float src_v = (float) (0.5f + (v * H + A) * Math.sin(u / R));

                PointF clippedSrcPoint = clipTextureCoords(src_u, src_v);
                coords[point * 2] = clippedSrcPoint.x;
                coords[point * 2 + 1] = clippedSrcPoint.y;
            }
        }
        ArrayList<Short> indexList = new ArrayList<Short>();

        for (int j = 0; j < splits - 1; j++) {
            for (int i = 0; i < splits - 1 + 1; i++) {
                short a = (short) (j * splits + i);
                short b = (short) (a + 1);
                short c = (short) ((j + 1) * splits + i + 1);
                short d = (short) (c - 1);
                if (i == splits - 1) {
                    b = (short) (j * splits);
                    c = (short) ((j + 1) * splits);
                    d = (short) ((j + 1) * splits + i);
                }
                indexList.add(a);
                indexList.add(c);
                indexList.add(b);

                indexList.add(a);
                indexList.add(d);
                indexList.add(c);
            }
        }
        short[] indeces = new short[indexList.size()];
        for (int i = 0; i < indeces.length; i++) {
            indeces[i] = indexList.get(i);
        }
        // The copies leave the fields as the only holders of these arrays once the local ones go
        // out of scope.
        this.verteces = Arrays.copyOf(vecteces, vecteces.length);
        this.texCoords = Arrays.copyOf(coords, coords.length);
        this.indices = Arrays.copyOf(indeces, indeces.length);
    }

    /**
     * Throws FishEyeException if the program cannot be created or fails to link. The shaders are
     * deleted after linking; since they stay attached, GL frees them only along with the program.
     */
    private int buildGL(String vertexSH, String fragSH) {
        int vsh = loadShader(GL_VERTEX_SHADER, vertexSH);
        int fsh = loadShader(GL_FRAGMENT_SHADER, fragSH);
        int program = glCreateProgram();
        if (program != 0) {
            glAttachShader(program, vsh);
            glAttachShader(program, fsh);
            glLinkProgram(program);
            int[] linkStatus = new int[1];
            glGetProgramiv(program, GL_LINK_STATUS, linkStatus, 0);
            if (linkStatus[0] == GL_FALSE) {
                throw new FishEyeException("gl link program with shader error :" +
                        glGetProgramInfoLog(program));
            }
        } else {
            throw new FishEyeException("gl create program error ");
        }
        glDeleteShader(vsh);
        glDeleteShader(fsh);
        return program;
    }

    /**
     * These names must match the variables in the shader sources, otherwise the handles come back
     * as -1.
     */
    private void attachHandle(int program) {
        this.mu_MVPMatrixHandle = glGetUniformLocation(program, "u_mvpMatrix");
        this.mu_yHandle = glGetUniformLocation(program, "u_text_y");
        this.mu_uHandle = glGetUniformLocation(program, "u_text_u");
        this.mu_vHandle = glGetUniformLocation(program, "u_text_v");
        this.ma_PositionHandle = glGetAttribLocation(program, "a_position");
        this.ma_TexCoordHanddle = glGetAttribLocation(program, "a_texCoord");
    }


    /**
     * The program must be linked before the handles are looked up. buildModel quietly returns -1
     * here if the frame size is still 0, and update then builds the mesh later.
     */
    private void init() {
        mProgramHandle = buildGL(Constant.VERTEX_SHADER(), Constant.FLOW_FRAG_SHADER());
        attachHandle(mProgramHandle);
        buildModel();
    }

    /**
     * A null or empty source is rejected before any GL call is made.
     */
    private int loadShader(int type, String shaderSource) {
        if (TextUtils.isEmpty(shaderSource)) {
            throw new NullPointerException("null pointer of shader language source");
        }
        int shader = glCreateShader(type);
        if (shader != 0) {
            glShaderSource(shader, shaderSource);
            glCompileShader(shader);
            int[] compType = new int[1];
            glGetShaderiv(shader, GL_COMPILE_STATUS, compType, 0);
            if (compType[0] == GL_FALSE) {
                throw new FishEyeException("compile shader error :" + glGetShaderInfoLog(shader));
            }
        } else {
            throw new FishEyeException("create shader error ");
        }
        return shader;
    }

    @Override
    public void update(byte[] bufferY, byte[] bufferU, byte[] bufferV, int w, int h) {
        synchronized (lock) {
            if (w <= 0 || h <= 0) {
                return;
            }
            boolean resetSize = ((mFrameWidth != 0 && mFrameWidth != w) || (mFrameHeight != 0
                    && mFrameHeight != h));
            if (!mHasModelBuilt || resetSize) {
                mFrameWidth = w;
                mFrameHeight = h;
                // 尺寸变化时需要按新的宽高重新构建模型
                mHasModelBuilt = false;
                buildModel();
                mHasModelBuilt = true;
            }

            // U and V are a quarter of Y, as in 4:2:0 planar frames; for 1920×1080 that is 2073600
            // bytes of Y and 518400 each of U and V.
            int length = w * h;
            if (mBufferY == null || resetSize) {
                mBufferY = ByteBuffer.allocate(length);
                mBufferU = ByteBuffer.allocate(length / 4);
                mBufferV = ByteBuffer.allocate(length / 4);
            }

            // A frame with a missing or short plane is dropped and the last copied frame stays in
            // the buffers. mNeedUpdate is not raised for it, so the textures are left as they are.
            if (bufferY != null && bufferU != null && bufferV != null) {
                if (bufferY.length >= length && bufferU.length >= length / 4 && bufferV.length
                        >= length / 4) {
                    // Clearing before put writes each plane from index 0, and resetting the
                    // position lets glTexImage2D read it from the start.
                    mBufferY.clear();
                    mBufferU.clear();
                    mBufferV.clear();
                    mBufferY.put(bufferY, 0, length);
                    mBufferU.put(bufferU, 0, length / 4);
                    mBufferV.put(bufferV, 0, length / 4);
                    mBufferY.position(0);
                    mBufferU.position(0);
                    mBufferV.position(0);

                    mNeedUpdate = true;
                }
            }
        }
    }


    /**
     * The chroma textures are half the frame's width and height, matching the quarter-size U and V
     * buffers.
     */
    private void updateTexture() {
        mTextureIdY = makeTexture(mTextureIdY, mBufferY, mFrameWidth, mFrameHeight);
        mTextureIdU = makeTexture(mTextureIdU, mBufferU, mFrameWidth / 2, mFrameHeight / 2);
        mTextureIdV = makeTexture(mTextureIdV, mBufferV, mFrameWidth / 2, mFrameHeight / 2);
    }


    /**
     * Generates a texture name only when existedTexture is 0 or less, then reuses it. glTexImage2D
     * reallocates the storage on every call, so a new frame size is picked up without creating a
     * new texture.
     */
    private int makeTexture(int existedTexture, ByteBuffer byteBuffer, int width, int height) {

        if(existedTexture <= 0) {
            int[] textures = new int[1];
            glGenTextures(1, textures, 0);
            if (textures[0] == 0) {
                throw new RuntimeException("gen textures error");
            }
            existedTexture = textures[0];
        }

        glBindTexture(GL_TEXTURE_2D, existedTexture);
        glTexImage2D(GL_TEXTURE_2D, 0, GL_LUMINANCE, width, height, 0, GL_LUMINANCE, GL_UNSIGNED_BYTE, byteBuffer);
        // Clamping to the edge with no mipmaps is what OpenGL ES 2.0 needs to sample textures
        // whose sides are not powers of two; it also keeps coordinates at 0 or 1 from wrapping to
        // the opposite edge.
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);

        return existedTexture;


    }
}
