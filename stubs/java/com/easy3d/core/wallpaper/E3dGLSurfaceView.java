/*
 * In this stub, queueEvent runs its event at once on the caller's thread, with no render thread,
 * and the wrapper's onSurfaceCreated gets null GL10 and EGLConfig.
 */
package com.easy3d.core.wallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.easy3d.core.JellyFishNativeWrapper;

/**
 * Stand-in for the 3D engine's GL view (no GL here): a plain coloured placeholder that drives its
 * renderer wrapper's lifecycle as a GL surface would.
 */
public class E3dGLSurfaceView extends View {

    private JellyFishNativeWrapper wrapper;
    private boolean surfaceCreated;

    public E3dGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF1E3A5F);
    }

    /** Takes the wrapper once it is fully built; its surface comes when the view is attached. */
    public void setRendererWrapper(JellyFishNativeWrapper wrapper) {
        this.wrapper = wrapper;
        wrapper.setGLSurfaceView(this);
        wrapper.initSettingItem();
        if (isAttachedToWindow()) {
            createSurface();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (wrapper != null) {
            createSurface();
        }
    }

    private void createSurface() {
        if (!surfaceCreated) {
            surfaceCreated = true;
            wrapper.onSurfaceCreated(null, null);
        }
    }

    public void onResume() {
        if (wrapper != null) {
            wrapper.onResume();
        }
    }

    public void onPause() {
        if (wrapper != null) {
            wrapper.onPause();
        }
    }

    public void queueEvent(Runnable event) {
        event.run();
    }

    public void destroy() {
        if (surfaceCreated) {
            surfaceCreated = false;
            wrapper.onSurfaceDestroyed();
        }
    }
}
