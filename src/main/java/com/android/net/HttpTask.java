/*
 * Base for one background GET: run opens the connection, sorts the answer by status code and
 * always disconnects, while subclasses override onResponse to read a 200 body and onError to
 * handle failures.
 */
package com.android.net;

import com.android.sdk.DebugLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs the url when run. A 200 answer goes to onResponse, any other code and any IOException to
 * onError, the latter with -1.
 */
public class HttpTask implements Runnable {
    protected final String url;

    public HttpTask(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            // A malformed string throws MalformedURLException, which is an IOException, so "no
            // url" also ends in onError with -1.
            conn = (HttpURLConnection) new URL(url).openConnection();
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                // The connection is closed in finally right after this returns, so onResponse must
                // read everything it needs before returning.
                onResponse(conn);
            } else {
                onError(code, conn.getResponseMessage());
            }
        } catch (IOException e) {
            onError(-1, e.getMessage());
        } finally {
            // conn stays null when the URL constructor or openConnection throws, which is why it
            // is checked here.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public void onResponse(HttpURLConnection conn) throws IOException {
    }

    public void onError(int responseCode, String extras) {
        DebugLog.log("HttpTask: " + url + " error " + responseCode + ": " + extras);
    }
}
