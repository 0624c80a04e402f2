/*
 * Posts a JSON request string to the configured URL and turns the answer into a callback. process
 * calls post on the calling thread. It then parses the body with CoreResultParser and passes the
 * "action", "docReaderResults" and "error" entries to the callback. Network and runtime failures
 * in post are logged and reported with action code 4, no results and the wrapped exception.
 * Instances are created only through Builder, which carries the config. Each post opens its own
 * connection and disconnects it in every case.
 */
package online;

import app.docreader.network.NetworkInterceptorListener;
import app.docreader.settings.OnlineProcessingConfig;

import callbacks.ProcessCallback;

import com.ralnevio.documentreader.api.DocumentReaderImpl;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;

import docreader.parse.CoreResultParser;
import docreader.parse2.CoreResults;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends a processing request to the online processing service named by the config and hands the
 * parsed answer back. process blocks until the answer is in, so callers run it off the main
 * thread.
 */
public class AsyncProcessor {
    private final OnlineProcessingConfig config;

    /**
     * The constructor is private, so Builder's build is the only way to get an instance.
     */
    private AsyncProcessor(OnlineProcessingConfig config) {
        this.config = config;
    }

    public void process(String request, ProcessCallback callback) {
        String answer;
        try {
            answer = post(request);
        } catch (IOException | RuntimeException e) {
            DocumentReaderImpl.getInstance().helper.logException(e);
            // The failure reports action code 4, null results and the caught exception wrapped in
            // a DocumentReaderException.
            callback.onComplete(4, null, new DocumentReaderException(e));
            return;
        }
        // Only post is inside the try, so exceptions from parsing or from the casts below reach
        // the caller, not the callback.
        Map<String, Object> parsed = CoreResultParser.parseResults(answer);
        // The (int) cast unboxes the "action" entry, so that entry has to be present and an
        // Integer.
        callback.onComplete((int) parsed.get("action"),
                (CoreResults) parsed.get("docReaderResults"),
                (DocumentReaderException) parsed.get("error"));
    }

    private String post(String request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(config.getUrl()).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            // The config gives a holder whose get() may yield null; with no holder or an empty
            // one, the request goes out unchanged.
            NetworkInterceptorListener interceptor = config.getNetworkInterceptorListener() == null
                    ? null : config.getNetworkInterceptorListener().get();
            if (interceptor != null) {
                // This runs before the body is written, while the connection can still take
                // headers and settings.
                interceptor.onPrepareRequest(connection);
            }
            // Closing the stream ends the request body before the status is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // Any status from 400 up becomes an IOException, so a 500, for example, reaches the
            // action-4 path in process.
            if (status >= HttpURLConnection.HTTP_BAD_REQUEST) {
                throw new IOException("Online processing answered " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // Reads in 8192-byte chunks until read returns -1, buffering the whole answer in
                // memory.
                byte[] chunk = new byte[8192];
                int read;
                while ((read = in.read(chunk)) != -1) {
                    body.write(chunk, 0, read);
                }
                // The answer is decoded as UTF-8, the same charset used to encode the request.
                return body.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            // Runs on every path, including the exception thrown for an error status.
            connection.disconnect();
        }
    }

    public static class Builder {
        private final OnlineProcessingConfig config;

        public Builder(OnlineProcessingConfig config) {
            this.config = config;
        }

        public AsyncProcessor build() {
            return new AsyncProcessor(config);
        }
    }
}
