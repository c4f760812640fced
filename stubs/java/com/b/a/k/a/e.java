// Stand-in for a shrunk HTTP client: a request, run over HttpURLConnection on a worker thread.
package com.b.a.k.a;

import android.os.Handler;
import android.os.Looper;

import com.b.a.b_2;
import com.b.a.j.f;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class e {
    private final String url;
    private final Map<String, String> headers = new HashMap<>();
    private String body;
    public Object tag;
    public volatile boolean canceled;

    public e(String url) {
        this.url = url;
    }

    /** The tag that {@link b_2#a(Object)} cancels by. */
    public e a(Object tag) {
        this.tag = tag;
        return this;
    }

    public e a(String header, String value) {
        headers.put(header, value);
        return this;
    }

    /** Makes it a POST of this JSON. */
    public e c(String json) {
        body = json;
        headers.put("Content-Type", "application/json; charset=utf-8");
        return this;
    }

    /** Runs it and hands the response to the callback on the main thread. */
    public void b(final com.b.a.c.e callback) {
        b_2.a().calls.add(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final f<String> response = execute();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        b_2.a().calls.remove(e.this);
                        if (canceled) {
                            return;
                        }
                        if (response.b() / 100 == 2) {
                            callback.c(response);
                        } else {
                            callback.b(response);
                        }
                    }
                });
            }
        }).start();
    }

    private f<String> execute() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            return new f<>(code, in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException ex) {
            return new f<>(-1, String.valueOf(ex.getMessage()));
        }
    }
}
