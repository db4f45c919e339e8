package com.vellalia.ad;

import android.app.Activity;

/**
 * 广告渠道适配器, 由 MobAd.setMobAdSdk 接收
 */
public interface MobAdSdk {
	void showAd(Activity activity, String adId);
}
