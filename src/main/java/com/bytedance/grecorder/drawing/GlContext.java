/*
 * Sets up EGL once in the constructor: it takes the default display, initializes it, picks an
 * RGBA8888 config and creates a context, trying GLES 3 first when asked and falling back to GLES
 * 2. The chosen config is kept so that later window surfaces match the context. The surface
 * methods take an EGLSurface made by createWindowSurface and act on this display and context.
 * release tears everything down and leaves the fields empty.
 */
package com.bytedance.grecorder.drawing;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;

import com.bytedance.grecorder.log.Logger;

/**
 * An EGL display and a GLES context on it, sharing textures with a given context. Flag 1 asks
 * for a config that a video encoder's surface accepts; flag 2 tries GLES 3 before GLES 2.
 */
public class GlContext {
    private static final String TAG = "GlContext";
    public static final int FLAG_RECORDABLE = 1;
    public static final int FLAG_TRY_GLES3 = 2;
    /**
     * This attribute key is passed to eglChooseConfig only when FLAG_RECORDABLE is set.
     */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    private EGLContext context = EGL14.EGL_NO_CONTEXT;
    private EGLConfig config;

    public GlContext(EGLContext sharedContext, int flags) {
        if (sharedContext == null) {
            sharedContext = EGL14.EGL_NO_CONTEXT;
        }
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (display == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("unable to get EGL14 display");
        }
        // eglInitialize writes the major version to index 0 and the minor version to index 1 of
        // the same array.
        int[] version = new int[2];
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            display = EGL14.EGL_NO_DISPLAY;
            throw new RuntimeException("unable to initialize EGL14");
        }
        if ((flags & FLAG_TRY_GLES3) != 0) {
            createContext(sharedContext, flags, 3);
        }
        // This step runs when GLES 3 was not tried or when createContext left context unset. For
        // example, flags 3 on a device without a GLES 3 config ends with a recordable GLES 2
        // context.
        if (context == EGL14.EGL_NO_CONTEXT) {
            createContext(sharedContext, flags, 2);
        }
        if (context == EGL14.EGL_NO_CONTEXT) {
            throw new RuntimeException("unable to create an EGL context");
        }
    }

    private void createContext(EGLContext sharedContext, int flags, int glesVersion) {
        int renderableType = glesVersion == 3 ? EGLExt.EGL_OPENGL_ES3_BIT_KHR : EGL14.EGL_OPENGL_ES2_BIT;
        // When the context is not recordable, EGL_NONE sits where the recordable key would go and
        // ends the list there, so the trailing 1 is never read.
        int[] attributes = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, renderableType,
                (flags & FLAG_RECORDABLE) != 0 ? EGL_RECORDABLE_ANDROID : EGL14.EGL_NONE, 1,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, configs.length, numConfigs, 0)
                || numConfigs[0] == 0) {
            Logger.warn(TAG, "no EGL config for GLES " + glesVersion);
            return;
        }
        int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, glesVersion, EGL14.EGL_NONE};
        EGLContext created = EGL14.eglCreateContext(display, configs[0], sharedContext, contextAttributes, 0);
        // eglGetError reports on the eglCreateContext call just made. On any failure the fields
        // keep their old values, so the caller can try another version.
        if (EGL14.eglGetError() == EGL14.EGL_SUCCESS && created != null) {
            config = configs[0];
            context = created;
        }
    }

    /**
     * An EGL window surface on a Surface or SurfaceTexture.
     */
    public EGLSurface createWindowSurface(Object surface) {
        int[] attributes = {EGL14.EGL_NONE};
        EGLSurface eglSurface = EGL14.eglCreateWindowSurface(display, config, surface, attributes, 0);
        if (eglSurface == null) {
            throw new RuntimeException("unable to create a window surface");
        }
        return eglSurface;
    }

    public void releaseSurface(EGLSurface eglSurface) {
        EGL14.eglDestroySurface(display, eglSurface);
    }

    /**
     * Binds the same surface for both drawing and reading on the calling thread; a context is
     * current on only one thread at a time.
     */
    public void makeCurrent(EGLSurface eglSurface) {
        if (!EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context)) {
            throw new RuntimeException("eglMakeCurrent failed");
        }
    }

    public boolean swapBuffers(EGLSurface eglSurface) {
        return EGL14.eglSwapBuffers(display, eglSurface);
    }

    /**
     * Sets the timestamp in nanoseconds that the next swapBuffers attaches to the frame; an
     * encoder surface uses it as the frame's time.
     */
    public void setPresentationTime(EGLSurface eglSurface, long nanos) {
        EGLExt.eglPresentationTimeANDROID(display, eglSurface, nanos);
    }

    /**
     * The context is unbound first so that it is not current when it is destroyed. The fields are
     * reset afterwards, so a second call only resets them again.
     */
    public void release() {
        if (display != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroyContext(display, context);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(display);
        }
        display = EGL14.EGL_NO_DISPLAY;
        context = EGL14.EGL_NO_CONTEXT;
        config = null;
    }
}
