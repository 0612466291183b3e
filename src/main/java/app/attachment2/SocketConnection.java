/*
 * Wraps one TCP socket with a line reader and a flushing byte writer; connect closes any open
 * socket before opening a new one.
 */
package app.attachment2;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;

public class SocketConnection {

    private Socket socket;
    private DataOutputStream output;
    private BufferedReader input;

    /**
     * Sets socket to null even when it was not connected, so isConnected returns false afterwards.
     */
    public synchronized void close() throws IOException {
        if( isConnected() )
            socket.close();
        socket = null;
    }

    /**
     * Socket.isConnected stays true after a close, so the null left by close is what makes this
     * return false.
     */
    public synchronized boolean isConnected() {
        if( socket != null )
            return socket.isConnected();
        return false;
    }

    public synchronized void connect(String host, int port, int timeoutMs) throws IOException {
        close();
        // With the system proxy setting on, the default Socket constructor uses the JVM proxy
        // configuration; otherwise Proxy.NO_PROXY connects directly.
        boolean proxy = ServerConfig.isSystemProxy();
        if( proxy )
            socket = new Socket();
        else
            socket = new Socket(Proxy.NO_PROXY);
        socket.connect(new InetSocketAddress(host, port), timeoutMs);
        output = new DataOutputStream(socket.getOutputStream());
        input = new BufferedReader(new InputStreamReader(socket.getInputStream()));
    }

    public String readLine() throws IOException {
        return input.readLine();
    }

    /**
     * Turns a read error into null, so callers cannot tell it apart from end of stream.
     */
    public String readLineOrNull() {
        try {
            return input.readLine();
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * Flushes after each message so it goes out at once.
     */
    public void write(byte[] data) throws IOException {
        output.write(data, 0, data.length);
        output.flush();
    }
}
