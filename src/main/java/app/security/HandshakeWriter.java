/*
 * Writes a client handshake header into a game packet. The header is a fixed four-byte magic
 * value, the format byte 1, and then the release version as length-prefixed ASCII bytes in
 * major_minorPatch form. A null or unparseable version fails with IOException before anything is
 * written.
 */
package app.security;

import app.assets.GamePacket;
import dnd.update.Version;

import java.io.IOException;

public final class HandshakeWriter {

	private HandshakeWriter() {
	}

	public static void write(GamePacket out, String releaseVersion) throws IOException {
		if (releaseVersion == null) {
			throw new IOException("Invalid release version");
		}

		String normalizedVersion = releaseVersion;
		// Strings already shaped like 123_45 pass unchanged. Anything else is parsed and rebuilt
		// from major and minorPatch, and a parse failure becomes an IOException.
		if (!releaseVersion.matches("[0-9]{1,6}_[0-9]{1,4}")) {
			try {
				Version parsedVersion = Version.parse(releaseVersion);
				normalizedVersion = parsedVersion.major + "_" + parsedVersion.minorPatch;
			} catch (IllegalArgumentException e) {
				throw new IOException("Invalid release version", e);
			}
		}

		byte[] version = normalizedVersion.getBytes("US-ASCII");
		// handshake header: magic, format version, length-prefixed ASCII release version
		out.writeInt(0x4C4C5331);
		out.writeByte(1);
		out.writeByte(version.length);
		for (byte item : version) {
			out.writeByte(item);
		}
	}
}
