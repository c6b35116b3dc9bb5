package unnamed;

import java.util.Hashtable;

public class LockRegistry {

    private static Hashtable locks = new Hashtable();

    /** Returns the lock registered under the lower-cased name, creating it if needed */
    public static synchronized MapPanel getLock(String name) {
        // Keys are lower-cased, so names differing only in case share one lock; a null name throws
        // NullPointerException.
        String key = name.toLowerCase();
        if (locks.containsKey(key)) {
            return (MapPanel) locks.get(key);
        } else {
            // Locks created through the registry always have debugging turned off.
            MapPanel lock = new MapPanel(key, false);
            locks.put(key, lock);
            return lock;
        }
    }

    /**
     * Named wait/notify object with a fixed wait timeout
     */
    public static class MapPanel {

        /** Name of this lock */
        private String label;

        /** Enables debugging information for this lock */
        private boolean debug;

        /** Elapsed time in milliseconds of the last wait on this {@link LockRegistry.MapPanel} */
        private long elapsedMillis;
        private Object comment;
        /** Flags that this {@link LockRegistry.MapPanel} is currently in a blocking state */
        public boolean waiting;
        private Object monitor;

        /**
         * Create a new lock without debugging output
         */
        public MapPanel(String label) {
            debug = false;
            monitor = new Object();
            waiting = false;
            this.label = label;
        }

        /** Create a new lock with the given debug setting */
        public MapPanel(String label, boolean debug) {
            monitor = new Object();
            waiting = false;
            this.label = label;
            this.debug = debug;
        }

        /** Wakes up threads waiting on this {@link LockRegistry.MapPanel} */
        public final void signal() {
            // Does nothing unless a waiter has set the flag, so a signal sent before waitForSignal
            // is not remembered.
            synchronized (monitor) {
                if (waiting) {
                    waiting = false;
                    try {

                        monitor.notifyAll();
                    } catch (Exception e) {}
                }
            }
        }

        /** Blocks until signal is invoked or 2000 ms pass; returns true if woken before the timeout */
        public final boolean waitForSignal() {
            comment = null;

            if (debug) {
                System.out.println("Wait[" + label + "] waitObject() = [" + "2000" + "], thread = " + java.lang.Thread.currentThread().getName());
            }

            long start = System.currentTimeMillis();
            boolean interrupted = false;

            synchronized (monitor) {
                // Set inside the monitor so that a concurrent signal cannot be missed.
                waiting = true;
                try {
                    // Bounded at 2000 ms; an interrupt ends the wait early and is reported as not
                    // signalled.
                    monitor.wait(2000);
                } catch (InterruptedException e) {
                    interrupted = true;
                    Thread.currentThread().interrupt();
                } catch (Exception e) {}
            }

            waiting = false;
            long time = System.currentTimeMillis() - start;
            elapsedMillis = time;
            if (debug) {
                System.out.println(label + ": " + time);
            }
            // Judged by elapsed time, not wake cause: waking at 2003 ms counts as a timeout, while
            // an interrupt returns false.
            return (!interrupted && time < 2000);
        }
    }

}
