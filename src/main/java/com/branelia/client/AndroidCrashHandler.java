package com.branelia.client;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Records an uncaught exception in logs/crash.log in the app's files directory, then hands it on
 * to the handler that was installed before.
 */
final class AndroidCrashHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    AndroidCrashHandler(Context context, Thread.UncaughtExceptionHandler previous) {
        this.context = context;
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        try {
            File log = new File(context.getFilesDir(), "logs/crash.log");
            log.getParentFile().mkdirs();
            try (PrintWriter out = new PrintWriter(new FileWriter(log, true))) {
                out.println(new Date() + " in thread " + thread.getName());
                error.printStackTrace(out);
            }
        } catch (Throwable ignored) {
            // Recording is best effort; the crash still goes on to the previous handler.
        }
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
