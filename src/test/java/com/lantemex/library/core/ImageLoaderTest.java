package com.lantemex.library.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.Mivaro.Trip.R;
import com.lantemex.library.core.model.RequestBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

	private HttpServer server;
	private String base;
	private Activity activity;
	private ImageLoader loader;
	private final List<ImageView> loaded = new ArrayList<ImageView>();
	private byte[] body;

	@Before
	public void setUp() throws Exception {
		BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		body = png.toByteArray();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/pic.png", (HttpExchange exchange) -> {
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.createContext("/missing.png", (HttpExchange exchange) -> {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();

		activity = Robolectric.buildActivity(Activity.class).setup().get();
		loader = new ImageLoader(activity, new ImageConfigBuilder().setCacheEnabled(true).build(activity));
		loader.addCallback(new ImageLoadCallback() {
			@Override
			public void onImageLoaded(ImageView view) {
				loaded.add(view);
			}
		});
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private ImageView load(String url) {
		ImageView view = new ImageView(activity);
		RequestBuilder builder = RequestBuilder.ofSize(40, 30, R.drawable.psd);
		builder.setFallbackResId(R.drawable.man);
		view.setTag(builder.build2(url));
		loader.getWorker().loadImage(view, 3);
		return view;
	}

	private void waitFor(ImageView view, Drawable placeholder) throws InterruptedException {
		for (int i = 0; i < 200 && view.getDrawable() == placeholder; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void servedPictureIsSetOnTheViewAndReported() throws Exception {
		ImageView view = load(base + "/pic.png?v=1");
		Drawable placeholder = view.getDrawable();
		waitFor(view, placeholder);

		assertTrue(view.getDrawable() instanceof BitmapDrawable);
		assertEquals(40, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
		assertEquals(1, loaded.size());
		assertSame(view, loaded.get(0));

		// A second view asking for the same picture gets it from memory at once.
		ImageView again = load(base + "/pic.png?v=1");
		assertSame(((BitmapDrawable) view.getDrawable()).getBitmap(), ((BitmapDrawable) again.getDrawable()).getBitmap());
		assertEquals(2, loaded.size());
	}

	@Test
	public void aPictureCutOffMidwayIsFetchedAgain() throws Exception {
		final int[] requests = { 0 };
		server.createContext("/cut.png", (HttpExchange exchange) -> {
			exchange.sendResponseHeaders(200, 0);
			OutputStream out = exchange.getResponseBody();
			if (requests[0]++ == 0) {
				// The first answer breaks off halfway, before its last chunk.
				out.write(body, 0, body.length / 2);
				out.flush();
				throw new IOException("cut off");
			}
			out.write(body);
			out.close();
		});
		ImageView view = load(base + "/cut.png");
		waitFor(view, view.getDrawable());

		assertEquals(2, requests[0]);
		assertEquals(40, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void missingPictureShowsTheFallbackWithoutCallback() throws Exception {
		ImageView view = load(base + "/missing.png");
		Drawable placeholder = view.getDrawable();
		waitFor(view, placeholder);

		assertNotSame(placeholder, view.getDrawable());
		assertEquals(R.drawable.man, shadowOf(view.getDrawable()).getCreatedFromResId());
		assertTrue(loaded.isEmpty());
	}
}
