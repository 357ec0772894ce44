/*
 * Runnable that does nothing. It keeps a reference to the ResumeQueueRunnable that queued it.
 */
package com.xw.wallpaper.renderer;

class EmptyEventRunnable implements Runnable{

	final ResumeQueueRunnable parent;

	EmptyEventRunnable(ResumeQueueRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		
	}
	
	
}
