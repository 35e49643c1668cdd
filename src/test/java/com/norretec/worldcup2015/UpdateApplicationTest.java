/*
 * Starts MainActivity under Robolectric, waits on a condition the caller supplies, then reads five
 * values from the app's database through SQL probes. BUNDLED holds what those probes return before
 * any update, and UnreachableBackendTest reuses it with startAndWait.
 */
package com.norretec.worldcup2015;

import static org.junit.Assert.assertEquals;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The data update that MainActivity starts, against the Parse stand-up (stubs/parse). */
@RunWith(RobolectricTestRunner.class)
public class UpdateApplicationTest {

	/**
	 * Each probe joins several columns into one string with separators, so one comparison covers a
	 * whole row.
	 */
	static final String[] PROBES = {
			"select runs || '/' || matches from Player where Name = 'Martin Guptill'",
			"select results from fixtures where id = 1",
			"select Won || '/' || Net_RR || '/' || Points from points_table where Team = 'New Zealand'",
			"select TodayDate || '/' || State from live_score",
			"select team1 || ' v ' || team2 || ', ' || stadium from fixtures where matchtype = 'Final'" };

	static String[] probe() {
		String[] values = new String[PROBES.length];
		for (int i = 0; i < PROBES.length; i++)
			values[i] = ScreensTest.query(PROBES[i]);
		return values;
	}

	/**
	 * BUNDLED[i] pairs with PROBES[i], so both arrays must keep the same order.
	 */
	static final String[] BUNDLED = { "0/0", "", "0/0.0/0", "2015-02-14/inprogress,innings break,complete",
			"TBD v TBD, Melbourne Cricket Ground" };

	/** Starts the app and waits until Parse's callbacks are done. */
	static String[] startAndWait(BooleanSupplier done) throws InterruptedException {
		// setup() takes the activity through create, start and resume, which starts the update.
		Robolectric.buildActivity(MainActivity.class).setup();
		ScreensTest.await(60000, done);
		return probe();
	}

	@Test
	public void startWritesTheBackendsDataIntoTheDatabase() throws Exception {
		// Returns false while any probe still equals its bundled value, so the wait ends only once
		// all five have changed, for example once the fixtures result is no longer "".
		String[] values = startAndWait(() -> {
			String[] now = probe();
			for (int i = 0; i < now.length; i++)
				if (now[i].equals(BUNDLED[i]))
					return false;
			return true;
		});
		assertEquals("547/9", values[0]);
		assertEquals("New Zealand won by 98 runs", values[1]);
		assertEquals("6/2.564/12", values[2]);
		assertEquals("2015-03-29/inprogress,innings break", values[3]);
		assertEquals("New Zealand v Australia, Melbourne Cricket Ground", values[4]);
	}
}
