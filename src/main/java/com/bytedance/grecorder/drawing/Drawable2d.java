package com.bytedance.grecorder.drawing;

import com.bytedance.grecorder.log.Logger;

import java.nio.FloatBuffer;

/**
 * Vertex and texture coordinates for stuff we like to draw.
 */
@SuppressWarnings({"WeakerAccess", "unused", "SameParameterValue", "FieldCanBeLocal", "PrivateStaticFinalLoggableField", "FieldCanBeLocal"})
public class Drawable2d {
    private final String TAG = "Drawable2d";
    private static final int SIZEOF_FLOAT = 4;
    // vertex coordinates
    /** A "full" square, extending from -1 to +1 in both dimensions.  When the model/view/projection
            * matrix is identity, this will exactly cover the viewport */
    private static final float[] FULL_RECTANGLE_COORDS = {
            -1.0f, -1.0f,   // 0 bottom left
            1.0f, -1.0f,   // 1 bottom right
            -1.0f,  1.0f,   // 2 top left
            1.0f,  1.0f,   // 3 top right
    };
    private static final FloatBuffer FULL_RECTANGLE_VERTICES =
        GlUtils.toFloatBuffer(FULL_RECTANGLE_COORDS)
            ;

    // Static, so it holds only the buffer from the most recently built FULL_RECTANGLE. Each
    // instance keeps its own reference in texCoordBuffer.
    private static FloatBuffer rotatedTexBuffer;


    /** A triangle pointing up (+y). */
    private static final float[] TRIANGLE_COORDS = {
            0.0f,  0.57735026f,      // 0 top
            -0.5f, -0.28867513f,     // 1 bottom left
            0.5f, -0.28867513f,      // 2 bottom right
    };
    // These static buffers are shared by every instance, so a change to one, including its
    // position, affects all instances that use it.
    private static final FloatBuffer TRIANGLE_VERTICES = GlUtils.toFloatBuffer(
        Drawable2d.
            TRIANGLE_COORDS)
            ;

    /** A square shape (-0.5 to +0.5) */
    private static final float[] RECTANGLE_COORDS = {
            -0.5f, -0.5f,   // 0 bottom left
            0.5f, -0.5f,   // 1 bottom right
            -0.5f,  0.5f,   // 2 top left
            0.5f,  0.5f,   // 3 top right
    };
    private static final FloatBuffer RECTANGLE_VERTICES = GlUtils.toFloatBuffer(
        Drawable2d.
            RECTANGLE_COORDS)
            ;

    // texture coordinates
    // 纹理坐标系和Opengl坐标是反的，展开看，所以是镜像问题
    private static final float[] TRIANGLE_TEX_COORDS = {
            0.5f,  0.0f,      // 0 top
            0.0f,  1.0f,      // 1 bottom left
            1.0f,  1.0f,      // 2 bottom right
    };
    private static final FloatBuffer TRIANGLE_TEX_VERTICES = GlUtils.toFloatBuffer(Drawable2d.
        TRIANGLE_TEX_COORDS
    );

    // Pairs index for index with RECTANGLE_COORDS. Vertex 0 (-0.5, -0.5) samples (0, 1), so v is
    // inverted relative to y.
    private static final float[] RECTANGLE_TEX_COORDS = {
            0.0f, 1.0f,     // 0 bottom left
            1.0f, 1.0f,     // 1 bottom right
            0.0f, 0.0f,     // 2 top left
            1.0f, 0.0f      // 3 top right
    };
    private static final FloatBuffer RECTANGLE_TEX_VERTICES = GlUtils.toFloatBuffer(Drawable2d.
        RECTANGLE_TEX_COORDS)
            ;

    // 注意顺序，顺序和顶点顺序一致
    private final float[] texCoords = {
            1.0f, 1.0f,
            0.0f,  1.0f,      // 1 bottom left
            1.0f,  0.0f,      // 2 bottom right
            0.0f, 0.0f,
    };

    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;
    private int coordsPerVertex;
    private int vertexStride;
    private int vertexCount;
    private int texCoordStride;
    private Shape shape;

