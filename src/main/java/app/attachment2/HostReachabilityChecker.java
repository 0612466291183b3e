/*
 * Tests whether a host and port accept a TCP connection within a timeout, and can remember each
 * answer per host and port. isOnline applies this to a fixed list of public hosts on port 80, and
 * anyReachable applies it to every pairing of the given hosts and ports. Both stop at the first
 * success.
 */
package app.attachment2;

import app.net.http.Logger2;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HostReachabilityChecker {

    private static final int DEFAULT_TIMEOUT_MS = 1200;
    private Logger2 logger = Logger2.getLogger(HostReachabilityChecker.class);
    /**
     * Filled only when cacheResults is true; the no-argument constructor leaves it off, so each
     * call connects again.
     */
    private Map<HostAddress, Boolean> cache = new HashMap<HostAddress, Boolean>();
    private boolean cacheResults;

    public HostReachabilityChecker() {
        this(false);
    }

    public HostReachabilityChecker(boolean cacheResults) {
        this.cacheResults = cacheResults;
    }

    /**
     * Hosts are tried in order, each with up to 1200 ms to connect, so when all five fail the wait
     * is about 6 seconds plus name lookups.
     */
    public static boolean isOnline() {
        HostReachabilityChecker hostReachabilityChecker = new HostReachabilityChecker();
        return hostReachabilityChecker.isReachable("google.com", 80) ||
                hostReachabilityChecker.isReachable("amazon.com", 80) ||
                hostReachabilityChecker.isReachable("facebook.com", 80) ||
                hostReachabilityChecker.isReachable("apple.com", 80) ||
                hostReachabilityChecker.isReachable("messaging-backend.example", 80);
    }

    public boolean isReachable(String host, int port) {
        return isReachableWithTimeout(host, port, DEFAULT_TIMEOUT_MS);
    }

    public boolean isReachableWithTimeout(String host, int port, int timeoutMs) {
        // The host is also used as the name, so the cache key is effectively the host and port.
        HostAddress hostAddress = new HostAddress(host, port, host);
        logger.debug("trying " + hostAddress.toString() + " (" + timeoutMs + "ms)");

        if (cache.containsKey(hostAddress)) {
            Boolean result = cache.get(hostAddress);
            logger.debug("Cached " + hostAddress + " " + result);
            return result;
        }

        InetSocketAddress endpoint = new InetSocketAddress(host, port);
        // When ServerConfig.isSystemProxy() is false, the socket uses Proxy.NO_PROXY and connects
        // directly; otherwise it uses the default socket.
        Socket socket = ServerConfig.isSystemProxy() ? new Socket() : new Socket(Proxy.NO_PROXY);
        boolean result = false;

        try {
            logger.debug("connecting...");
            socket.connect(endpoint, timeoutMs);
            result = true;
        } catch (Exception e) {
            result = false;
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }

        if (cacheResults) {
            cache.put(hostAddress, result);
        }
        return result;
    }

    public boolean anyReachable(List<String> hosts, List<String> ports) {
        for (String host : hosts) {
            for (String port : ports) {
                // A bad port string is printed and skipped, so the remaining pairs are still
                // tried.
                try {
                    boolean reachable = isReachableWithTimeout(host, Integer.parseInt(port), DEFAULT_TIMEOUT_MS);
                    if (reachable) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
