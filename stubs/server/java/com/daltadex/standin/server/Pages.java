package com.daltadex.standin.server;

import java.io.File;

/**
 * Stands in for the web hosts whose pages the app opens (www.vendor.example,
 * www.app.example, superstar.example, account.xiaomi.com, localhost): the QR tag pages
 * (/security/?id=), the article and breed pages of www.vendor.example, and plain pages from
 * data/pages/HOST/PATH (index.html for a folder).
 */
final class Pages {

	private final DataFiles data;
	private final Tags tags;
	private final Articles articles;
	private final Breeds breeds;

	Pages(DataFiles data, Tags tags, Articles articles, Breeds breeds) {
		this.data = data;
		this.tags = tags;
		this.articles = articles;
		this.breeds = breeds;
	}

	Response handle(Request r) {
		String path = r.path.isEmpty() ? "/" : r.path;
		boolean tagHost = r.host.equals("www.vendor.example");
		if (tagHost && (path.equals("/security/") || path.equals("/security"))) {
			return tags.page(r);
		}
		if (r.host.equals("www.vendor.example") && path.startsWith("/articles/")) {
			return articles.page(path);
		}
		if (r.host.equals("www.vendor.example") && path.startsWith("/breeds/")) {
			return breeds.page(path);
		}
		if (path.contains("..")) {
			return Response.notFound();
		}
		File file = data.file("pages/" + r.host + path);
		if (file.isDirectory()) {
			file = new File(file, "index.html");
		}
		byte[] bytes = data.bytes(file);
		if (bytes == null) {
			return Response.notFound();
		}
		return new Response(200, Files.contentType(file.getName()), bytes);
	}

	/** A whole page around a title and a body. */
	static String page(String title, String body) {
		return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
				+ "<title>" + escape(title) + "</title></head>\n<body><h1>" + escape(title) + "</h1>\n"
				+ body + "\n</body></html>\n";
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
