/*
 * Appends timestamped, one-line trace entries to a UTF-8 text file while a fusion request and
 * response cycle runs, gated by a system property and by the current screen. startTrace must run
 * first: it picks the file, resets the shared static state and turns logging on. Every other
 * method quietly does nothing until then, or after any write failure turns logging off. Request
 * and response calls share a counter and a first-request time, so each response line reports how
 * many requests were queued and how old the oldest was. Notices, stale-request warnings and errors
 * pass a per-key throttle held in one shared table.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

final class FusionTraceLog {
    private static final long THROTTLE_MS = 5000L;

    private static final Hashtable<String, Long> throttleTimes = new Hashtable<String, Long>();
    private static final Hashtable<Integer, String> lastNoticeTexts = new Hashtable<Integer, String>();

    private static File logFile;
    private static String traceId;
    private static long firstRequestTimeMs;
    private static int queuedRequests;
    private static volatile boolean loggingEnabled;

    private FusionTraceLog() {
    }

    static synchronized void startTrace(String characterName, int characterId) {
        if (!Boolean.getBoolean("langla.debug.autoGemFusion")) {
            loggingEnabled = false;
            return;
        }
        // When the game screen is not showing, this returns without touching loggingEnabled, so an
        // earlier trace stays active.
        if (!(app.assets.DataCenter.getInstance().currentScreen instanceof GameScreen)) {
            return;
        }
        try {
            String configured = System.getProperty("langla.afkFusionLog");
            logFile = configured == null || configured.length() == 0
                    ? new File(System.getProperty("user.dir", "."), "logs/treo-game-ghep-da.txt")
                    : new File(configured);
            traceId = System.currentTimeMillis() + "/" + characterId;
            // Clearing both tables keeps throttle windows and notice history from an earlier trace
            // from suppressing lines in this one.
            throttleTimes.clear();
            lastNoticeTexts.clear();
            firstRequestTimeMs = 0L;
            queuedRequests = 0;
            // Logging is switched on before the start line is written, because writeTraceLine
            // returns at once while it is off.
            loggingEnabled = true;
            writeTraceLine("TRACE_START", "version=2026-10-06-v1 character=" + characterName
                    + " characterId=" + characterId
                    + " file=" + logFile.getAbsolutePath()
                    + " cwd=" + System.getProperty("user.dir", ".")
                    + " note=queued_is_not_server_success");
            System.out.println("[AutoGemFusionLog] " + logFile.getAbsolutePath());
        } catch (Exception e) {
            loggingEnabled = false;
            System.err.println("[AutoGemFusionLog] Cannot start log: " + e);
        }
    }

    static boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    static synchronized void logFusionRequest(boolean encoded, String details) {
        if (!loggingEnabled) {
            return;
        }
        if (encoded) {
            // Only the first queued request since the last response sets the time. Requests with
            // encoded false are still written but not counted.
            if (firstRequestTimeMs == 0L) {
                firstRequestTimeMs = System.currentTimeMillis();
            }
            ++queuedRequests;
        }
        writeTraceLine("FUSION_REQUEST", "cmd=108 queued=" + encoded
                + " useLockedSilver=true " + details);
    }

    static synchronized void logFusionResponse(String details) {
        if (!loggingEnabled) {
            return;
        }
        // An age of -1 means nothing was queued since the last response.
        long ageMs = firstRequestTimeMs == 0L ? -1L
                : System.currentTimeMillis() - firstRequestTimeMs;
        writeTraceLine("FUSION_RESPONSE", "cmd=108 queuedSinceLastResponse="
                + queuedRequests + " firstRequestAgeMs=" + ageMs + " " + details);
        // Resetting here makes the next queued request open a new window and stops
        // logUnansweredIfStale firing for answered requests.
        firstRequestTimeMs = 0L;
        queuedRequests = 0;
    }

    static synchronized void recordNotice(int screenId, String text) {
        if (!loggingEnabled) {
            return;
        }
        String previous = lastNoticeTexts.get(screenId);
        // A changed text is always written, and so is null. A repeat of the last text for the same
        // screenId needs the throttle. For example, "A" at 0 ms is written, "A" at 3000 ms is
        // skipped and "A" at 6000 ms is written. Null is stored as "", so a later empty text
        // counts as a repeat.
        boolean allowed = text == null || !text.equals(previous)
                || isThrottleAllowed("notice:" + screenId);
        if (allowed) {
            lastNoticeTexts.put(screenId, text == null ? "" : text);
            // The time is recorded even when the text changed, so a repeat right after a change is
            // held back.
            throttleTimes.put("notice:" + screenId, System.currentTimeMillis());
            writeTraceLine("SERVER_NOTICE", "cmd=" + screenId + " text=" + text);
        }
    }

    static synchronized void logUnansweredIfStale() {
        // With the first request at 0 ms, a call at 4000 ms returns. A call at 5000 ms writes, one
        // at 7000 ms is blocked by the throttle, and one at 10000 ms writes again.
        if (!loggingEnabled || firstRequestTimeMs == 0L
                || System.currentTimeMillis() - firstRequestTimeMs < THROTTLE_MS
                || !isThrottleAllowed("unanswered")) {
            return;
        }
        writeTraceLine("NO_FUSION_RESPONSE_YET", "queuedRequests=" + queuedRequests
                + " oldestRequestAgeMs=" + (System.currentTimeMillis() - firstRequestTimeMs)
                + " note=check_SERVER_NOTICE_and_connection;_server_success_not_confirmed");
    }

    static void logError(String context, Exception e) {
        // The key includes the exception's text, so different failures in one context are each
        // written. This also returns false while logging is off.
        if (!isThrottleAllowed("error:" + context + ":" + e)) {
            return;
        }
        StringWriter buffer = new StringWriter();
        e.printStackTrace(new PrintWriter(buffer));
        writeTraceLine(context, buffer.toString());
    }

    // Allows each key at most once per THROTTLE_MS.
    static synchronized boolean isThrottleAllowed(String throttleKey) {
        if (!loggingEnabled) {
            return false;
        }
        // A passing check stores the current time, so the call that is allowed starts the next
        // window itself.
        long now = System.currentTimeMillis();
        Long lastTime = throttleTimes.get(throttleKey);
        if (lastTime != null && now - lastTime.longValue() < THROTTLE_MS) {
            return false;
        }
        throttleTimes.put(throttleKey, Long.valueOf(now));
        return true;
    }

    static synchronized void writeTraceLine(String type, String details) {
        if (!loggingEnabled) {
            return;
        }
        try {
            File parent = logFile.getParentFile();
            // A directory that cannot be created goes to the catch below and turns logging off.
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("Cannot create directory " + parent);
            }
            // The file is opened in append mode and closed after each line, so no handle is kept
            // between calls.
            try (OutputStreamWriter writer = new OutputStreamWriter(
                    new FileOutputStream(logFile, true), "UTF-8")) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z");
                writer.write(format.format(new Date()));
                // Carriage returns and newlines are escaped, so a stack trace stays on one entry
                // line. Each entry ends with CRLF.
                writer.write(" trace=" + traceId + " [" + type + "] " + (details == null ? "null"
                        : details.replace("\r", "\\r").replace("\n", "\\n")) + "\r\n");
            }
        } catch (Exception e) {
            loggingEnabled = false;
            System.err.println("[AutoGemFusionLog] Cannot write " + logFile + ": " + e);
        }
    }
}
