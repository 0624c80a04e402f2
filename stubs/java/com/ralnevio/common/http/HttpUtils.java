package com.ralnevio.common.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Stand-in for the document reader's common library (not served by any registry): the plain HTTP
 * calls the core asks for (certificate and online requests). The answer carries command 0 and
 * the body on success, command 1 on failure.
 */
public final class HttpUtils {
    private HttpUtils() {
    }

    public static RequestResponseData get(String url, Map<String, String> headers) {
        return send("GET", url, null, headers);
    }

    public static RequestResponseData post(String url, byte[] body, Map<String, String> headers) {
        return send("POST", url, body, headers);
    }

    private static RequestResponseData send(String method, String url, byte[] body, Map<String, String> headers) {
        RequestResponseData answer = new RequestResponseData();
        answer.command = 1;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            answer.buffer = in == null ? new byte[0] : readAll(in);
            answer.command = status < 400 ? 0 : 1;
        } catch (IOException | IllegalArgumentException e) {
            answer.buffer = new byte[0];
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return answer;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int read;
            while ((read = stream.read(chunk)) != -1) {
                out.write(chunk, 0, read);
            }
            return out.toByteArray();
        }
    }
}
