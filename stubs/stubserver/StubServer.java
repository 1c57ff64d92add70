/*
 * Stand-in for the app's REST server, which can't be had: a small working server on loopback
 * (JDK HttpServer, data kept in memory, Gson). Each routes class serves one part of the API the
 * app calls and computes every reply from the stored data and the request.
 * Run it alone with: java -cp <class path> stubserver.StubServer [port]
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StubServer {
	/** A route's work: turns a call into its reply. */
	public interface Handler {
		Reply handle(Call call) throws Exception;
	}

	private static class Route {
		final String method;
		final String[] segments;
		final Handler handler;

		Route(String method, String template, Handler handler) {
			this.method = method;
			this.segments = split(template);
			this.handler = handler;
		}
	}

	public final Users users = new Users();
	public final Friends friends = new Friends();
	public final Groups groups = new Groups();
	public final Cards cards = new Cards();
	public final Messages messages = new Messages();
	public final Visits visits = new Visits();
	public final AccountRoutes accounts;
	public final ChatRoutes chat;
	public final ProfileRoutes profiles;
	public final WeChatRoutes wechat;
	public final MeRoutes me;
	public final MatchRoutes match;
	public final GroupRoutes groupRoutes;
	public final FeedRoutes feed;
	public final FriendRoutes friendRoutes;
	public final CardRoutes cardRoutes;
	/** Request paths (e.g. "/v0/infos/") answered 500 while listed, as when the server fails. */
	public final Set<String> failing = ConcurrentHashMap.newKeySet();
	private final List<Route> routes = new ArrayList<Route>();
	private final HttpServer http;

	public StubServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(Executors.newFixedThreadPool(4));
		accounts = new AccountRoutes(this);
		chat = new ChatRoutes(this);
		profiles = new ProfileRoutes(this);
		wechat = new WeChatRoutes(this);
		me = new MeRoutes(this);
		match = new MatchRoutes(this);
		groupRoutes = new GroupRoutes(this);
		feed = new FeedRoutes(this);
		friendRoutes = new FriendRoutes(this);
		cardRoutes = new CardRoutes(this);
	}

	public StubServer start() {
		http.start();
		return this;
	}

	public void stop() {
		http.stop(0);
	}

	/** The base URL the app's ServerUrls.BASE_URL should hold, e.g. http://127.0.0.1:8080/ */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	/**
	 * Adds a route. The template is a path without the leading slash; {name} segments match any
	 * one segment and are handed over in call.params. A trailing slash doesn't matter.
	 */
	public void route(String method, String template, Handler handler) {
		routes.add(new Route(method, template, handler));
	}

	static String[] split(String path) {
		String trimmed = path.replaceAll("^/+", "").replaceAll("/+$", "");
		return trimmed.isEmpty() ? new String[0] : trimmed.split("/");
	}

	private void serve(HttpExchange exchange) throws IOException {
		Reply reply;
		try {
			String path = exchange.getRequestURI().getRawPath();
			Call call = new Call(this, exchange, path);
			reply = failing.contains(path) ? Reply.status(500, "failing") : dispatch(call, split(path));
		} catch (Call.HttpError e) {
			reply = Reply.status(e.status, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			reply = Reply.status(500, String.valueOf(e));
		}
		exchange.getResponseHeaders().add("Content-Type", reply.contentType);
		exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply.body);
		out.close();
	}

	private Reply dispatch(Call call, String[] path) throws Exception {
		boolean pathFound = false;
		for (Route route : routes) {
			if (route.segments.length != path.length) {
				continue;
			}
			boolean match = true;
			for (int i = 0; i < path.length && match; i++) {
				String segment = route.segments[i];
				if (segment.startsWith("{")) {
					call.params.put(segment.substring(1, segment.length() - 1), Call.decode(path[i]));
				} else {
					match = segment.equals(path[i]);
				}
			}
			if (!match) {
				continue;
			}
			pathFound = true;
			if (route.method.equals(call.method)) {
				return route.handler.handle(call);
			}
		}
		return pathFound ? Reply.status(405, "method not allowed") : Reply.status(404, "not found");
	}

	public static void main(String[] args) throws IOException {
		StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
		System.out.println("stub server at " + server.url());
	}
}
