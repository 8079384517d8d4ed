/*
 * Stand-in for the startup config server (startup.example) and the game server
 * (api.game-server.example), served by StubServers.
 */
package stub;

import com.sun.net.httpserver.HttpServer;

class GameServer {
	static void register(HttpServer server) {
	}
}
