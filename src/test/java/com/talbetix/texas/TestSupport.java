package com.talbetix.texas;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.talbetix.texas.stub.ClinicServer;

import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/** Starts the stub clinic service for tests and waits for the app's background work. */
public final class TestSupport {

	private static ClinicServer server;

	private TestSupport() {
	}

	/** Starts the stub service once and points clinic.service.url at it. */
	public static synchronized ClinicServer startServer() throws Exception {
		if (server == null) {
			server = ClinicServer.start(0);
		}
		System.setProperty("clinic.service.url", server.url());
		return server;
	}

	/** Runs the main looper until the condition holds; fails after timeoutMs. */
	public static void waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met within " + timeoutMs + " ms");
			}
			Thread.sleep(25);
		}
	}

	/**
	 * Waits until the AsyncTasks started so far have run, then runs their results: they run one at
	 * a time, so a step queued now runs after them.
	 */
	public static void finishTasks() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		waitFor(() -> done.getCount() == 0, 10000);
		idle();
	}

	/** Runs what is due on the main looper. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
