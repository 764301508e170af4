/*
 * Hosts the game surface and exposes static hooks through which the activity drives the single
 * GameThread. Surface callbacks resume and pause the loop, the suspend and resume calls toggle
 * drawing, and stopDrawing ends the thread. Input reaches the current controller twice: directly
 * through InputListener when it implements that interface, and as a TouchEventTask queued onto the
 * game thread. The statics hold the latest view, thread and controller, so the hooks work only
 * after startThread has run.
 */
package com.wt.llkmmsms;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.wt.graphics.SpriteRenderer;

public final class GameView extends SurfaceView implements SurfaceHolder.Callback{
	boolean active = true;	
	public static GameThread gameThread;
	public static GameController controller;
	public static GameView instance;

	public GameView(Context context) {
		super(context);
		instance = this;
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
		SpriteRenderer.initMusic(context);
		SpriteRenderer.initSound(context);
	}

	public static void suspendDrawing(){
		gameThread.suspendDrawing();
    }
	/**
	 * Records the controller for input routing and hands it to the thread, which switches to it at
	 * the start of its next pass.
	 */
	public static final void setController(GameController controller){
		GameView.controller = controller;
		gameThread.setController(GameView.controller);
	}
	public static void resumeDrawing(){
        gameThread.resumeDrawing();
    }    
	public static void onWindowFocusLost(){
		// focus changes need no handling here
	}    
	/**
	 * Gives the renderer an off-screen canvas of its own, so that a caller may bind a bitmap to
	 * it while the surface canvas is not locked.
	 */
	public final void reset(){
		SpriteRenderer.canvas = new Canvas();
	}
	public static void onFocusGained(){
		// focus changes need no handling here
	}    
	public static void stopDrawing(){
    	gameThread.stopThread();
    }

	/**
	 * Replaces any earlier thread reference and starts a new loop; that loop waits until
	 * surfaceCreated calls resumeLoop before it draws.
	 */
	public final void startThread(GameController controller) {
		if (gameThread != null) {
			gameThread = null;
			System.gc();
		}
		GameView.controller = controller;
		gameThread = new GameThread(GameView.controller,getHolder());
		gameThread.start();
	}

	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Log.i("gameview", "onDetachedFromWindow");
	}

	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (controller instanceof InputListener) {
((InputListener) controller).handleKey(keyCode);
		}
		// The result is returned by MyActivity.onKeyDown, so returning true for Back keeps the
		// default Back handling from running.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	public final boolean onTouchEvent(MotionEvent event) {
		if (controller instanceof InputListener) {
			((InputListener) controller).handleTouch(event);
		}
		int action = event.getAction();
		long downTime = event.getDownTime();
		long eventTime = event.getEventTime();
		int pointerCount = event.getPointerCount();
		// Only the pointer count and action are captured now; reading coordinates is left to the
		// game thread, which receives the MotionEvent itself.
		gameThread.postTask(new TouchEventTask(this,pointerCount, action, event, downTime, eventTime));
		return true;
	}

	public final void surfaceChanged(SurfaceHolder holder, int format,
			int width, int height) {
	}

	public final void surfaceCreated(SurfaceHolder holder) {
		// gameThread is null before startThread; the loop runs only while a surface exists, and
		// surfaceDestroyed pauses it again.
		if (gameThread != null)
			gameThread.resumeLoop();
	}

	public final void surfaceDestroyed(SurfaceHolder holder) {
		gameThread.pauseLoop();
	}
}
