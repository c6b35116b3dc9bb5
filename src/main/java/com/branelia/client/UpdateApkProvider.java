/*
 * Serves one file, client-updates/update.apk in the app cache, through a read-only content
 * provider. Every entry point first checks the URI through apk, which accepts only the authority
 * "<package>.updates" with path /update.apk and throws IllegalArgumentException for anything else.
 * query returns a single name-and-size row, getType gives the APK MIME type, openFile opens the
 * file read-only, and all write operations throw.
 */
package com.branelia.client;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;

public final class UpdateApkProvider extends ContentProvider {
    static final String MIME_TYPE =
            "application/vnd.android.package-archive";

    /**
     * Also fails when the provider has no context.
     */
    private File apk(Uri uri) {
        if (getContext() == null
                || !"/update.apk".equals(uri.getPath())
                || !(getContext().getPackageName() + ".updates").equals(uri.getAuthority())) {
            throw new IllegalArgumentException("Unknown update URI");
        }
        // The file may not exist. File.length then gives 0 in query, and openFile throws
        // FileNotFoundException.
        return new File(getContext().getCacheDir(), "client-updates/update.apk");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(
            Uri uri,
            String[] projection,
            String selection,
            String[] selectionArgs,
            String sortOrder) {
        File file = apk(uri);
        // A null projection returns both the display name and the size.
        String[] columns = projection != null
                ? projection
                : new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
        MatrixCursor cursor = new MatrixCursor(columns, 1);
        Object[] values = new Object[columns.length];
        // Requested columns other than these two stay null in the row.
        for (int i = 0; i < columns.length; i++) {
            if (OpenableColumns.DISPLAY_NAME.equals(columns[i])) {
                values[i] = "LangLa-update.apk";
            }
            if (OpenableColumns.SIZE.equals(columns[i])) {
                values[i] = file.length();
            }
        }
        cursor.addRow(values);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Called only for its check, so a foreign URI throws instead of getting a type.
        apk(uri);
        return MIME_TYPE;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Only the exact mode "r" is accepted, so "w", "rw" and "rwt" are refused.
        if (!"r".equals(mode)) {
            throw new FileNotFoundException("Read only");
        }
        return ParcelFileDescriptor.open(apk(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Read only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Read only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Read only");
    }
}
