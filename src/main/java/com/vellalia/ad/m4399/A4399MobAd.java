/*
 * Loads a 4399 interstitial for an ad id and turns its loaded, exposure and click callbacks into
 * MobAd statistics with status ready, show and click, each tagged with sdk 4399. The final adId is
 * captured by the listener, so each statistic names the ad it came from.
 */
package com.vellalia.ad.m4399;

import android.app.Activity;

import com.mob4399.adunion.AdUnionInterstitial;
import com.mob4399.adunion.listener.OnAuInterstitialAdListener;
import com.vellalia.ad.MobAd;
import com.vellalia.ad.MobAdSdk;

/**
 * 4399 插屏广告
 */
public class A4399MobAd implements MobAdSdk {
	private static final String SDK = "4399";
	private static A4399MobAd instance;

	/**
	 * Created on the first call and returned unchanged on every later call.
	 */
	public static A4399MobAd getInstance() {
		if (instance == null) {
			instance = new A4399MobAd();
		}
		return instance;
	}

	@Override
	public void showAd(Activity activity, final String adId) {
		new AdUnionInterstitial().loadInterstitialAd(activity, adId, new OnAuInterstitialAdListener() {
			@Override
			public void onInterstitialLoaded() {
				MobAd.log(SDK, adId, MobAd.AD_LOG_STATUS_READY);
			}

			@Override
			public void onInterstitialExposure() {
				MobAd.log(SDK, adId, MobAd.AD_LOG_STATUS_SHOW);
			}

			@Override
			public void onInterstitialClicked() {
				MobAd.log(SDK, adId, MobAd.AD_LOG_STATUS_CLICK);
			}
		});
	}
}
