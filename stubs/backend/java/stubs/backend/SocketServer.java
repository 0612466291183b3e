/*
 * Stand-in for the messaging backend's TCP server (the app's backend is not available).
 * Speaks what app.attachment2.ConnectionManager / MessageCodec and app.session.SessionStateMachine
 * expect on a plain socket bound to the loopback address: GetSessionKeyRequest (in clear) answered
 * with a fresh session key encrypted under the login token, then every frame AES-256-GCM under that
 * key; ActivateChannelRequest; KeepAlive; and the v2 requests handled by Backend, whose
 * notifications are pushed to the other users' live connections.
 */
package stubs.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

final class SocketServer {
    private final Backend backend;
    private final ServerSocket server;
    private volatile boolean running = true;

    SocketServer(Backend backend, int port) throws IOException {
        this.backend = backend;
        this.server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptLoop, "standin-tcp-accept");
        t.setDaemon(true);
        t.start();
    }

    int port() {
        return server.getLocalPort();
    }

    void close() throws IOException {
        running = false;
        server.close();
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(new Connection(s), "standin-tcp-" + s.getPort());
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (running) Log.log("accept failed: " + e.getMessage());
            }
        }
    }

    /** One client socket: its session key once agreed, and the user once the channel is active. */
    final class Connection implements Runnable, Store.Channel {
        private final Socket socket;
        private OutputStream out;
        private volatile byte[] key;
        private Store.User candidate;
        private Backend.Session session;

        Connection(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                out = socket.getOutputStream();
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                FrameCodec.Frame f;
                while ((f = FrameCodec.read(in, key)) != null) {
                    JsonObject ev = JsonParser.parseString(f.json).getAsJsonObject();
                    int type = ev.has("EventType") ? ev.get("EventType").getAsInt() : -1;
                    if (f.level == 0 && type != Codes.GET_SESSION_KEY && type != 318767104) {
                        Log.log("refused clear frame of type " + type);
                        continue;
                    }
                    handle(type, ev);
                }
            } catch (Exception e) {
                Log.log("connection closed: " + e);
            } finally {
                if (session != null) backend.detach(session, this);
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }

        private void handle(int type, JsonObject ev) throws Exception {
            int rid = ev.has("RequestId") ? ev.get("RequestId").getAsInt() : -1;
            if (type == Codes.GET_SESSION_KEY) {
                Backend.KeyGrant g = backend.grantSessionKey(Store.str(ev, "userEmail"), Store.str(ev, "challenge"), Store.str(ev, "iV"));
                if (g.error != 0) {
                    send(Backend.reply(Codes.GET_SESSION_KEY + 2, rid, Backend.status(g.error, g.message)), 0);
                    return;
                }
                candidate = g.user;
                send(Backend.reply(Codes.GET_SESSION_KEY + 1, rid, g.data), 0);
                key = g.sessionKey;
                return;
            }
            if (type == Codes.ACTIVATE_CHANNEL) {
                if (candidate == null) {
                    send(Backend.reply(Codes.ACTIVATE_CHANNEL + 2, rid, Backend.status(9, "no session key")), 2);
                    return;
                }
                if (backend.wiped(Store.str(ev, "id"))) {
                    send(Backend.reply(Codes.ACTIVATE_CHANNEL + 2, rid, Backend.status(29, "remote wipe")), 2);
                    return;
                }
                JsonObject refusal = candidate.twoFactor ? backend.checkTwoFactor(candidate, Store.str(ev, "two_factor_code")) : null;
                if (refusal != null) {
                    send(Backend.reply(Codes.ACTIVATE_CHANNEL + 2, rid, refusal), 2);
                    return;
                }
                session = backend.activate(candidate, ev, this);
                send(Backend.reply(Codes.ACTIVATE_CHANNEL + 1, rid, backend.channelSettings(session)), 2);
                backend.deliverPending(session);
                return;
            }
            if (type == Codes.KEEP_ALIVE || type == Codes.KEEP_ALIVE_V1) {
                send(Backend.reply(type + 1, rid, null), 2);
                return;
            }
            if (session == null) {
                send(Backend.reply(Codes.errorOf(type), rid, Backend.status(1004, "not logged in")), 2);
                return;
            }
            JsonObject r = backend.handle(session, type, ev);
            if (r != null) send(r, 2);
        }

        private synchronized void send(JsonObject event, int level) throws Exception {
            out.write(FrameCodec.encodeLine(event.toString(), level, key));
            out.flush();
        }

        @Override
        public void push(JsonObject event) {
            try {
                send(event, 2);
            } catch (Exception e) {
                Log.log("push failed: " + e.getMessage());
            }
        }

        @Override
        public void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
