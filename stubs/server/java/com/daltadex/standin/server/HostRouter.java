package com.daltadex.standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Answers every request on both ports by its Host header: the backend, the weather service, the
 * AGPS service or the web pages. Requests are handled one at a time on the shared state.
 */
final class HostRouter implements HttpHandler {

	private final Backend backend;
	private final Weather weather;
	private final Agps agps;
	private final Pages pages;

	HostRouter(Backend backend, Weather weather, Agps agps, Pages pages) {
		this.backend = backend;
		this.weather = weather;
		this.agps = agps;
		this.pages = pages;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			Request request = Request.read(exchange);
			Response response;
			synchronized (this) {
				response = route(request);
			}
			send(exchange, request.method.equals("HEAD"), response);
		} catch (RuntimeException e) {
			e.printStackTrace();
			byte[] body = ("Stand-in server error: " + e).getBytes(StandardCharsets.UTF_8);
			send(exchange, false, new Response(500, "text/plain; charset=utf-8", body));
		} finally {
			exchange.close();
		}
	}

	private Response route(Request r) {
		switch (r.host) {
			case "service.example":
				return backend.handle(r);
			case "open.weather.com.cn":
				return weather.handle(r);
			case "online-live1.services.u-blox.com":
				return agps.handle(r);
			case "www.vendor.example":
			case "www.app.example":
			case "superstar.example":
			case "account.xiaomi.com":
			case "localhost":
				return pages.handle(r);
			default:
				return Response.notFound();
		}
	}

	private static void send(HttpExchange exchange, boolean head, Response response) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", response.contentType);
		if (head) {
			exchange.sendResponseHeaders(response.status, -1);
			return;
		}
		exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(response.body);
		}
	}
}
