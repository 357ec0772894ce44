/*
 * In this stub, redrawHandler is ignored, the surface, lifecycle and scene methods have empty
 * bodies, and enableAudios only stores its flag, which nothing reads.
 */
package com.easy3d.core;

import android.content.Context;
import android.os.Handler;

import com.easy3d.core.wallpaper.E3dGLSurfaceView;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the 3D engine's renderer wrapper (the engine and its native renderer are not
 * rebuilt here): it keeps the scene setting, the audio switch and its view, and draws nothing.
 */
public class JellyFishNativeWrapper {

    /** A scene setting: its kind, its path and an extra value. */
    public static class a {
        public String a;
        public String b;
        public String c;
    }

    protected Context mContext;
    protected a mSettingItem;
    private E3dGLSurfaceView glSurfaceView;
    private boolean audiosEnabled = true;

    public JellyFishNativeWrapper(Context context, Handler redrawHandler) {
        mContext = context;
    }

    /** The base setting: the scene that comes with the app, named by its package. */
    public void initSettingItem() {
        mSettingItem = new a();
        mSettingItem.a = "Asset";
        mSettingItem.b = mContext.getPackageName();
        mSettingItem.c = "";
    }

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSurfaceDestroyed() {
    }

    public void createScene() {
    }

    public void loadExtraScene() {
    }

    public void enableAudios(boolean enabled) {
        audiosEnabled = enabled;
    }

    /** The scene's name: the file name of its path, less ".zip". */
    public String getPacknameByPath(String path) {
        String name = new File(path).getName();
        return name.endsWith(".zip") ? name.substring(0, name.length() - 4) : name;
    }

    public E3dGLSurfaceView getGLSurfaceView() {
        return glSurfaceView;
    }

    public void setGLSurfaceView(E3dGLSurfaceView view) {
        glSurfaceView = view;
    }
}
