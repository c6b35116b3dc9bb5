package unnamed;

/**
 * A mount item window whose action runs for a time the server gives (start and duration in ms);
 * resultText is the server's message while it runs.
 */
abstract class TimedDialog extends ItemDialog {
    final Timer timer = new Timer();
    String resultText = "";

    /** Clears the run and its message. */
    void reset() {
        timer.start = 0L;
        timer.duration = 0L;
        timer.finished = false;
        resultText = "";
    }

    static final class Timer {
        long start;
        long duration;
        boolean finished;

        /** Takes the run from the server; true while it is still running at now. */
        boolean update(long start, long duration, long now) {
            this.start = start;
            this.duration = duration;
            this.finished = start > 0L && now >= start + duration;
            return start > 0L && !finished;
        }
    }
}
