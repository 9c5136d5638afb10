/*
 * Stand-ins for the app's two servers, for runs and tests on this machine. One loopback HTTP
 * server, reached through the JVM's proxy settings (http.proxyHost=127.0.0.1, http.proxyPort=PORT),
 * so the URLs in the app stay as they are; the Host header tells which server was asked.
 * - A replacement for the flight-information server: its feed URL answers with the rows of the
 *   CSV file given, read afresh on each request.
 * - A plain stand-in for the ad server: its delivery URL answers with a small ad page for the zone
 *   asked (a link, a styled span, protocol-relative src and href).
 * Run: java stubs/Servers.java PORT FLIGHTS.csv
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class Servers {
	static final String FLIGHT_HOST = "www.1968.com.tw";
	static final String AD_HOST = "adserver.example";

	public static HttpServer start(int port, Path flights) throws IOException {
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> answer(exchange, flights));
		server.start();
		return server;
	}

	/** Starts on a free port and points this JVM's proxy settings at it. */
	public static void proxy(Path flights) throws IOException {
		int port = start(0, flights).getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	static void answer(HttpExchange exchange, Path flights) throws IOException {
		String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).split(":")[0];
		String path = exchange.getRequestURI().getPath();
		String query = String.valueOf(exchange.getRequestURI().getQuery());
		int code = 200;
		String type = "text/html; charset=utf-8";
		byte[] body;
		if (host.equals(FLIGHT_HOST) && path.equals("/FlightInfoAPI/GeFlightInfo.aspx")) {
			type = "text/plain; charset=utf-8";
			body = Files.readAllBytes(flights);
		} else if (host.equals(AD_HOST) && path.equals("/delivery/") && query.startsWith("iframe")) {
			String zone = query.replaceAll(".*[&?]z=(\\d+).*", "$1");
			body = ("<html><body>\n<a href=\"//" + AD_HOST + "/click/" + zone + "\">"
					+ "<span style=\"font-size:10px;color:#000\">Ad zone " + zone + "</span>"
					+ "<img src=\"//" + AD_HOST + "/images/" + zone + ".png\"></a>\n</body></html>\n")
					.getBytes(StandardCharsets.UTF_8);
		} else {
			code = 404;
			body = ("No such page: " + host + path + "\n").getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), Paths.get(args[1]));
		System.out.println("Serving " + FLIGHT_HOST + " from " + args[1] + " and " + AD_HOST
				+ " on 127.0.0.1:" + args[0]);
	}
}
