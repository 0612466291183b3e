/*
 * Builds and serves a list of server endpoints. initEndpoints takes host and port lists in pairs,
 * resolves each host through a cache, and probes every address and port with a short socket
 * connect. It keeps the reachable endpoints in shuffled order, and if none answer it falls back to
 * the unresolved host names paired with every port. Callers read the head with peekEndpoint,
 * remove it with pollEndpoint to move on to the next one, and call reset to drop the list.
 */
package app.attachment2;

import app.net.http.Logger2;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EndpointResolver {
    private Logger2 logger = Logger2.getLogger(EndpointResolver.class);

    /**
     * Null until initEndpoints runs and again after reset; the public methods are synchronized
     * around it.
     */
    private List<HostAddress> endpoints = null;
    /**
     * Maps each host name to its resolved addresses; reset does not clear it.
     */
    private Map<String, List<String>> resolvedCache = new HashMap<String, List<String>>();

    /**
     * Tries every resolved address with every port; for example, one host with two addresses and
     * ports 443 and 80 gives four probes. An exception, such as a non-numeric port, ends all
     * probing and returns the endpoints found so far.
     */
    private List<HostAddress> probeEndpoints(List<String> hosts, List<String> ports) {
        List<HostAddress> endpoints = new ArrayList<HostAddress>();
        try {
            for (String host : hosts) {
                logger.debug("resolving " + host + "...");
                List<String> resolvedHosts = resolveHost(host);
                logger.debug("resolved: " + resolvedHosts);
                for (String resolvedHost : resolvedHosts) {
                    for (String portStr : ports) {
                        int port = Integer.parseInt(portStr);
                        HostReachabilityChecker hostChecker = new HostReachabilityChecker();
                        if (hostChecker.isReachable(resolvedHost, port)) {
                            HostAddress endpoint = new HostAddress(resolvedHost, port, host);
                            endpoints.add(endpoint);
                            logger.debug("endpoint " + endpoint.toString() + " is reachable");
                        }
                    }
                }
            }
        } catch (Exception e) {
            logger.debug("Exception: " + e.getMessage());
        }
        return endpoints;
    }

    private List<String> resolveHost(String host) {
        // Only non-empty lookups are stored, so a failed lookup is tried again on the next call.
        if (resolvedCache.containsKey(host)) {
            List<String> result = resolvedCache.get(host);
            logger.debug("Cached " + host + " " + result);
            return result;
        }
        List<String> hosts = new ArrayList<String>();
        try {
            logger.debug("Resolving " + host + "...");
            InetAddress[] addresses = InetAddress.getAllByName(host);
            logger.debug("done");
            for (InetAddress h : addresses) {
                hosts.add(h.getHostAddress());
            }
            if (hosts.size() > 0) {
                resolvedCache.put(host, hosts);
            }
        } catch (Exception e) {
            logger.debug("Exception: " + e.getMessage());
        }
        return hosts;
    }

    /**
     * Removes and returns the head, or null when none are left; peekEndpoint then sees the
     * following endpoint.
     */
    public synchronized HostAddress pollEndpoint() {
        if (endpoints != null && endpoints.size() > 0) {
            HostAddress endpoint = endpoints.remove(0);
            logger.debug("discarded: " + endpoint);
            return endpoint;
        }
        return null;
    }

    /**
     * Returns the live list rather than a copy, or null when the list is empty.
     */
    public synchronized List<HostAddress> getEndpoints() {
        if (endpoints == null || endpoints.size() <= 0) {
            return null;
        }
        return endpoints;
    }
    
    public synchronized HostAddress peekEndpoint() {
        if (endpoints != null && endpoints.size() > 0) {
            return endpoints.get(0);
        }
        return null;
    }

    /**
     * Adds to any endpoints already held, so call reset first to rebuild from scratch. Fewer than
     * two lists does nothing, and an odd last list is ignored.
     */
    public synchronized void initEndpoints(List<String>... list) {
        try {
            if (list.length < 2) {
                logger.debug("Problem initializing: missing params");
                return;
            }
            List<HostAddress> failbackEndpoints = new ArrayList<HostAddress>();
            //Parameters come in pairs: a list of host names followed by the list of their ports
            for (int i = 0; i < (list.length / 2); i++) {
                List<String> hosts = list[i * 2];
                List<String> ports = list[i * 2 + 1];
                List<HostAddress> probed = probeEndpoints(hosts, ports);
                if (endpoints == null) {
                    endpoints = new ArrayList<HostAddress>();
                }
                endpoints.addAll(probed);

                //creates common failback endpoints
                for (String host : hosts) {
                    for (String portStr : ports) {
                        // Failbacks keep the host name unresolved; for example, hosts ["h"] and
                        // ports ["443","80"] give h:443 and h:80.
                        failbackEndpoints.add(new HostAddress(host, Integer.parseInt(portStr), host));
                    }
                }
            }

            //shuffle the endpoints
            Collections.shuffle(endpoints);

            //if no reachable endpoints, use the failbacks
            if (endpoints.size() == 0) {
                endpoints.addAll(failbackEndpoints);
            }

            logger.debug("Endpoints: " + endpoints);

        } catch (Exception e) {
            // A port parse error here leaves the endpoints collected so far, unshuffled and
            // without failbacks.
            e.printStackTrace();
            logger.debug("Problem initializing: " + e.getMessage());
        }
    }

    public synchronized void reset() {
        endpoints = null;
    }
}
