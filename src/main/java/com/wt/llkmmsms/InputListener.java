package com.wt.llkmmsms;

import android.view.MotionEvent;

public interface InputListener {
	public boolean loadImageData(int paramInt);

	public boolean handleTouch(MotionEvent paramMotionEvent);
}
