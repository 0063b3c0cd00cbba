/*
 * Builds an HTTP client whose pooled connection manager picks a socket factory by URL scheme:
 * plain sockets for http and TlsSocketFactory for https.
 */
package com.melverel.healthlibrary.util;

import org.apache.http.client.HttpClient;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

import java.security.GeneralSecurityException;

public final class HttpUtil {

	/**
	 * An HttpClient for http and for https through TlsSocketFactory.
	 */
	public static HttpClient createHttpClient() {
		try {
			// createMinimal gives a bare client that runs requests over this pool, without the
			// extra handling the full builder adds.
			return HttpClients.createMinimal(new PoolingHttpClientConnectionManager(
					RegistryBuilder.<ConnectionSocketFactory> create()
							.register("http", PlainConnectionSocketFactory.getSocketFactory())
							.register("https", new TlsSocketFactory()).build()));
		} catch (GeneralSecurityException e) {
			// Setting up TlsSocketFactory's SSL context can fail. That failure is rethrown
			// unchecked, so callers need no checked exception.
			throw new IllegalStateException(e);
		}
	}
}
