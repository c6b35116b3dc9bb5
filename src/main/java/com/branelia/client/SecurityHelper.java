package com.branelia.client;

import android.content.Context;

import com.badlogic.gdx.Gdx;

/** Checks on the running client that the game server's replies call for. */
public final class SecurityHelper {
    private SecurityHelper() {
    }

    /** Runs the release check (package and signer) on the running application; throws when it fails. */
    public static void verifyClient() throws Exception {
        ApkReleaseIntegrity.verify((Context) Gdx.app);
    }
}
