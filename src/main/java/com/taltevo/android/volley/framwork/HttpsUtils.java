/*
 * Builds a TLS socket factory from an optional client key store and optional server certificates.
 * Each part becomes managers on its own: the BKS store becomes key managers, and the certificates
 * fill a fresh trust store for the trust managers. A missing part stays null, and SSLContext.init
 * then uses the default managers for it. Any exception is printed and turns into a null result.
 * The key store stream is closed in every case, and each certificate stream is closed after it is
 * read.
 */
package com.taltevo.android.volley.framwork;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Builds an SSLSocketFactory for two-way TLS: the client's key from a BKS key store, and trust in
 * the given X.509 server certificates only.
 */
public class HttpsUtils {

    /**
     * @param clientKeystore BKS key store of the client certificate, or null for none
     * @param password       its password
     * @param certificates   X.509 certificates of the servers to trust; none means the system's
     * @return null when the key store or certificates can't be read
     */
    public static SSLSocketFactory initCertificates(InputStream clientKeystore, String password, InputStream... certificates) {
        try {
            KeyManager[] keyManagers = null;
            if (clientKeystore != null) {
                KeyStore clientStore = KeyStore.getInstance("BKS");
                // A null password stays null. The same chars unlock both the store and the keys
                // inside it.
                char[] pass = password == null ? null : password.toCharArray();
                clientStore.load(clientKeystore, pass);
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(clientStore, pass);
                keyManagers = kmf.getKeyManagers();
            }

            TrustManager[] trustManagers = null;
            if (certificates != null && certificates.length > 0) {
                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // load(null) creates an empty store that will receive only the given certificates.
                trustStore.load(null);
                int index = 0;
                for (InputStream certificate : certificates) {
                    // Entries are named "0", "1", "2" and so on in order, so each certificate gets
                    // its own alias and none overwrites another.
                    trustStore.setCertificateEntry(Integer.toString(index++), factory.generateCertificate(certificate));
                    close(certificate);
                }
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(trustStore);
                trustManagers = tmf.getTrustManagers();
            }

            SSLContext sslContext = SSLContext.getInstance("TLS");
            // A null SecureRandom makes the context use its default source of randomness.
            sslContext.init(keyManagers, trustManagers, null);
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs after both the return and the catch, so the key store stream is closed on
            // success and failure alike.
            close(clientKeystore);
        }
    }

    private static void close(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignore) {
            }
        }
    }
}
