/*
 * Shows a frame buffer filled by the natives class on a fixed-size surface and passes touches back
 * to it. The constructor sizes both a bitmap and the surface to natives.pixelW by natives.pixelH.
 * A CustomViewThread then keeps calling onDraw, which copies natives.getBuffer() into the bitmap
 * and draws it. surfaceCreated starts that thread, and surfaceDestroyed stops it and waits for it
 * to end, so drawing happens only while a surface exists.
 */
package com.meltevia.Monster3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import calnelia.core.natives;

class CustomView extends SurfaceView implements SurfaceHolder.Callback {
	private CustomViewThread CVThread;     // thread
	int W, H;                              // Width, Height
	int deviceW, deviceH;
	Bitmap mBitmap;                        // bitmap
	Context parent;
	ImageView btn;
	ImageView controlBtn;
	ImageView centerBtn;
	ImageView zoomIn;
	ImageView zoomOut;

	
	public CustomView(Context context) {
		super(context);
		parent = context;
		W = natives.pixelW;
		H = natives.pixelH;
		deviceW = natives.deviceW;
		deviceH = natives.deviceH;
		
		// RGB_565 stores 16 bits per pixel, so setPixels converts each int color from the buffer
		// down to that format.
		mBitmap = Bitmap.createBitmap( W, H, Bitmap.Config.RGB_565 );
		getHolder().addCallback(this);
		                   
		// Try surface types from GPU down to normal until one is accepted
		try {
		    getHolder().setType( SurfaceHolder.SURFACE_TYPE_GPU );
		} catch(Exception e) { 
		    try {
		        getHolder().setType( SurfaceHolder.SURFACE_TYPE_HARDWARE );
		    } catch(Exception e1) {
		    	try {
		    	    getHolder().setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
		    	} catch(Exception e2){ }
		    }
		}
		// The surface stays W by H whatever size the view has, and the system scales it to the
		// view, so the bitmap drawn at (0,0) fills the view.
		getHolder().setFixedSize(W, H);
		// The thread is only built here; it is started in surfaceCreated.
		CVThread = new CustomViewThread(getHolder(), this);        
	}

	 public void onDraw(Canvas canvas) {
	 try {
		 // With stride W this copies W*H ints, so getBuffer must return at least that many; a
		 // shorter buffer throws and the frame is skipped.
		 mBitmap.setPixels( natives.getBuffer(), 0, W, 0, 0, W, H );
		 canvas.drawBitmap( mBitmap, 0f, 0f, null );
	 } catch(Exception e) {}
	 }
	 
	 public void surfaceChanged(SurfaceHolder holder, int format, int width,
	 int height) {}
	 
	 public void surfaceCreated(SurfaceHolder holder) {
	    // a thread runs once: a surface made again gets a new one
	    if (CVThread.getState() != Thread.State.NEW)
	        CVThread = new CustomViewThread(getHolder(), this);
	    CVThread.setRunning(true);
	    CVThread.start();
	 }
	 
	 public void surfaceDestroyed(SurfaceHolder holder) {
	    boolean retry = true;
	    // Clearing the flag first lets run finish its current frame and leave its loop; join then
	    // waits for that, so no canvas is locked after the surface is gone.
	    CVThread.setRunning(false);
	    while (retry) {
	        try {
	            CVThread.join();
	            retry = false;
	        } catch (InterruptedException e) {}
	    }
	 }
	
	/**
	 * Down, up and move reach touchEvent as codes 0, 1 and 2; other actions are not forwarded, and
	 * the x and y are view pixels, not scaled to W by H.
	 */
	public boolean onTouchEvent(MotionEvent event){
        switch(event.getAction()){
	        case MotionEvent.ACTION_DOWN:
	        	natives.touchEvent( 0, (int)event.getX(), (int)event.getY(), 0 );
	        	break;
	        case MotionEvent.ACTION_MOVE:
	        	natives.touchEvent( 2, (int)event.getX(), (int)event.getY(), 0 );
	            break;
	        case MotionEvent.ACTION_UP:
	        	natives.touchEvent( 1, (int)event.getX(), (int)event.getY(), 0 );
	            break;
        }
        // Returning true claims the gesture, so the later move and up events are delivered here
        // too.
        return true;
	}
}
