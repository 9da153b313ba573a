// Stand-in for the app's trip server and the fixed outside hosts it calls (Google and Nominatim geocoders, Google and OpenStreetMap tiles), on one loopback port.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Start: java -cp target/classes server.TripServer PORT, from the project folder (it reads stubs/server/trip-data.txt).
 * Point the app at it with CommonUtils.TRIP_MASTER_URL = "http://127.0.0.1:PORT/tripmaster/", CommonUtils.SITE_URL =
 * "http://127.0.0.1:PORT" and the JVM settings http.proxyHost=127.0.0.1, http.proxyPort=PORT for the outside hosts.
 */
public class TripServer {
	static final String DATA = "stubs/server/trip-data.txt";

	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	final TripStore store;

	private TripServer(int port, TripStore store) throws IOException {
		this.store = store;
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(pool);
		http.start();
	}

	/** Starts a server with the shipped data on the given port (0 picks a free one). */
	public static TripServer start(int port) throws IOException {
		return new TripServer(port, new TripStore(Paths.get(DATA)));
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		TripServer server = start(Integer.parseInt(args[0]));
		System.out.println("Trip server stand-in on http://127.0.0.1:" + server.port() + "/");
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String host = uri.getHost() == null ? "" : uri.getHost();
			String path = uri.getRawPath();
			Map<String, String> q = query(uri.getRawQuery());
			if (path.endsWith("/geocode/json")) {
				geocode(ex, store.geocode(q.get("address"), String.valueOf(q.get("language")).startsWith("zh")));
			} else if (host.startsWith("nominatim.")) {
				nominatim(ex, store.geocode(TripStore.decode(path.substring(path.lastIndexOf('/') + 1)), false));
			} else if (host.equals("tile.openstreetmap.org")) {
				send(ex, 200, "image/png", png(256, 256, 0xF2EFE9));
			} else if (host.endsWith("google.cn")) {
				send(ex, 200, "image/png", png(256, 256, uri.toString().contains("lyrs=s") ? 0x3B5E3B : 0xE8E4D8));
			} else if (path.contains("/trip/") && path.endsWith(".action")) {
				String reply = store.action(path.substring(path.lastIndexOf('/') + 1, path.length() - 7), q);
				send(ex, reply == null ? 404 : 200, "text/plain; charset=UTF-8", reply == null ? "" : reply);
			} else if (path.contains("/Servlet/upload/") && ex.getRequestMethod().equals("POST")) {
				upload(ex, path.substring(path.lastIndexOf('/') + 1));
			} else if (path.endsWith(".zip")) {
				byte[] zip = store.guideZip(path);
				if (zip == null)
					send(ex, 403, "text/plain", "");
				else
					sendRange(ex, zip);
			} else if (store.apk(path) != null) {
				send(ex, 200, "application/vnd.android.package-archive", store.apk(path));
			} else if (path.startsWith("/wiki/") && store.wiki(path.substring(6).replace(".html", "")) != null) {
				send(ex, 200, "text/html; charset=UTF-8", store.wiki(path.substring(6).replace(".html", "")));
			} else if (path.matches(".*\\.(png|jpg|jpeg|gif)")) {
				byte[] avatar = path.contains("upload/avatar/") ? store.avatarImage(path) : null;
				send(ex, 200, avatar != null ? "image/jpeg" : "image/png", avatar != null ? avatar : png(64, 64, colour(path)));
			} else {
				send(ex, 404, "text/plain", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", "");
		} finally {
			ex.close();
		}
	}

	private void geocode(HttpExchange ex, List<String[]> found) throws IOException {
		List<Object> results = new ArrayList<>();
		for (String[] f : found)
			results.add(TripStore.obj("formatted_address", f[0], "geometry", TripStore.obj("location",
					TripStore.obj("lat", Double.parseDouble(f[1]), "lng", Double.parseDouble(f[2]))), "types", List.of(f[3])));
		send(ex, 200, "application/json", TripStore.json(TripStore.obj("results", results,
				"status", found.isEmpty() ? "ZERO_RESULTS" : "OK")));
	}

	private void nominatim(HttpExchange ex, List<String[]> found) throws IOException {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><searchresults>");
		for (int i = 0; i < found.size(); i++)
			xml.append("<place place_id=\"").append(i + 1).append("\" lat=\"").append(found.get(i)[1]).append("\" lon=\"")
					.append(found.get(i)[2]).append("\" display_name=\"").append(TripStore.esc(found.get(i)[0]))
					.append("\" type=\"").append(found.get(i)[3]).append("\"/>");
		send(ex, 200, "text/xml; charset=UTF-8", xml.append("</searchresults>").toString());
	}

	/** The app's socket uploads: multipart form fields and one file; success is a 200 status line. */
	private void upload(HttpExchange ex, String servlet) throws IOException {
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		Map<String, String> fields = new HashMap<>();
		byte[] file = null;
		Pattern name = Pattern.compile("name=\"([^\"]*)\"");
		for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
			int head = part.indexOf("\r\n\r\n");
			Matcher m = name.matcher(part);
			if (head < 0 || !m.find() || m.start() > head)
				continue;
			String value = part.substring(head + 4);
			if (value.endsWith("\r\n"))
				value = value.substring(0, value.length() - 2);
			if (part.substring(0, head).contains("filename="))
				file = value.getBytes(StandardCharsets.ISO_8859_1);
			else
				fields.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
		}
		boolean ok = store.upload(servlet, fields, file);
		send(ex, ok ? 200 : 400, "text/plain", ok ? "true" : "false");
	}

