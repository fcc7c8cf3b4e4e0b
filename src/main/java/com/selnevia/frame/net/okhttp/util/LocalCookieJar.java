package com.selnevia.frame.net.okhttp.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the cookies the server sets, in memory, per host, and sends them back on later requests
 * that they match. A cookie set again under the same name, domain and path replaces the old one.
 * Expired cookies are dropped when a request is built.
 */
public class LocalCookieJar implements CookieJar
{
    private static final LocalCookieJar sInstance = new LocalCookieJar();

    private final Map<String, List<Cookie>> mCookies = new HashMap<>();

    public static LocalCookieJar getInstance()
    {
        return sInstance;
    }

    private LocalCookieJar()
    {
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies)
    {
        List<Cookie> stored = mCookies.get(url.host());
        if (stored == null)
        {
            stored = new ArrayList<>();
            mCookies.put(url.host(), stored);
        }
        for (Cookie cookie : cookies)
        {
            Iterator<Cookie> iterator = stored.iterator();
            while (iterator.hasNext())
            {
                Cookie old = iterator.next();
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path()))
                {
                    iterator.remove();
                }
            }
            stored.add(cookie);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url)
    {
        List<Cookie> result = new ArrayList<>();
        List<Cookie> stored = mCookies.get(url.host());
        if (stored == null)
        {
            return result;
        }
        long now = System.currentTimeMillis();
        Iterator<Cookie> iterator = stored.iterator();
        while (iterator.hasNext())
        {
            Cookie cookie = iterator.next();
            if (cookie.expiresAt() < now)
            {
                iterator.remove();
            }
            else if (cookie.matches(url))
            {
                result.add(cookie);
            }
        }
        return result;
    }
}
