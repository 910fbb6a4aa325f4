package testsupport;

import java.io.File;

import server.DistServer;

/**
 * One stand-in server per test class loader (Robolectric shares one across test classes of the same
 * configuration). The hosts are set before the SDK classes read them: call this before the first
 * request class is used.
 */
public class ServerSupport {

	private static DistServer server;

	/** Starts the server on a free loopback port once, with stubs/server/ad_strategy.json. */
	public static synchronized DistServer ensureStarted() {
		// Later calls return the same server and leave the properties as they are.
		if (server == null) {
			server = DistServer.start(0, new File("stubs/server/ad_strategy.json"));
			String host = "http://127.0.0.1:" + server.port() + "/";
			System.setProperty("eversdk.baseUrl", host + "game/");
			System.setProperty("adsdk.host", host);
		}
		return server;
	}

	/** Makes sure the server answers: starts it, or restarts it on its port after {@link #stop()}. */
	public static synchronized DistServer start() {
		ensureStarted().restart();
		return server;
	}

	/** Stops answering (connections are refused); users and orders are kept for {@link #start()}. */
	public static synchronized void stop() {
		// Does nothing before the first ensureStarted.
		if (server != null) {
			server.stop();
		}
	}
}
