package com.selnevia.frame.net.okhttp.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * TLS settings for the OkHttp client: the platform's trusted certificates and the standard host
 * name check. A server must therefore present a certificate the device trusts for its host name.
 */
public class SSLSocketClient
{
    private static X509TrustManager sTrustManager;
    private static SSLSocketFactory sSocketFactory;

    /**
     * The platform's default X509 trust manager (system certificate store).
     */
    public static synchronized X509TrustManager getTrustManager()
    {
        if (sTrustManager == null)
        {
            try
            {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager trustManager : factory.getTrustManagers())
                {
                    if (trustManager instanceof X509TrustManager)
                    {
                        sTrustManager = (X509TrustManager) trustManager;
                        break;
                    }
                }
            }
            catch (GeneralSecurityException e)
            {
                throw new IllegalStateException("No default trust manager", e);
            }
            if (sTrustManager == null)
            {
                throw new IllegalStateException("No X509TrustManager on this platform");
            }
        }
        return sTrustManager;
    }

    /**
     * A TLS socket factory that checks certificates with getTrustManager(), so the two passed
     * together to OkHttpClient.Builder.sslSocketFactory agree.
     */
    public static synchronized SSLSocketFactory getSocketFactory()
    {
        if (sSocketFactory == null)
        {
            try
            {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{getTrustManager()}, null);
                sSocketFactory = sslContext.getSocketFactory();
            }
            catch (GeneralSecurityException e)
            {
                throw new IllegalStateException("No TLS context", e);
            }
        }
        return sSocketFactory;
    }

    /**
     * The standard host name check (the certificate must name the host that was asked for).
     */
    public static HostnameVerifier getHostnameVerifier()
    {
        return OkHostnameVerifier.INSTANCE;
    }
}
