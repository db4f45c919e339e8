/*
 * Robolectric tests for MainActivity with an AdminServer rule that collects statistics. They cover
 * the three-second splash and looping background music that pauses in the background, and the back
 * key showing an interstitial and an exit dialog whose buttons exit or keep the game. They also
 * cover payment through QdSdk against the 4399 operate center, whose answer a test can switch to
 * paid, and forwarding of lifecycle calls to the channel SDK.
 */
package com.vellalia.pojie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;

import com.vellalia.ad.AdminServer;
import com.vellalia.callback.LcaoPayCallback;
import com.vellalia.sdk.QdSdk;

import cn.m4399.operate.SingleOperateCenter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Rule
	public final AdminServer server = new AdminServer();

	@After
	public void tearDown() {
		// answerPaid is static, so a paid answer set in one test would leak into later tests
		// without this reset.
		SingleOperateCenter.setAnswerPaid(false);
	}

	private int id(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	@Test
	public void launchShowsSplashForThreeSecondsAndLoopsMusic() {
		Context app = RuntimeEnvironment.getApplication();
		// Registers the bg raw resource with ShadowMediaPlayer, 1000 ms long and prepared with no
		// delay, so the activity's player can start.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.vellalia.pojie/"
				+ id(app, "bg", "raw")), new ShadowMediaPlayer.MediaInfo(1000, 0));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		assertNotNull(activity.findViewById(id(activity, "splash", "id")));
		assertTrue(activity.mPlayer.isPlaying());
		assertTrue(activity.mPlayer.isLooping());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// After three seconds the splash view has been removed from the layout.
		assertNull(activity.findViewById(id(activity, "splash", "id")));
		// in the background the music pauses, and plays again on return
		controller.pause();
		assertFalse(activity.mPlayer.isPlaying());
		controller.resume();
		assertTrue(activity.mPlayer.isPlaying());
	}

	@Test
	public void backKeyShowsInterstitialAndConfirmingExits() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// other keys are not consumed: the volume key goes on to the system
		assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// MainActivity's own channel values appear here, cid 4399 and ver 1.0, unlike Main2048's
		// jinli and 2.5.
		String stat = "cid=4399&ver=1.0&dups=1001&sdk=4399&adId=INTER_AD_1&status=";
		assertEquals(Set.of(stat + "ready", stat + "show"), server.take(2));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		// Confirming the exit both finishes the activity and kills the process.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void cancellingExitKeepsTheGame() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button only closes the dialog, so the activity keeps running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	private List<String> pay() {
		final List<String> heard = new ArrayList<>();
		// A price of 600 reaches the operate center as amount=6, as the failure message in the
		// test below shows.
		QdSdk.getQdSdk().pay("order-1", "code-1", "gems", 600, new LcaoPayCallback() {
			@Override
			public void paySuccess(String orderId, String payCode) {
				heard.add("success " + orderId + " " + payCode);
			}

			@Override
			public void payFaild(String msg) {
				heard.add(msg);
			}
		});
		return heard;
	}

	@Test
	public void payUnpaidFailsAndPaidDeliversAndRecordsTheOrder() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Unpaid, the callback gets one failure message: 购买失败! followed by the order's string
		// form.
		assertEquals(List.of("购买失败!RechargeOrder{amount=6, productName=gems}"), pay());
		SingleOperateCenter.setAnswerPaid(true);
		assertEquals(List.of("success order-1 code-1"), pay());
		// A paid order is recorded by markOrder as pay code and product name under the order id.
		assertEquals("code-1,gems", activity.getSharedPreferences("lcao_order", Context.MODE_PRIVATE)
				.getString("order-1", null));
	}

	@Test
	public void lifecycleIsForwardedToTheChannelSdk() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Runs the full background and return cycle and then onActivityResult; the test asks only
		// that none of it throws or finishes the activity.
		controller.pause().stop().restart().start().resume();
		controller.get().onActivityResult(1, android.app.Activity.RESULT_OK, null);
		assertFalse(controller.get().isFinishing());
	}
}
