package allavio.tech.pronunciationcheckerwithvoice;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one address and keeps the body of the answer.
 */
public class Rackta_RestClient {

    private static final String GLOSBE = "https://glosbe.com";

    private final String url;
    private String response;

    /**
     * When the system property glosbe.url is set (for example http://127.0.0.1:8080), it takes the
     * place of https://glosbe.com at the head of the address.
     */
    public Rackta_RestClient(String url) {
        String glosbeUrl = System.getProperty("glosbe.url");
        if (glosbeUrl != null && url.startsWith(GLOSBE)) {
            url = glosbeUrl + url.substring(GLOSBE.length());
        }
        this.url = url;
    }

    /**
     * Sends the request; GET (0) is the only method. Throws when the address can't be reached or
     * answers with an error status.
     */
    public void execute(int method) throws Exception {
        if (method != 0) {
            throw new IllegalArgumentException("Unsupported method: " + method);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("GET");
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            response = body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    public String getResponse() {
        return response;
    }
}
