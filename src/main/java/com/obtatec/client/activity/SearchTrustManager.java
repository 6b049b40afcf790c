/*
 * X509 trust manager that passes every client check, every server check and the accepted-issuer
 * query on to the platform's default X509 trust manager. That manager is looked up once, when the
 * object is constructed.
 */
package com.obtatec.client.activity;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class SearchTrustManager
  implements X509TrustManager
{
  final SearchSslSocketFactory factory;
  final GNSearchActivity activity;
  // platform trust manager that performs the certificate checks
  private final X509TrustManager defaultTrustManager;

  SearchTrustManager(SearchSslSocketFactory factory, GNSearchActivity activity)
    throws NoSuchAlgorithmException, KeyStoreException
  {
    this.factory = factory;
    this.activity = activity;
    this.defaultTrustManager = findDefaultTrustManager();
  }

  /**
   * Initialising the factory with a null KeyStore makes it use the system's default trusted
   * certificate authorities; the first X509TrustManager it returns is used.
   */
  private static X509TrustManager findDefaultTrustManager()
    throws NoSuchAlgorithmException, KeyStoreException
  {
    TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    trustManagerFactory.init((KeyStore) null);
    for (TrustManager trustManager : trustManagerFactory.getTrustManagers())
    {
      if (trustManager instanceof X509TrustManager)
        return (X509TrustManager) trustManager;
    }
    // Reached only when the platform offers no X509 manager, so the constructor, and through it
    // the socket factory's constructor, fails.
    throw new KeyStoreException("No X509TrustManager available");
  }

  @Override
  public void checkClientTrusted(X509Certificate[] chain, String authType)
    throws CertificateException
  {
    defaultTrustManager.checkClientTrusted(chain, authType);
  }

  @Override
  public void checkServerTrusted(X509Certificate[] chain, String authType)
    throws CertificateException
  {
    // Throws CertificateException for any chain the default manager rejects, which ends the TLS
    // handshake.
    defaultTrustManager.checkServerTrusted(chain, authType);
  }

  @Override
  public X509Certificate[] getAcceptedIssuers()
  {
    return defaultTrustManager.getAcceptedIssuers();
  }
}
