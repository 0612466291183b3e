package stubs.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.api.client.NotificationFactory;
import app.api.contract.Event;
import app.crypto.AesCipher;
import app.crypto.Pbkdf2;
import app.net.http.Digests;
import app.chat.model.SystemNode;
import app.protocol.message.ActivateChannelRequest;
import app.protocol.message.ActivateChannelResponse;
import app.protocol.message.ContactMessageNotification;
import app.protocol.message.GetSessionKeyRequest;
import app.protocol.message.GetSessionKeyResponse;
import app.protocol.message.GetUserCtkError;
import app.protocol.message.GetUserCtkOk;
import app.protocol.message.MarkMessageAsRequest;
import app.protocol.message.SendMessage;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import json.buffer.JsonBuffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The backend stand-in driven the way the app drives its backend (SessionStateMachine: getTopology
 * and getUserCTK as multipart POSTs, then the socket handshake GetSessionKey / ActivateChannel and
 * SendMessage / MarkMessageAs in the app's frames). The client uses the app's own classes where
 * they are in the build: request events (app.protocol.message) written by json.buffer.JsonBuffer,
 * replies read by app.api.client.NotificationFactory, hashing, key derivation and AES-GCM by
 * app.net.http.Digests, app.crypto.Pbkdf2 and app.crypto.AesCipher; only the socket framing is
 * written here after AesGcmCipher (the app's socket classes are not in the build yet).
 */
public class BackendStandInTest {
    private BackendStandIn server;

    @Before
    public void start() throws Exception {
        System.setProperty("standin.quiet", "true");
        server = BackendStandIn.start(0, 0, Paths.get("stubs/backend/users.json"));
    }

    @After
    public void stop() throws Exception {
        server.close();
    }

    @Test
    public void messageSentByOneClientIsDeliveredToTheOther() throws Exception {
        JsonObject topo = post(Map.of("command", "getTopology", "email_hash", Digests.sha256Hex("alice@example.com")));
        assertEquals(536871121, topo.get("EventType").getAsInt());

        try (Client alice = Client.login(server, "alice@example.com", "alice-pass");
                Client bob = Client.login(server, "bob@example.com", "bob-pass")) {
            String bobCode = server.sbcodeOf("bob@example.com");
            JsonObject ok = alice.request(new SendMessage(bobCode, "hello Bob", new ArrayList<>(), "u-1", 1700000000000L, new ArrayList<>()));
            assertEquals(536870934, ok.get("EventType").getAsInt());
            String id = ok.getAsJsonObject("data").getAsJsonObject("message_profile").get("id").getAsString();

            // read by the app's own factory and model classes
            ContactMessageNotification note = (ContactMessageNotification) parse(bob.next(553648129));
            assertEquals("hello Bob", note.getData().getMessage().getText());
            assertEquals(server.sbcodeOf("alice@example.com"), note.getData().getSender().getSbcode());

            // Bob reads it; Alice is told
            assertEquals(536871002, bob.request(new MarkMessageAsRequest(List.of(id), List.of("read"), List.of("0"))).get("EventType").getAsInt());
            JsonObject read = alice.next(553648147);
            assertEquals(bobCode, read.getAsJsonObject("data").getAsJsonObject("user_profile").get("sbcode").getAsString());
        }
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        GetUserCtkError r = (GetUserCtkError) parse(Client.getUserCtk(server, "alice@example.com", "not-her-password"));
        assertEquals(10, r.getData().getCode());
    }

    /** The app's reading of a message (app.api.client.NotificationFactory over json.buffer.JsonBuffer). */
    static Event parse(JsonObject o) throws Exception {
        return new NotificationFactory().parse(new JsonBuffer(o.toString()));
    }

    private JsonObject post(Map<String, String> fields) throws Exception {
        return Client.post(server.webUrl() + "/public-api/commands/command-api.php", fields);
    }

    /** A client that speaks the protocol as the app's AesGcmCipher, MessageCodec and SessionStateMachine do. */
    static final class Client implements AutoCloseable {
        private final Socket socket;
        private final DataOutputStream out;
        private final LinkedBlockingQueue<JsonObject> inbox = new LinkedBlockingQueue<>();
        private volatile byte[] key;
        private int requestId = 1;

        private Client(Socket socket) throws Exception {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
            Thread t = new Thread(() -> {
                try {
                    String line;
                    while ((line = in.readLine()) != null) inbox.add(JsonParser.parseString(decryptPayload(line, key)).getAsJsonObject());
                } catch (Exception ignored) {
                }
            });
            t.setDaemon(true);
            t.start();
        }

        private static final AesCipher AES = new AesCipher();

        /** LoginActivity: hashPasswordWithEmail(email, md5Hex(password)), md5Hex being Digests.hashText. */
        static String loginHash(String email, String password) {
            return Digests.hashCredentials(email, Digests.hashText(password));
        }

        /** AesGcmCipher.deriveEmailKey. */
        static byte[] emailKey(String email, String passwordHash) throws Exception {
            return Pbkdf2.deriveKey(passwordHash, Digests.sha256Hex(email).getBytes(), 10000, 32, "SHA1");
        }

        static JsonObject getUserCtk(BackendStandIn server, String email, String password) throws Exception {
            byte[] k = emailKey(email, loginHash(email, password));
            byte[] iv = Crypto.random(12);
            return post(server.webUrl() + "/public-api/commands/command-api.php", Map.of("command", "getUserCTK", "email", email,
                    "challenge", Crypto.b64(AES.encrypt(Crypto.random(32), "".getBytes(), k, iv)), "iv", Crypto.b64(iv), "redirectable", "ON"));
        }

        static Client login(BackendStandIn server, String email, String password) throws Exception {
            GetUserCtkOk ctk = (GetUserCtkOk) parse(getUserCtk(server, email, password));
            byte[] token = AES.decrypt(Crypto.unb64(ctk.getData().getToken()), "".getBytes(),
                    emailKey(email, loginHash(email, password)), Crypto.unb64(ctk.getData().getInitVector()));
            SystemNode node = ctk.getData().getBackendTopology().getDatacenters().get(0).getNodes().get(0);
            Client c = new Client(new Socket(node.getInternetAddress(), Integer.parseInt(node.getTcpPort())));
            byte[] iv = Crypto.random(12);
            GetSessionKeyResponse r = (GetSessionKeyResponse) parse(c.request(new GetSessionKeyRequest(email,
                    Crypto.b64(AES.encrypt(Crypto.random(32), "".getBytes(), token, iv)), Crypto.b64(iv), "IMBAUTH_V2")));
            c.key = AES.decrypt(Crypto.unb64(r.getData().getCrypSeq()), "".getBytes(), token, Crypto.unb64(r.getData().getIv()));
            ActivateChannelResponse ok = (ActivateChannelResponse) parse(c.request(new ActivateChannelRequest("", email, null, 0,
                    "ANDROID_SB", "1", "0", "en", null, null, false, null, null, "test", null, null)));
            assertNotNull(ok.getData().getApiKey());
            return c;
        }

        /** As AesGcmCipher.encryptPayload (levels 0 and 2): int32 length, int32 level, Base64(IV || AES-GCM(json)). */
        static byte[] encryptPayload(String message, int level, byte[] key) throws Exception {
            byte[] payload;
            if (level == 0) {
                payload = Base64.getEncoder().encode(message.getBytes("UTF-8"));
            } else {
                byte[] iv = Crypto.random(12);
                byte[] enc = AES.encrypt(message.getBytes("UTF-8"), "".getBytes(), key, iv);
                byte[] p = new byte[iv.length + enc.length];
                System.arraycopy(iv, 0, p, 0, iv.length);
                System.arraycopy(enc, 0, p, iv.length, enc.length);
                payload = Base64.getEncoder().encode(p);
            }
            return ByteBuffer.allocate(8 + payload.length).putInt(payload.length).putInt(level).put(payload).array();
        }

        /** As AesGcmCipher.decryptPayload: "00" || json, or "02" || AES-GCM(json, AAD "02") || IV. */
        static String decryptPayload(String line, byte[] key) throws Exception {
            byte[] data = Base64.getDecoder().decode(line);
            int level = Integer.parseInt(new String(data, 0, 2));
            if (level == 0) return new String(data, "UTF-8").substring(2);
            assertEquals(2, level);
            byte[] ct = Arrays.copyOfRange(data, 2, data.length - 12);
            byte[] iv = Arrays.copyOfRange(data, data.length - 12, data.length);
            return new String(AES.decrypt(ct, Arrays.copyOfRange(data, 0, 2), key, iv), "UTF-8");
        }

        /** Sends one of the app's request events as the app's MessageCodec.encode does (levels per AesGcmCipher.resolveMode). */
        JsonObject request(Event ev) throws Exception {
            int rid = requestId++;
            ev.setRequestId(rid);
            JsonBuffer buffer = new JsonBuffer();
            ev.writeTo(buffer);
            int type = ev.getEventType();
            synchronized (out) {
                out.write(encryptPayload(buffer.toString(), type == 536870918 ? 0 : 2, key));
                out.flush();
            }
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                JsonObject r = inbox.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
                if (r != null && r.has("RequestId") && r.get("RequestId").getAsInt() == rid) return r;
                if (r != null) inbox.add(r);
                Thread.sleep(5);
            }
            throw new AssertionError("no reply to " + type);
        }

        JsonObject next(int type) throws Exception {
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                JsonObject r = inbox.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
                if (r != null && r.get("EventType").getAsInt() == type) return r;
                if (r != null) inbox.add(r);
                Thread.sleep(5);
            }
            throw new AssertionError("no event " + type);
        }

        static JsonObject post(String url, Map<String, String> fields) throws Exception {
            String boundary = "b" + System.nanoTime();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (Map.Entry<String, String> e : fields.entrySet()) {
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n" + e.getValue() + "\r\n")
                        .getBytes(StandardCharsets.UTF_8));
            }
            body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.toByteArray());
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        }

        @Override
        public void close() throws Exception {
            socket.close();
        }
    }
}
