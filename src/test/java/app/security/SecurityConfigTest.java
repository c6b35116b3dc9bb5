package app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class SecurityConfigTest {
    @Test
    public void digestIsLowerHexSha256() throws Exception {
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
                SecurityConfig.sha256("abc".getBytes(StandardCharsets.US_ASCII)));
    }

    @Test
    public void lookupFailsClosedWithoutTheReleaseFile() {
        // No client-security.properties ships, so the signer pin can never be read.
        IOException e = assertThrows(IOException.class, () -> SecurityConfig.required("androidSignerSha256"));
        assertEquals("Thiếu cấu hình bảo mật của bản phát hành.", e.getMessage());
    }
}
