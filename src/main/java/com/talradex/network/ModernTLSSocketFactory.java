package com.talradex.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import core.Messages;

import okhttp3.TlsVersion;

/** Secures communication using TLSv1.1 and TLSv1.2 only */
public final class ModernTLSSocketFactory extends SSLSocketFactory {
	private SSLSocketFactory sslSocketFactory;

	public ModernTLSSocketFactory(TrustManager trustManager) throws KeyManagementException,
			NoSuchAlgorithmException {
		SSLContext sslContext = SSLContext.getInstance(Messages.decodeString("\u007fv|", 'L', '\b', '\u0002'));

		sslContext.init(null, new TrustManager[]{ trustManager }, null);
		sslSocketFactory = sslContext.getSocketFactory();
	}


	private Socket enableModernTLS(Socket socket) {
		if (socket instanceof SSLSocket) {
			((SSLSocket) socket).setEnabledProtocols(
					new String[]{TlsVersion.TLS_1_2.javaName(), TlsVersion.TLS_1_1.javaName()});
		}

		return socket;
	}


	@Override
	public String[] getDefaultCipherSuites() {
		return sslSocketFactory.getDefaultCipherSuites();
	}


	@Override
	public String[] getSupportedCipherSuites() {
		return sslSocketFactory.getDefaultCipherSuites();
	}


	@Override
	public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
		return enableModernTLS(sslSocketFactory.createSocket(s, host, port, autoClose));
	}


	@Override
	public Socket createSocket(String host, int port) throws IOException {
		return enableModernTLS(sslSocketFactory.createSocket(host, port));
	}


	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
		return enableModernTLS(sslSocketFactory.createSocket(host, port, localHost, localPort));
	}


	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		return enableModernTLS(sslSocketFactory.createSocket(host, port));
	}


	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
			throws IOException {
		return enableModernTLS(sslSocketFactory.createSocket(address, port, localAddress, localPort));
	}
}
