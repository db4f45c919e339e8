package com.mob4399.adunion.listener;

/** Stand-in for the 4399 ad union SDK's splash ad listener (outside code). */
public interface OnAuSplashAdListener {
	void onSplashLoadFailed(String msg);

	void onSplashExposure();

	void onSplashDismissed();

	void onSplashClicked();
}
