/*
 * Keeps one lazily created OkHttp disk cache under the app's cache directory, attached by
 * RetrofitManager to every client.
 */
package ru.velrefen.app.retrofit;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import ru.velrefen.App;
import timber.log.Timber;

/**
 * The HTTP cache shared by all Retrofit clients, in the app's cache directory.
 */
public final class RetrofitCacheManager {
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes, the most the cache keeps on disk.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;
    private static Cache cache;

    private RetrofitCacheManager() {
    }

    /**
     * Synchronized so concurrent first calls create a single Cache; OkHttp forbids two caches on
     * one directory.
     */
    static synchronized Cache getCache() {
        if (cache == null) {
            cache = new Cache(new File(App.getContext().getCacheDir(), "http"), CACHE_SIZE);
        }
        return cache;
    }

    public static void clearCache() {
        try {
            getCache().evictAll();
        } catch (IOException e) {
            Timber.w(e, "Cannot clear the HTTP cache");
        }
    }
}
