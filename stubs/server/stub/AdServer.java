/*
 * Stand-in for the ad SDK's server (sdk.adservice.example, sdk.banner-ads.example), served by
 * StubServers: it initialises the apps listed in stubs/data/ads.json, answers their ads from the
 * same file, keeps the events and tracking calls it gets, and serves the ad pages and app files.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.NoSuchFileException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdServer {
	/** The events the SDK sent, each as its query, in the order they came. */
	public static final List<Map<String, String>> events = new CopyOnWriteArrayList<>();
	/** How often each tracking URL was called, by its query. */
	public static final Map<String, Integer> tracked = new ConcurrentHashMap<>();

	static void register(HttpServer server) {
		server.createContext("/EScore_Service/", AdServer::handle);
	}

	private static void handle(HttpExchange ex) throws java.io.IOException {
		String path = ex.getRequestURI().getPath().substring("/EScore_Service/".length());
		Map<String, String> q = StubServers.query(ex);
		try {
			JSONObject data = new JSONObject(new String(StubServers.data("ads.json"), StandardCharsets.UTF_8));
			JSONObject apps = data.getJSONObject("apps");
			boolean known = false;
			for (java.util.Iterator<String> it = apps.keys(); it.hasNext();) {
				known |= apps.getJSONObject(it.next()).getString("app_id").equals(q.get("app_id"));
			}
			if (path.equals("init")) {
				JSONObject app = apps.optJSONObject(String.valueOf(q.get("pkg")));
				StubServers.answer(ex, app == null ? 404 : 200, app == null ? "unknown app" : app.toString());
			} else if (path.equals("adlist") && known) {
				JSONArray ads = data.getJSONArray("ads"), answer = new JSONArray();
				for (int i = 0; i < ads.length(); i++) {
					JSONObject ad = ads.getJSONObject(i);
					if (String.valueOf(ad.getInt("type")).equals(q.get("type"))
							&& String.valueOf(ad.optInt("flag")).equals(q.get("flag"))) {
						answer.put(ad);
					}
				}
				StubServers.answer(ex, 200, answer.toString());
			} else if (path.equals("event") && known) {
				events.add(q);
				StubServers.answer(ex, 200, "ok");
			} else if (path.equals("track")) {
				tracked.merge(ex.getRequestURI().getQuery(), 1, Integer::sum);
				StubServers.answer(ex, 200, "ok");
			} else if (path.startsWith("app/")) {
				StubServers.answer(ex, 200, "application/vnd.android.package-archive", StubServers.data(path.substring(4)));
			} else if (path.startsWith("vm1/")) {
				String page = path.endsWith("dsppage.html") ? "dsppage.html" : "ad.html";
				StubServers.answer(ex, 200, "text/html; charset=utf-8", StubServers.data(page));
			} else {
				StubServers.answer(ex, known ? 404 : 403, "unknown app or path");
			}
		} catch (NoSuchFileException e) {
			StubServers.answer(ex, 404, "no such file");
		} catch (Exception e) {
			StubServers.answer(ex, 500, e.toString());
		}
	}
}
