package com.mob4399.adunion;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mob4399.adunion.listener.OnAuSplashAdListener;

/**
 * Stand-in for the 4399 ad union SDK's splash ad (outside code): it puts a plain placeholder ad
 * view into the container and reports exposure, a click when the view is tapped, and dismissal
 * three seconds later on the main thread. An empty posId reports a load failure.
 */
public class AdUnionSplash {

	public void loadSplashAd(Activity activity, ViewGroup container, String posId,
			final OnAuSplashAdListener listener) {
		if (posId == null || posId.isEmpty()) {
			listener.onSplashLoadFailed("posId is empty");
			return;
		}
		TextView view = placeholder(activity, Color.rgb(0x1E, 0x5A, 0xA8));
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onSplashClicked();
			}
		});
		container.addView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		listener.onSplashExposure();
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				listener.onSplashDismissed();
			}
		}, 3000);
	}

	/** A solid placeholder ad, marked "AD" in readable white. */
	static TextView placeholder(Context context, int color) {
		TextView view = new TextView(context);
		view.setText("AD");
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(color);
		view.setGravity(Gravity.CENTER);
		return view;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onRestart() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}
}
