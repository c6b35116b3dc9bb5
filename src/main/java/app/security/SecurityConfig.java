/*
 * Reads required settings from a bundled properties resource and computes lowercase hex SHA-256
 * digests for callers.
 */
package app.security;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;

public final class SecurityConfig {

	private SecurityConfig() {
	}

	/**
	 * Reloads the resource on every call, with no caching. A missing resource, a missing key or a
	 * value that is blank after trimming throws IOException.
	 */
	public static String required(String key) throws IOException {
		Properties properties = new Properties();
		InputStream input = SecurityConfig.class.getResourceAsStream("/client-security.properties");
		if (input == null) {
			throw new IOException("Thiếu cấu hình bảo mật của bản phát hành.");
		}
		try {
			properties.load(input);
		} finally {
			input.close();
		}
		String value = properties.getProperty(key, "").trim();
		if (value.length() == 0) {
			throw new IOException("Thiếu cấu hình bảo mật: " + key);
		}
		return value;
	}

	public static String sha256(byte[] data) throws NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance("SHA-256");
		byte[] hash = digest.digest(data);
		StringBuilder hex = new StringBuilder(64);
		char[] alphabet = "0123456789abcdef".toCharArray();
		for (int i = 0; i < hash.length; i++) {
			// Each byte becomes two hex digits, high nibble first. For example, byte 0xA5 (-91)
			// gives "a" then "5", because >>> 4 on the promoted int and & 15 keep just the top
			// four bits.
			hex.append(alphabet[hash[i] >>> 4 & 15]);
			hex.append(alphabet[hash[i] & 15]);
		}
		return hex.toString();
	}

}
