/*
 * Holds one shared ad context and sends ad statistics to an HTTP endpoint. init stores the
 * activity, endpoint and channel values, and setMobAdSdk stores the interstitial and video
 * adapters. showInterstitialAd passes an ad id to the interstitial adapter, whose callbacks call
 * the static log. log reads the shared instance, builds a query URL and requests it on a new
 * thread. init must run before log, or log only writes an error line; setMobAdSdk must run before
 * showInterstitialAd.
 */
package com.vellalia.ad;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

public class MobAd {
	public static final String AD_LOG_STATUS_READY = "ready";
	public static final String AD_LOG_STATUS_SHOW = "show";
	public static final String AD_LOG_STATUS_CLICK = "click";

	private static MobAd instance;

	private Activity mActivity;
	private String mUrl;
	private String mCid;
	private String mVer;
	/**
	 * Sent as a decimal string in every statistic; it stays 0 if setDups is never called.
	 */
	private int mDups;
	private MobAdSdk mInter;
	private MobAdSdk mVideo;

	public static MobAd getInstance() {
		if (instance == null) {
			synchronized (MobAd.class) {
				instance = new MobAd();
			}
		}
		return instance;
	}

	public void init(Activity activity, String url, String cid, String ver) {
		mActivity = activity;
		// 设置 mobad.url 时, 统计发往它而不是给定的地址
		mUrl = System.getProperty("mobad.url", url);
		mCid = cid;
		mVer = ver;
	}

	public void setDups(int dups) {
		mDups = dups;
	}

	public void setMobAdSdk(MobAdSdk inter, MobAdSdk video) {
		mInter = inter;
		mVideo = video;
	}

	public void showInterstitialAd(String adId) {
		System.out.println("MobAd showInterstitialAd:" + adId);
		mInter.showAd(mActivity, adId);
	}

	/**
	 * 广告统计, 在工作线程中发往后台
	 */
	public static void log(String sdk, String adId, String status) {
		// Reads the shared instance once, so the null checks and the URL fields all come from the
		// same object.
		final MobAd ad = instance;
		if (ad == null || ad.mUrl == null) {
			Log.e("qd", "MobAd.log before init: " + adId);
			return;
		}
		// Appends the query to the endpoint in a fixed order, for example
		// cid=jinli&ver=2.5&dups=1001&sdk=4399&adId=SPLASH_AD&status=ready.
		final String url = Uri.parse(ad.mUrl).buildUpon()
				.appendQueryParameter("cid", ad.mCid)
				.appendQueryParameter("ver", ad.mVer)
				.appendQueryParameter("dups", String.valueOf(ad.mDups))
				.appendQueryParameter("sdk", sdk)
				.appendQueryParameter("adId", adId)
				.appendQueryParameter("status", status)
				.build().toString();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// getResponseCode sends the request and waits for the answer; the code is only
					// logged, and any failure is printed and dropped.
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					Log.e("qd", "MobAd.log " + conn.getResponseCode() + " " + url);
					conn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
