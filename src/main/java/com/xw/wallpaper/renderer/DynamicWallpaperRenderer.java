/*
 * Renderer that passes true for audioEnabled, so the audio setting reaches every listed wallpaper
 * engine. It builds the scene once the GL surface exists and reapplies audio on each resume. On
 * pause it broadcasts an intent with action 2 to a receiver name derived from the package.
 */
package com.xw.wallpaper.renderer;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class DynamicWallpaperRenderer extends AbstractWallpaperRenderer {

	private static final String TAG = DynamicWallpaperRenderer.class.getSimpleName();

	private boolean firstResume = true;
	private String label = "";
	private Handler handler;

	public DynamicWallpaperRenderer(Context context, Handler mRedrawHandler) {
		super(context, mRedrawHandler, true);
		this.handler = mRedrawHandler;

	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		super.onSurfaceCreated(gl, config);

		createScene();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getGLSurfaceView() != null) {
			getGLSurfaceView().onResume();
		}

		updateAudioState();

		if (firstResume) {
			firstResume = false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// The action name is the package name plus a fixed suffix, so the broadcast is addressed
		// per package.
		Intent intent = new Intent(mContext.getPackageName() + ".dynamic_receiver");
		intent.putExtra("action", 2);
		mContext.sendBroadcast(intent);

		if (getGLSurfaceView() != null)
			getGLSurfaceView().onPause();
	}

	@Override
	public void loadExtraScene() {
		super.loadExtraScene();
	}

}
