/*
 * Robolectric tests for SplashActivity, with the 4399 splash ad and an AdminServer rule that
 * collects statistics. They check that the ad view sits beside the splash container and that the
 * activity finishes once the ad is dismissed after three seconds. They also check that an empty
 * posId finishes at once, that the back key does not finish it, and that its ready, present and
 * click callbacks send splash statistics.
 */
package com.vellalia.ad.m4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellalia.ad.AdminServer;
import com.vellalia.pojie.Main2048;

import java.time.Duration;
import java.util.Set;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	@Rule
	public final AdminServer server = new AdminServer();

	@After
	public void tearDown() {
		// posId is static, so the default is put back after loadFailureFinishes empties it,
		// keeping later tests unaffected.
		SplashActivity.posId = "1121";
	}

	private SplashActivity start() {
		return Robolectric.buildActivity(SplashActivity.class).setup().get();
	}

	@Test
	public void splashAdShowsInTheContainerAndFinishesWhenDismissed() {
		SplashActivity activity = start();
		View container = activity.findViewById(activity.getResources()
				.getIdentifier("splash", "id", activity.getPackageName()));
		ViewGroup parent = (ViewGroup) container.getParent();
		// The ad view is taken as the last child of the splash view's parent.
		View ad = parent.getChildAt(parent.getChildCount() - 1);
		assertEquals("AD", ((TextView) ad).getText().toString());
		assertFalse(activity.isFinishing());
		// AdUnionSplash posts the dismissal 3000 ms after loading, so idling three seconds runs it
		// and the activity finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loadFailureFinishes() {
		// An empty posId makes the splash ad report a load failure during setup, so the activity
		// is already finishing when start returns.
		SplashActivity.posId = "";
		assertTrue(start().isFinishing());
	}

	@Test
	public void backKeyIsSwallowed() {
		SplashActivity activity = start();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
	}

	@Test
	public void adsCallbacksSendSplashStatistics() throws Exception {
		// Main2048 is set up first so the shared MobAd holds its channel values, which is why the
		// query carries cid jinli, ver 2.5 and dups 1001.
		Robolectric.buildActivity(Main2048.class).setup();
		SplashActivity activity = start();
		activity.onAdsReady("1121");
		activity.onAdsPresent("1121");
		activity.onAdsClick("1121");
		String stat = "cid=jinli&ver=2.5&dups=1001&sdk=4399&adId=SPLASH_AD&status=";
		// Compared as a set because each statistic goes out on its own thread, so their arrival
		// order is not fixed.
		assertEquals(Set.of(stat + "ready", stat + "show", stat + "click"), server.take(3));
	}
}
