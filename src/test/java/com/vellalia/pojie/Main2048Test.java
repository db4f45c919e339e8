/*
 * Checks that Main2048's interstitial sends ready and show statistics carrying its channel values,
 * and that tapping the ad sends a click statistic.
 */
package com.vellalia.pojie;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.vellalia.ad.AdminServer;

import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Main2048Test {
	@Rule
	public final AdminServer server = new AdminServer();

	@Test
	public void interstitialStatisticsCarryMain2048sChannel() throws Exception {
		Main2048 activity = Robolectric.buildActivity(Main2048.class).setup().get();
		Main2048.ad.showInterstitialAd("INTER_AD_1");
		String stat = "cid=jinli&ver=2.5&dups=1001&sdk=4399&adId=INTER_AD_1&status=";
		assertEquals(Set.of(stat + "ready", stat + "show"), server.take(2));

		ViewGroup content = activity.findViewById(android.R.id.content);
		// The interstitial was added as the last content view; clicking it reports the click and
		// removes it.
		content.getChildAt(content.getChildCount() - 1).performClick();
		assertEquals(Set.of(stat + "click"), server.take(1));
	}
}
