/*
 * Builds the socket factory and trust manager pair that an OkHttp client takes for TLS, from
 * optional certificate streams and an optional BKS client key store. Every failure, from an
 * unreadable certificate to a wrong password, comes out as an IllegalArgumentException.
 */
package com.pelridor.erban.libcommon.net.core.ssl;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslHelper {

    public static class SslSettings {
        public SSLSocketFactory sslSocketFactory;
        public X509TrustManager trustManager;
    }

    /**
     * Trusts only the given X.509 certificates (the system's when there are none); a BKS key
     * file with its password adds a client key.
     */
    public static SslSettings createSslSettings(InputStream bksFile, String password, InputStream... certificates) {
        try {
            KeyStore trustStore = null;
            // Each certificate is stored under alias cert0, cert1 and so on, and its stream is
            // closed after reading. With no certificates, trustStore stays null and the factory
            // falls back to the platform's default trust store.
            if (certificates != null && certificates.length > 0) {
                trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                trustStore.load(null);
                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                for (int i = 0; i < certificates.length; i++) {
                    trustStore.setCertificateEntry("cert" + i, factory.generateCertificate(certificates[i]));
                    certificates[i].close();
                }
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trustStore);
            KeyManager[] keyManagers = null;
            // The key file and the password are both required; the same password opens the store
            // and its keys.
            if (bksFile != null && password != null) {
                KeyStore keyStore = KeyStore.getInstance("BKS");
                keyStore.load(bksFile, password.toCharArray());
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(keyStore, password.toCharArray());
                keyManagers = kmf.getKeyManagers();
            }
            SslSettings settings = new SslSettings();
            // The first trust manager is cast and kept, since OkHttp takes it together with the
            // socket factory; the same instance goes into the context below.
            settings.trustManager = (X509TrustManager) tmf.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // A null random source lets the context use its default.
            sslContext.init(keyManagers, new X509TrustManager[]{settings.trustManager}, null);
            settings.sslSocketFactory = sslContext.getSocketFactory();
            return settings;
        } catch (Exception e) {
            throw new IllegalArgumentException("bad SSL certificates", e);
        }
    }
}
