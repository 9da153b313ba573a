package com.Mivaro.Trip;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.util.CommonUtils;
import com.zalriren.ZalriRenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;

import server.TripServer;

/** The reports the app sends in the background from its start. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkTest {

	/** What the server stand-in was sent (feedback, device and crash reports). */
	@SuppressWarnings("unchecked")
	private static List<String> reports(TripServer server) throws Exception {
		Field store = TripServer.class.getDeclaredField("store");
		store.setAccessible(true);
		Field reports = store.getType().getDeclaredField("reports");
		reports.setAccessible(true);
		return (List<String>) reports.get(store.get(server));
	}

	@Test
	public void theStartUploadsTheCrashReportAndTheDeviceInformation() throws Exception {
		TripApp app = new TripApp();
		try {
			File crash = new File(Environment.getExternalStorageDirectory(), "99trip/exception/androiderror.txt");
			crash.getParentFile().mkdirs();
			Files.write(crash.toPath(), "java.lang.NullPointerException at PlanActivity.onCreate".getBytes());
			ZalriRenHelper db = new ZalriRenHelper(RuntimeEnvironment.getApplication(), "t_trip");
			db.insertUser(db.getWritableDatabase(), "traveller", "trip1234");

			app.start();
			app.settle(1000);
			assertFalse(crash.exists());
			List<String> reports = reports(app.server);
			assertTrue(reports.contains("exception report:  java.lang.NullPointerException at PlanActivity.onCreate"));
			String device = null;
			for (String r : reports)
				if (r.startsWith("device: traveller "))
					device = r;
			assertTrue(reports.toString(), device != null && device.endsWith(" 1.0 10"));
		} finally {
			app.stop();
		}
	}

	@Test
	public void aCrashReportThatCannotBeSentIsKeptForTheNextStart() throws Exception {
		TripApp app = new TripApp();
		try {
			File crash = new File(Environment.getExternalStorageDirectory(), "99trip/exception/androiderror.txt");
			crash.getParentFile().mkdirs();
			Files.write(crash.toPath(), "java.lang.OutOfMemoryError".getBytes());
			CommonUtils.TRIP_MASTER_URL = "http://127.0.0.1:" + closedPort() + "/tripmaster/";

			app.start();
			app.settle(1000);
			assertTrue(crash.exists());
		} finally {
			app.stop();
		}
	}

	@Test
	public void aCrashReportIsKeptWhenTheServerHangsUpWithoutAnAnswer() throws Exception {
		TripApp app = new TripApp();
		try (ServerSocket silent = new ServerSocket(0)) {
			File crash = new File(Environment.getExternalStorageDirectory(), "99trip/exception/androiderror.txt");
			crash.getParentFile().mkdirs();
			Files.write(crash.toPath(), "java.lang.OutOfMemoryError".getBytes());
			CommonUtils.TRIP_MASTER_URL = "http://127.0.0.1:" + silent.getLocalPort() + "/tripmaster/";
			// The server takes each request whole but closes without a status line.
			new Thread(() -> {
				try {
					while (true) {
						Socket s = silent.accept();
						new Thread(() -> {
							try (Socket c = s) {
								c.shutdownOutput();
								c.getInputStream().transferTo(OutputStream.nullOutputStream());
							} catch (Exception e) {
							}
						}).start();
					}
				} catch (Exception e) {
				}
			}).start();

			app.start();
			app.settle(1000);
			assertTrue(crash.exists());
		} finally {
			app.stop();
		}
	}

	static int closedPort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}
}
