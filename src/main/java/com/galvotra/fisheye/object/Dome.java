/*
 * Draws a camera frame as textures on a natively built mesh. update() copies the Y, U and V planes
 * into buffers from any thread and marks them new. drawSelf() on the GL thread builds the mesh
 * once a frame size is known, uploads pending planes as three single-channel textures and draws
 * indexed triangles with the given matrix. onSurfaceCreated() must run on the GL thread first,
 * because it builds the program and looks up the handles drawSelf() uses.
 */
package com.galvotra.fisheye.object;

import com.galvotra.fisheye.exception.FishEyeException;
import com.galvotra.fisheye.render.FishEyeRender;
import com.galvotra.fisheye.util.Constant;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Locale;

import static android.opengl.GLES20.*;

/**
 * Hemisphere the fisheye frame is mapped onto, fed with I420 planes by update(). The mesh comes
 * from Constant.nativeBuildModel once the frame size is known.
 */
public class Dome implements IObject, IUpdate {

    /**
     * Passed as both split counts to the native mesh builder.
     */
    private static final int MESH_SPLITS = 64;

    /**
     * Guards the frame size, the plane buffers and the mesh, written by update() on the decode
     * thread and read by drawSelf() on the GL thread.
     */
    private final Object lock = new Object();
    private int mFrameWidth;
    private int mFrameHeight;
    private FishEyeRender.CameraType mCameraType = FishEyeRender.CameraType.TYPE_AUTO;
    private int mProgramHandle;
    private int mu_MVPMatrixHandle;
    private int ma_PositionHandle;
    private int ma_TexCoordHandle;
    private int mu_yHandle;
    private int mu_uHandle;
    private int mu_vHandle;
    private final int[] mTextureIds = new int[3];

    private FloatBuffer vertexBuffer;
    private FloatBuffer texBuffer;
    private ShortBuffer indexBuffer;
    private int indexCount;
    /**
     * Set again whenever the frame size changes, so the mesh is rebuilt on the next draw.
     */
    private boolean mNeedBuild = true;

    private ByteBuffer mBufferY;
    private ByteBuffer mBufferU;
    private ByteBuffer mBufferV;
    /**
     * Set by update() and cleared by bindTextures() after upload, so each new frame is uploaded
     * once.
     */
    private volatile boolean mNeedUpdate;

    protected String fragmentShader() {
        return Constant.FRAGMENT_SHADER();
    }

    @Override
    public void onSurfaceCreated() {
        // Throws FishEyeException if the program or a shader cannot be built.
        mProgramHandle = buildProgram(Constant.VERTEX_SHADER(), fragmentShader());
        mu_MVPMatrixHandle = glGetUniformLocation(mProgramHandle, "u_mvpMatrix");
        ma_PositionHandle = glGetAttribLocation(mProgramHandle, "a_position");
        ma_TexCoordHandle = glGetAttribLocation(mProgramHandle, "a_texCoord");
        mu_yHandle = glGetUniformLocation(mProgramHandle, "u_text_y");
        mu_uHandle = glGetUniformLocation(mProgramHandle, "u_text_u");
        mu_vHandle = glGetUniformLocation(mProgramHandle, "u_text_v");
        // Ids are zeroed so that makeTexture generates fresh textures on the next upload for the
        // new context.
        mTextureIds[0] = mTextureIds[1] = mTextureIds[2] = 0;
    }

    @Override
    public void onSurfaceChanged() {
    }

    @Override
    public void resetFrameSize(int w, int h) {
        synchronized (lock) {
            // Only a real size change triggers a rebuild. Repeated frames of the same size leave
            // the mesh alone.
            if (w != mFrameWidth || h != mFrameHeight) {
                mFrameWidth = w;
                mFrameHeight = h;
                mNeedBuild = true;
            }
        }
    }

    @Override
    public void resetCameraType(FishEyeRender.CameraType type) {
        mCameraType = type;
    }

    @Override
    public String getConfigText() {
        // A null camera type is reported as 0.
        return String.format(Locale.US, Constant.CONFIGURE_FORMAT, mFrameWidth, mFrameHeight,
                mCameraType == null ? 0 : mCameraType.getIntVal(), 0);
    }

    /**
     * A frame with planes shorter than its size asks for is dropped.
     */
    @Override
    public void update(byte[] bufferY, byte[] bufferU, byte[] bufferV, int w, int h) {
        // Empty sizes or missing planes are ignored, leaving the previous frame in place.
        if (w <= 0 || h <= 0 || bufferY == null || bufferU == null || bufferV == null) {
            return;
        }
        // Y needs w×h bytes and U and V need a quarter each. For example, 1280×720 needs 921600
        // bytes of Y and 230400 bytes each of U and V. Longer arrays are accepted, and only the
        // leading bytes are copied.
        int length = w * h;
        if (bufferY.length < length || bufferU.length < length / 4 || bufferV.length < length / 4) {
            return;
        }
        synchronized (lock) {
            // Called under the same lock; the nested synchronized on lock is reentrant.
            resetFrameSize(w, h);
            // The buffers are reallocated only when the Y size changes, so frames of a steady size
            // reuse them.
            if (mBufferY == null || mBufferY.capacity() != length) {
                mBufferY = ByteBuffer.allocate(length);
                mBufferU = ByteBuffer.allocate(length / 4);
                mBufferV = ByteBuffer.allocate(length / 4);
            }
            // clear, put, then position(0) leaves each buffer positioned at the start for the GL
            // upload.
            mBufferY.clear();
            mBufferU.clear();
            mBufferV.clear();
            mBufferY.put(bufferY, 0, length).position(0);
            mBufferU.put(bufferU, 0, length / 4).position(0);
            mBufferV.put(bufferV, 0, length / 4).position(0);
            mNeedUpdate = true;
        }
    }

