/*
 * Lazily created single OkHttpClient with a 15 s connect timeout and 30 s read and write timeouts,
 * reached through getInstance.
 */
package com.yc.basis.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 全局唯一的 OkHttpClient
 */
public class OkhttpManager {

    private static volatile OkhttpManager instance;

    private final OkHttpClient client;

    private OkhttpManager() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static OkhttpManager getInstance() {
        // Double-checked locking. The volatile field makes the fully built instance visible to
        // other threads, and the second check stops two threads from both creating one.
        if (instance == null) {
            synchronized (OkhttpManager.class) {
                if (instance == null) {
                    instance = new OkhttpManager();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }
}
