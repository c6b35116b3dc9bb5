/*
 * Opens TLS connections to the game server that trust only the CA certificates bundled as a
 * classpath resource. connect(host, port, timeout) builds one shared SSLContext from those roots
 * through trustContext, on first use. It then passes that context to the context-taking connect.
 * That method dials TCP, wraps the socket, narrows protocols and cipher suites with
 * selectProtocols and selectCiphers, runs the handshake and checks the server name with
 * verifyHostname. Handshake and hostname failures carry a user-facing message, and partly built
 * sockets are closed on any failure.
 */
package app.security;

import dnd.security.ConnectionSecurityException;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

public final class SecureSockets {

	/**
	 * Built once and reused by every connect(host, ...) call. It is volatile so that a context
	 * published inside the synchronized block is seen fully initialised by threads that read it
	 * without locking.
	 */
	private static volatile SSLContext sharedContext;

	private SecureSockets() {
	}

	public static Socket connect(String host, int port, int timeoutMillis) throws IOException {
		try {
			// Double-checked locking: the field is read once without the lock and read again
			// inside it, so two racing callers build the context only once.
			SSLContext context = sharedContext;
			if (context == null) {
				synchronized (SecureSockets.class) {
					context = sharedContext;
					if (context == null) {
						InputStream roots = SecureSockets.class.getResourceAsStream("/security/game-ca.pem");
						// A missing trust resource stops the connection with a message telling the
						// user to get the latest build; no other trust source is tried.
						if (roots == null) {
							throw new ConnectionSecurityException(
									"Không xác minh được bộ cài game. Vui lòng tải bản mới nhất do Studio Mẫu phát hành tại https://game.example/ rồi mở lại game.",
									null);
						}
						try {
							context = trustContext(roots);
						} finally {
							roots.close();
						}
						// The field is set only after trustContext succeeded. If building throws,
						// the field stays null and the next call tries again.
						sharedContext = context;
					}
				}
			}
			return connect(context, host, port, timeoutMillis);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new ConnectionSecurityException(
					"Không xác minh được máy chủ. Vui lòng dùng bản chính thức tại https://game.example/. Nếu đã dùng bản mới nhất, hãy liên hệ quản trị viên kiểm tra máy chủ.",
					e);
		}
	}

	/**
	 * Keeps the TLS 1.3 AEAD suites and the ECDHE suites using GCM or ChaCha20-Poly1305, in their
	 * given order. For example, TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256 is kept, while
	 * TLS_RSA_WITH_AES_128_GCM_SHA256 and TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA are dropped.
	 */
	public static String[] selectCiphers(String[] supported) throws IOException {
		ArrayList<String> ciphers = new ArrayList<String>();
		for (String cipher : supported) {
			if (cipher.equals("TLS_AES_128_GCM_SHA256") || cipher.equals("TLS_AES_256_GCM_SHA384")
					|| cipher.equals("TLS_CHACHA20_POLY1305_SHA256")
					|| (cipher.startsWith("TLS_ECDHE_") && (cipher.contains("_GCM_")
							|| cipher.contains("_CHACHA20_POLY1305_")))) {
				ciphers.add(cipher);
			}
		}
		// An empty result throws rather than returning an empty array, so connect fails before the
		// handshake starts.
		if (ciphers.isEmpty()) {
			throw new IOException("No supported authenticated TLS cipher");
		}
		return ciphers.toArray(new String[ciphers.size()]);
	}

	/**
	 * Keeps only TLSv1.3 and TLSv1.2 and preserves their order. For example, {TLSv1, TLSv1.2,
	 * TLSv1.3} yields {TLSv1.2, TLSv1.3}, and a list with neither throws.
	 */
	public static String[] selectProtocols(String[] supported) throws IOException {
		ArrayList<String> protocols = new ArrayList<String>();
		for (String protocol : supported) {
			if ("TLSv1.3".equals(protocol) || "TLSv1.2".equals(protocol)) {
				protocols.add(protocol);
			}
		}
		if (protocols.isEmpty()) {
			throw new IOException("TLS 1.2 or later is required");
		}
		return protocols.toArray(new String[protocols.size()]);
	}

