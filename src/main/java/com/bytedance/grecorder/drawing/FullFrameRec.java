/*
 * Pairs a caller-supplied shader program with a full-screen rectangle built for the given
 * rotation, and each drawFrame hands the rectangle's buffers to that program.
 */
package com.bytedance.grecorder.drawing;

import android.opengl.Matrix;

/**
 * Draws a texture over the whole viewport, turned by the given number of quarter turns.
 */
public class FullFrameRec {
    /**
     * Every instance shares this as the vertex transform, so positions pass through unchanged and
     * only texMatrix moves the sampled coordinates.
     */
    private static final float[] IDENTITY_MATRIX = new float[16];

    static {
        Matrix.setIdentityM(IDENTITY_MATRIX, 0);
    }

    private final Drawable2d rectangle;
    private final GlShaderProgram program;

    public FullFrameRec(GlShaderProgram program, int quarterTurns) {
        this.program = program;
        this.rectangle = new Drawable2d(Drawable2d.Shape.FULL_RECTANGLE, quarterTurns);
    }

    /**
     * Must run on a thread where the GL context that owns the program is current; the texture is
     * sampled through unit 0.
     */
    public void drawFrame(int textureId, float[] texMatrix) {
        program.draw(IDENTITY_MATRIX, rectangle.getVertexBuffer(), rectangle.getVertexCount(),
                rectangle.getCoordsPerVertex(), rectangle.getVertexStride(), texMatrix,
                rectangle.getTexCoordBuffer(), textureId, rectangle.getTexCoordStride());
    }

    /**
     * With eglCleanup the program is deleted. Without it no GL call is made, as when the context
     * is going away, and a context sharing with it may still draw with the program.
     */
    public void release(boolean eglCleanup) {
        if (eglCleanup) {
            program.release();
        }
    }
}
