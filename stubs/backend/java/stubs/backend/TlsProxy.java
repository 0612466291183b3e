/*
 * Stand-in for the path from the device to the backend's public web host (the app's fixed
 * ServerConfig.createGoHostList host, which it reaches over https, e.g. LoginActivity's password
 * reset): an HTTP proxy on 127.0.0.1 that answers CONNECT, ends the TLS itself with a certificate
 * for the asked host made at runtime (JDK keytool), and hands the requests to this stand-in's own
 * web server. Nothing goes further than this machine. The host that uses it (as a device's proxy)
 * trusts keyStore(), the stand-in's certificate.
 */
package stubs.backend;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

final class TlsProxy {
    private static final char[] PASS = "standin".toCharArray();
    private final ServerSocket server;
    private final KeyStore keyStore;
    private final SSLContext tls;
    private final int webPort;

    TlsProxy(String host, int webPort) throws Exception {
        this.webPort = webPort;
        File dir = Files.createTempDirectory("standin-tls").toFile();
        File file = new File(dir, "standin.p12");
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=" + host, "-ext", "SAN=dns:" + host, "-storetype", "PKCS12",
                "-keystore", file.getPath(), "-storepass", new String(PASS), "-keypass", new String(PASS))
                .inheritIO().start();
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            keyStore.load(in, PASS);
        }
        file.delete();
        dir.delete();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASS);
        tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptLoop, "standin-proxy");
        t.setDaemon(true);
        t.start();
    }

    int port() {
        return server.getLocalPort();
    }

    KeyStore keyStore() {
        return keyStore;
    }

    void close() throws IOException {
        server.close();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> tunnel(s), "standin-proxy-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** CONNECT host:port, then TLS from the client, its requests piped to the web server. */
    private void tunnel(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            String head = readHead(in);
            Log.log("proxy " + head.split("\r\n")[0]);
            OutputStream out = c.getOutputStream();
            if (!head.startsWith("CONNECT ")) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            try (SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(c, null, c.getPort(), true);
                 Socket web = new Socket(InetAddress.getLoopbackAddress(), webPort)) {
                ssl.setUseClientMode(false);
                Thread back = new Thread(() -> pipe(web, ssl), "standin-proxy-back");
                back.setDaemon(true);
                back.start();
                pipe(ssl, web);
                back.join();
            }
        } catch (Exception e) {
            Log.log("proxy failure: " + e);
        }
    }

    private static String readHead(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int b;
        while ((b = in.read()) != -1) {
            sb.append((char) b);
            if (sb.length() >= 4 && sb.substring(sb.length() - 4).equals("\r\n\r\n")) break;
        }
        return sb.toString();
    }

    private static void pipe(Socket from, Socket to) {
        byte[] buf = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // the other side closed
        }
        try {
            to.shutdownOutput();
        } catch (Exception e) {
            // SSLSocket closes instead
            try {
                to.close();
            } catch (IOException ignored) {
            }
        }
    }
}
