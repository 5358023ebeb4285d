package com.galvotra.fisheye.object;

/**
 * Takes a decoded I420 frame: a full-size Y plane and quarter-size U and V planes.
 */
public interface IUpdate {

    void update(byte[] bufferY, byte[] bufferU, byte[] bufferV, int w, int h);
}
