// Stand-in for the time server, which can't be reached here: a loopback HTTP server that answers
// every request with window.baidu_time(<ms>); for this machine's clock plus the offset it is
// started with.
package timeserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class TimeServer {
	private final HttpServer server;

	public TimeServer(final long offsetMillis) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = ("window.baidu_time(" + (System.currentTimeMillis() + offsetMillis) + ");").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/special/time/";
	}

	public void stop() {
		server.stop(0);
	}
}
