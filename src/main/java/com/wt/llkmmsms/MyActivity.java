/*
 * Sets up the game activity: reads screen metrics into SpriteRenderer and static scale factors,
 * creates GameView, enters scene state 0, starts the game thread and then initialises the SMS
 * purchase SDK. The lifecycle callbacks pause and resume drawing, the wake lock, the accelerometer
 * listener, and the game timer and sound. Each buyItem method stores which item was ordered in
 * orderIndex before placing its order, and onBillingFinish reads that index back to grant the
 * matching reward. A later order therefore overwrites the index of an earlier one that has not
 * finished yet.
 */
package com.wt.llkmmsms;

import app.game.GameScreen;
import app.game.Scene;
import com.wt.graphics.SpriteRenderer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class MyActivity extends Activity implements OnSMSPurchaseListener {
	public SMSPurchase smsPurchase;
	/**
	 * Shared by the buyItem methods and onBillingFinish; 0 means no order has been placed and
	 * matches no reward case.
	 */
	public static int orderIndex = 0;
	public static int pricetype = 0;
	private GameController gameController;
	public GameView gameView;

	private static final File ALBUM_DIR = new File(Environment.getExternalStorageDirectory()
			+ "/DCIM/\u8d85\u840c\u679c\u852c\u5ba0\u7269\u8fde\u8fde\u770b");

	public Bitmap backBuffer;
	public static MyActivity instance;
	public static Vibrator vibrator;
	public static float densityDpi;
	/**
	 * SpriteRenderer.shortSide divided by 480 and longSide by 854; values of 720 and 1280 give 1.5
	 * and about 1.499.
	 */
	public static float scaleX, scaleY;
    PowerManager.WakeLock wakeLock;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    DisplayMetrics dm = new DisplayMetrics();    
	    getWindowManager().getDefaultDisplay().getMetrics(dm);
	    Log.i("手机分辨率",dm.widthPixels+"/"+dm.heightPixels);
	    SpriteRenderer.setScreenSize(dm.widthPixels, dm.heightPixels);
	    scaleX = SpriteRenderer.shortSide/480.0f;
	    scaleY = SpriteRenderer.longSide/854.0f;   
		// densityDpi is read by reflection, and the default density is used only when the SDK
		// string is "3". If reflection fails, densityDpi keeps its earlier value, 0 on first
		// launch.
		if(!Build.VERSION.SDK.equals("3"))
		{ 
			try{
				densityDpi = ((Number)DisplayMetrics.class.getField("densityDpi").get(dm)).intValue();
				Log.i("手机DPI", densityDpi + "");
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		else{
			densityDpi = DisplayMetrics.DENSITY_DEFAULT;
		}
		instance = this;
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE); 
		gameView = new GameView(instance);
		// The controller must exist and have entered before startThread, because the thread
		// renders it from its first drawing pass.
		gameController = Scene.getState(0);
		gameController.onEnter();
		gameView.startThread(gameController);
		 this.getWindow().setFlags(
				    WindowManager.LayoutParams.FLAG_FULLSCREEN,
				    WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			 //keep screen awake
		 this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
		 WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		 
		 // The layout is shown first; onResume later replaces it with gameView, which only then
		 // gets a surface and lets the loop run.
		 setContentView(R.layout.main);
        smsPurchase = SMSPurchase.getInstance();
        try {
        	smsPurchase.setAppInfo("YOUR_APP_ID","YOUR_APP_KEY");
        } catch (Exception e) {
        	e.printStackTrace();
        }
        try {
        	smsPurchase.smsInit(this, this);
        } catch (Exception e) {
        	e.printStackTrace();
        }
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (gameView != null) {
			return gameView.onKeyDown(keyCode, event);
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				return true;
			}

			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
    
    protected void onDestroy(){
    	// Stops and joins the game thread before the process is killed.
    	GameView.stopDrawing();
    	System.out.println("退出！！！！");
        super.onDestroy();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    protected void onPause(){
    	GameScreen.stopTimer();
    	GameView.suspendDrawing();
    	((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener((SensorEventListener) gameController);
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
        super.onPause();
		System.out.println("外部事件开始，切出游戏");
    }
    public void onWindowFocusChanged(boolean hasFocus){
    	super.onWindowFocusChanged(hasFocus);
    	// Marks the controller dirty so the next pass repaints after the focus change.
    	GameView.controller.markDirty();
    	if(hasFocus){
        	GameView.onFocusGained();
        }else{
        	GameView.onWindowFocusLost();
        }
    }
    
    protected void onResume(){
    	// Marks the controller dirty, attaches the view and resumes drawing; a wake lock is taken
    	// only when onPause has released the previous one.
    	GameView.controller.markDirty();
    	setContentView(gameView);
    	GameView.resumeDrawing();
        if (wakeLock == null) {
            PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, this.getClass().getCanonicalName());
            wakeLock.acquire();
        }
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener((SensorEventListener) gameController,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
    	GameScreen.restoreSound();
        System.out.println("外部事件结束，切进游戏");
    	super.onResume();   	
    }
    
    
	// 物品1
	public final void buyItem1(){	
		// The index is set before smsOrder so that onBillingFinish can tell which item the result
		// belongs to.
		orderIndex = 1;
		smsPurchase.smsOrder(MyActivity.this, "YOUR_PAYCODE_01", MyActivity.this);
	}
	
	// 物品2
	public final void buyItem2(){	
		orderIndex = 2;
		smsPurchase.smsOrder(this, "YOUR_PAYCODE_02", this);
	}
	
	// 物品3 
	public final void buyItem3(){	
		orderIndex = 3;
		smsPurchase.smsOrder(this, "YOUR_PAYCODE_03", this);
	}
	
	// 物品4
	public final void buyItem4(){	
		try {
			orderIndex = 4;
			smsPurchase.smsOrder(this, "YOUR_PAYCODE_04", this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void buyItem5(){	
		orderIndex = 5;
		smsPurchase.smsOrder(this, "YOUR_PAYCODE_05", this);
	}
	
	public final void buyItem6(){	
		orderIndex = 6;
		smsPurchase.smsOrder(this, "YOUR_PAYCODE_06", this);
	}
	
	public final void buyItem7(){	
		orderIndex = 7;
		smsPurchase.smsOrder(this, "YOUR_PAYCODE_07", this);
	}
	
	public final void buyItem8(){	
		orderIndex = 8;
		smsPurchase.smsOrder(this, "YOUR_PAYCODE_08", this);
	}

	public final void buyItem9(){	
		orderIndex = 9;
		smsPurchase.smsOrder(this, "YOUR_PAYCODE_10", this);
	}
	
	public final void buyItem10(){	
		orderIndex = 10;
		smsPurchase.smsOrder(this, "YOUR_PAYCODE_09", this);
	}

	public final void exitApp() {
		finish();
	}

	// 返回函数
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("requestCode:" + requestCode);
		System.out.println("resultCode:" + resultCode);
		if (data != null) {
			System.out.println("data:" + data);
		}
	}
	
	/**
	 * 
	 * @param resultCode 错误码
	 * @param cpparam CP参数透传
	 */
	public void onBillingFinish(int resultCode, HashMap cpparam) {
		
		String message = null;
		
		System.out.println("订购结束" + resultCode);
		
		// 成功
		if (resultCode == 1001||resultCode == 1214) {
			message = "订购结果：订购成";
			switch (orderIndex) {
			// Each index maps to one reward: items 2 and 3 go to the activity's initial
			// controller, and the others go to GameScreen statics.
			case 1:
				GameScreen.confirmPurchase();
				break;
			case 2:
				gameController.onItem2Purchased();
				break;
			case 3:
				gameController.onItem3Purchased();
				break;
			case 4:
				GameScreen.spawnRandomGem();
				break;
			case 5:
				GameScreen.grantShuffleBonus();
				break;
			case 6:
				GameScreen.grantBombBonus();
				break;
			case 7:
				GameScreen.grantHintBonus();
				break;
			case 8:
				GameScreen.grantFreezeBonus();
				break;
			case 9:
				GameScreen.grantAdReward();
				break;
			case 10:
				GameScreen.grantShareReward();
				break;
			}
		} else {
			message = "订购结果失败";
			if (orderIndex == 1){
				GameScreen.cancelPurchase();
			}
		}
		System.out.println(message);
	}
	/**
	 * 初始化结果回调
	 * 
	 * @param resultCode 初始化结果错误码
	 */
	public void onInitFinish(int resultCode) {
		// Only logs the SDK's reason text; the buyItem methods do not check whether initialisation
		// succeeded.
		String message = "初始化结果：" + SMSPurchase.getReason(resultCode);
		System.out.println("init:" + message);
	}
}
