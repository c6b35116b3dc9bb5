/*
 * Waits up to 15 seconds on the session's timeoutLock, then fails the connection with a timeout if
 * the session is still awaiting it. A notify on that lock ends the wait early, but the awaiting
 * check still decides.
 */
package unnamed;

import app.assets.Session;

import java.net.SocketTimeoutException;

public class ConnectionTimeoutWatchdog implements Runnable {

    private Session session;
    private final long connectionId;

    public ConnectionTimeoutWatchdog(Session session, long connectionId) {

        this.session = session;
        this.connectionId = connectionId;
    }

    @Override
    public void run() {

        try {
            synchronized (session.timeoutLock) {
                try {
                    // A notify or spurious wakeup can return before 15000 ms.
                    session.timeoutLock.wait(15000L);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            // Still waiting after the timeout: fail the pending connection.
            if (session.isAwaitingConnection(connectionId)) {
                session.handleTradeAction(connectionId, "connect", new SocketTimeoutException("Connection setup exceeded 15000ms"));
            }
        } catch (Exception e) {
            // Any failure in the check or handler also ends the task with the interrupt flag set.
            Thread.currentThread().interrupt();
            return;
        }
    }
}
