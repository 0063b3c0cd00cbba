/*
 * An X509TrustManager that passes every check and the issuer list to the platform's default X509
 * trust manager. That manager is looked up once per instance from a TrustManagerFactory set up
 * with the system key store.
 */
package com.melverel.healthlibrary.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class PlatformTrustManager implements X509TrustManager {

	PlatformTrustManager(TlsSocketFactory tlsSocketFactory) {
		config = tlsSocketFactory;
	}

	private final TlsSocketFactory config;

	/**
	 * This initializer runs before the constructor body, so when no X509 manager can be found,
	 * construction throws IllegalStateException.
	 */
	private final X509TrustManager platformTrustManager = loadPlatformTrustManager();

	private static X509TrustManager loadPlatformTrustManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the platform's default certificate
			// authorities.
			factory.init((KeyStore) null);
			// Takes the first X509TrustManager the factory offers; if there is none, the method
			// throws instead of returning null.
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
		throw new IllegalStateException("No X509TrustManager available");
	}

	public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		platformTrustManager.checkClientTrusted(chain, authType);
	}

	public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		platformTrustManager.checkServerTrusted(chain, authType);
	}

	public final X509Certificate[] getAcceptedIssuers() {
		return platformTrustManager.getAcceptedIssuers();
	}

}
