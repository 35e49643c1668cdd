/*
 * Robolectric tests of the live-score screen fed over HTTP. openLiveScore starts the screen from
 * the home screen as a user would and waits for its adapter. The serving and proxy helpers
 * redirect the download by changing the JVM-wide http.proxyPort property and resetting it
 * afterwards. The tests cover the normal feed, a series the feed lacks, a port where the
 * connection fails, a match missing a key and a body that is not JSON.
 */
package com.norretec.worldcup2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Live scores from the feed stand-in (stubs/feed), reached through the JVM's HTTP proxy setting. */
@RunWith(RobolectricTestRunner.class)
public class ScoresActivityTest {

	/** Opens Live Score from the home screen and waits until the download has filled the list. */
	static ExpandableListView openLiveScore(String series) throws InterruptedException {
		// MainActivity must be built first, because its onCreate loads SERIES_NAME from the
		// database; setting the series after that is what makes it stick.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		if (series != null)
			Constants.SERIES_NAME = series;
		main.findViewById(R.id.btn_scores).performClick();
		ScoresActivity scores = ScreensTest.open(ScoresActivity.class, shadowOf(main).getNextStartedActivity());
		ExpandableListView lv = (ExpandableListView) scores.findViewById(R.id.lvExp);
		// The adapter stays null until the download completes. After 20 seconds the helper returns
		// anyway, and the caller then fails on the null adapter.
		ScreensTest.await(20000, () -> lv.getExpandableListAdapter() != null);
		return lv;
	}

	/** Opens Live Score with body as the feed, served from this JVM through the proxy setting. */
	static ExpandableListView openLiveScoreServing(String body) throws Exception {
		// Port 0 lets the OS pick any free port. The server answers every path with 200 and the
		// same body, acting as the proxy the app's request passes through.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		try {
			return openLiveScoreThrough(server.getAddress().getPort());
		} finally {
			server.stop(0);
		}
	}

	/** Opens Live Score with the feed reached through this proxy port instead of the stand-in's. */
	static ExpandableListView openLiveScoreThrough(int proxyPort) throws InterruptedException {
		// The property is JVM-wide and read when a connection opens, so it has to be set before
		// the screen starts its download.
		System.setProperty("http.proxyPort", String.valueOf(proxyPort));
		try {
			return openLiveScore(null);
		} finally {
			// Always resets to 8090 rather than the previous value, so every later test starts
			// from that port.
			System.setProperty("http.proxyPort", "8090");
		}
	}

	@Test
	public void listsTheFeedsMatchesOfThisSeriesInTheListedStates() throws Exception {
		ExpandableListView lv = openLiveScore(null);
		ExpandableListAdapter adapter = lv.getExpandableListAdapter();
		// Two of the feed's matches pass the series and state filters, in feed order.
		assertEquals(2, adapter.getChildrenCount(0));
		@SuppressWarnings("unchecked")
		HashMap<String, String> first = (HashMap<String, String>) adapter.getChild(0, 0);
		assertEquals("New Zealand VS Australia", first.get(Constants.TAG_BETWEEN));
		assertEquals("Australia VS India", ((HashMap<?, ?>) adapter.getChild(0, 1)).get(Constants.TAG_BETWEEN));
		TextView batting = (TextView) adapter.getChildView(0, 0, false, null, lv)
				.findViewById(R.id.txt_batting_score);
		assertEquals("Australia - 120/2 (22.4 ov)", batting.getText().toString());

		ScoresActivity scores = (ScoresActivity) lv.getContext();
		MainActivityTest.button(scores.findViewById(android.R.id.content), "Refresh").performClick();
		// Refresh finishes the screen and starts a new ScoresActivity instead of reloading in
		// place.
		assertTrue(scores.isFinishing());
		assertEquals(ScoresActivity.class.getName(),
				shadowOf(scores).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aSeriesTheFeedLacksGivesAnEmptyListAndAnUnreachableFeedAnError() throws Exception {
		ExpandableListView lv = openLiveScore("Another Series");
		assertEquals(0, lv.getExpandableListAdapter().getChildrenCount(0));
		// Clicking the empty list shows a toast, and its text tells this case apart from a failed
		// download.
		lv.performItemClick(lv, 0, 0);
		assertEquals("No Match is going on...", ShadowToast.getTextOfLatestToast());

		// A failed connection still yields an adapter, just an empty one, so openLiveScore returns
		// without timing out.
		lv = openLiveScoreThrough(9); // nothing listens there
		assertEquals(0, lv.getExpandableListAdapter().getChildrenCount(0));
		lv.performItemClick(lv, 0, 0);
		assertEquals("Could not get the live scores, please refresh", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aMatchLackingAKeyIsLeftOutAndAFeedThatIsNotJsonGivesAnError() throws Exception {
		JSONArray feed = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/feed/sample.json")),
				StandardCharsets.UTF_8));
		// Removing lastWicket from the first match drops that whole match, not just the field, so
		// only the second one remains.
		feed.getJSONObject(0).remove("lastWicket");
		ExpandableListAdapter adapter = openLiveScoreServing(feed.toString()).getExpandableListAdapter();
		assertEquals(1, adapter.getChildrenCount(0));
		assertEquals("Australia VS India", ((HashMap<?, ?>) adapter.getChild(0, 0)).get(Constants.TAG_BETWEEN));

		// An HTML body with status 200 passes ServiceHandler's status check but cannot be parsed,
		// and it gives the same toast as a feed that cannot be reached.
		ExpandableListView lv = openLiveScoreServing("<html>busy</html>");
		lv.performItemClick(lv, 0, 0);
		assertEquals("Could not get the live scores, please refresh", ShadowToast.getTextOfLatestToast());
	}
}
