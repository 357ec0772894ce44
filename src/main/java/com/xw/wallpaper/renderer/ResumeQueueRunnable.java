/*
 * Posted by ZipWallpaperRenderer on every resume after the first. If a surface view exists, it
 * queues an empty event on it.
 */
package com.xw.wallpaper.renderer;

class ResumeQueueRunnable implements Runnable{

	final ZipWallpaperRenderer renderer;

	ResumeQueueRunnable(ZipWallpaperRenderer renderer) {
		this.renderer = renderer;
	}
	
	@Override
	public void run() {
		if(renderer.getGLSurfaceView()!=null){
			renderer.getGLSurfaceView().queueEvent(new EmptyEventRunnable(this));
		}
	}
	
	
}
