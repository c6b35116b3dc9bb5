/*
 * Rejects the running app with a SecurityException unless its package name is com.branelia.client
 * and its signing data holds exactly one certificate. That certificate's SHA-256, compared without
 * regard to case, must also equal the configured androidSignerSha256 value. Lookup and hashing
 * failures are thrown to the caller.
 */
package com.branelia.client;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import app.security.SecurityConfig;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

final class ApkReleaseIntegrity {
    private ApkReleaseIntegrity() {
    }

    static void verify(Context context)
            throws PackageManager.NameNotFoundException, IOException, NoSuchAlgorithmException {
        if (!"com.branelia.client".equals(context.getPackageName())) {
            throw new SecurityException("Unexpected package");
        }

        PackageInfo packageInfo =
                context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        Signature[] certificates = packageInfo.signatures;
        // A null array, no signer or more than one signer all fail, the same as a hash mismatch.
        if (certificates == null
                || certificates.length != 1
                || !SecurityConfig.sha256(certificates[0].toByteArray())
                        .equalsIgnoreCase(SecurityConfig.required(
                                "androidSignerSha256"))) {
            throw new SecurityException("APK signing certificate mismatch");
        }
    }
}
