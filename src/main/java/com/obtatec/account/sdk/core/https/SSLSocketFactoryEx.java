/*
 * Supplies TLS sockets to the Apache HTTP client from a context that checks server certificates
 * against a given trust store. The constructor builds that context once, and both socket methods
 * draw on it. The layered variant also checks the host name before it returns the socket.
 */
package com.obtatec.account.sdk.core.https;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.UnrecoverableKeyException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class SSLSocketFactoryEx extends SSLSocketFactory {
  
   /**
    * This field is initialised after the super call returns, so it is ready when the constructor
    * body calls init on it.
    */
   SSLContext sslContext = SSLContext.getInstance("TLS");  
  
   public SSLSocketFactoryEx(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {    
       super(truststore);    
  
       // Validate server certificates against the given store, or the system store when it is null
       TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
       tmf.init(truststore);
  
       sslContext.init(null, tmf.getTrustManagers(), null);    
   }    
  
   @Override    
   public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {    
       SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
       // The parent's host name verifier throws an IOException when the certificate does not match
       // the host, so no socket is returned in that case.
       getHostnameVerifier().verify(host, sslSocket);
       return sslSocket;
   }    
  
   @Override    
   public Socket createSocket() throws IOException {    
       return sslContext.getSocketFactory().createSocket();    
   }    
}
