/*
 * Supplies two pieces an OkHttp client uses for a session: a cookie jar over one shared in-memory
 * list, and a disk cache. Cookies are lost when the process ends.
 */
package com.pelridor.erban.libcommon.net.core.client;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cache;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the session's cookies in memory and the HTTP cache in the app's cache folder.
 */
public class SessionStore {

    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes of cache.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    private final List<Cookie> mCookies = new ArrayList<>();
    private final Cache mCache;
    private final CookieJar mCookieJar = new CookieJar() {
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // OkHttp may call the jar from several threads, so both jar methods lock the same
            // list.
            synchronized (mCookies) {
                for (Cookie cookie : cookies) {
                    // A new cookie replaces any stored one with the same name, domain and path.
                    // The loop runs backwards so that remove(i) does not shift an entry it has not
                    // yet visited. A server clearing a cookie sends it already expired; that
                    // cookie replaces the old one and is then skipped on load.
                    for (int i = mCookies.size() - 1; i >= 0; i--) {
                        Cookie old = mCookies.get(i);
                        if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                                && old.path().equals(cookie.path())) {
                            mCookies.remove(i);
                        }
                    }
                    mCookies.add(cookie);
                }
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            synchronized (mCookies) {
                for (Cookie cookie : mCookies) {
                    // Expired cookies stay in the list but are filtered out here; matches checks
                    // the URL against the cookie's domain, path and secure flag.
                    if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                        result.add(cookie);
                    }
                }
            }
            return result;
        }
    };

    public SessionStore(Context context) {
        mCache = new Cache(new File(context.getCacheDir(), "http_cache"), CACHE_SIZE);
    }

    public CookieJar getCookieJar() {
        return mCookieJar;
    }

    public Cache getCache() {
        return mCache;
    }
}
