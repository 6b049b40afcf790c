/*
 * X509 trust manager that passes every certificate check to the platform's default X509 trust
 * manager, which is looked up once in the constructor; the factory given is kept in a field.
 */
package com.obtatec.sdk.ad.asdkBase.core.net.http;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager {

	final TrustAllSocketFactory factory;

	// Platform trust manager that performs the certificate checks
	private final X509TrustManager defaultTrustManager;

	TrustAllManager(TrustAllSocketFactory factory)
			throws NoSuchAlgorithmException, KeyStoreException {
		this.factory = factory;
		this.defaultTrustManager = findDefaultTrustManager();
	}

	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		defaultTrustManager.checkClientTrusted(chain, authType);
	}

	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		// Throws CertificateException when the platform rejects the server chain, and that fails
		// the TLS handshake.
		defaultTrustManager.checkServerTrusted(chain, authType);
	}

	public X509Certificate[] getAcceptedIssuers() {
		return defaultTrustManager.getAcceptedIssuers();
	}

	private static X509TrustManager findDefaultTrustManager()
			throws NoSuchAlgorithmException, KeyStoreException {
		TrustManagerFactory tmf = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory use the platform's default trusted CA certificates.
		tmf.init((KeyStore) null);
		for (TrustManager tm : tmf.getTrustManagers()) {
			if (tm instanceof X509TrustManager) {
				return (X509TrustManager) tm;
			}
		}
		// Reached only if no X509 manager exists; the constructor then fails with this exception.
		throw new KeyStoreException("No X509TrustManager available");
	}

}
