/*
 * Stand-in for the startup config server (startup.example, over HTTPS only) and the game server
 * (api.game-server.example), served by StubServers.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class GameServer {
	private static final String API = "/lianliankan/api/";

	/** A created game: the JSON it was created with, its publish flag and its images' ids. */
	private static class Game {
		String json;
		String ispublic = "0";
		List<String> images = new ArrayList<>();
	}

	private static final Map<String, Game> games = new LinkedHashMap<>();
	private static final Map<String, byte[]> images = new HashMap<>();
	private static int nextId = 1;

	static void register(HttpServer server, HttpsServer tls) {
		tls.createContext("/ConfigManager/st/StartupConfig", ex -> StubServers.answer(ex, 200,
				"text/xml; charset=utf-8", StubServers.data("StartupConfig.xml")));
		server.createContext(API, GameServer::api);
	}

	private static synchronized void api(HttpExchange ex) throws IOException {
		Map<String, String> q = StubServers.query(ex);
		byte[] body = StubServers.body(ex);
		String json = new String(body, StandardCharsets.UTF_8).trim();
		Game game = games.get(q.get("gameid"));
		switch (ex.getRequestURI().getPath().substring(API.length())) {
		case "CreateGame":
			if (!json.startsWith("{") || !json.endsWith("}")) {
				StubServers.answer(ex, 400, "not a JSON object");
				return;
			}
			game = new Game();
			game.json = json;
			String id = String.valueOf(nextId++);
			games.put(id, game);
			StubServers.answer(ex, 200, id);
			return;
		case "UploadImage":
			if (game == null || !String.valueOf(body.length).equals(q.get("size"))) {
				StubServers.answer(ex, game == null ? 404 : 400, game == null ? "unknown game" : "size differs");
				return;
			}
			String imageid = String.valueOf(nextId++);
			images.put(imageid, body);
			game.images.add(imageid);
			StubServers.answer(ex, 200, imageid);
			return;
		case "ReuseImage":
			if (game == null || !images.containsKey(q.get("imageid"))) {
				StubServers.answer(ex, 404, "unknown game or image");
				return;
			}
			game.images.add(q.get("imageid"));
			StubServers.answer(ex, 200, q.get("imageid"));
			return;
		case "PubGame":
			if (game == null) {
				StubServers.answer(ex, 404, "unknown game");
				return;
			}
			game.ispublic = "1".equals(q.get("ispublic")) ? "1" : "0";
			StubServers.answer(ex, 200, q.get("gameid"));
			return;
		case "gamelistTip":
			StringBuilder list = new StringBuilder("[");
			for (Map.Entry<String, Game> e : games.entrySet()) {
				list.append(list.length() > 1 ? "," : "").append("{\"gameid\":").append(e.getKey())
						.append(",\"ispublic\":").append(e.getValue().ispublic)
						.append(",\"images\":").append(e.getValue().images)
						.append(",\"game\":").append(e.getValue().json).append('}');
			}
			StubServers.answer(ex, 200, "application/json; charset=utf-8",
					list.append(']').toString().getBytes(StandardCharsets.UTF_8));
			return;
		default:
			StubServers.answer(ex, 404, "no such call");
		}
	}
}
