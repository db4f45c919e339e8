/*
 * Unity game activity that forwards its lifecycle and activity results to the QdSdk singleton and
 * plays a looping background track. The back key shows an interstitial ad and starts QdSdk's exit
 * flow. That flow's callback finishes the activity and kills the process.
 */
package com.vellalia.pojie;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.vellalia.ad.MobAd;
import com.vellalia.callback.LcaoExitCallback;
import com.vellalia.sdk.QdSdk;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
	
	private MobAd ad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.e("qd", "onCreate");
		// Runs before setMobad below, so QdSdk's splash and SDK setup start before the ads are
		// configured.
		QdSdk.getQdSdk().onCreate(MainActivity.this);
		
		try {  
			// If the "bg" raw resource is missing or cannot be played, create returns null and the
			// next call throws into the catch. mPlayer then stays null, which the null checks in
			// the other lifecycle methods handle.
			mPlayer = MediaPlayer.create(MainActivity.this, getResources().getIdentifier("bg", "raw", getPackageName()));
			mPlayer.setLooping(true);
			mPlayer.start(); 
		} catch(Exception e) {
			e.printStackTrace();
		} 
		
		ad = MobAd.getInstance();
		QdSdk.getQdSdk().setMobad(ad);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("qd", "onResume");
		QdSdk.getQdSdk().onResume();
		if (mPlayer != null) {
			mPlayer.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.e("qd", "onPause");
		QdSdk.getQdSdk().onPause();
		if (mPlayer != null) {
			mPlayer.pause();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("qd", "onActivityResult");
		QdSdk.getQdSdk().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.e("qd", "onStop");
		QdSdk.getQdSdk().onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("qd", "onDestroy");
		if (mPlayer != null) {
			mPlayer.release();
		}
	}
	
	MediaPlayer mPlayer;
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Log.e("qd", "dispatchKeyEvent");
		int keyCode = event.getKeyCode();

		// Only the first down event of a press starts the ad and exit flow, so holding or
		// releasing the key does not repeat it.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			// 按下返回键退出
			
			showInterstitialAd("INTER_AD_1");	
			
			QdSdk.getQdSdk().onExit(new LcaoExitCallback() {
				
				@Override
				public void Exit() {
					finish();
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			});
		}

		// Every back event is reported as handled, so the Unity player never receives it; other
		// keys pass through.
		return keyCode == KeyEvent.KEYCODE_BACK || super.dispatchKeyEvent(event);
	}
	
	/**
	 * Runs the ad call on the UI thread, so it can be called from any thread. ad must already be
	 * set by onCreate.
	 */
	public void showInterstitialAd(final String adId){
        System.out.println("call JavaInf showInterstitialAd here...:"+adId);
        runOnUiThread(new Runnable() {
 	      @Override
           public void run() {
              ad.showInterstitialAd(adId);
              }
          });
	}
	
}
