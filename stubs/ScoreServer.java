// Stand-in for the game's score server (scores.example, www.scores.example), which is not rebuilt here.
// A plain HTTP server on the JDK's own com.sun.net.httpserver; it keeps the submitted scores in memory
// for the life of the process. Run it as: java stubs/ScoreServer.java PORT
// and start the emulator with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT: the game's requests then
// come here in proxy form (absolute URL), whatever host they name.
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ScoreServer {
	static final int ROWS = 10;						// the Global Scorecard screen draws rows 0-9
	static final List<Map<String, String>> scores = new ArrayList<>();

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/backend/scoresubmission.asp", ScoreServer::submit);
		server.createContext("/backend/globalhighscore1.asp", ScoreServer::highScores);
		server.start();
		System.out.println("score server listening on port " + args[0]);
	}

	// game, name, score, email, series and country of one submission
	static void submit(HttpExchange exchange) throws IOException {
		Map<String, String> query = query(exchange);
		synchronized (scores) {
			scores.add(query);
		}
		System.out.println("recorded " + query);
		answer(exchange, "OK");
	}

	// the game's scores, best first, each row followed by ~~, then { and the row count (Intro.formatScore)
	static void highScores(HttpExchange exchange) throws IOException {
		String game = query(exchange).get("game");
		List<Map<String, String>> list = new ArrayList<>();
		synchronized (scores) {
			for (Map<String, String> score : scores) {
				if (score.get("game").equals(game)) list.add(score);
			}
		}
		list.sort((a, b) -> Integer.parseInt(b.get("score")) - Integer.parseInt(a.get("score")));
		StringBuilder body = new StringBuilder();
		for (int rank = 1; rank <= ROWS; rank++) {
			body.append(rank).append(". ");
			if (rank <= list.size()) {
				String name = list.get(rank - 1).get("name");
				body.append(name.length() > 10 ? name.substring(0, 10) : name).append(' ').append(list.get(rank - 1).get("score"));
			} else {
				body.append('-');
			}
			body.append("~~");
		}
		answer(exchange, body.append('{').append(ROWS).toString());
	}

	static Map<String, String> query(HttpExchange exchange) throws UnsupportedEncodingException {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return query;
	}

	static void answer(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
