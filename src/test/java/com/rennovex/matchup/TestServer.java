package com.rennovex.matchup;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * The stub server for a test run: started once on a free loopback port, with the app's settings
 * (server, file host, upload host, card-scan service) pointed at it before the app reads them.
 */
public final class TestServer {
	private static StubServer server;

	private TestServer() {
	}

	public static synchronized StubServer get() {
		if (server == null) {
			try {
				server = new StubServer(0).start();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			String url = server.url();
			System.setProperty("app.server.url", url);
			System.setProperty("app.file.url", url + "files/");
			System.setProperty("app.qiniu.upHost", url + "qiniu/upload/");
			System.setProperty("app.bcr.url", url + "bcr/?size=");
		}
		return server;
	}

	/** Runs the main looper until done answers true (network replies arrive on other threads). */
	public static void waitFor(Callable<Boolean> done) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (!done.call()) {
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("timed out waiting");
				}
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
