/*
 * Fills and rotates 8-float arrays holding a quad's four corners as x/y pairs, in the order
 * top-left, top-right, bottom-left, bottom-right. setRectVertices writes the corners from a
 * rectangle, and rotateVertices permutes the corner pairs in place. Both methods need an array of
 * at least 8 elements.
 */
package com.bytedance.grecorder.drawing;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GlVertices {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Example: left 0, top 0, width 2, height 1 gives [0,0, 2,0, 0,1, 2,1].
     */
    public static void setRectVertices(float[] vertices, float left, float top, float width, float height) {
        float right = width + left;
        float bottom = height + top;

        vertices[0] = left;
        vertices[1] = top;

        vertices[2] = right;
        vertices[3] = top;

        vertices[4] = left;
        vertices[5] = bottom;

        vertices[6] = right;
        vertices[7] = bottom;
    }



    /**
     * Rotates the four x/y vertex pairs of a quad in place.
     * 1, 2 and 3 select one, two or three quarter turns; any other value leaves the vertices unchanged.
     */
    public static void rotateVertices(float[] vertices, int angle) {
        if (PatchProxy.proxy(new Object[]{vertices, new Integer(angle)}, null, changeQuickRedirect, true, "8d6d573a78b8f7f8002f2d932fb89963") != null) {
            return;
        }
        switch (angle) {
            // Each corner takes the next one's value: top-left from bottom-left, bottom-left from
            // bottom-right, bottom-right from top-right, and top-right from the saved top-left.
            // [0,0, 2,0, 0,1, 2,1] becomes [0,1, 0,0, 2,1, 2,0].
            case 1:
                float t1 = vertices[0];
                float t2 = vertices[1];
                vertices[0] = vertices[4]; vertices[1] = vertices[5];
                vertices[4] = vertices[6]; vertices[5] = vertices[7];
                vertices[6] = vertices[2]; vertices[7] = vertices[3];
                vertices[2] = t1; vertices[3] = t2;
                break;
            case 2:
                // A half turn swaps diagonal corners: top-left with bottom-right and top-right
                // with bottom-left.
                swapVertices(vertices, 0, 6);
                swapVertices(vertices, 1, 7);
                swapVertices(vertices, 2, 4);
                swapVertices(vertices, 3, 5);
                break;
            case 3:
                // Reverses the case 1 cycle: top-left from top-right, top-right from bottom-right,
                // bottom-right from bottom-left, bottom-left from the saved top-left.
                float v1 = vertices[0];
                float v2 = vertices[1];
                vertices[0] = vertices[2]; vertices[1] = vertices[3];
                vertices[2] = vertices[6]; vertices[3] = vertices[7];
                vertices[6] = vertices[4]; vertices[7] = vertices[5];
                vertices[4] = v1; vertices[5] = v2;
                break;
        }
    }

    /**
     * Swaps a single float, so moving a whole corner takes two calls: one for x and one for y.
     */
    private static void swapVertices(float[] vertices, int index1, int index2) {
        float temp = vertices[index1];
        vertices[index1] = vertices[index2];
        vertices[index2] = temp;
    }
}
