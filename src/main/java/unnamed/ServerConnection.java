/*
 * Opens a TCP connection to a server and hands out data streams over it. A failed connect closes
 * the unconnected socket before rethrowing. close shuts the input stream recorded by
 * getInputStream, then the socket.
 */
package unnamed;

import app.assets.Utlis;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class ServerConnection {
    private InputStream i;
    private Socket s;

    public ServerConnection(String serverip, int port) throws IOException {
        // Connect timeout is clamped to 1..15000 ms
        int timeout = Math.max(1, Math.min(Utlis.timeOut, 15000));
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(serverip, port), timeout);
            this.s = s;
            try {
                // Reads block for up to 600000 ms, ten minutes, before timing out; a failure to
                // set this leaves the connection usable.
                this.s.setSoTimeout(600000);
            } catch (Exception e) {
            }
        } catch (IOException e2) {
            // Closing here keeps a socket that never connected from leaking, since the caller gets
            // no object to close.
            s.close();
            throw e2;
        }
    }

    public final void close() {
        // Errors while closing are swallowed, so callers never see exceptions from close.
        try {
            if (this.i != null) {
                this.i.close();
            }
            if (this.s != null) {
                this.s.close();
            }
        } catch (Exception e) {
        }
    }

    public final DataInputStream getInputStream() throws IOException {
        this.i = this.s.getInputStream();
        return new DataInputStream(this.i);
    }

    public final DataOutputStream getOutputStream() throws IOException {
        return new DataOutputStream(this.s.getOutputStream());
    }
}
