/*
 * Base for channel SDK adapters. onCreate keeps the activity and parses assets/lcao.json into
 * mJSONObject; markOrder and onExit use that activity, so onCreate must run first. Subclasses must
 * implement pay, while the lifecycle hooks and setMobad do nothing here and may be overridden.
 * markOrder records each order in the lcao_order preferences, and onExit asks for confirmation
 * before calling the exit callback.
 */
package com.vellalia.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.Scanner;

import org.json.JSONObject;

import com.vellalia.ad.MobAd;
import com.vellalia.callback.LcaoExitCallback;
import com.vellalia.callback.LcaoPayCallback;

public abstract class QdSdkBase {
	protected Activity mActivity;
	// 渠道参数, 来自 assets/lcao.json
	protected JSONObject mJSONObject;

	public void onCreate(Activity activity) {
		mActivity = activity;
		try {
			Scanner scanner = new Scanner(activity.getAssets().open("lcao.json"), "UTF-8");
			// The \A delimiter makes next() return the whole file as one token; if the asset is
			// missing or not JSON, the exception is printed and mJSONObject is not set.
			mJSONObject = new JSONObject(scanner.useDelimiter("\\A").next());
			scanner.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void init(Application application) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void setMobad(MobAd mobad) {
	}

	public abstract void pay(String orderId, String payCode, String productName,
			int price, LcaoPayCallback callback);

	public void markOrder(String orderId, String payCode, String productName) {
		// Keyed by order id, so markOrder("order-1", "code-1", "gems") stores "code-1,gems" and a
		// repeated order id overwrites the earlier entry.
		mActivity.getSharedPreferences("lcao_order", Context.MODE_PRIVATE).edit()
				.putString(orderId, payCode + "," + productName).apply();
	}

	public void onExit(final LcaoExitCallback callback) {
		new AlertDialog.Builder(mActivity)
				.setMessage("确定要退出游戏吗?")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the positive button calls Exit; the negative button has no listener
						// and just closes the dialog.
						callback.Exit();
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
