package unnamed;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import java.util.Arrays;

/**
 * Shared client helpers.
 */
public final class ClientUtil {
    private ClientUtil() {
    }

    /** Desktop application type, or the system property when {@link Gdx#app} is not set. */
    public static boolean isDesktop() {
        if (Gdx.app != null) {
            return Gdx.app.getType() == Application.ApplicationType.Desktop;
        }
        return Boolean.getBoolean("langla.desktopClient");
    }

    /** Encodes {@code true}→1, {@code false}→0. */
    static int boolToInt(boolean value) {
        return value ? 1 : 0;
    }

    /**
     * Returns {@code overlay} when it already holds 1024 bytes; otherwise a default 1024-byte table
     * with {@code overlay} copied over its start.
     */
    static byte[] withDefaults(byte[] overlay, boolean desktop) {
        if (overlay != null && overlay.length >= 1024) {
            return overlay;
        }
        final byte[] rules = new byte[1024];
        Arrays.fill(rules, (byte) -1);
        final int[] zeros = {3, 6, 13, 14, 15, 16, 17, 19, 21, 22, 23, 24, 25, 30};
        for (int chr : zeros) {
            rules[chr] = 0;
        }
        rules[11] = 9;
        rules[10] = 9;
        rules[12] = 3;
        if (desktop) {
            for (int chr : new int[]{0, 1, 4, 7, 9, 40, 100, 106, 110}) {
                rules[chr] = 0;
            }
            rules[10] = 15;
            rules[11] = 6;
            rules[12] = 8;
            rules[14] = 0;
            rules[13] = 0;
            rules[15] = 8;
            rules[16] = 0;
        }
        if (overlay != null) {
            System.arraycopy(overlay, 0, rules, 0, overlay.length);
        }
        return rules;
    }

    /**
     * Builds a 40-byte flag block; {@code overlay} bytes are copied over the defaults.
     */
    static byte[] buildHeader(byte[] overlay, int classType, int subType, boolean desktop) {
        final byte[] ctx = new byte[40];
        ctx[36] = 100;
        for (int chr : new int[]{0, 1, 3, 6, 8, 14, 20, 23, 24}) {
            ctx[chr] = 1;
        }
        ctx[2] = (byte) (classType != 2 || subType == 2 ? 1 : 0);
        ctx[9] = (byte) (desktop ? 2 : 1);
        if (desktop) {
            ctx[1] = 0;
            ctx[0] = 0;
            ctx[11] = 0;
            ctx[10] = 0;
            ctx[12] = 0;
            ctx[18] = 0;
            ctx[27] = 1;
            ctx[26] = 1;
            ctx[25] = 1;
            ctx[31] = 1;
            ctx[28] = 1;
            ctx[29] = 0;
            ctx[30] = 0;
            ctx[32] = 0;
        }
        ctx[37] = 1;
        ctx[38] = 1;
        ctx[39] = 1;
        if (overlay != null) {
            System.arraycopy(overlay, 0, ctx, 0, Math.min(overlay.length, ctx.length));
            // A 31-byte overlay keeps its byte 29 at index 31
            if (overlay.length == 31) {
                ctx[31] = overlay[29];
                ctx[29] = 0;
            }
        }
        ctx[36] = (byte) Environment2.clamp(ctx[36]);
        return ctx;
    }


}
