package com.c.a.a.b.tilecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.map.tiles.TileCacheManager;
import com.map.tiles.TileSourceRegistry;
import com.mapengine.maps.core.tiles.TileSource;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class AreaDownloadTest {
	private HttpServer server;

	@After
	public void tearDown() {
		server.stop(0);
		TileCacheManager.close();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void downloadedAreaTilesAreReadByTheMap() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new java.awt.image.BufferedImage(256, 256, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
		final byte[] tile = png.toByteArray();
		final List<String> requests = new ArrayList<String>();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				requests.add(exchange.getRequestURI().toString());
				exchange.sendResponseHeaders(200, tile.length);
				exchange.getResponseBody().write(tile);
				exchange.close();
			}
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		new File(Environment.getExternalStorageDirectory(), "99trip/cache").mkdirs();

		final int[] done = new int[1];
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				done[0]++;
			}
		};
		Stack area = new Stack();
		area.add(new TileKey(26, 12, 5, 0));
		area.add(new TileKey(27, 12, 5, 0));
		TileDownloader downloader = new TileDownloader(area, TileSourceRegistry.get(0), handler);
		downloader.download(1, "zh");
		for (int i = 0; i < 100 && done[0] < 2; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertEquals(2, downloader.getSuccessCount());
		assertTrue(requests.get(0), requests.get(0).contains("hl=zh") && requests.get(0).contains("&z=5"));
		TileCacheManager.close();
		TileSource source = new TileSource(RuntimeEnvironment.getApplication(), "googlemap");
		assertNotNull(source.getTile(26, 12, 5));
		assertNotNull(source.getTile(27, 12, 5));
		assertNull(source.getTile(26, 13, 5));
		source.close();
	}
}
