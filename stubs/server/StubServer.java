/*
 * Stand-in for the translation and speech service that the app asked, which can't be had here.
 * Run from the project's root: java stubs/server/StubServer.java [port]   (port 8765 by default, the app's service_url)
 *   GET /translate?sl=id&tl=en&q=...  the text translated word by word from words.txt beside this
 *                                     file (Indonesian-English pairs, used both ways); a word not
 *                                     in the list passes unchanged, case and punctuation stay.
 *   GET /tts?tl=id|en&q=...           the text spoken by espeak-ng, as mp3 made by lame.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
	static final Map<String, String> idToEn = new HashMap<>(), enToId = new HashMap<>();

	public static void main(String[] args) throws Exception {
		for (String line : Files.readAllLines(Path.of("stubs/server/words.txt"))) {
			String[] pair = line.trim().split("\\s+");
			if (pair.length == 2) {
				idToEn.putIfAbsent(pair[0], pair[1]);
				enToId.putIfAbsent(pair[1].toLowerCase(), pair[0]);
			}
		}
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/translate", exchange -> answer(exchange, 200, "text/plain; charset=utf-8",
				translate(query(exchange, "q"), "id".equals(query(exchange, "sl")) ? idToEn : enToId)
						.getBytes(StandardCharsets.UTF_8)));
		server.createContext("/tts", exchange -> {
			try {
				answer(exchange, 200, "audio/mpeg", speak(query(exchange, "tl"), query(exchange, "q")));
			} catch (Exception ex) {
				ex.printStackTrace();
				answer(exchange, 500, "text/plain", new byte[0]);
			}
		});
		server.start();
		System.out.println("StubServer listening on localhost:" + port);
	}

	static String query(HttpExchange exchange, String name) {
		String raw = exchange.getRequestURI().getRawQuery();
		for (String param : raw == null ? new String[0] : raw.split("&"))
			if (param.startsWith(name + "="))
				return URLDecoder.decode(param.substring(name.length() + 1), StandardCharsets.UTF_8);
		return "";
	}

	static String translate(String text, Map<String, String> words) {
		Matcher m = Pattern.compile("\\p{L}+").matcher(text);
		StringBuilder out = new StringBuilder();
		while (m.find()) {
			String word = m.group(), found = words.get(word.toLowerCase());
			if (found != null && Character.isUpperCase(word.charAt(0)))
				found = Character.toUpperCase(found.charAt(0)) + found.substring(1);
			m.appendReplacement(out, Matcher.quoteReplacement(found == null ? word : found));
		}
		return m.appendTail(out).toString();
	}

	static byte[] speak(String lang, String text) throws Exception {
		File wav = File.createTempFile("tts", ".wav"), mp3 = File.createTempFile("tts", ".mp3");
		try {
			Process espeak = new ProcessBuilder("espeak-ng", "-v", "id".equals(lang) ? "id" : "en",
					"--stdin", "-w", wav.getPath()).inheritIO().redirectInput(ProcessBuilder.Redirect.PIPE).start();
			espeak.getOutputStream().write(text.getBytes(StandardCharsets.UTF_8));
			espeak.getOutputStream().close();
			if (espeak.waitFor() != 0 || new ProcessBuilder("lame", "--quiet", wav.getPath(), mp3.getPath())
					.inheritIO().start().waitFor() != 0)
				throw new Exception("espeak-ng or lame failed");
			return Files.readAllBytes(mp3.toPath());
		} finally {
			wav.delete();
			mp3.delete();
		}
	}

	static void answer(HttpExchange exchange, int status, String type, byte[] body) throws java.io.IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
