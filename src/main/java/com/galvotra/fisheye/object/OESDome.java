package com.galvotra.fisheye.object;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;

import com.galvotra.fisheye.util.Constant;

import static android.opengl.GLES20.*;

/**
 * Dome fed through a SurfaceTexture, for a MediaPlayer playing a recorded fisheye file. update()
 * only takes the frame size.
 */
public class OESDome extends Dome {

    private int mTextureId;
    private SurfaceTexture mSurfaceTexture;
    private volatile boolean mFrameAvailable;

    @Override
    protected String fragmentShader() {
        return Constant.FRAGMENT_SHADER_MP4();
    }

    @Override
    public void onSurfaceCreated() {
        super.onSurfaceCreated();
        int[] textures = new int[1];
        glGenTextures(1, textures, 0);
        mTextureId = textures[0];
        glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
        glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
        glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
        if (mSurfaceTexture != null) {
            mSurfaceTexture.setOnFrameAvailableListener(null);
            mSurfaceTexture.release();
        }
        mSurfaceTexture = new SurfaceTexture(mTextureId);
        mSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                mFrameAvailable = true;
            }
        });
    }

    @Override
    public void update(byte[] bufferY, byte[] bufferU, byte[] bufferV, int w, int h) {
        resetFrameSize(w, h);
    }

    @Override
    protected void bindTextures() {
        if (mFrameAvailable && mSurfaceTexture != null) {
            mFrameAvailable = false;
            mSurfaceTexture.updateTexImage();
        }
        glActiveTexture(GL_TEXTURE0);
        glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
    }

    /**
     * Null until the GL surface has been created.
     */
    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    public int getTextureId() {
        return mTextureId;
    }
}
