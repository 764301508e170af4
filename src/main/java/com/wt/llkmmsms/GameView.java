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

	public GameView(Context paramContext) {
		super(paramContext);
		instance = this;
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
		SpriteRenderer.initMusic(paramContext);
		SpriteRenderer.initSound(paramContext);
	}

	public static void suspendDrawing(){
		gameThread.suspendDrawing();
    }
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

	public final boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		if (controller instanceof InputListener) {
((InputListener) controller).loadImageData(paramInt);
		}
		if (paramInt == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(paramInt, paramKeyEvent);
	}


	public final boolean onTouchEvent(MotionEvent paramMotionEvent) {
		if (controller instanceof InputListener) {
			((InputListener) controller).handleTouch(paramMotionEvent);
		}
		int i = paramMotionEvent.getAction();
		long l1 = paramMotionEvent.getDownTime();
		long l2 = paramMotionEvent.getEventTime();
		int j = paramMotionEvent.getPointerCount();
		gameThread.postTask(new TouchEventTask(this,j, i, paramMotionEvent, l1, l2));
		return true;
	}

	public final void surfaceChanged(SurfaceHolder holder, int paramInt1,
			int paramInt2, int paramInt3) {
	}

	public final void surfaceCreated(SurfaceHolder holder) {
		if (gameThread != null)
			gameThread.resumeLoop();
	}

	public final void surfaceDestroyed(SurfaceHolder holder) {
		gameThread.pauseLoop();
	}
}
