/*
 * Loads a 4399 video ad for an ad id and reports its loaded, exposure and click callbacks to MobAd
 * as ready, show and click statistics under sdk 4399, naming the captured adId in each.
 */
package com.vellalia.ad.m4399;

import android.app.Activity;

import com.mob4399.adunion.AdUnionVideo;
import com.mob4399.adunion.listener.OnAuVideoAdListener;
import com.vellalia.ad.MobAd;
import com.vellalia.ad.MobAdSdk;

/**
 * 4399 视频广告
 */
public class A4399VMobAd implements MobAdSdk {
	private static final String SDK = "4399";
	private static A4399VMobAd instance;

	/**
	 * Created on the first call and returned unchanged on every later call.
	 */
	public static A4399VMobAd getInstance() {
		if (instance == null) {
			instance = new A4399VMobAd();
		}
		return instance;
	}

	@Override
	public void showAd(Activity activity, final String adId) {
		new AdUnionVideo().loadVideoAd(activity, adId, new OnAuVideoAdListener() {
			@Override
			public void onVideoLoaded() {
				MobAd.log(SDK, adId, MobAd.AD_LOG_STATUS_READY);
			}

			@Override
			public void onVideoExposure() {
				MobAd.log(SDK, adId, MobAd.AD_LOG_STATUS_SHOW);
			}

			@Override
			public void onVideoClicked() {
				MobAd.log(SDK, adId, MobAd.AD_LOG_STATUS_CLICK);
			}
		});
	}
}
