package com.galvotra.fisheye.object;

/**
 * Mesh built by Constant.nativeBuildModel: xyz vertices, st texture coordinates (0..1 over the
 * frame) and triangle indices.
 */
public class ModelData {

    private final float[] vertices;
    private final float[] texCoords;
    private final short[] indices;

    public ModelData(float[] vertices, float[] texCoords, short[] indices) {
        this.vertices = vertices;
        this.texCoords = texCoords;
        this.indices = indices;
    }

    public float[] getVertices() {
        return vertices;
    }

    public float[] getTexCoords() {
        return texCoords;
    }

    public short[] getIndices() {
        return indices;
    }
}
