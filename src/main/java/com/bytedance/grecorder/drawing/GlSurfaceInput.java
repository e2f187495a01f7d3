/*
 * Wraps an EGL window surface, built through the base class for a given GlContext from either a
 * Surface or a SurfaceTexture. The Surface constructor keeps the Surface and an ownership flag, so
 * release() can free it and updateContext() can rebuild the window surface on a new context.
 */
package com.bytedance.grecorder.drawing;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.bytedance.grecorder.log.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GlSurfaceInput extends GlInputBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Surface surface;
    /**
     * When true, release() also releases the Surface; when false, the caller keeps ownership of
     * it.
     */
    private boolean releaseSurface;

    public GlSurfaceInput(GlContext context, Surface surface, boolean inputRelease) {
        super(context);
        createWindowSurface(surface);
        this.surface = surface;
        this.releaseSurface = inputRelease;
    }

    public GlSurfaceInput(GlContext context, SurfaceTexture surfaceTexture) {
        super(context);
        createWindowSurface(surfaceTexture);
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d8bcbf15e77f1ea9a8a12704a69e3822") != null) {
            return;
        }
        releaseEglSurface();
        if (this.surface != null) {
            if (releaseSurface) surface.release();
            // Clearing the field makes a repeated release() skip the Surface step.
            this.surface = null;
        }
    }

    public void updateContext(GlContext context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "50a524474b2b5853ecf727f33fd58c7d") != null) {
            return;
        }
        // Only the Surface constructor stores a Surface, so this logs for SurfaceTexture-built
        // inputs.
        if (this.surface == null) Logger.logException("GlUtil", new RuntimeException("not yet implemented for SurfaceTexture"));
        this.glContext = context;
        createWindowSurface(surface);
    }
}
