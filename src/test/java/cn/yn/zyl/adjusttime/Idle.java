/*
 * Test helpers that poll a condition while running the main looper, count the live threads of a
 * class, and read the su log file named by the SU_LOG environment variable.
 */
package cn.yn.zyl.adjusttime;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

// Runs the main looper while the app's own threads work, as the phone's main thread would.
class Idle {
	/**
	 * new File(null) throws NullPointerException, so the class fails to load when SU_LOG is unset.
	 */
	static final File SU_LOG = new File(System.getenv("SU_LOG"));

	/**
	 * Runs the looper and checks the condition at least once, even for a zero wait, then again
	 * every 50 ms until the deadline.
	 */
	static boolean until(BooleanSupplier done, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return true;
			}
			Thread.sleep(50);
		} while (System.currentTimeMillis() < end);
		return false;
	}

	static void pass(long millis) throws InterruptedException {
		until(() -> false, millis);
	}

	static long threads(Class<?> type) {
		return Thread.getAllStackTraces().keySet().stream().filter(type::isInstance).count();
	}

	static String suLog() throws Exception {
		return SU_LOG.exists() ? new String(Files.readAllBytes(SU_LOG.toPath()), "UTF-8") : "";
	}
}
