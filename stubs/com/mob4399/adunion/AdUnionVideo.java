package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuVideoAdListener;

/**
 * Stand-in for the 4399 ad union SDK's video ad (outside code): it plays nothing and reports the
 * ad loaded and shown.
 */
public class AdUnionVideo {

	public void loadVideoAd(Activity activity, String posId, OnAuVideoAdListener listener) {
		listener.onVideoLoaded();
		listener.onVideoExposure();
	}
}
