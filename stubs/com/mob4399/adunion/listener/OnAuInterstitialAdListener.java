package com.mob4399.adunion.listener;

/** Stand-in for the 4399 ad union SDK's interstitial ad listener (outside code). */
public interface OnAuInterstitialAdListener {
	void onInterstitialLoaded();

	void onInterstitialExposure();

	void onInterstitialClicked();
}
