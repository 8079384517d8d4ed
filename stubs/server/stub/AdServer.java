/*
 * Stand-in for the ad SDK's server (sdk.adservice.example, sdk.banner-ads.example), served by
 * StubServers.
 */
package stub;

import com.sun.net.httpserver.HttpServer;

class AdServer {
	static void register(HttpServer server) {
	}
}
