/*
 * Stand-in for the servers the code names by URL: the startup config server, the game server
 * (GameServer) and the ad SDK's server (AdServer). One HTTP server on 127.0.0.1 port 80;
 * stubs/hosts, given to the JVM as -Djdk.net.hosts.file, maps their host names here.
 */
package stub;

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
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServers {
	private static HttpServer server;

	/** Starts the servers once per JVM. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 0);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		}));
		GameServer.register(server);
		AdServer.register(server);
		server.start();
	}

	static Map<String, String> query(HttpExchange ex) {
		Map<String, String> map = new HashMap<>();
		String q = ex.getRequestURI().getRawQuery();
		if (q != null) {
			for (String pair : q.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0) {
					map.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return map;
	}

	static byte[] body(HttpExchange ex) throws IOException {
		return ex.getRequestBody().readAllBytes();
	}

	static byte[] data(String name) throws IOException {
		return Files.readAllBytes(Paths.get("stubs/data", name));
	}

	static void answer(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		System.out.println("stub server: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	static void answer(HttpExchange ex, int status, String text) throws IOException {
		answer(ex, status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
	}
}
