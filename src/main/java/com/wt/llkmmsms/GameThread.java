package com.wt.llkmmsms;

import app.game.Scene;
import com.wt.graphics.SpriteRenderer;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import java.util.ArrayList;

public final class GameThread extends Thread {
	private ArrayList taskQueue;
	private GameController activeController;
	public boolean skipFrame;
	private GameController controller;
	private SurfaceHolder surfaceHolder;
	private boolean stopped;
	private boolean loopActive;
	private boolean drawPaused;

	public GameThread(GameController gc, SurfaceHolder holder) {
		this.controller = gc;
		this.activeController = gc;
		this.surfaceHolder = holder;
		this.taskQueue = new ArrayList();
		this.stopped = false;
		this.loopActive = false;
		this.drawPaused = false;
	}

	private Runnable pollTask() {
		synchronized (this){
			if (taskQueue.size() > 0) {
				return (Runnable) taskQueue.remove(0);
			}
			return null;
		}		
	}

	public final void drawFrame() {
		Canvas localCanvas = null;
		try {
			localCanvas = this.surfaceHolder.lockCanvas(null);
			SpriteRenderer.canvas = localCanvas;
			if (localCanvas != null) {
				localCanvas.drawColor(0xc8000000);
				this.activeController.onPause();
			}
		} finally {
			if (localCanvas != null)
				this.surfaceHolder.unlockCanvasAndPost(localCanvas);
		}
	}

	public final void setController(GameController controller) {
		synchronized (this) {
			this.controller = controller;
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
				this.activeController = this.controller;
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
				Canvas localCanvas;
				if (!this.skipFrame) {
					long l1 = System.currentTimeMillis();
					if (this.activeController.takeDirty()) {
						localCanvas = null;
						try {
							localCanvas = this.surfaceHolder.lockCanvas(null);
							SpriteRenderer.canvas = localCanvas;
							if (localCanvas != null) {
								localCanvas.drawColor(0xc8000000);
								this.activeController.onPause();
							}
						} finally {
							if (localCanvas != null) {
								this.surfaceHolder.unlockCanvasAndPost(localCanvas);
							}
						}
					}
					this.activeController.onResume();
					long l2 = System.currentTimeMillis() - l1;
					if (l2 < 45L) {
						try {
							Thread.sleep(45L - l2);
						} catch (InterruptedException ie) {
						}
					}

				}

			}
		}
	}
}
