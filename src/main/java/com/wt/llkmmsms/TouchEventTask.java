package com.wt.llkmmsms;

import android.view.MotionEvent;

final class TouchEventTask implements Runnable {
    final GameView view;
	private final int pointerCount;
	private final int action;
	private final MotionEvent motionevent;
	private final long downTime;
	private final long eventTime;
	TouchEventTask(GameView paramTouch, int pointerCount, int action, MotionEvent motionevent, long downTime, long eventTime)
    {
        super();
    	this.view = paramTouch;
        this.pointerCount = pointerCount;
        this.action = action;
        this.motionevent = motionevent;
        this.downTime = downTime;
        this.eventTime = eventTime;
    }
    public final void run()
    {
        if(pointerCount != 0)
        {
            for(int k = 0; k < pointerCount; k++)
                try
                {
                	GameView.controller.onTouch(action, motionevent.getX(k), motionevent.getY(k), k);
                }
                catch(IllegalArgumentException illegalargumentexception)
                {
                    illegalargumentexception.printStackTrace();
                }
        }
    }
}
