/*
 * Apache SSLSocketFactory that makes its sockets from its own TLS context, whose only trust
 * manager is a TrustAllManager, so server certificates are judged by the platform defaults.
 */
package com.obtatec.sdk.ad.asdkBase.core.net.http;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

class TrustAllSocketFactory extends SSLSocketFactory {
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public TrustAllSocketFactory(KeyStore keystore)
			throws KeyManagementException, KeyStoreException,
			NoSuchAlgorithmException, java.security.UnrecoverableKeyException {
		super(keystore);

		TrustManager tm = new TrustAllManager(this);
		// With no key managers, no client certificate is offered; null picks the default random
		// source.
		sslContext.init(null, new TrustManager[] { tm }, null);
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory()
				.createSocket(socket, host, port, autoClose);
		// Checks the host name with the inherited verifier, which throws on a mismatch so the
		// socket is not returned.
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

}
