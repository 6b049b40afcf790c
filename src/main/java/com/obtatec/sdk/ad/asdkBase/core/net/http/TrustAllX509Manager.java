/*
 * Trust manager used by TrustAllSslSocketFactory that hands client checks, server checks and the
 * accepted issuer list to the platform's default X509 trust manager, which is found once when it
 * is built. Any CertificateException from the platform passes straight through, so a rejected
 * chain ends the handshake.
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

class TrustAllX509Manager implements X509TrustManager {

    final TrustAllSslSocketFactory factory;

    // Platform trust manager that performs the certificate checks
    private final X509TrustManager defaultTrustManager;

    TrustAllX509Manager( TrustAllSslSocketFactory factory ) throws NoSuchAlgorithmException,
            KeyStoreException{
        this.factory = factory;
        this.defaultTrustManager = findDefaultTrustManager();
    }

    @Override
    public void checkClientTrusted( X509Certificate[] chain, String authType )
            throws CertificateException{
        defaultTrustManager.checkClientTrusted( chain, authType );
    }

    @Override
    public void checkServerTrusted( X509Certificate[] chain, String authType )
            throws CertificateException{
        defaultTrustManager.checkServerTrusted( chain, authType );
    }

    @Override
    public X509Certificate[] getAcceptedIssuers(){
        return defaultTrustManager.getAcceptedIssuers();
    }

    private static X509TrustManager findDefaultTrustManager() throws NoSuchAlgorithmException,
            KeyStoreException{
        // The factory's default algorithm, initialised with a null KeyStore, draws on the system's
        // trusted CA certificates.
        TrustManagerFactory tmf = TrustManagerFactory.getInstance( TrustManagerFactory.getDefaultAlgorithm() );
        tmf.init( (KeyStore) null );
        for( TrustManager tm : tmf.getTrustManagers() ){
            // The first X509 manager is taken. With none, KeyStoreException propagates out of this
            // constructor and out of the KeyStore constructor of TrustAllSslSocketFactory.
            if( tm instanceof X509TrustManager ){
                return (X509TrustManager) tm;
            }
        }
        throw new KeyStoreException( "No X509TrustManager available" );
    }

}
