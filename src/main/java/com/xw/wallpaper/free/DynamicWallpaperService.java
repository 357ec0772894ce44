/*
 * Plugs this app's renderer into the live wallpaper base service, which asks for a renderer
 * wrapper, with a redraw handler, whenever it needs one for an engine.
 */
package com.xw.wallpaper.free;

import android.os.Handler;

import com.easy3d.core.JellyFishNativeWrapper;
import com.easy3d.core.wallpaper.E3dLiveWallpaperService;
import com.xw.wallpaper.renderer.DynamicWallpaperRenderer;

/**
 * The live wallpaper: each engine runs a DynamicWallpaperRenderer.
 */
public class DynamicWallpaperService extends E3dLiveWallpaperService {

	@Override
	protected JellyFishNativeWrapper createRendererWrapper(Handler redrawHandler) {
		return new DynamicWallpaperRenderer(this, redrawHandler);
	}
}
