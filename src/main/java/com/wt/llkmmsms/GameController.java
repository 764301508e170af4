/*
 * Declares what a scene answers to: entering and leaving, a per-frame update and paint, a dirty
 * flag that is set and taken, touches with a pointer index, and two purchase notices.
 */
package com.wt.llkmmsms;

/**
 * The scene that the view, its frame thread and the activity drive. The frame thread calls
 * renderFrame() inside the canvas lock to paint and updateFrame() after it to update.
 */
public interface GameController {
	public boolean onEnter();

	public void onLeave();

	public void updateFrame();

	public void renderFrame();

	public void draw();

	public boolean takeDirty();

	public void markDirty();

	public void onTouch(int action, float x, float y, int index);

	public void onItem2Purchased();

	public void onItem3Purchased();
}
