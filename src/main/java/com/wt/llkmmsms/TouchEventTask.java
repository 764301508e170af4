/*
 * Holds one touch event that GameView queues onto the game thread. There, run makes one onTouch
 * call per pointer on whichever controller GameView holds when the task runs.
 */
package com.wt.llkmmsms;

import android.view.MotionEvent;

final class TouchEventTask implements Runnable {
    final GameView view;
	private final int pointerCount;
	private final int action;
	private final MotionEvent motionEvent;
	private final long downTime;
	private final long eventTime;
	TouchEventTask(GameView view, int pointerCount, int action, MotionEvent motionEvent, long downTime, long eventTime)
    {
        super();
    	this.view = view;
        this.pointerCount = pointerCount;
        this.action = action;
        this.motionEvent = motionEvent;
        this.downTime = downTime;
        this.eventTime = eventTime;
    }
    public final void run()
    {
        // Pointer index k selects each pointer's coordinates; an IllegalArgumentException for one
        // index is printed, and the remaining pointers are still delivered.
        if(pointerCount != 0)
        {
            for(int k = 0; k < pointerCount; k++)
                try
                {
                	GameView.controller.onTouch(action, motionEvent.getX(k), motionEvent.getY(k), k);
                }
                catch(IllegalArgumentException e)
                {
                    e.printStackTrace();
                }
        }
    }
}
