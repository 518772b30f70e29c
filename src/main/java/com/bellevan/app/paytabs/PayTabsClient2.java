package com.bellevan.app.paytabs;

import android.content.Context;

import com.milenow.app.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;

/**
 * Sends a charge to the PayTabs gateway (R.string.paytabs_host) and hands back its JSON answer. It
 * blocks, so it runs off the main thread.
 */
public class PayTabsClient2 {
    private final String host;

    public PayTabsClient2(Context context) {
        host = context.getString(R.string.paytabs_host);
    }

    /**
     * Posts the form-encoded charge and returns the gateway's JSON answer. Throws ParseException when
     * no JSON answer came back, the gateway being unreachable included.
     */
    public String sendRequest(String params) throws ParseException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(host + "charge").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(params.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream()
                    : connection.getErrorStream()) {
                byte[] buffer = new byte[4096];
                for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, n);
                }
            }
            String json = reply.toString("UTF-8").trim();
            if (!json.startsWith("{")) {
                throw new ParseException(json, 0);
            }
            return json;
        } catch (IOException e) {
            ParseException failure = new ParseException(String.valueOf(e.getMessage()), 0);
            failure.initCause(e);
            throw failure;
        }
    }
}
