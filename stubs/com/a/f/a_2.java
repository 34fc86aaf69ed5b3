/*
 * Runs each request as a GET on its own new thread, never reading its priority; a status of 400 or
 * up, or an IOException, goes to the listener as the error, else the UTF-8 body.
 */
package com.a.f;

import android.os.Handler;
import android.os.Looper;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the HTTP library's request queue (not served): each request is a real GET made with
 * HttpURLConnection off the main thread; the body, or the error, goes to the request's listener on
 * the main looper.
 */
public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public void a(final com.a.a.a_2<?> request) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                com.a.c.a_2 error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
                    try {
                        if (connection.getResponseCode() >= 400) {
                            throw new IOException("HTTP " + connection.getResponseCode() + " from " + request.url);
                        }
                        try (InputStream in = connection.getInputStream()) {
                            body = IOUtils.toString(in, StandardCharsets.UTF_8);
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    error = new com.a.c.a_2(e);
                }
                final String result = body;
                final com.a.c.a_2 failure = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            request.m.a(failure);
                        } else {
                            request.m.a(result);
                        }
                    }
                });
            }
        }, "http-request").start();
    }
}
