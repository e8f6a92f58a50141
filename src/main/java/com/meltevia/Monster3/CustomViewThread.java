/*
 * Render loop for CustomView: while the running flag is set, it locks the whole canvas, has the
 * view draw into it while holding the holder's lock, and posts it.
 */
package com.meltevia.Monster3;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

class CustomViewThread extends Thread {
	private SurfaceHolder surfaceholder;   // Holder
	private CustomView customview;            // parent CustomView object
	/**
	 * Volatile, so a value set by setRunning on another thread is seen by the loop in run.
	 */
	private volatile boolean running = false;       // Running flag variable 

	public CustomViewThread(SurfaceHolder surfaceHolder, CustomView customView) {
	 surfaceholder = surfaceHolder;
	  customview = customView;
	}

 public void setRunning(boolean run) {
 	running = run;
 }

 public void run() {
  Canvas c;
  while (running) {
     c = null;
   try {
    c = surfaceholder.lockCanvas(null);
    synchronized (surfaceholder) {
      customview.onDraw(c); 
    }
   } finally {    
    // lockCanvas returns null when no surface is available; nothing is posted then and the loop
    // tries again.
    if (c != null) {
      surfaceholder.unlockCanvasAndPost(c);
     }
   }
  }
 }
}