    /**
     * Shapes that can be drawn.
     */
    public enum Shape {
        TRIANGLE, RECTANGLE, FULL_RECTANGLE
    }

    // rotateScreenDegree is used only for FULL_RECTANGLE. The other shapes keep their static
    // texture coordinates.
    public Drawable2d(Shape shape, int rotateScreenDegree) {
        if (Logger.isLogEnabled()){
            Logger.debug(TAG, "#Drawable2d");
        }
        switch (shape) {
            case TRIANGLE:
                vertexBuffer = TRIANGLE_VERTICES;
                texCoordBuffer = TRIANGLE_TEX_VERTICES;
                coordsPerVertex = 2;
                vertexStride = coordsPerVertex * SIZEOF_FLOAT;
                // 6 floats / 2 = 3 vertices. Stride is 2 * 4 = 8 bytes.
                vertexCount = TRIANGLE_COORDS.length / coordsPerVertex;
                break;
            case RECTANGLE:
                vertexBuffer = RECTANGLE_VERTICES;
                texCoordBuffer = RECTANGLE_TEX_VERTICES;
                coordsPerVertex = 2;
                vertexStride = coordsPerVertex * SIZEOF_FLOAT;
                vertexCount = RECTANGLE_COORDS.length / coordsPerVertex;
                break;
            case FULL_RECTANGLE:

                GlUtils.logCheckpoint("Before：rotateTexture", texCoords);
                // This must run before toFloatBuffer, because the buffer copies the array contents
                // as they are at that point.
                GlVertices.rotateVertices(texCoords, rotateScreenDegree);
                if (Logger.isLogEnabled()) {
                    if(Logger.isLogEnabled()) {
                        Logger.debug("rotateTexture:" + rotateScreenDegree);
                    }
                }
                GlUtils.logCheckpoint("After：rotateTexture", texCoords);
                rotatedTexBuffer = GlUtils.toFloatBuffer(texCoords);
                vertexBuffer = FULL_RECTANGLE_VERTICES;
                texCoordBuffer = rotatedTexBuffer;
                coordsPerVertex = 2;
                if (Logger.isLogEnabled()) {
                    Logger.debug(TAG, "#mCoordsPerVertex * SIZEOF_FLOAT");
                }
                vertexStride = coordsPerVertex * SIZEOF_FLOAT;
                if (Logger.isLogEnabled()) {
                    Logger.debug(TAG, "FULL_RECTANGLE_COORDS.length / mCoordsPerVertex");
                }
                // 8 floats / 2 = 4 vertices.
                vertexCount = FULL_RECTANGLE_COORDS.length / coordsPerVertex;
                break;
            default:
                // If execution continues past this point, the buffers stay null and the counts
                // stay 0.
                Logger.logException(TAG, new RuntimeException("Unknown shape " + shape));
        }
        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "mTexCoordStride = 2 * SIZEOF_FLOAT");
        }
        texCoordStride = 2 * SIZEOF_FLOAT;
        this.shape = shape;
    }

    /**
     * Returns the array of vertices.
     * <p>
     * To avoid allocations, this returns internal state.  The caller must not modify it.
     */
    public FloatBuffer getVertexBuffer() {
        return vertexBuffer;
    }

    /**
     * Returns the array of texture coordinates.
     * <p>
     * To avoid allocations, this returns internal state.  The caller must not modify it.
     */
    public FloatBuffer getTexCoordBuffer() {
        return texCoordBuffer;
    }

    public int getVertexCount() {
        return vertexCount;
    }

    public int getVertexStride() {
        return vertexStride;
    }

    public int getTexCoordStride() {
        return texCoordStride;
    }

    public int getCoordsPerVertex() {
        return coordsPerVertex;
    }

    @Override
    public String toString() {
        if (shape != null) {
            return "[Drawable2d: " + shape + "]";
        } else {
            return "[Drawable2d: ...]";
        }
    }
}
