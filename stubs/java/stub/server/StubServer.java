// Stands in for the SDK's own server (ApiClient.baseUrl / secureBaseUrl) and the analytics collector (push Config),
// which cannot be had: a local HTTP server that keeps what it is posted and answers from what it holds.
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StubServer {
	private final HttpServer server;
	private final Map<String, String> replies = new ConcurrentHashMap<String, String>();
	private final Map<String, List<String>> bodies = new ConcurrentHashMap<String, List<String>>();
	private final Set<String> paid = ConcurrentHashMap.newKeySet();

	private StubServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
	}

	/** Starts a server on 127.0.0.1 at a free port. */
	public static StubServer start() {
		try {
			StubServer s = new StubServer();
			s.server.start();
			return s;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/** Holds the reply for a path (without the leading "/"). */
	public void reply(String path, String json) {
		replies.put(path, json);
	}

	/** The request bodies posted to a path, in order. */
	public List<String> received(String path) {
		return bodies.computeIfAbsent(path, k -> new CopyOnWriteArrayList<String>());
	}

	/** The paths posted to so far. */
	public Set<String> paths() {
		return bodies.keySet();
	}

	/** From now on kengsdk/api/verifyOrder answers 200 (paid) for this order. */
	public void markPaid(String orderId) {
		paid.add(orderId);
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		received(path).add(body);
		String json;
		if ("kengsdk/api/verifyOrder".equals(path)) {
			String orderId;
			try {
				orderId = new JSONObject(body).optString("orderId");
			} catch (JSONException e) {
				orderId = "";
			}
			json = paid.contains(orderId) ? "{\"code\":200,\"msg\":\"paid\"}" : "{\"code\":402,\"msg\":\"unpaid\"}";
		} else if ("kengsdk/api/getServerTime".equals(path)) {
			json = "{\"code\":0,\"data\":" + System.currentTimeMillis() + "}";
		} else {
			json = replies.getOrDefault(path, "{\"code\":0}");
		}
		byte[] out = json.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(HttpURLConnection.HTTP_OK, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}
}
