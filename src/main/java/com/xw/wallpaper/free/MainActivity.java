/*
 * Points the shared preview screen at this app's own service by giving it that class's name.
 */
package com.xw.wallpaper.free;

/**
 * The launcher: the preview screen of this app's own live wallpaper.
 */
public class MainActivity extends MainPreviewActivity {

	@Override
	protected void setWallpaperName() {
		wallpaperClassName = DynamicWallpaperService.class.getName();
	}
}
