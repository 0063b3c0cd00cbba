/*
 * Supplies https connections to HttpUtil's pooled client. It connects a plain socket first, then
 * layers TLS over it using a socket factory from an SSLContext built once. The connection manager
 * calls createSocket, then connectSocket, which binds, connects with the timeout and hands the
 * socket to createLayeredSocket for the handshake.
 */
package com.melverel.healthlibrary.util;

import org.apache.http.HttpHost;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * https sockets for HttpUtil's client: TLS checked by PlatformTrustManager.
 */
final class TlsSocketFactory implements LayeredConnectionSocketFactory {

	/**
	 * Built once in the constructor and shared by every connection this factory makes.
	 */
	private final SSLSocketFactory factory;

	TlsSocketFactory() throws GeneralSecurityException {
		SSLContext context = SSLContext.getInstance("TLS");
		// Null key managers mean no client certificate is offered. A null SecureRandom takes the
		// default source.
		context.init(null, new TrustManager[] { new PlatformTrustManager(this) }, null);
		factory = context.getSocketFactory();
	}

	public Socket createSocket(HttpContext context) {
		return new Socket();
	}

	public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host,
			InetSocketAddress remoteAddress, InetSocketAddress localAddress, HttpContext context)
			throws IOException {
		// A socket handed in by the connection manager is reused. Otherwise a fresh, unconnected
		// one is made.
		Socket sock = socket != null ? socket : createSocket(context);
		if (localAddress != null) {
			sock.bind(localAddress);
		}
		sock.connect(remoteAddress, connectTimeout);
		// The host name from HttpHost is passed as the TLS peer, together with the port actually
		// connected.
		return createLayeredSocket(sock, host.getHostName(), remoteAddress.getPort(), context);
	}

	public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context)
			throws IOException {
		// With autoClose set to true, closing the TLS socket also closes the plain socket beneath
		// it.
		SSLSocket ssl = (SSLSocket) factory.createSocket(socket, target, port, true);
		// The handshake runs here, so a certificate or protocol failure surfaces as an IOException
		// from connecting rather than on first use.
		ssl.startHandshake();
		return ssl;
	}
}
