/*
 * Drains a blocking deque of byte arrays into the output stream that a Session holds for one id.
 * The thread must first be accepted by the session, then keeps sending only while the session
 * reports the id as live and still names this thread as threadSendMessage. Errors are logged,
 * reported to the session and end the thread.
 */
package unnamed;

import app.assets.Session;
import app.assets.SocketConnection;

import java.io.OutputStream;
import java.util.concurrent.BlockingDeque;

public class SocketSender
        implements Runnable
{
    private Session comment;
    private final long extension;
    private final BlockingDeque<byte[]> getItemType;

    public SocketSender(Session s, long id, BlockingDeque<byte[]> q)
    {
        this.comment = s;
        this.extension = id;
        this.getItemType = q;
    }

    @Override
    public void run()
    {
        Thread me = Thread.currentThread();
        // If the session rejects this thread for this id, nothing is ever taken from the queue.
        if (!this.comment.handleTradeAction(this.extension, me))
            return;
        try
        {
            while ((this.comment.handleTradeAction(this.extension)) &&
                    (this.comment.threadSendMessage == me) &&
                    (!me.isInterrupted()))
            {
                byte[] data = this.getItemType.takeFirst();
                // takeFirst may block a long time, so the checks are repeated to stop a replaced
                // or stopped sender from writing.
                if ((me.isInterrupted()) ||
                        (!this.comment.handleTradeAction(this.extension)) ||
                        (this.comment.threadSendMessage != me)) {
                    break;
                }

                SocketConnection conn = this.comment.ScreenRegistry(this.extension, me);
                if (conn == null) {
                    throw new IllegalStateException("Network writer is not available");
                }

                OutputStream out = conn.handleTradeAction;
                if (out == null) {
                    throw new IllegalStateException("Network writer is not available");
                }

                out.write(data);
                conn.handleTradeAction.flush();

                if ((data.length > 0) && (data[0] == 108)) {
                    NetworkLog.appendNetworkLog("FUSION_SOCKET_WRITE cmd=108 flushed=true bytes=" + data.length);
                }

                // Reports the first byte, or 0 for an empty array, and the size to the session.
                this.comment.ScreenRegistry(this.extension, data.length > 0 ? data[0] : 0, data.length);
            }
        }
        catch (InterruptedException ex)
        {
            // Restores the interrupt flag that the blocking take cleared.
            me.interrupt();
        }
        catch (Exception ex) {
            NetworkLog.appendNetworkLog("SOCKET_SEND_EXCEPTION " + ex);
            this.comment.handleTradeAction(this.extension, "send", ex);
            me.interrupt();
        }
    }
}