    @Override
    public void drawSelf(float[] mvpMatrix) {
        synchronized (lock) {
            // The mesh is built lazily here, on the GL thread, and only once a frame size is
            // known.
            if (mNeedBuild && mFrameWidth > 0 && mFrameHeight > 0) {
                buildModel();
            }
            // Nothing is drawn until a mesh exists, for example before the first frame or after a
            // failed build.
            if (indexBuffer == null) {
                return;
            }
            glUseProgram(mProgramHandle);
            glUniformMatrix4fv(mu_MVPMatrixHandle, 1, false, mvpMatrix, 0);
            glEnableVertexAttribArray(ma_PositionHandle);
            glEnableVertexAttribArray(ma_TexCoordHandle);
            // The strides are 12 bytes for three position floats and 8 bytes for two texture
            // coordinate floats, matching the layout of the built arrays.
            glVertexAttribPointer(ma_PositionHandle, 3, GL_FLOAT, false, 3 * 4, vertexBuffer);
            glVertexAttribPointer(ma_TexCoordHandle, 2, GL_FLOAT, false, 2 * 4, texBuffer);
            bindTextures();
            glDrawElements(GL_TRIANGLES, indexCount, GL_UNSIGNED_SHORT, indexBuffer);
        }
    }

    /**
     * Uploads pending planes and binds them to units 0, 1 and 2. Called under the lock.
     */
    protected void bindTextures() {
        if (mNeedUpdate) {
            mTextureIds[0] = makeTexture(mTextureIds[0], mBufferY, mFrameWidth, mFrameHeight);
            // Chroma planes are half size in each direction. For example, a 1280×720 frame gives
            // 640×360 U and V textures.
            mTextureIds[1] = makeTexture(mTextureIds[1], mBufferU, mFrameWidth / 2, mFrameHeight / 2);
            mTextureIds[2] = makeTexture(mTextureIds[2], mBufferV, mFrameWidth / 2, mFrameHeight / 2);
            mNeedUpdate = false;
        }
        // Texture unit i is bound to sampler i, so Y, U and V sit on units 0, 1 and 2.
        int[] samplers = {mu_yHandle, mu_uHandle, mu_vHandle};
        for (int i = 0; i < 3; i++) {
            glActiveTexture(GL_TEXTURE0 + i);
            glBindTexture(GL_TEXTURE_2D, mTextureIds[i]);
            glUniform1i(samplers[i], i);
        }
    }

    private void buildModel() {
        // A null result leaves mNeedBuild set, so the build is tried again on the next draw.
        ModelData data = Constant.nativeBuildModel(0, 1f, 0f, MESH_SPLITS, MESH_SPLITS, 0);
        if (data == null) {
            return;
        }
        vertexBuffer = floatBuffer(data.getVertices());
        texBuffer = floatBuffer(data.getTexCoords());
        short[] indices = data.getIndices();
        // Direct buffers in native byte order are used for the client-side arrays handed to GL.
        indexBuffer = ByteBuffer.allocateDirect(indices.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        indexBuffer.put(indices).position(0);
        // Each index is a short, so the draw call uses GL_UNSIGNED_SHORT.
        indexCount = indices.length;
        mNeedBuild = false;
    }

    private static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    private static int makeTexture(int texture, ByteBuffer data, int width, int height) {
        // An id of 0 or below means no texture yet, so one is generated. Later frames reuse the id
        // and only re-upload the data.
        if (texture <= 0) {
            int[] textures = new int[1];
            glGenTextures(1, textures, 0);
            texture = textures[0];
        }
        glBindTexture(GL_TEXTURE_2D, texture);
        // GL_LUMINANCE stores one byte per texel, which fits a single Y, U or V plane.
        glTexImage2D(GL_TEXTURE_2D, 0, GL_LUMINANCE, width, height, 0, GL_LUMINANCE, GL_UNSIGNED_BYTE, data);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
        return texture;
    }

    private static int buildProgram(String vertexSource, String fragmentSource) {
        int program = glCreateProgram();
        if (program == 0) {
            throw new FishEyeException("gl create program error ");
        }
        int vsh = loadShader(GL_VERTEX_SHADER, vertexSource);
        int fsh = loadShader(GL_FRAGMENT_SHADER, fragmentSource);
        glAttachShader(program, vsh);
        glAttachShader(program, fsh);
        glLinkProgram(program);
        int[] status = new int[1];
        glGetProgramiv(program, GL_LINK_STATUS, status, 0);
        // A failed link throws with the GL info log.
        if (status[0] == GL_FALSE) {
            throw new FishEyeException("gl link program with shader error :" + glGetProgramInfoLog(program));
        }
        // The shaders are deleted after linking; the linked program keeps using them.
        glDeleteShader(vsh);
        glDeleteShader(fsh);
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = glCreateShader(type);
        if (shader == 0) {
            throw new FishEyeException("create shader error ");
        }
        glShaderSource(shader, source);
        glCompileShader(shader);
        int[] status = new int[1];
        glGetShaderiv(shader, GL_COMPILE_STATUS, status, 0);
        // A failed compile throws with the shader info log.
        if (status[0] == GL_FALSE) {
            throw new FishEyeException("compile shader error :" + glGetShaderInfoLog(shader));
        }
        return shader;
    }
}
