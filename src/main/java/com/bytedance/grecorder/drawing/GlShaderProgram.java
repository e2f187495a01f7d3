/*
 * Compiles and links one vertex shader and one of two fragment shaders at construction, and looks
 * up the uniform and attribute locations once. draw then binds a texture and vertex buffers to
 * those locations and draws a triangle strip. The vertex shader applies uMVPMatrix to positions
 * and uTexMatrix to texture coordinates. Every method makes GL calls, so the constructor, draw and
 * release must run with the same GL context current.
 */
package com.bytedance.grecorder.drawing;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * A GLES 2 program that draws a 2D texture. Unity's linear color space (1) gets its colors
 * gamma-encoded on the way.
 */
public class GlShaderProgram {
    public static final int COLOR_SPACE_GAMMA = 0;
    public static final int COLOR_SPACE_LINEAR = 1;

    private static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n"
                    + "uniform mat4 uTexMatrix;\n"
                    + "attribute vec4 aPosition;\n"
                    + "attribute vec4 aTextureCoord;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "void main() {\n"
                    + "    gl_Position = uMVPMatrix * aPosition;\n"
                    + "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n"
                    + "}\n";
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "uniform sampler2D sTexture;\n"
                    + "void main() {\n"
                    + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
                    + "}\n";
    /**
     * Raises RGB to the power 1/2.2 and keeps alpha as it is; for example, a linear 0.5 comes out
     * near 0.73.
     */
    private static final String FRAGMENT_SHADER_LINEAR =
            "precision mediump float;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "uniform sampler2D sTexture;\n"
                    + "void main() {\n"
                    + "    vec4 color = texture2D(sTexture, vTextureCoord);\n"
                    + "    gl_FragColor = vec4(pow(color.rgb, vec3(1.0 / 2.2)), color.a);\n"
                    + "}\n";

    /**
     * Set to 0 after release; GL ignores a request to delete program 0.
     */
    private int program;
    private final int mvpMatrixLocation;
    private final int texMatrixLocation;
    private final int positionLocation;
    private final int textureCoordLocation;

    public GlShaderProgram() {
        this(COLOR_SPACE_GAMMA);
    }

    public GlShaderProgram(int colorSpace) {
        // Any colorSpace value other than 1 gets the plain fragment shader.
        program = createProgram(VERTEX_SHADER,
                colorSpace == COLOR_SPACE_LINEAR ? FRAGMENT_SHADER_LINEAR : FRAGMENT_SHADER);
        // Locations are looked up once here, so draw does not query them on every frame.
        mvpMatrixLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        texMatrixLocation = GLES20.glGetUniformLocation(program, "uTexMatrix");
        positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
        textureCoordLocation = GLES20.glGetAttribLocation(program, "aTextureCoord");
    }

    /**
     * Draws the texture over the vertices.
     */
    public void draw(float[] mvpMatrix, FloatBuffer vertexBuffer, int vertexCount, int coordsPerVertex,
            int vertexStride, float[] texMatrix, FloatBuffer texBuffer, int textureId, int texStride) {
        // Unit 0 is made active before binding, which matches the sampler's default unit of 0.
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(texMatrixLocation, 1, false, texMatrix, 0);
        GLES20.glEnableVertexAttribArray(positionLocation);
        // vertexStride and texStride are in bytes. Texture coordinates are always read as two
        // floats per vertex.
        GLES20.glVertexAttribPointer(positionLocation, coordsPerVertex, GLES20.GL_FLOAT, false, vertexStride,
                vertexBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordLocation);
        GLES20.glVertexAttribPointer(textureCoordLocation, 2, GLES20.GL_FLOAT, false, texStride, texBuffer);
        // A strip of vertexCount vertices draws vertexCount minus 2 triangles; four vertices give
        // the two triangles that cover a rectangle.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
        // Attributes, texture and program are unbound afterwards, so later GL code does not
        // inherit this state.
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordLocation);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
    }

    public void release() {
        GLES20.glDeleteProgram(program);
        program = 0;
    }

    private static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        // Shaders can be deleted right after linking: attached shaders are only marked for
        // deletion, and GL frees them together with the program.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        // On a link failure the info log is read before the program is deleted, because the log
        // belongs to that program.
        if (linked[0] != GLES20.GL_TRUE) {
            String log = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            throw new RuntimeException("cannot link program: " + log);
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A failed compile throws with the shader type and the log, so a bad source stops
        // construction.
        if (compiled[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new RuntimeException("cannot compile shader " + type + ": " + log);
        }
        return shader;
    }
}
