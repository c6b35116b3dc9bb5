package app.assets;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/** The socket of one game connection and its two streams. */
public class SocketConnection {
    public final Socket socket;
    /** The output stream; SocketSender writes each encoded frame to it and flushes. */
    public final OutputStream handleTradeAction;
    public final DataInputStream input;

    public SocketConnection(Socket socket) throws IOException {
        this.socket = socket;
        this.handleTradeAction = socket.getOutputStream();
        this.input = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
    }

    public void close() {
        try {
            socket.close();
        } catch (Exception e) {
        }
    }
}