	/**
	 * Server chains are checked against an in-memory key store that holds only the given
	 * certificates, not the platform's default trust store. The caller owns the roots stream and
	 * closes it.
	 */
	public static SSLContext trustContext(InputStream roots)
			throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException,
			CertificateException {
		Collection<?> certificates = CertificateFactory.getInstance("X.509").generateCertificates(roots);
		// Accepts between one and four certificates; an empty bundle or a larger one is rejected.
		if (certificates.isEmpty() || certificates.size() > 4) {
			throw new IOException("Invalid game trust roots");
		}
		KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
		// load(null, null) initialises an empty key store, which must happen before entries can be
		// added.
		trustStore.load(null, null);
		int index = 0;
		for (Iterator<?> it = certificates.iterator(); it.hasNext(); index++) {
			Certificate certificate = (Certificate) it.next();
			((X509Certificate) certificate).checkValidity();
			trustStore.setCertificateEntry("game-ca-" + index, certificate);
		}
		TrustManagerFactory factory = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init(trustStore);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(null, factory.getTrustManagers(), null);
		return context;
	}

	/**
	 * Accepts the host only if the certificate is currently valid and one of its subject
	 * alternative names matches. Host names match DNS entries (type 2) case-insensitively, and
	 * literal addresses match IP entries (type 7). The subject common name is not consulted.
	 */
	public static void verifyHostname(String host, X509Certificate certificate) throws SSLHandshakeException {
		try {
			certificate.checkValidity();
			boolean literal = host.indexOf(':') >= 0 || host.matches("[0-9.]+");
			Collection<?> alternativeNames = certificate.getSubjectAlternativeNames();
			if (alternativeNames != null) {
				for (Object value : alternativeNames) {
					List<?> name = (List<?>) value;
					if (name.size() >= 2 && name.get(1) instanceof String) {
						int type = ((Integer) name.get(0)).intValue();
						String allowedName = (String) name.get(1);
						if (!literal && type == 2 && host.equalsIgnoreCase(allowedName)) {
							return;
						}
						// Both strings are parsed with InetAddress.getByName, so different
						// spellings of the same address compare equal.
						if (literal && type == 7 && InetAddress.getByName(host).equals(InetAddress.getByName(allowedName))) {
							return;
						}
					}
				}
			}
		} catch (Exception e) {
			// Any error while checking, such as an expired certificate or a malformed name entry,
			// becomes a generic handshake failure.
			throw new SSLHandshakeException("Không thể xác minh chứng thư máy chủ.");
		}
		// Reached when no entry matched, including when the certificate has no alternative names.
		throw new SSLHandshakeException("Địa chỉ máy chủ không khớp chứng thư bảo mật.");
	}

	/**
	 * Returns a socket that has completed the handshake and passed the hostname check; the caller
	 * owns it and must close it.
	 */
	public static SSLSocket connect(SSLContext context, String host, int port, int timeoutMillis)
			throws IOException {
		Socket tcpSocket = new Socket();
		SSLSocket sslSocket = null;
		try {
			// The connect timeout is clamped to the range 1 to 15000 ms. For example, 0 or a
			// negative value becomes 1, and 60000 becomes 15000.
			tcpSocket.connect(new InetSocketAddress(host, port), Math.max(1, Math.min(timeoutMillis, 15000)));
			// Layers TLS over the connected socket. With autoClose set to true, closing the SSL
			// socket also closes tcpSocket.
			sslSocket = (SSLSocket) context.getSocketFactory().createSocket(tcpSocket, host, port, true);
			sslSocket.setEnabledProtocols(selectProtocols(sslSocket.getSupportedProtocols()));
			sslSocket.setEnabledCipherSuites(selectCiphers(sslSocket.getSupportedCipherSuites()));
			// A 10-second read timeout bounds the handshake. It is relaxed to ten minutes only
			// after the connection is verified, and Nagle's algorithm is then disabled.
			sslSocket.setSoTimeout(10000);
			try {
				sslSocket.startHandshake();
				Certificate[] chain = sslSocket.getSession().getPeerCertificates();
				// The first certificate in the chain is the server's own, so its names are the
				// ones that must match host.
				verifyHostname(host, (X509Certificate) chain[0]);
			} catch (SSLHandshakeException e) {
				throw new ConnectionSecurityException(
						"Không xác minh được máy chủ. Vui lòng dùng bản chính thức tại https://game.example/. Nếu đã dùng bản mới nhất, hãy liên hệ quản trị viên kiểm tra máy chủ.",
						e);
			} catch (IOException e) {
				throw new ConnectionSecurityException(
						"Không thể thiết lập kết nối bảo mật với máy chủ này. Vui lòng thử lại sau hoặc liên hệ quản trị viên. Nếu đang dùng bản cũ, hãy cập nhật tại https://game.example/.",
						e);
			}
			sslSocket.setSoTimeout(600000);
			sslSocket.setTcpNoDelay(true);
			return sslSocket;
		} catch (Throwable e) {
			if (sslSocket != null) {
				try {
					sslSocket.close();
				} catch (IOException ignored) {
				}
			}
			try {
				tcpSocket.close();
			} catch (IOException ignored) {
			}
			throw e;
		}
	}
}
