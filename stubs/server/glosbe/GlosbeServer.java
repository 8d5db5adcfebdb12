// Stand-in for the glosbe dictionary server (glosbe.com/gapi/translate), which is gone.
// A small local HTTP server that answers /gapi/translate by looking the phrase up in WordNet.
package glosbe;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import net.sf.extjwnl.JWNLException;
import net.sf.extjwnl.data.IndexWord;
import net.sf.extjwnl.data.POS;
import net.sf.extjwnl.data.Synset;
import net.sf.extjwnl.dictionary.Dictionary;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlosbeServer {

    private static Dictionary dictionary;

    private final HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();

    private GlosbeServer(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free one. */
    public static GlosbeServer start(int port) throws IOException {
        GlosbeServer glosbe = new GlosbeServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
        glosbe.server.createContext("/gapi/translate", glosbe::translate);
        glosbe.server.start();
        return glosbe;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("glosbe stand-in on http://127.0.0.1:" + start(Integer.parseInt(args[0])).port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** How many look-ups have been asked for. */
    public int requests() {
        return requests.get();
    }

    public void stop() {
        server.stop(0);
    }

    private void translate(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        byte[] body;
        int status = HttpURLConnection.HTTP_OK;
        try {
            body = lookUp(phrase(exchange.getRequestURI().getRawQuery())).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JWNLException | JSONException e) {
            status = HttpURLConnection.HTTP_INTERNAL_ERROR;
            body = e.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String phrase(String query) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("phrase=")) {
                    return URLDecoder.decode(pair.substring("phrase=".length()), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    /** One tuc entry for each part of speech that has the word, its senses' glosses as meanings. */
    static JSONObject lookUp(String phrase) throws JWNLException, JSONException {
        JSONArray tuc = new JSONArray();
        if (!phrase.trim().isEmpty()) {
            for (POS pos : POS.getAllPOS()) {
                IndexWord word = dictionary().lookupIndexWord(pos, phrase);
                if (word == null) {
                    continue;
                }
                JSONArray meanings = new JSONArray();
                for (Synset sense : word.getSenses()) {
                    meanings.put(new JSONObject().put("language", "en").put("text", sense.getGloss()));
                }
                // Unlike glosbe's own API, each tuc entry here carries only meanings, with no
                // phrase translation, and every meaning is tagged "en". Only the phrase parameter
                // is read, so the answer is English WordNet glosses whatever languages were asked
                // for.
                tuc.put(new JSONObject().put("meanings", meanings));
            }
        }
        return new JSONObject().put("tuc", tuc);
    }

    private static synchronized Dictionary dictionary() throws JWNLException {
        if (dictionary == null) {
            dictionary = Dictionary.getDefaultResourceInstance();
        }
        return dictionary;
    }
}
