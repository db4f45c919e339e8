package com.mob4399.adunion;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

/**
 * Stand-in for the 4399 ad union SDK's interstitial ad (outside code): it lays a plain placeholder
 * ad over the activity and reports loaded and shown; tapping it reports a click and closes it.
 */
public class AdUnionInterstitial {

	public void loadInterstitialAd(Activity activity, String posId,
			final OnAuInterstitialAdListener listener) {
		TextView view = AdUnionSplash.placeholder(activity, Color.rgb(0xB0, 0x40, 0x20));
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onInterstitialClicked();
				((ViewGroup) v.getParent()).removeView(v);
			}
		});
		activity.addContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		listener.onInterstitialLoaded();
		listener.onInterstitialExposure();
	}
}
