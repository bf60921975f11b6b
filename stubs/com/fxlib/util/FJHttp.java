package com.fxlib.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Replacement for the fxlib HTTP helper: a plain HttpURLConnection client.
 */
public class FJHttp {

    /**
     * method "post" sends params as the form body, any other appends them to the url.
     * Returns the body; throws on a failed connection or a status other than 2xx.
     */
    public static String request(String url, String params, String method) throws IOException {
        boolean post = "post".equalsIgnoreCase(method);
        HttpURLConnection conn = (HttpURLConnection) new URL(post || params == null ? url : url + "?" + params).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        if (post) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write((params == null ? "" : params).getBytes("UTF-8"));
            out.close();
        }
        int status = conn.getResponseCode();
        if (status < 200 || status > 299) {
            conn.disconnect();
            throw new IOException("HTTP " + status + " from " + url);
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        in.close();
        return body.toString("UTF-8");
    }
}
