/*
 * Stand-in for the vendor fisheye library (libfisheye) behind com.galvotra.fisheye.util.Constant:
 * the GLSL programs (I420 planes u_text_y/u/v, or an external texture for MP4 playback, drawn
 * with u_mvpMatrix, a_position, a_texCoord) and the hemisphere mesh a fisheye frame is mapped on.
 */
package com.velravik.host.device;

import com.galvotra.fisheye.object.ModelData;
import com.galvotra.fisheye.util.Constant;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Constant.class)
public class ShadowFisheyeConstant {
    private static final String YUV_TO_RGB = ""
            + "    float u = texture2D(u_text_u, st).r - 0.5;\n"
            + "    float v = texture2D(u_text_v, st).r - 0.5;\n"
            + "    float y = texture2D(u_text_y, st).r;\n"
            + "    gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);\n";
    private static final String YUV_HEAD = ""
            + "precision mediump float;\n"
            + "varying vec2 v_texCoord;\n"
            + "uniform sampler2D u_text_y;\n"
            + "uniform sampler2D u_text_u;\n"
            + "uniform sampler2D u_text_v;\n";

    @Implementation
    protected static String VERTEX_SHADER() {
        return "uniform mat4 u_mvpMatrix;\n"
                + "attribute vec4 a_position;\n"
                + "attribute vec2 a_texCoord;\n"
                + "varying vec2 v_texCoord;\n"
                + "void main() {\n"
                + "    gl_Position = u_mvpMatrix * a_position;\n"
                + "    v_texCoord = a_texCoord;\n"
                + "}\n";
    }

    @Implementation
    protected static String FRAGMENT_SHADER() {
        return YUV_HEAD + "void main() {\n    vec2 st = v_texCoord;\n" + YUV_TO_RGB + "}\n";
    }

    /**
     * For the unrolled (cylinder) view: the horizontal coordinate wraps round.
     */
    @Implementation
    protected static String FLOW_FRAG_SHADER() {
        return YUV_HEAD + "void main() {\n    vec2 st = vec2(fract(v_texCoord.x), v_texCoord.y);\n" + YUV_TO_RGB + "}\n";
    }

    @Implementation
    protected static String FRAGMENT_SHADER_MP4() {
        return "#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float;\n"
                + "varying vec2 v_texCoord;\n"
                + "uniform samplerExternalOES u_texture;\n"
                + "void main() {\n"
                + "    gl_FragColor = texture2D(u_texture, v_texCoord);\n"
                + "}\n";
    }

    /**
     * A hemisphere of radius scale round the z axis, pushed back by nearPlane, in rows rings of
     * cols segments; the texture is an equidistant fisheye circle filling the frame. flip mirrors
     * the picture vertically; rayVirtual != 0 turns the triangles to be seen from inside.
     */
    @Implementation
    protected static ModelData nativeBuildModel(int flip, float scale, float nearPlane, int rows, int cols, int rayVirtual) {
        if (rows <= 0 || cols <= 0 || (rows + 1) * (cols + 1) > Short.MAX_VALUE) {
            return null;
        }
        float[] vertices = new float[(rows + 1) * (cols + 1) * 3];
        float[] texCoords = new float[(rows + 1) * (cols + 1) * 2];
        int v = 0;
        int t = 0;
        for (int i = 0; i <= rows; i++) {
            double theta = Math.PI / 2 * i / rows;
            for (int j = 0; j <= cols; j++) {
                double phi = 2 * Math.PI * j / cols;
                vertices[v++] = (float) (scale * Math.sin(theta) * Math.cos(phi));
                vertices[v++] = (float) (scale * Math.sin(theta) * Math.sin(phi));
                vertices[v++] = (float) (scale * Math.cos(theta)) - nearPlane;
                float r = (float) i / rows / 2;
                float s = 0.5f + (float) (r * Math.cos(phi));
                float u = 0.5f + (float) (r * Math.sin(phi));
                texCoords[t++] = s;
                texCoords[t++] = flip != 0 ? 1 - u : u;
            }
        }
        short[] indices = new short[rows * cols * 6];
        int k = 0;
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                short a = (short) (i * (cols + 1) + j);
                short b = (short) (a + cols + 1);
                short c = (short) (b + 1);
                short d = (short) (a + 1);
                short[] quad = rayVirtual != 0 ? new short[]{a, c, b, a, d, c} : new short[]{a, b, c, a, c, d};
                System.arraycopy(quad, 0, indices, k, 6);
                k += 6;
            }
        }
        return new ModelData(vertices, texCoords, indices);
    }
}
