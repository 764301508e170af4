/*
 * Runs the game loop on its own thread: each pass swaps in the controller last handed to
 * setController, runs every queued task, then blocks until the loop is active and drawing is not
 * paused before drawing and updating one frame. The thread's own monitor guards the queue, the
 * controller hand-off and the three flags. Every setter that can release the wait calls notify so
 * the loop rechecks them. Rendering holds the surface holder's monitor and publishes the locked
 * canvas through the shared SpriteRenderer.canvas static, which the controller draws into.
 * stopThread sets the stop flag, wakes the loop and joins it.
 */
package com.wt.llkmmsms;

import app.game.Scene;
import com.wt.graphics.SpriteRenderer;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import java.util.ArrayList;

public final class GameThread extends Thread {
	/**
	 * Runnables posted from other threads; only the loop thread removes them, oldest first.
	 */
	private ArrayList taskQueue;
	private GameController activeController;
	/**
	 * When true, a pass still swaps controllers and runs tasks but skips drawing, updating and the
	 * 45 ms pacing, so the loop spins without sleeping.
	 */
	public boolean skipFrame;
	/**
	 * Pending controller; run copies it into activeController at the start of each pass, so a
	 * switch takes effect between frames rather than during one.
	 */
	private GameController nextController;
	private SurfaceHolder surfaceHolder;
	private boolean stopped;
	private boolean loopActive;
	private boolean drawPaused;

	public GameThread(GameController controller, SurfaceHolder holder) {
		this.nextController = controller;
		this.activeController = controller;
		this.surfaceHolder = holder;
		this.taskQueue = new ArrayList();
		this.stopped = false;
		this.loopActive = false;
		this.drawPaused = false;
	}

	/**
	 * Removes and returns the head task, or null when the queue is empty; run keeps calling it
	 * until it gets null.
	 */
	private Runnable pollTask() {
		synchronized (this){
			if (taskQueue.size() > 0) {
				return (Runnable) taskQueue.remove(0);
			}
			return null;
		}		
	}

	/**
	 * Draws one frame on the calling thread, without the dirty check or pacing that run applies.
	 */
	public final void drawFrame() {
		Canvas canvas = null;
		try {
			canvas = this.surfaceHolder.lockCanvas(null);
			SpriteRenderer.canvas = canvas;
			if (canvas != null) {
				canvas.drawColor(0xc8000000);
				this.activeController.renderFrame();
			}
		} finally {
			if (canvas != null)
				this.surfaceHolder.unlockCanvasAndPost(canvas);
		}
	}

	public final void setController(GameController controller) {
		synchronized (this) {
			this.nextController = controller;
		}
	}

	public final void postTask(Runnable task) {
		synchronized (this) {
			this.taskQueue.add(task);
		}
	}

	public final void resumeLoop() {
		synchronized (this) {
			this.loopActive = true;
			notify();
		}
	}

	public final void pauseLoop() {
		synchronized (this) {
			this.loopActive = false;
			notify();
		}
	}

	public final void suspendDrawing() {
		synchronized (this) {
			this.drawPaused = true;
		}
	}

	public final void resumeDrawing() {
		synchronized (this) {
			this.drawPaused = false;
			notify();
		}
	}

	/**
	 * Blocks the caller until run returns; if the caller is interrupted while joining, its
	 * interrupt flag is restored and it returns without waiting further.
	 */
	public final void stopThread() {
		synchronized (this) {
			this.stopped = true;
			notify();
		}
		try {
			join();
		} catch (InterruptedException ie) {
			Thread.currentThread().interrupt();
		}
	}

	public final void run() {
		while (!this.stopped) {
			Scene.switchState();
			synchronized (this) {
				this.activeController = this.nextController;
			}

			// queued tasks run while holding the thread lock
			synchronized (this) {
				for (;;) {
					Runnable task = pollTask();
					if (task == null)
						break;
					task.run();
				}
			}
			synchronized (this) {
				// Waits while drawing is paused or the loop is inactive; the stop flag overrides
				// both, so a stopped thread leaves here even while paused.
				while (!this.stopped && (this.drawPaused || !this.loopActive)) {
					try {
						wait();
					} catch (InterruptedException ie) {
						ie.printStackTrace();
					}
				}

				if (this.stopped) {
					return;
				}
			}

			synchronized (this.surfaceHolder) {
				Canvas canvas;
				if (!this.skipFrame) {
					long frameStart = System.currentTimeMillis();
					// Redraws only when the controller reports a change, while updateFrame below
					// runs on every pass either way.
					if (this.activeController.takeDirty()) {
						canvas = null;
						try {
							canvas = this.surfaceHolder.lockCanvas(null);
							SpriteRenderer.canvas = canvas;
							if (canvas != null) {
								canvas.drawColor(0xc8000000);
								this.activeController.renderFrame();
							}
						} finally {
							if (canvas != null) {
								this.surfaceHolder.unlockCanvasAndPost(canvas);
							}
						}
					}
					this.activeController.updateFrame();
					long frameTime = System.currentTimeMillis() - frameStart;
					// Pads each pass to at least 45 ms: a 12 ms pass sleeps 33 ms, and a pass of
					// 45 ms or more does not sleep at all.
					if (frameTime < 45L) {
						try {
							Thread.sleep(45L - frameTime);
						} catch (InterruptedException ie) {
						}
					}

				}

			}
		}
	}
}
