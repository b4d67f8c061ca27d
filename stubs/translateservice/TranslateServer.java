/*
 * Stand-in for the online translate service, which can't be had here: a small HTTP server on
 * 127.0.0.1 that answers GET /translate_a/single?sl=&tl=&q= in the service's JSON shape,
 * [[["translation","query"]],null,"sl"]. The translation is worked out from the query in the
 * direction tl asks for ("nl" or "en") with a small English-Dutch glossary: a whole phrase it
 * knows, else word by word, keeping the words it doesn't know.
 */
package translateservice;

import com.google.gson.JsonArray;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class TranslateServer {
    /** The setting that network.ApiClient reads for the service's address. */
    public static final String URL_PROPERTY = "translate.url";

    private static final String[][] GLOSSARY = {
            {"good morning", "goedemorgen"}, {"good night", "goedenacht"}, {"thank you", "dank je"},
            {"hello", "hallo"}, {"good", "goed"}, {"morning", "ochtend"}, {"night", "nacht"},
            {"cat", "kat"}, {"dog", "hond"}, {"house", "huis"}, {"book", "boek"}, {"friend", "vriend"},
            {"the", "de"}, {"a", "een"}, {"is", "is"}, {"my", "mijn"}, {"i", "ik"}, {"am", "ben"},
            {"happy", "blij"}, {"water", "water"}, {"bread", "brood"}, {"school", "school"},
    };

    private TranslateServer() {
    }

    /** Starts the server, once in a JVM, and points the setting at it; gives its address. */
    public static synchronized String start() throws IOException {
        String url = System.getProperty(URL_PROPERTY);
        if (url == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/translate_a/single", TranslateServer::answer);
            server.start();
            url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            System.setProperty(URL_PROPERTY, url);
        }
        return url;
    }

    private static void answer(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String param : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] pair = param.split("=", 2);
            params.put(pair[0], pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
        }
        String query = params.getOrDefault("q", "");
        JsonArray sentence = new JsonArray();
        sentence.add(translate(query, params.get("tl")));
        sentence.add(query);
        JsonArray sentences = new JsonArray();
        sentences.add(sentence);
        JsonArray body = new JsonArray();
        body.add(sentences);
        body.add((String) null);
        body.add(params.getOrDefault("sl", "auto"));
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String translate(String query, String targetLanguage) {
        // Any tl but "nl" is read as Dutch to English; the real service translates into whatever
        // language tl names.
        int from = "nl".equals(targetLanguage) ? 0 : 1;
        // Output is always lowercase, where the real service keeps the input's capitals.
        String text = query.trim().toLowerCase(Locale.ROOT);
        StringBuilder out = new StringBuilder();
        for (String word : lookUp(text, from) != null ? new String[]{text} : text.split("\\s+")) {
            String translated = lookUp(word, from);
            out.append(out.length() > 0 ? " " : "").append(translated != null ? translated : word);
        }
        return out.toString();
    }

    private static String lookUp(String text, int from) {
        for (String[] pair : GLOSSARY) {
            if (pair[from].equals(text)) {
                return pair[1 - from];
            }
        }
        return null;
    }
}
