/*
 * Channel layer over the SingleOperateCenter recharge SDK, kept as one lazily created instance.
 * onCreate shows a splash overlay and, when channel parameters were read into mJSONObject,
 * initialises the operate center with the app key. pay stores the order id, pay code, product name
 * and callback in fields, then opens a recharge. The listener registered in initSDK reads those
 * same fields when the server result arrives. setMobad configures the shared ad object from the
 * channel parameters and the package version.
 */
package com.vellalia.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.json.JSONObject;

import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.SingleOperateCenter;
import cn.m4399.recharge.RechargeOrder;

import com.vellalia.ad.MobAd;
import com.vellalia.ad.m4399.A4399MobAd;
import com.vellalia.ad.m4399.A4399VMobAd;
import com.vellalia.callback.LcaoExitCallback;
import com.vellalia.callback.LcaoPayCallback;

public class QdSdk extends QdSdkBase {
	private static QdSdk instance;

	private static String AppName = null;

	static SingleOperateCenter mOpeCenter;
	OperateCenterConfig mOpeConfig;
	/**
	 * Static and replaced on each pay, so only the latest purchase's callback is answered.
	 */
	private static LcaoPayCallback payCallback;
	private String mProductName;
	private String mPayCode;
	private String mOrderId;

	@Override
	public void onCreate(Activity activity) {
		super.onCreate(activity);

		// The splash is added whether or not channel parameters were read.
		showSplash();
	
		if (mJSONObject != null) {
			initSDK(mJSONObject.optString("App_Key"));
		} else {
			Log.i("Qd", "LCAO渠道参数读取错误");
		}

	}

	public static QdSdkBase getInstance() {
		return getQdSdk();
	}

	/**
	 * Creates the instance on the first call and returns the same one afterwards.
	 */
	public static QdSdk getQdSdk() {
		if (instance == null) {
			synchronized (QdSdk.class) {
				instance = new QdSdk();
			}
		}
		return instance;
	}

	@Override
	public void init(Application application) {
		super.init(application);
	}

	/**
	 * Puts the centered, wrap-content "splash" layout over the current content. After 3000 ms it
	 * removes the view with id "splash"; the null check covers a view that is absent or already
	 * gone.
	 */
	private void showSplash() {
		final int LOGO_H = 0;
		FrameLayout.LayoutParams FLP_SPLASH = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		FLP_SPLASH.topMargin = LOGO_H;
		FLP_SPLASH.gravity = Gravity.CENTER;
		LayoutInflater inflater = mActivity.getLayoutInflater();
		int layoutId = mActivity.getResources().getIdentifier("splash", "layout", mActivity.getPackageName());
		mActivity.addContentView(inflater.inflate(layoutId, null), FLP_SPLASH);
		// Remove the splash view after 3 seconds
		new Handler().postDelayed(new Runnable() {
			public void run() {
				int resId = mActivity.getResources().getIdentifier("splash", "id", mActivity.getPackageName());
				LinearLayout layout = mActivity.findViewById(resId);
				if (layout != null) {
					ViewGroup parent = (ViewGroup) layout.getParent();
					parent.removeView(layout);
				}
			}
		}, 3000);
	}

	private void initSDK(String App_Key) {
		mOpeCenter = SingleOperateCenter.getInstance();

		new OperateCenterConfig.Builder(mActivity)
				.setDebugEnabled(false)// 正式上线时设为 false
				.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
				// 横竖屏方向
				.setSupportExcess(true)
				.setGameKey(App_Key)
				.setGameName(mJSONObject.optString("app_name"))
				// 此名称将显示于运营中心顶部
				.build();

		SingleOperateCenter.SingleRechargeListener singleRechargeListener = new SingleOperateCenter.SingleRechargeListener() {

			/**
			 * 充值界面关闭时被调用
			 * 
			 * @param success
			 *            true 表示充值完成，false 表示用户中途退出
			 */
			@Override
			public void onRechargeFinished(boolean success, String msg) {
				Log.e("qd", "onRechargeFinished success: " + success);
				Log.e("qd", "onRechargeFinished msg: " + msg);
			}

			/**
			 * 服务器验证充值后通知客户端是否发货 返回true给渠道发货，false给渠道失败支付
			 * 
			 * @param shouldDeliver
			 *            true 表示CP可以发货，false表示暂时不能发货
			 * @param o
			 *            本次充值的订单数据
			 */
			@Override
			public boolean notifyDeliverGoods(boolean shouldDeliver,
					RechargeOrder o) {
				Log.e("qd", "notifyDeliverGoods shouldDeliver: "
						+ shouldDeliver);
				Log.e("qd", "notifyDeliverGoods o: " + o);

				boolean delivered;
				// The result acts on the order stored by the most recent pay call, not on o. A
				// second pay before this arrives overwrites mOrderId and mPayCode.
				if (shouldDeliver) {
					// 此处 cp 可告知玩家充值成功，且可以发货
					markOrder(mOrderId, mPayCode, mProductName);
					payCallback.paySuccess(mOrderId, mPayCode);
					delivered = true;
				} else {
					payCallback.payFaild("购买失败!" + o );
					delivered = false;
				}
				return delivered;
			}
		};
		// Must run before pay, because pay calls recharge on the mOpeCenter set at the start of
		// this method.
		mOpeCenter.init(mActivity, singleRechargeListener);
	}



	@Override
	public void pay(String orderId, String payCode, String productName,
			int price, LcaoPayCallback callback) {
		Log.e("Qd", "productName:" + productName + ",price:" + price);
		payCallback = callback;
		mOrderId = orderId;
		mPayCode = payCode;
		mProductName = productName;

		// Integer division drops the remainder: a price of 650 gives "6", and 99 gives "0".
		int payPrice = price / 100;

		// The order is marked here, before the recharge screen opens, and again in
		// notifyDeliverGoods when delivery is confirmed.
		markOrder(mOrderId, mPayCode, mProductName);
		mOpeCenter.recharge(mActivity,String.valueOf(payPrice),mProductName);	
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	private static LcaoExitCallback callback;
	
	@Override
	public void setMobad(final MobAd mobad) {
		// Runs on the UI thread; this package's versionName becomes the version passed to
		// mobad.init.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PackageInfo pi;
				try {
					pi = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
					String ver = pi.versionName;
					// 渠道参数读取错误时, 广告照常初始化, 只是没有统计地址
					JSONObject params = mJSONObject != null ? mJSONObject : new JSONObject();
					mobad.init(mActivity,params.optString("GM_AD_URL") ,params.optString("cid") ,ver);
					// Uses the same dups value and adapter pair as Main2048.
					mobad.setDups(1001);
					
					A4399MobAd inter = A4399MobAd.getInstance();
					A4399VMobAd video = A4399VMobAd.getInstance();
					mobad.setMobAdSdk(inter, video);
					
					System.out.println("----coming to setMobad----");
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
