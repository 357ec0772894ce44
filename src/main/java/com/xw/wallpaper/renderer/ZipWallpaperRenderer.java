/*
 * Renderer that loads the parent's setting item, or a setting item of type Zip pointing at the
 * path when the path is non-empty. It passes false for audioEnabled, so audio applies to this
 * renderer only. The first resume only clears a flag, and each later resume posts a
 * ResumeQueueRunnable to the redraw handler.
 */
package com.xw.wallpaper.renderer;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.easy3d.core.JellyFishNativeWrapper;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ZipWallpaperRenderer extends AbstractWallpaperRenderer {

	private static final String TAG = ZipWallpaperRenderer.class.getSimpleName();

	private Object lock = new Object();
	private boolean firstResume = true;
	private String label = "";
	private String path;
	private Handler handler;

	public ZipWallpaperRenderer(Context context, Handler mRedrawHandler, String path) {
		super(context, mRedrawHandler, false);
		this.path = path;
		this.handler = mRedrawHandler;
	}

	@Override
	public void initSettingItem() {
		if (TextUtils.isEmpty(path)) {
			super.initSettingItem();
		} else {
			JellyFishNativeWrapper.a settingItem = new JellyFishNativeWrapper.a();
			settingItem.a = "Zip";
			settingItem.b = path;
			settingItem.c = "";
			mSettingItem = settingItem;
		}
		// Runs in both branches, so when path is empty the parent must have set mSettingItem.
		// notificationTitle is derived from the setting item's b field.
		notificationTitle = getPacknameByPath(mSettingItem.b);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		super.onSurfaceCreated(gl, config);
		createScene();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		updateAudioState();
		if (firstResume) {
			firstResume = false;
		} else {
			handler.post(new ResumeQueueRunnable(this));
		}
	}

	@Override
	public void loadExtraScene() {
		super.loadExtraScene();
	}

}
