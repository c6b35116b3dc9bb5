/*
 * Turns a byte array into image bytes when it can. Data that already starts with a known image
 * signature is returned as is. Data marked CA FE is checked against its CRC and decrypted with
 * AES-CTR, and anything else is copied and passed through Utlis.reverseBit. A result is accepted
 * only if isImageData recognizes it; otherwise null comes back. The key array is wiped on every
 * return path of process, so callers must pass a fresh copy per call.
 */
package app.assets;

import java.util.Arrays;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AssetDecryptor {
    private AssetDecryptor() {
    }

    /**
     * Tolerates null so process can wipe a key that was never supplied.
     */
    private static void zeroBytes(byte[] data) {
        if (data != null) {
            Arrays.fill(data, (byte) 0);
        }
    }

    /**
     * Checks only the leading bytes. The BMP test needs just two bytes, so any input starting with
     * "BM" counts as an image.
     */
    private static boolean isImageData(byte[] data) {
        // PNG: 89 50 4E 47 0D 0A 1A 0A
        if (data.length >= 8) {
            if (data[0] == (byte) 0x89 && data[1] == 0x50 && data[2] == 0x4E && data[3] == 0x47 && data[4] == 0x0D && data[5] == 0x0A && data[6] == 0x1A && data[7] == 0x0A) {
                return true;
            }
        }
        // JPEG: FF D8 FF
        if (data.length >= 3) {
            if (data[0] == (byte) 0xFF && data[1] == (byte) 0xD8 && data[2] == (byte) 0xFF) {
                return true;
            }
        }
        // GIF: GIF87a/GIF89a
        if (data.length >= 6) {
            if (data[0] == 0x47 && data[1] == 0x49 && data[2] == 0x46 && data[3] == 0x38 && (data[4] == 0x37 || data[4] == 0x39) && data[5] == 0x61) {
                return true;
            }
        }
        // BMP: BM
        if (data.length >= 2) {
            if (data[0] == 0x42 && data[1] == 0x4D) {
                return true;
            }
        }
        // WEBP: RIFF????WEBP
        if (data.length >= 12) {
            if (data[0] == 0x52 && data[1] == 0x49 && data[2] == 0x46 && data[3] == 0x46 && data[8] == 0x57 && data[9] == 0x45 && data[10] == 0x42 && data[11] == 0x50) {
                return true;
            }
        }
        return false;
    }

    /**
     * Expected layout is bytes 0-1 marker, bytes 2-5 a big-endian CRC32 of the payload, bytes 6-21
     * the 16-byte IV, and byte 22 onward the ciphertext. For a 100-byte input the CRC and the
     * decryption both cover bytes 22-99, giving a 78-byte result, since CTR with no padding keeps
     * the length. Any failure, including a CRC mismatch, yields null.
     */
    private static byte[] decryptAesCtr(byte[] data, byte[] key) {
        // Twenty-two bytes is the header size, so an input of exactly 22 bytes has an empty
        // payload.
        if (data.length < 22) {
            return null;
        }

        try {
            // Masking with 0xFF stops sign extension, so the value compares correctly with
            // CRC32.getValue, which is unsigned in a long.
            long expectedCrc = ((long) (data[2] & 0xFF) << 24)
                    | ((long) (data[3] & 0xFF) << 16)
                    | ((long) (data[4] & 0xFF) << 8)
                    | ((long) (data[5] & 0xFF));

            CRC32 crc32 = new CRC32();
            crc32.update(data, 22, data.length - 22);
            if (crc32.getValue() != expectedCrc) {
                return null;
            }

            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(data, 6, 16);
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            byte[] decrypted = cipher.doFinal(data, 22, data.length - 22);
            return decrypted;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Returns data itself, not a copy, when it already looks like an image.
     */
    public static byte[] process(byte[] data, byte[] aesKey) {
        if (data == null) {
            zeroBytes(aesKey);
            return null;
        }

        try {
            // Check if data is already a valid image
            if (isImageData(data)) {
                return data;
            }

            // Try AES-CTR decryption first
            if (aesKey != null && aesKey.length == 16 && data.length >= 22) {
                // Check for encrypted marker: CA FE
                if (data[0] == (byte) 0xCA && data[1] == (byte) 0xFE) {
                    // The 16-byte length check above selects AES-128. A failed or non-image
                    // decryption falls through to the bit-reversal path instead of returning.
                    byte[] decrypted = decryptAesCtr(data, aesKey);
                    if (decrypted != null && isImageData(decrypted)) {
                        return decrypted;
                    }
                }
            }

            // Fallback to ReverseBit
            byte[] reversed = Arrays.copyOf(data, data.length);
            // Works on a copy, so the caller's array is not handed to Utlis.reverseBit.
            Utlis.reverseBit(reversed);

            if (isImageData(reversed)) {
                return reversed;
            }

            // Not an image after all processing
            return null;
        } catch (Exception ex) {
            return null;
        } finally {
            // Runs on every exit, including the early image return, so aesKey is zeroed in the
            // caller's own array.
            zeroBytes(aesKey);
        }
    }
}
