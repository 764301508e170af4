package app.game;

import android.hardware.SensorEventListener;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wt.llkmmsms.InputListener;
import com.wt.llkmmsms.MyActivity;

public final class GameScreen extends BaseScene implements SensorEventListener, InputListener {

	static byte state;			//当前界面
	
	private static boolean paused3;		//是否暂停
	
	private static long lastFrameTime;	//暂停开始的时间
	
	public static int cellCountW;
	
	private float cellHeight;
	
	private static long elapsedTime; 		//游戏持续的时间
	
	private byte direction;
	
	public int pageIndex;


	// 返回键处理
	@Override
	public final boolean loadImageData(int which) {
		// Only the back key acts. Other keys, and states not listed here, change nothing.
		switch (state) {
			case -1:
			case 3:
			case 12: { 
				if(which == KeyEvent.KEYCODE_BACK){
					MyActivity.instance.exitApp();
				}
			} break;
			case 0:
				if(which == KeyEvent.KEYCODE_BACK){
					this.showStartScreen();
				}
				break;
			case 1:
				// In state 1, back toggles the pause. lastFrameTime marks when the pause began.
				if (paused3) {
					if(which == KeyEvent.KEYCODE_BACK){
						this.paused3 = false;
						// On resume, the length of the pause is added to elapsedTime.
						elapsedTime += System.currentTimeMillis() - lastFrameTime;
					}
				}
				else{
					if(which == KeyEvent.KEYCODE_BACK){
						lastFrameTime = System.currentTimeMillis();
						elapsedTime += System.currentTimeMillis() - lastFrameTime;
						this.paused3 = true;
					}
				}
				break;
			case 4: { 
				if(which == KeyEvent.KEYCODE_BACK){
					this.direction = 4;
					state = 43;
					break;
				}
			} break;
			case 5: { 
				if(which == KeyEvent.KEYCODE_BACK){
					this.direction = 5;
					state = 43;
					break;
				}
			} break;
			case 6:
			case 9:
			case 15: { 
				if(which == KeyEvent.KEYCODE_BACK){
					// Returns to whichever of states 4 or 5 last moved to 43; if neither has run
					// yet, direction is still 0 and back goes to state 0.
					state = this.direction;
					break;
				}
			} break;
			case 7:{ 
				if(which == KeyEvent.KEYCODE_BACK){
					state = 19;
				}
			} break;
			case 13: { 
				if(which == KeyEvent.KEYCODE_BACK){
					this.confirmReturnToMenu();
					break;
				}
			} break;
			case 14: { 
				if(which == KeyEvent.KEYCODE_BACK){
					
					state = 0;
					break;
				}
			} break;
			case 16: { 
				if(which == KeyEvent.KEYCODE_BACK){
					state = 50;
					break;
				}
			} break;
			case 20: { 
				if(which == KeyEvent.KEYCODE_BACK){
					state = 25;
					break;
				}
			} break;
			case 21:{ 
				if(which == KeyEvent.KEYCODE_BACK){
					this.confirmReturnToMenu();
				}
			} break;
			case 27:
			case 36:{ 
				if(which == KeyEvent.KEYCODE_BACK){
					this.confirmReturnToMenu();
					break;
				}
			} break;
			case 45: { 
				if(which == KeyEvent.KEYCODE_BACK){
					state = 52;
					break;
				}
			} break;
			case 53: { 
				if(which == KeyEvent.KEYCODE_BACK){
					state = 55;
					break;
				}
			} break;
			case 56: { 
				if(which == KeyEvent.KEYCODE_BACK){
					state = 19;
					break;
				}
			} break;
			default:
				break;
		}
		// Always returns false, even when the back key was handled.
		return false;
	}
	
	@Override
	public final boolean handleTouch(MotionEvent me) {
		switch (state) {
		case 1:
			if (this.paused3) {
				me.getAction();
			}

			break;
		default:
			break;
		}
		return false;
	}



}
