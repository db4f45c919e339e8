/*
 * Unity activity that sets up the shared MobAd on the UI thread right after creation, with a
 * server address, channel and version, then registers the interstitial and video adapters.
 */
package com.vellalia.pojie;

import android.os.Bundle;

import com.vellalia.ad.MobAd;
import com.vellalia.ad.m4399.A4399MobAd;
import com.vellalia.ad.m4399.A4399VMobAd;
import com.unity3d.player.UnityPlayerActivity;

public class Main2048 extends UnityPlayerActivity {

	/**
	 * Static, so the configured MobAd can be reached after onCreate.
	 */
	public static MobAd ad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initAd();
	}

	private void initAd() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ad = MobAd.getInstance();
				ad.init(Main2048.this, "http://203.0.113.8:8081/Admin/Api",
						"jinli", "2.5");
				ad.setDups(1001);

				A4399MobAd inter = A4399MobAd.getInstance();
				A4399VMobAd video = A4399VMobAd.getInstance();

				ad.setMobAdSdk(inter, video);
			}
		});
	}
}
