package com.valretix;

/** Stand-in for the Valretix ad SDK's listener (outside code). */
public interface IValretixAdsListener {
	void onAdsClick(String adId);

	void onAdsDismissed(String adId, ValretixAds.FinishState state);

	void onAdsFailure(String adId, ValretixAdsError error, String msg);

	void onAdsPresent(String adId);

	void onAdsReady(String adId);
}