	private static void sendRange(HttpExchange ex, byte[] data) throws IOException {
		String range = ex.getRequestHeaders().getFirst("Range");
		int from = 0, to = data.length - 1;
		if (range != null && range.matches("bytes=\\d+-\\d*")) {
			String[] r = range.substring(6).split("-", -1);
			from = Integer.parseInt(r[0]);
			if (!r[1].isEmpty())
				to = Math.min(to, Integer.parseInt(r[1]));
			if (from > to) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
				send(ex, 416, "text/plain", "");
				return;
			}
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
		}
		byte[] part = java.util.Arrays.copyOfRange(data, from, to + 1);
		send(ex, range == null ? 200 : 206, "application/zip", part);
	}

	private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
		send(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		}
	}

	/** Query parameters, each URL-decoded once. */
	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null)
			for (String kv : raw.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0)
					q.put(kv.substring(0, i), TripStore.decode(kv.substring(i + 1)));
			}
		return q;
	}

	/** One of a few plain colours, picked by the name. */
	static int colour(String name) {
		int[] colours = { 0x4F81BD, 0xC0504D, 0x9BBB59, 0x8064A2, 0x4BACC6, 0xF79646 };
		return colours[Math.floorMod(name.hashCode(), colours.length)];
	}

	/** A PNG of one solid colour. */
	static byte[] png(int width, int height, int rgb) {
		try {
			ByteArrayOutputStream pixels = new ByteArrayOutputStream();
			DeflaterOutputStream deflate = new DeflaterOutputStream(pixels);
			byte[] row = new byte[1 + width * 3];
			for (int x = 0; x < width; x++) {
				row[1 + x * 3] = (byte) (rgb >> 16);
				row[2 + x * 3] = (byte) (rgb >> 8);
				row[3 + x * 3] = (byte) rgb;
			}
			for (int y = 0; y < height; y++)
				deflate.write(row);
			deflate.close();
			ByteArrayOutputStream header = new ByteArrayOutputStream();
			DataOutputStream h = new DataOutputStream(header);
			h.writeInt(width);
			h.writeInt(height);
			h.write(new byte[] { 8, 2, 0, 0, 0 });
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			png.write(new byte[] { (byte) 137, 'P', 'N', 'G', 13, 10, 26, 10 });
			chunk(png, "IHDR", header.toByteArray());
			chunk(png, "IDAT", pixels.toByteArray());
			chunk(png, "IEND", new byte[0]);
			return png.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
		DataOutputStream out = new DataOutputStream(png);
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(StandardCharsets.US_ASCII));
		crc.update(data);
		out.writeInt(data.length);
		out.writeBytes(type);
		out.write(data);
		out.writeInt((int) crc.getValue());
	}
}
