import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

// Runs stubs/ScoreServer.java as the README does, and reads what it prints
public class StandInServer {
	final int port;
	final Process process;
	final List<String> lines = new ArrayList<>();

	StandInServer(int port) throws IOException {
		this.port = port;
		// Runs the stub source file with this JVM's java, relative to the working directory.
		// stderr is merged, so all output lands in lines.
		process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ScoreServer.java", "" + port)
				.redirectErrorStream(true).start();
		// Drains the output so the process never blocks on a full pipe. Daemon, so it never keeps
		// the JVM alive.
		Thread reader = new Thread(() -> {
			try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
				for (String line; (line = out.readLine()) != null;) {
					// lines is written here and read by tests, so both sides lock it.
					synchronized (lines) {
						lines.add(line);
					}
				}
			} catch (IOException ended) {
			}
		});
		reader.setDaemon(true);
		reader.start();
		// Returns only once the server has printed "listening".
		HeadlessGame.waitFor("the score server", () -> recorded("listening") != null);
	}

	// the first line the server printed that holds all the parts, or null
	String recorded(String... parts) {
		synchronized (lines) {
			for (String line : lines) {
				boolean all = true;
				// Every part must appear. With no parts, the first line matches.
				for (String part : parts) all &= line.contains(part);
				if (all) return line;
			}
		}
		return null;
	}

	void stop() {
		process.destroy();
	}

	static int freePort() throws IOException {
		// The port is released on return, so nothing listens on it until someone binds it. Tests
		// use that as a dead or later port.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	// a request taken by hand: its head is read, then the answer's head and the first part of its body are sent
	static OutputStream answer(Socket request, int length, String part) throws IOException {
		InputStream in = request.getInputStream();
		// last holds the last four bytes read. The loop stops after CR LF CR LF ends the request
		// head, or at end of stream.
		for (int last = 0, b; last != 0x0d0a0d0a && (b = in.read()) != -1;) last = last << 8 | b;
		OutputStream out = request.getOutputStream();
		// Content-Length covers the whole body, so the client waits for any part sent later.
		out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + length + "\r\n\r\n" + part).getBytes("UTF-8"));
		out.flush();
		return out;
	}

	// the game's requests go to 127.0.0.1:port, as -Dhttp.proxyHost/-Dhttp.proxyPort send them in the README
	static void proxyTo(int port) {
		// System properties are JVM-wide, and the latest proxyTo wins for every later request.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
	}
}
