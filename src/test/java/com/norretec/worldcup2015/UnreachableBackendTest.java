package com.norretec.worldcup2015;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The data update with the backend unreachable. A class of its own: Parse keeps the network set-up
 * of its first start for the JVM's life, and surefire forks a JVM for each test class.
 */
@RunWith(RobolectricTestRunner.class)
public class UnreachableBackendTest {

	@Test
	public void anUnreachableBackendLeavesTheStoredDataAsItWas() throws Exception {
		// Every request goes through a proxy on a closed port, so nothing reaches the backend.
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				return Collections.singletonList(
						new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		// Each of the five queries logs its failure once its callback has run.
		String[] values = UpdateApplicationTest.startAndWait(() -> errors() == 5);
		assertEquals(5, errors());
		assertEquals(Arrays.asList(UpdateApplicationTest.BUNDLED), Arrays.asList(values));
	}

	static long errors() {
		return ShadowLog.getLogs().stream().filter(log -> log.tag.startsWith("debmess--")).count();
	}
}
