/*
 * SSLSocketFactory for Apache HttpClient whose sockets come from a private SSLContext. That is
 * either a TLS context that trusts through TrustAllX509Manager or one the caller supplies.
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

public class TrustAllSslSocketFactory extends SSLSocketFactory {
    /**
     * Created for every instance; the SSLContext constructor replaces it with the caller's
     * context.
     */
    private SSLContext sslContext = SSLContext.getInstance( "TLS" );

    public TrustAllSslSocketFactory( KeyStore truststore ) throws KeyManagementException,
            KeyStoreException, NoSuchAlgorithmException, java.security.UnrecoverableKeyException{
        super( truststore );

        TrustManager trustManager = new TrustAllX509Manager( this );

        sslContext.init( null, new TrustManager[ ]{
            trustManager
        }, null );
    }

    /**
     * The given context's own trust managers decide which certificates are accepted; the keystore
     * passed to super is null.
     */
    public TrustAllSslSocketFactory( SSLContext ssl ) throws KeyManagementException,
            KeyStoreException, NoSuchAlgorithmException, java.security.UnrecoverableKeyException{
        super( (KeyStore) null );
        this.sslContext = ssl;
    }

    @Override
    public Socket createSocket( Socket socket, String host, int port, boolean autoClose )
            throws IOException{
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket( socket, host, port, autoClose );
        // Host name check after the TLS layer is built; a mismatch throws and the socket is not
        // returned.
        getHostnameVerifier().verify( host, sslSocket );
        return sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException{
        return sslContext.getSocketFactory().createSocket();
    }

}
