package com.mob4399.adunion.listener;

/** Stand-in for the 4399 ad union SDK's video ad listener (outside code). */
public interface OnAuVideoAdListener {
	void onVideoLoaded();

	void onVideoExposure();

	void onVideoClicked();
}
