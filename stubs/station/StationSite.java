// Stand-in for the station's web site, radio-station.example, which can't be had here.
// It answers what the app asks of the site, worked out from stubs/week.txt, the station's week of shows:
//   POST /wp-admin/admin-ajax.php (action=show-time-curd, crud-action=read, read-type=current): the show on air and the next, as JSON
//   GET /schedule.xml: the week as <day> items
//   GET /images/NAME.png: a placeholder DJ image (stubs/dj.png)
// start() runs it on 127.0.0.1 on a free port and points the JVM's http.proxyHost/http.proxyPort at it, so the app's fixed
// URLs reach it. Its clock is the real one, unless the setting station.clock gives a day and time, such as "Monday 10:30".
package station;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class StationSite {

	static final String SITE = "http://radio-station.example";
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/", StationSite::handle);
			server.start();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			if (path.equals("/wp-admin/admin-ajax.php") && exchange.getRequestMethod().equals("POST")) {
				Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				if (form.equals(Map.of("action", "show-time-curd", "crud-action", "read", "read-type", "current"))) {
					send(exchange, 200, "application/json", onAir().toString().getBytes(StandardCharsets.UTF_8));
				} else {
					send(exchange, 400, "application/json", new JSONObject().put("message", "Unknown request").toString().getBytes(StandardCharsets.UTF_8));
				}
			} else if (path.equals("/schedule.xml")) {
				send(exchange, 200, "text/xml", schedule().getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/images/") && path.endsWith(".png")) {
				send(exchange, 200, "image/png", Files.readAllBytes(Paths.get("stubs/dj.png")));
			} else {
				send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	// The show on air at the clock, if any, and the next one to start, wrapping round the week
	static JSONObject onAir() throws Exception {
		LocalDateTime time = LocalDateTime.now();
		String[] clock = System.getProperty("station.clock", time.getDayOfWeek() + " " + time.toLocalTime()).split(" ");
		int now = minuteOfWeek(clock[0], clock[1]);
		JSONObject answer = new JSONObject();
		List<String[]> week = week();
		String[] next = week.get(0);
		for (String[] show : week) {
			int start = minuteOfWeek(show[0], show[1]);
			if (start <= now && now < minuteOfWeek(show[0], show[2])) {
				answer.put("current-show", show(show));
			}
			if (start > now && minuteOfWeek(next[0], next[1]) <= now) {
				next = show;
			}
		}
		return answer.put("upcoming-show", show(next));
	}

	private static JSONObject show(String[] show) throws Exception {
		return new JSONObject().put("dayOfTheWeek", show[0]).put("showName", show[3]).put("startClock", show[1])
				.put("endClock", show[2]).put("imageURL", SITE + "/images/" + show[4] + ".png");
	}

	private static String schedule() throws IOException {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<schedule>\n");
		for (String[] show : week()) {
			xml.append("<day><link>").append(SITE).append("/shows/").append(show[5]).append("</link><dj>").append(show[3])
					.append("</dj><time>").append(show[1]).append(" - ").append(show[2]).append("</time><tempDay>")
					.append(show[0]).append("</tempDay></day>\n");
		}
		return xml.append("</schedule>\n").toString();
	}

	// The shows in the order of the week, each day|start|end|name|image|page
	private static List<String[]> week() throws IOException {
		List<String[]> shows = new ArrayList<>();
		for (String line : Files.readAllLines(Paths.get("stubs/week.txt"), StandardCharsets.UTF_8)) {
			if (!line.startsWith("#") && !line.isBlank()) {
				shows.add(line.split("\\|"));
			}
		}
		return shows;
	}

	private static int minuteOfWeek(String day, String clock) {
		String[] hm = clock.split(":");
		return (DayOfWeek.valueOf(day.toUpperCase()).getValue() - 1) * 1440 + Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
	}

	private static Map<String, String> form(String body) {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return form;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
