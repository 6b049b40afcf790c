/*
 * Apache HttpClient SSL socket factory whose sockets come from its own TLS context, built with a
 * SearchTrustManager, so each certificate check goes through that trust manager. The key store
 * passed in goes only to the superclass constructor, and layered sockets also pass the
 * superclass's hostname verifier.
 */
package com.obtatec.client.activity;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

@SuppressWarnings("deprecation")
public class SearchSslSocketFactory extends SSLSocketFactory
{
  final SSLContext sslContext;
  final GNSearchActivity activity;

  public SearchSslSocketFactory(GNSearchActivity activity, KeyStore keyStore)
    throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException
  {
    super(keyStore);
    this.activity = activity;
    this.sslContext = SSLContext.getInstance("TLS");
    // Null key managers and a null SecureRandom select the platform defaults. Handing this to the
    // trust manager during construction works because that constructor only stores the reference.
    this.sslContext.init(null, new TrustManager[] { new SearchTrustManager(this, activity) }, null);
  }

  @Override
  public Socket createSocket()
    throws IOException
  {
    return this.sslContext.getSocketFactory().createSocket();
  }

  @Override
  public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
    throws IOException
  {
    SSLSocket sslSocket = (SSLSocket) this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    // verify throws an exception when the host does not match the certificate, so the socket is
    // never returned in that case.
    getHostnameVerifier().verify(host, sslSocket);
    return sslSocket;
  }
}
