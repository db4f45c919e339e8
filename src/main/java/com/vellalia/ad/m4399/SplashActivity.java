/*
 * Shows a splash ad on its own screen and closes itself when the ad ends, is clicked or fails to
 * load. onCreate inflates the splash layout, finds the view with id "splash" and passes that
 * view's parent and posId to AdUnionSplash. The listener given to loadSplashAd then ends the
 * screen through toNextActivity. Each lifecycle callback is forwarded to the same AdUnionSplash
 * object. The IValretixAdsListener methods are a separate path: ready, show and click events are
 * counted through MobAd.log, and the rest are only printed.
 */
package com.vellalia.ad.m4399;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.vellalia.ad.MobAd;
import com.mob4399.adunion.AdUnionSplash;
import com.mob4399.adunion.listener.OnAuSplashAdListener;
import com.valretix.IValretixAdsListener;
import com.valretix.ValretixAds;
import com.valretix.ValretixAdsError;

public class SplashActivity extends Activity implements IValretixAdsListener{

	/**
	 * Placement id passed to loadSplashAd; being public and static, it can be changed before
	 * onCreate reads it.
	 */
	public static String posId = "1121";
	private static final String TAG = "SplashActivity";
	private static final String SDK = "4399";

	/**
	 * Set once in onCreate, then told about every later pause, resume, restart, stop and destroy.
	 */
	AdUnionSplash adUnionSplash;
	public boolean canJump = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout is looked up by name at run time, so the "m4399_splash" resource must exist
		// in the app package.
		int rid = getResources().getIdentifier("m4399_splash", "layout", getPackageName());
		setContentView(rid);
		ViewGroup contentView = this.findViewById(rid);
				
		final int LOGO_H = 0;
		// Wrap-content size, zero top margin and centered gravity put the added layout in the
		// middle of the screen.
		FrameLayout.LayoutParams FLP_SPLASH = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		FLP_SPLASH.topMargin = LOGO_H;
		FLP_SPLASH.gravity = Gravity.CENTER;
		LayoutInflater inflater = getLayoutInflater();
		int layoutId = this.getResources().getIdentifier("m4399_splash", "layout", this.getPackageName());
		addContentView(inflater.inflate(layoutId, null), FLP_SPLASH);
		int resId = this.getResources().getIdentifier("splash", "id", this.getPackageName());
		LinearLayout adContainerFl = this.findViewById(resId);
		// The ad is drawn into the parent of the "splash" LinearLayout, not into the LinearLayout
		// itself.
		ViewGroup parent = (ViewGroup) adContainerFl.getParent();				
		
		System.out.println(".........SplashActivity posId............"+posId);
		adUnionSplash=new AdUnionSplash();
		adUnionSplash.loadSplashAd(this, parent, posId,
				new OnAuSplashAdListener() {

					@Override
					public void onSplashLoadFailed(String msg) {
						System.out.println("........splash onSplashLoadFailed......."+msg);
						finish();
					}

					@Override
					public void onSplashExposure() {
						System.out.println("....splash onSplashExposure....");
					}

					@Override
					public void onSplashDismissed() {
						toNextActivity();
						System.out.println("....splash onSplashDismissed....");
					}

					@Override
					public void onSplashClicked() {
						toNextActivity();
						System.out.println("....splash onSplashClicked....");
					}
				});
	}

	private void next() {
		if (canJump) {
			toNextActivity();
		} else {
			canJump = true;
		}
	}

	private void toNextActivity() {
		finish();
	}

	/**
	 * The ad object is paused first, then canJump is cleared; onResume reads it before setting it
	 * true again.
	 */
	protected void onPause() {
		super.onPause();
		if(adUnionSplash != null) {
			adUnionSplash.onPause();
		}
		
		canJump = false;
	}

	protected void onResume() {
		super.onResume();
		if(adUnionSplash != null) {
			adUnionSplash.onResume();
		}
		if (canJump) {
			next();
		}
		canJump = true;
	}
	
	protected void onRestart() {
		super.onRestart();
		if(adUnionSplash != null) {
			adUnionSplash.onRestart();
		}
	}
	
	protected void onStop() {
		super.onStop();
		if(adUnionSplash != null) {
			adUnionSplash.onStop();
		}
	}
	
	protected void onDestroy() {
		super.onDestroy();
		if(adUnionSplash != null) {
			adUnionSplash.onDestroy();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	private void showTip(String logTxt) {
	}

	@Override
	public void onAdsClick(String adId) {
		// Only click, show and ready events reach MobAd.log under the SDK tag; dismiss and failure
		// are printed only.
		MobAd.log(SDK ,"SPLASH_AD" ,MobAd.AD_LOG_STATUS_CLICK);
		System.out.println("....splash onAdsClick adId...."+adId);
	}

	@Override
	public void onAdsDismissed(String adId, ValretixAds.FinishState state) {
		System.out.println("....splash onAdsDismissed adId...."+adId);
		System.out.println("....splash onAdsDismissed state...."+state);
	}

	@Override
	public void onAdsFailure(String adId, ValretixAdsError error, String msg) {
		System.out.println("....splash onAdsFailure adId...."+adId);
		System.out.println("....splash onAdsFailure error...."+error);
		System.out.println("....splash onAdsFailure msg...."+msg);
	}

	@Override
	public void onAdsPresent(String adId) {
		MobAd.log(SDK ,"SPLASH_AD" ,MobAd.AD_LOG_STATUS_SHOW);
		System.out.println("....splash onAdsPresent adId...."+adId);
	}

	@Override
	public void onAdsReady(String adId) {
		MobAd.log(SDK ,"SPLASH_AD" ,MobAd.AD_LOG_STATUS_READY);
		System.out.println("....splash onAdsReady adId...."+adId);
	}

}
