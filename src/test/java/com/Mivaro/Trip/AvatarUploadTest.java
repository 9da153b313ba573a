package com.Mivaro.Trip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.util.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import server.TripServer;

@RunWith(RobolectricTestRunner.class)
public class AvatarUploadTest {
	private TripServer server;

	@Before
	public void startServer() throws Exception {
		server = TripServer.start(0);
		CommonUtils.TRIP_MASTER_URL = "http://127.0.0.1:" + server.port() + "/tripmaster/";
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void thePictureStartedTheWayTheGalleryStartsItBecomesTheUsersAvatar() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		UpdateImageGalleryDemoActivity gallery = Robolectric.buildActivity(UpdateImageGalleryDemoActivity.class,
				new Intent().putExtra("username", "traveller")).setup().get();
		File picture = new File(gallery.getCacheDir(), "me.jpg");
		byte[] bytes = "a small picture".getBytes("UTF-8");
		FileOutputStream out = new FileOutputStream(picture);
		out.write(bytes);
		out.close();
		final List<Integer> codes = new ArrayList<Integer>();
		gallery.handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				codes.add(msg.what);
			}
		};

		new AvatarUploadTask(gallery, "traveller", picture.getPath()).execute(100000000);
		// 4 reports progress; 2, 3 or 6 ends the upload.
		for (int i = 0; i < 100 && (codes.isEmpty() || codes.get(codes.size() - 1) == 4); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}

		assertEquals(2, (int) codes.get(codes.size() - 1));
		InputStream in = new URL("http://127.0.0.1:" + server.port() + "/upload/avatar/traveller.jpg").openStream();
		ByteArrayOutputStream stored = new ByteArrayOutputStream();
		for (int b; (b = in.read()) != -1;)
			stored.write(b);
		in.close();
		assertArrayEquals(bytes, stored.toByteArray());
	}
}
