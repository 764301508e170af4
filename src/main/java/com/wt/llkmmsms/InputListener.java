/*
 * Lets a controller receive raw key codes and touch events straight from GameView, before touches
 * are queued for the game thread.
 */
package com.wt.llkmmsms;

import android.view.MotionEvent;

public interface InputListener {
	public boolean handleKey(int keyCode);

	public boolean handleTouch(MotionEvent event);
}
