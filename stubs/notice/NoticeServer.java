package notice;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the app's notice server, which can't be had here. It answers a POST for
 * /mcas/noti.txt or /mcas/noti-ko.txt with the bytes of that file in a folder (saved in EUC-KR, as
 * the app decodes it), and 404 for anything else. The app keeps its URL: the JVM's http.proxyHost
 * and http.proxyPort point at this server, which routes the proxied request by its path.
 * Run alone: java stubs/notice/NoticeServer.java PORT FOLDER
 */
public class NoticeServer {

	public static HttpServer start(int port, final Path folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			exchange.getRequestBody().readAllBytes();
			Path file = folder.resolve(path.substring(path.lastIndexOf('/') + 1));
			boolean served = "POST".equals(exchange.getRequestMethod())
					&& (path.equals("/mcas/noti.txt") || path.equals("/mcas/noti-ko.txt")) && Files.isRegularFile(file);
			byte[] body = served ? Files.readAllBytes(file) : new byte[0];
			exchange.sendResponseHeaders(served ? 200 : 404, body.length == 0 ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), Paths.get(args[1]));
	}
}
