/*
 * Wraps one EGL surface made from a GlContext and forwards the make-current, swap and timestamp
 * calls for that surface to the context.
 */
package com.bytedance.grecorder.drawing;

import android.opengl.EGL14;
import android.opengl.EGLSurface;

/**
 * An EGL surface of a GlContext that frames are drawn into.
 */
public class GlInputBase {
    protected GlContext glContext;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

    protected GlInputBase(GlContext context) {
        this.glContext = context;
    }

    /**
     * surface is a Surface or a SurfaceTexture.
     */
    public void createWindowSurface(Object surface) {
        // Each object holds one surface at a time; releaseEglSurface resets the field so that a
        // new surface can be made.
        if (eglSurface != EGL14.EGL_NO_SURFACE) {
            throw new IllegalStateException("the surface has been created already");
        }
        eglSurface = glContext.createWindowSurface(surface);
    }

    /**
     * Only the surface is destroyed; the GlContext is left for its owner to release.
     */
    public void releaseEglSurface() {
        glContext.releaseSurface(eglSurface);
        eglSurface = EGL14.EGL_NO_SURFACE;
    }

    public void makeCurrent() {
        glContext.makeCurrent(eglSurface);
    }

    public boolean swapBuffers() {
        return glContext.swapBuffers(eglSurface);
    }

    public void setPresentationTime(long nanos) {
        glContext.setPresentationTime(eglSurface, nanos);
    }
}
