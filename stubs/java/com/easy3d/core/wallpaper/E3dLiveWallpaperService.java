/*
 * In this stub, engines never draw on their SurfaceHolder: onSurfaceCreated gives the wrapper null
 * GL10 and EGLConfig, and a visibility change only calls the wrapper's onResume or onPause.
 */
package com.easy3d.core.wallpaper;

import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.easy3d.core.JellyFishNativeWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the 3D engine's live wallpaper service (no GL here): each engine runs the renderer
 * wrapper that the app's subclass gives, through the engine's lifecycle.
 */
public abstract class E3dLiveWallpaperService extends WallpaperService {

    /** The running engines. */
    public static final List<WeakReference<a>> b = new ArrayList<WeakReference<a>>();

    /** The renderer for a new engine. */
    protected abstract JellyFishNativeWrapper createRendererWrapper(Handler redrawHandler);

    @Override
    public Engine onCreateEngine() {
        return new a();
    }

    public class a extends Engine {
        private final WeakReference<a> self = new WeakReference<a>(this);
        private JellyFishNativeWrapper wrapper;
        private SurfaceHolder surface;

        public JellyFishNativeWrapper a() {
            return wrapper;
        }

        /** The surface it draws on, or null while it has none. */
        public SurfaceHolder b() {
            return surface;
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            wrapper = createRendererWrapper(new Handler());
            wrapper.initSettingItem();
            synchronized (b) {
                b.add(self);
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            surface = holder;
            wrapper.onSurfaceCreated(null, null);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                wrapper.onResume();
            } else {
                wrapper.onPause();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            surface = null;
            wrapper.onSurfaceDestroyed();
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            synchronized (b) {
                b.remove(self);
            }
            super.onDestroy();
        }
    }
}
