/*
 * Stand-in for the servers the code names by URL: the startup config server, the game server
 * (GameServer) and the ad SDK's server (AdServer). One HTTP server on 127.0.0.1 port 80, and one
 * HTTPS server on port 443 for the startup config, with the key the build makes in the JVM's trust
 * store (-Djavax.net.ssl.trustStore); stubs/hosts, given to the JVM as -Djdk.net.hosts.file, maps
 * their host names here.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServers {
	private static HttpServer server;

	/** Starts the servers once per JVM. */
	public static synchronized void start() throws IOException, GeneralSecurityException {
		if (server != null) {
			return;
		}
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		Executor executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		});
		server = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
		server.setExecutor(executor);
		HttpsServer tls = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
		tls.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
		tls.setExecutor(executor);
		GameServer.register(server, tls);
		AdServer.register(server);
		server.start();
		tls.start();
	}

	/** TLS from the JVM's first provider (Robolectric's Conscrypt), with the key of the store the JVM trusts. */
	private static SSLContext tlsContext() throws IOException, GeneralSecurityException {
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("javax.net.ssl.trustStore")))) {
			store.load(in, password);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), null, null);
		return context;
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
