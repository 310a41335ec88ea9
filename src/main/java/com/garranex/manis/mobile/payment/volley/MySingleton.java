/*
 * Creates one Volley request queue and one ImageLoader on first use and hands the same pair to
 * every caller of getInstance. The loader keeps fetched bitmaps in a memory cache keyed by URL.
 */
package com.garranex.manis.mobile.payment.volley;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The app's one request queue, and the image loader for the menu icons that come from a URL.
 */
public class MySingleton {

    private static MySingleton instance;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    private MySingleton(Context context) {
        // The application context keeps the queue from holding on to whichever activity asked
        // first.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            // LruCache's default sizeOf counts entries, so at most 40 bitmaps are kept and the
            // least recently used is dropped first.
            private final LruCache<String, Bitmap> cache = new LruCache<>(40);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * Synchronized so two first calls on different threads still build one instance; the context
     * of any later call is ignored.
     */
    public static synchronized MySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new MySingleton(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
