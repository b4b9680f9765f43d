/*
 * Stand-in for the app's three outside hosts (stubs/server, see README), on one JDK HTTP server:
 * - the mosque API: GET /android_connect/get_all_masjid.php lists the mosques held in memory,
 *   POST /android_connect/add_marker.php stores Nama, Latitude and Longitude and numbers them;
 * - the directions service: GET /maps/api/directions/xml?origin=LAT,LNG&destination=LAT,LNG
 *   answers a route of three steps from the origin to the destination;
 * - the recitation host: GET /surat/N answers a zip of the mp3 files under stubs/server/surat/N,
 *   404 when there are none.
 * Tests start it in-process; `java stubs/server/StubServer.java PORT` runs it alone.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubServer {

	private final List<String> masjid = new ArrayList<>();

	/** Starts the server on the port (0 for any free one) and returns the port it listens on. */
	public static int start(int port) throws IOException {
		StubServer stub = new StubServer();
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/android_connect/get_all_masjid.php", stub::list);
		http.createContext("/android_connect/add_marker.php", stub::add);
		http.createContext("/maps/api/directions/xml", stub::route);
		http.createContext("/surat/", stub::surat);
		http.start();
		return http.getAddress().getPort();
	}

	public static void main(String[] args) throws IOException {
		System.out.println("listening on " + start(Integer.parseInt(args[0])));
	}

	private static Map<String, String> form(String encoded) {
		Map<String, String> values = new HashMap<>();
		if (encoded != null) {
			for (String pair : encoded.split("&")) {
				String[] kv = pair.split("=", 2);
				values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return values;
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private synchronized void list(HttpExchange ex) throws IOException {
		String json = "{\"success\":" + (masjid.isEmpty() ? 0 : 1) + ",\"masjid\":[" + String.join(",", masjid) + "]}";
		send(ex, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
	}

	private synchronized void add(HttpExchange ex) throws IOException {
		Map<String, String> f = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		int success = 0;
		if (ex.getRequestMethod().equals("POST") && f.keySet().containsAll(List.of("Nama", "Latitude", "Longitude"))) {
			try {
				double lat = Double.parseDouble(f.get("Latitude")), lng = Double.parseDouble(f.get("Longitude"));
				masjid.add("{\"No\":\"" + (masjid.size() + 1) + "\",\"Nama\":" + quote(f.get("Nama"))
						+ ",\"Latitude\":\"" + lat + "\",\"Longitude\":\"" + lng + "\"}");
				success = 1;
			} catch (NumberFormatException e) {
				// an unreadable coordinate stores nothing
			}
		}
		send(ex, 200, "application/json", ("{\"success\":" + success + "}").getBytes(StandardCharsets.UTF_8));
	}

	private static String location(String tag, double lat, double lng) {
		return "<" + tag + "><lat>" + lat + "</lat><lng>" + lng + "</lng></" + tag + ">";
	}

	/** Three steps: half-way north or south, the rest of the latitude, then along the latitude. */
	private void route(HttpExchange ex) throws IOException {
		Map<String, String> q = form(ex.getRequestURI().getRawQuery());
		try {
			double[] from = Arrays.stream(q.get("origin").split(",")).mapToDouble(Double::parseDouble).toArray();
			double[] to = Arrays.stream(q.get("destination").split(",")).mapToDouble(Double::parseDouble).toArray();
			double[][] points = { from, { (from[0] + to[0]) / 2, from[1] }, { to[0], from[1] }, to };
			StringBuilder xml = new StringBuilder("<DirectionsResponse><status>OK</status><route><leg>");
			for (int i = 0; i < 3; i++) {
				xml.append("<step>").append(location("start_location", points[i][0], points[i][1]))
						.append(location("end_location", points[i + 1][0], points[i + 1][1])).append("</step>");
			}
			xml.append("</leg></route></DirectionsResponse>");
			send(ex, 200, "text/xml", xml.toString().getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			send(ex, 200, "text/xml", "<DirectionsResponse><status>INVALID_REQUEST</status></DirectionsResponse>"
					.getBytes(StandardCharsets.UTF_8));
		}
	}

	private void surat(HttpExchange ex) throws IOException {
		String n = ex.getRequestURI().getPath().substring("/surat/".length());
		File[] mp3 = n.matches("\\d+") ? new File("stubs/server/surat/" + n).listFiles((d, name) -> name.endsWith(".mp3")) : null;
		if (mp3 == null || mp3.length == 0) {
			send(ex, 404, "text/plain", "no recitation for this surah".getBytes(StandardCharsets.UTF_8));
			return;
		}
		Arrays.sort(mp3);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			for (File f : mp3) {
				zip.putNextEntry(new ZipEntry(f.getName()));
				zip.write(Files.readAllBytes(f.toPath()));
				zip.closeEntry();
			}
		}
		send(ex, 200, "application/zip", bytes.toByteArray());
	}
}
