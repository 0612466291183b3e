/*
 * Holds process-wide static settings for reaching a chat server over TCP and its companion web
 * server over HTTP, and derives a web server URL, host and port from them. applyDefaults picks
 * default lists for one of two API versions, and resetConfiguration copies them into the working
 * fields that the deprecated setters later overwrite. Each host, port and protocol getter prefers
 * the active datacenter of the shared DatacenterStateMachine when there is one, and the
 * local-server getters then return null. The last connected endpoint and the list of resolved
 * endpoints steer which web server host and port are chosen, so they should be set before
 * buildServerUrl or resolveStorageUrl is called.
 */
package app.attachment2;

import app.model.UrlRequest;
import app.model.Proxy2;
import app.chat.model.BackendTopologyConfig;
import app.session.DatacenterStateMachine;
import app.net.http.CollectionUtils;
import app.net.http.DownloadUrls;
import app.net.http.FileUtils;
import app.net.http.TextFormat;
import json.buffer.JsonBuffer;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

/**
 * All members are static, so every caller reads and changes one shared configuration.
 */
public class ServerConfig {
    /**
     * Resolved endpoints supplied by setAvailableEndpoints; null means unknown, which makes
     * getServerEndpoints and getLocalServerEndpoints return null, and resetConfiguration sets it
     * back to null.
     */
    private static List<HostAddress> availableEndpoints;
    /**
     * UNSET is a sentinel that applyConfiguration skips, keeping the current version; 0 and 1 are
     * the values applyDefaults stores and isApiVersion1/isApiVersion2 test.
     */
    public static final int API_VERSION_UNSET = -1;
    public static final int API_VERSION_1 = 0;
    public static final int API_VERSION_2 = 1;
    public static final String CIPHER_SUITE = "GCM_AES_256";
    public static final String AUTH_SCHEME_V1 = "IMBAUTH_V1";
    public static final String AUTH_SCHEME_V2 = "IMBAUTH_V2";
    /**
     * The default fields are written only by applyDefaults and copied by reference into the
     * working fields by resetConfiguration.
     */
    private static int defaultApiVersion;
    private static List<String> defaultServerHosts;
    private static List<String> defaultServerPorts;
    private static String defaultProtocol;
    private static List<String> defaultWebserverHosts;
    private static List<String> defaultWebserverPorts;
    private static final boolean defaultEnabled = true;

    /**
     * The local lists are set only through applyConfiguration, cleared by resetConfiguration, and
     * hidden by their getters whenever a datacenter is active.
     */
    @Deprecated
    private static List<String> localServerHosts;
    @Deprecated
    private static List<String> localServerPorts;
    @Deprecated
    private static List<String> localWebserverHosts;
    @Deprecated
    private static List<String> localWebserverPorts;
    /**
     * Matched by name against the server host lists; its position there picks the web server host
     * and port at the same index.
     */
    private static HostAddress lastConnectionEndpoint;
    /**
     * SYSTEM-mode proxy used as the starting proxyConfiguration and restored by
     * resetProxyConfiguration; resetConfiguration leaves the proxy alone.
     */
    private static final Proxy2 systemProxyConfig = new Proxy2(ProxyMode.toValue(ProxyMode.SYSTEM), null);

    /**
     * Working lists, filled from the defaults when serverHosts is null or a reset is forced;
     * selectServerHost and selectServerPort treat equal indexes in the server and web server lists
     * as belonging together.
     */
    @Deprecated
    private static List<String> serverHosts;
    @Deprecated
    private static List<String> serverPorts;
    @Deprecated
    private static List<String> webserverHosts;
    @Deprecated
    private static List<String> webserverPorts;
    @Deprecated
    private static String webserverProtocol;
    private static int serverApiVersion;
    /**
     * Decides whether setLocalWebserverHosts rewrites the http.nonProxyHosts system property;
     * resetConfiguration sets it back to true.
     */
    private static boolean nonProxyHostsEnabled = true;
    private static Proxy2 proxyConfiguration = systemProxyConfig;
    /**
     * When this reports an active datacenter, that datacenter's settings replace the working lists
     * in every getter below.
     */
    private static DatacenterStateMachine configStore = new DatacenterStateMachine();

    /**
     * Reads the raw fields rather than the getters, so it shows the working lists even while a
     * datacenter override is in force.
     */
    public static String describeSettings() {
        return "SERVER_HOST_SET_DEFAULT: " + defaultServerHosts +
                "\nSERVER_TCP_PORT_SET_DEFAULT: " + defaultServerPorts +
                "\nWEBSERVER_PROTOCOL_DEFAULT: " + defaultProtocol +
                "\nWEBSERVER_HOSTS_DEFAULT: " + defaultWebserverHosts +
                "\nWEBSERVER_PORT_SET_DEFAULT: " + defaultWebserverPorts +
                "\nserverHostsArray_: " + serverHosts +
                "\nserverTcpPortsArray_: " + serverPorts +
                "\nwebserverHosts_: " + webserverHosts +
                "\nwebserverPortArray_: " + webserverPorts +
                "\nlocalServerHostsArray_: " + localServerHosts +
                "\nlocalServerTcpPortsArray_: " + localServerPorts +
                "\nlocalWebserverHostsArray_: " + localWebserverHosts +
                "\nlocalWebserverPortArray_: " + localWebserverPorts +
                "\nwebserverProtocol_: " + webserverProtocol +
                "\nserverApiVersion_: " + serverApiVersion +
                "\nlastConnectionEndpoint_: " + lastConnectionEndpoint +
                "\navailableResolvedReachableConnectionEndpoints_: " + availableEndpoints +
                "\nproxyConfiguration_: " + proxyConfiguration +
                "\nRedirectData: " + configStore.getRedirectData();
    }

    /**
     * Starts from a random web server host, then, if the last endpoint's name sits at index i of
     * the server host list and the web server list has an index i, uses that entry. Example:
     * server hosts [a, b], web server hosts [wa, wb], last endpoint named b gives index 1 and
     * returns wb. An empty web server host list makes nextInt throw IllegalArgumentException.
     */
    public static String selectServerHost() {
        String host = getWebserverHosts().get(new Random().nextInt(getWebserverHosts().size()));
        if (lastConnectionEndpoint != null) {
            int index = getServerHosts().indexOf(lastConnectionEndpoint.getName());
            if (index != -1) {
                if (index <= getWebserverHosts().size() - 1) {
                    host = getWebserverHosts().get(index);
                }
            } else if (getLocalServerHosts() != null) {
                getLocalServerHosts().indexOf(lastConnectionEndpoint.getName());
            }
        }
        return host;
    }

    /**
     * Picks the port in three steps, each able to override the previous one: a protocol default
     * (80 for "http", otherwise 443), a random configured web server port, then a port tied to the
     * last connected endpoint.
     */
    public static String selectServerPort() {
        String port = "443";
        if (getWebserverProtocol().equals("http")) {
            port = "80";
        } else if (getWebserverProtocol().equals("https")) {
            port = "443";
        }
        if (getWebserverPorts() != null) {
            // A null random element keeps the protocol default.
            String randomPort = (String) CollectionUtils.randomElement(getWebserverPorts());
            if (randomPort != null) {
                port = randomPort;
            }
        }
        // A server-host match maps the endpoint's TCP port to its index in the server port list.
        // Example: server ports [443, 5222], web server ports [443, 8443], endpoint port 5222
        // gives index 1 and returns 8443.
        if (lastConnectionEndpoint != null) {
            int serverPortIndex = getServerHosts().indexOf(lastConnectionEndpoint.getName());
            if (serverPortIndex == -1) {
                if (getLocalServerHosts() != null) {
                    serverPortIndex = getLocalServerHosts().indexOf(lastConnectionEndpoint.getName());
                }
                if (serverPortIndex != -1) {
                    // For a local-host match, the index comes from the endpoint's host within the
                    // sorted, distinct local endpoint hosts instead of from the port lists.
                    List<String> hosts = getLocalEndpointHosts();
                    if (hosts != null) {
                        int index = hosts.indexOf(lastConnectionEndpoint.getHost());
                        if (index != -1 && index <= getWebserverPorts().size() - 1) {
                            port = getWebserverPorts().get(index);
                        }
                    }
                }
            } else {
                int index = getServerPorts().indexOf(String.valueOf(lastConnectionEndpoint.getPort()));
                if (index != -1 && index <= getWebserverPorts().size() - 1) {
                    port = getWebserverPorts().get(index);
                }
            }

        }
        return port;
    }

    /**
     * Port and host are chosen by separate calls, and both may involve a random pick, so two calls
     * can return different URLs.
     */
    public static String buildServerUrl() {
        String protocol = getWebserverProtocol();
        String port = selectServerPort();
        try {
            int portNumber = Integer.parseInt(port);
            if (portNumber >= 80 && portNumber <= 89) {
                protocol = "http";
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return protocol + "://" + selectServerHost() + ":" + port;
    }

    /**
     * With a datacenter active, the same getHosts list serves both as web server hosts and as
     * server hosts (see getServerHosts), so the index mapping in selectServerHost pairs each host
     * with itself.
     */
    public static List<String> getWebserverHosts() {
        app.chat.model.ServerConfig config = configStore.getActiveDatacenter();
        if (config != null) {
            return config.getHosts();
        }
        return webserverHosts;
    }

    public static List<String> getWebserverPorts() {
        app.chat.model.ServerConfig config = configStore.getActiveDatacenter();
        if (config != null) {
            // Ports are converted to strings so they compare with the string lists used elsewhere.
            return CollectionUtils.toStringList(config.getHttpPorts());
        }
        return webserverPorts;
    }

    public static String getWebserverProtocol() {
        app.chat.model.ServerConfig config = configStore.getActiveDatacenter();
        if (config != null) {
            return config.getHttpProtocol();
        }
        return webserverProtocol;
    }

    public static void useApi2Defaults() {
        applyDefaults(true);
    }

    /**
     * Version 1 (API 2) defaults when isApi2 is true, otherwise version 0. The final
     * resetConfiguration(false) copies them only while serverHosts is still null, so once hosts
     * are configured the new defaults take effect only after forceReset.
     */
    public static void applyDefaults(boolean isApi2) {
        if (isApi2) {
            defaultApiVersion = 1;
            defaultServerHosts = createNewsysHostList();
            // Each double-brace list is a fresh mutable anonymous ArrayList; after a reset the
            // working field points to the same object, so changing one changes the other.
            defaultServerPorts = new ArrayList<String>() {
                {
                    add("8080");
                }
            };
            defaultProtocol = "https";
            defaultWebserverHosts = createGoHostList();
            defaultWebserverPorts = new ArrayList<String>() {
                {
                    add("443");
                }
            };
        } else {
            defaultApiVersion = 0;
            defaultServerHosts = new ArrayList<String>() {
                {
                    add("legacy.server.example");
                }
            };
            // The version 0 defaults carry two TCP ports against a single web server port.
            defaultServerPorts = new ArrayList<String>() {
                {
                    add("443");
                    add("5222");
                }
            };
            defaultProtocol = "https";
            defaultWebserverHosts = new ArrayList<String>() {
                {
                    add("legacy.web.example");
                }
            };
            defaultWebserverPorts = new ArrayList<String>() {
                {
                    add("443");
                }
            };
        }
        resetConfiguration(false);
    }

    /**
     * Tests the working version, not the default; API_VERSION_UNSET satisfies neither check.
     */
    public static boolean isApiVersion1() {
        return getServerApiVersion() == 0;
    }

    public static boolean isApiVersion2() {
        return getServerApiVersion() == 1;
    }

    /**
     * Uses the datacenter-aware getters, so an active datacenter's hosts and TCP ports are probed
     * instead of the working lists.
     */
    public static boolean isServerAvailable() {
        return new HostReachabilityChecker().anyReachable(getServerHosts(), getServerPorts());
    }

    public static boolean isLocalServerAvailable() {
        // With a datacenter active, both local getters return null.
        return new HostReachabilityChecker().anyReachable(getLocalServerHosts(), getLocalServerPorts());
    }

    public static void resetProxyConfiguration() {
        proxyConfiguration = systemProxyConfig;
    }

    public static void forceReset() {
        resetConfiguration(true);
    }

    /**
     * Without force it acts only before the first configuration, so repeated calls from
     * applyDefaults do not overwrite hosts that were set later.
     */
    public static void resetConfiguration(boolean forceReset) {
        if (serverHosts == null || forceReset) {
            serverHosts = defaultServerHosts;
            serverPorts = defaultServerPorts;
            webserverHosts = defaultWebserverHosts;
            webserverPorts = defaultWebserverPorts;
            webserverProtocol = defaultProtocol;
            localServerHosts = null;
            localServerPorts = null;
            localWebserverHosts = null;
            localWebserverPorts = null;
            nonProxyHostsEnabled = true;
            lastConnectionEndpoint = null;
            availableEndpoints = null;
            serverApiVersion = defaultApiVersion;
            // The state machine gets the same restoreState(null, 0) call that applyConfiguration
            // makes, so it changes together with the working lists.
            configStore.restoreState(null, 0);
        }
    }

    public static void setAvailableEndpoints(List<HostAddress> endpoints) {
        availableEndpoints = endpoints;
    }

    public static void setNonProxyHostsEnabled(boolean isEnabled) {
        nonProxyHostsEnabled = isEnabled;
    }

    @Deprecated
    public static void setLegacyHostsAndPorts(final String serverHost, final int serverPort, final String webserverHost, final int webserverPort, String webserverProtocol, int serverApiVersion) {
        List<String> serverPortList = new ArrayList<String>() {
            {
                add(String.valueOf(serverPort));
            }
        };
        setHostsAndPortLists(serverHost, serverPortList, webserverHost, new ArrayList<String>() {
            {
                add(String.valueOf(webserverPort));
            }
        }, webserverProtocol, serverApiVersion);
    }

    @Deprecated
    public static void setHostsAndPortStrings(String serverHosts, String serverPorts, String webserverHosts, String webserverPorts, String webserverProtocol, int serverApiVersion) {
        // Splits on commas with any surrounding whitespace, so "443, 5222" becomes ["443",
        // "5222"]; host strings are passed on as single hosts. A null port string throws
        // NullPointerException, and Arrays.asList gives fixed-size lists.
        setHostsAndPortLists(serverHosts, Arrays.asList(serverPorts.split("\\s*,\\s*")), webserverHosts, Arrays.asList(webserverPorts.split("\\s*,\\s*")), webserverProtocol, serverApiVersion);
    }

    @Deprecated
    public static void setHostsAndPortLists(final String serverHost, List<String> serverPorts, final String webserverHost, List<String> webserverPorts, String webserverProtocol, int serverApiVersion) {
        List<String> serverHostList = new ArrayList<String>() {
            {
                add(serverHost);
            }
        };
        applyConfiguration(serverHostList, serverPorts, new ArrayList<String>() {
            {
                add(webserverHost);
            }
        }, webserverPorts, null, null, null, null, webserverProtocol, serverApiVersion);
    }

    @Deprecated
    public static void setHostsAndPorts(List<String> serverHosts, List<String> serverTcpPorts, List<String> webserverHosts, List<String> webserverPorts, String webserverProtocol, int serverApiVersion) {
        applyConfiguration(serverHosts, serverTcpPorts, webserverHosts, webserverPorts, null, null, null, null, webserverProtocol, serverApiVersion);
    }

    @Deprecated
    public static void applyConfiguration(List<String> serverHosts, List<String> serverTcpPorts, List<String> webserverHosts, List<String> webserverPorts, List<String> localServerHosts, List<String> localServerTcpPorts, List<String> localWebserverHosts, List<String> localWebserverPorts, String webserverProtocol, int serverApiVersion) {
        if (serverHosts != null) {
            setServerHosts(serverHosts);
        }
        if (serverTcpPorts != null) {
            setServerPorts(serverTcpPorts);
        }
        if (webserverHosts != null) {
            setWebserverHosts(webserverHosts);
        }
        if (webserverPorts != null) {
            setWebserverPorts(webserverPorts);
        }
        if (webserverProtocol != null) {
            setWebserverProtocol(webserverProtocol);
        }
        if (serverApiVersion != API_VERSION_UNSET) {
            setServerApiVersion(serverApiVersion);
        }
        setLocalServerHosts(localServerHosts);
        setLocalServerPorts(localServerTcpPorts);
        setLocalWebserverHosts(localWebserverHosts);
        setLocalWebserverPorts(localWebserverPorts);
        configStore.restoreState(null, 0);
    }

    public static void setLastConnectionEndpoint(HostAddress endpoint) {
        lastConnectionEndpoint = endpoint;
    }

    @Deprecated
    private static void setLocalServerHosts(List<String> localServerHosts1) {
        localServerHosts = localServerHosts1;
    }

    @Deprecated
    private static void setLocalServerPorts(List<String> localServerTcpPorts1) {
        localServerPorts = localServerTcpPorts1;
    }

    /**
     * Returns false while a datacenter is active, because the getter returns null then.
     */
    public static boolean hasLocalServerHosts() {
        return getLocalServerHosts() != null && getLocalServerHosts().size() > 0;
    }

    @Deprecated
    private static void setLocalWebserverHosts(List<String> localWebserverHosts1) {
        if (localWebserverHosts1 != null && isNonProxyHostsEnabled()) {
            // Resolved private addresses of the local webservers bypass the HTTP proxy
            List<String> ipHostList = new ArrayList<String>();
            for (String host : localWebserverHosts1) {
                if (DownloadUrls.isPrivateHost(host)) {
                    try {
                        // Each private-looking name is resolved through DNS, which can block, and
                        // only addresses whose text form is also private are kept; names that fail
                        // to resolve are printed and skipped.
                        for (InetAddress address : InetAddress.getAllByName(host)) {
                            if (DownloadUrls.isPrivateHost(address.getHostAddress())) {
                                ipHostList.add(address.getHostAddress());
                            }
                        }
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Replaces any previous property value instead of merging with it. Example: one host
            // resolving to two private addresses gives "addr1|addr2", and an empty result gives an
            // empty string.
            System.setProperty("http.nonProxyHosts", TextFormat.join("|", ipHostList));
        }
        localWebserverHosts = localWebserverHosts1;
    }

    public static boolean isNonProxyHostsEnabled() {
        return nonProxyHostsEnabled;
    }

    @Deprecated
    private static void setLocalWebserverPorts(List<String> localWebserverPorts1) {
        localWebserverPorts = localWebserverPorts1;
    }

    public static boolean isSystemProxy() {
        return getProxyType() == ProxyMode.SYSTEM;
    }

    public static void setProxyConfiguration(Proxy2 configuration) {
        proxyConfiguration = configuration;
    }

    public static String resolveStorageUrl(UrlRequest storageAccess) {
        String separator = "/";
        try {
            URL storageUrl = new URL(storageAccess.getUrl());
            String storageHost = storageUrl.getHost();
            String storagePath = storageUrl.getPath();
            URL webserverUrl = new URL(buildServerUrl());
            String webserverHost = webserverUrl.getHost();
            if (!(storageHost == null || webserverHost == null)) {
                boolean isPrivateHost = DownloadUrls.isPrivateHost(webserverHost);
                if (storageHost.equals(webserverHost) || isPrivateHost) {
                    // The separator is dropped when either side already supplies a slash, so the
                    // joined URL gets exactly one slash there or, if both sides have one, two.
                    if (webserverUrl.toString().endsWith("/") || storagePath.startsWith("/")) {
                        separator = "";
                    }
                    return new URL(webserverUrl + separator + storagePath).toString();
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return storageAccess.getUrl();
    }

    public static void setServerApiVersion(int version) {
        serverApiVersion = version;
    }

    public static List<HostAddress> getAvailableEndpoints() {
        return availableEndpoints;
    }

    @Deprecated
    public static void setServerHosts(List<String> serverHosts1) {
        serverHosts = serverHosts1;
    }

    /**
     * Keeps the order of the available endpoints, filtered by name against the current server host
     * list; returns null while endpoints are unknown.
     */
    public static List<HostAddress> getServerEndpoints() {
        if (availableEndpoints == null) {
            return null;
        }
        List<HostAddress> hosts = new ArrayList<HostAddress>();
        for (HostAddress endpoint : availableEndpoints) {
            if (getServerHosts().indexOf(endpoint.getName()) != -1) {
                hosts.add(endpoint);
            }
        }
        return hosts;
    }

    @Deprecated
    public static void setServerPorts(List<String> serverTcpPorts1) {
        serverPorts = serverTcpPorts1;
    }

    /**
     * The TreeSet sorts the hosts and removes repeats, and selectServerPort indexes into that
     * ordering. Example: endpoint hosts b, a, b give [a, b].
     */
    public static List<String> getLocalEndpointHosts() {
        if (getLocalServerEndpoints() == null) {
            return null;
        }
        final Set hashSet = new TreeSet();
        for (HostAddress endpoint : getLocalServerEndpoints()) {
            hashSet.add(endpoint.getHost());
        }
        return new ArrayList<String>() {
            {
                addAll(hashSet);
            }
        };
    }

    @Deprecated
    public static void setWebserverHosts(List<String> webserverHosts1) {
        webserverHosts = webserverHosts1;
    }

    public static List<HostAddress> getLocalServerEndpoints() {
        if (availableEndpoints == null) {
            return null;
        }
        List<HostAddress> hosts = new ArrayList<HostAddress>();
        for (HostAddress endpoint : availableEndpoints) {
            // This indexOf call needs a non-null local host list, which requires local hosts to be
            // configured and no datacenter to be active.
            if (getLocalServerHosts().indexOf(endpoint.getName()) != -1) {
                hosts.add(endpoint);
            }
        }
        return hosts;
    }

    @Deprecated
    public static void setWebserverPorts(List<String> webserverPorts1) {
        webserverPorts = webserverPorts1;
    }

    /**
     * Built only from the defaults, without a port, ignoring the working lists and any datacenter;
     * applyDefaults must have run first, or the default list is null.
     */
    public static String getWebserverBaseUrl() {
        return defaultProtocol + "://" + defaultWebserverHosts.get(0);
    }

    @Deprecated
    public static void setWebserverProtocol(String webserverProtocol1) {
        webserverProtocol = webserverProtocol1;
    }

    /**
     * Returns a new mutable list on each call, so callers cannot change each other's defaults
     * through it.
     */
    public static List<String> createNewsysHostList() {
        return new ArrayList<String>() {
            {
                add("api.server.example");
            }
        };
    }

    public static List<String> createGoHostList() {
        return new ArrayList<String>() {
            {
                add("api.web.example");
            }
        };
    }

    public static HostAddress getLastConnectionEndpoint() {
        return lastConnectionEndpoint;
    }

    /**
     * Each local getter returns null while a datacenter is active, so local hosts and ports are
     * ignored whenever the datacenter override is in force.
     */
    public static List<String> getLocalServerHosts() {
        if (configStore.getActiveDatacenter() != null) {
            return null;
        }
        return localServerHosts;
    }

    public static List<String> getLocalServerPorts() {
        if (configStore.getActiveDatacenter() != null) {
            return null;
        }
        return localServerPorts;
    }

    public static List<String> getLocalWebserverHosts() {
        if (configStore.getActiveDatacenter() != null) {
            return null;
        }
        return localWebserverHosts;
    }

    public static List<String> getLocalWebserverPorts() {
        if (configStore.getActiveDatacenter() != null) {
            return null;
        }
        return localWebserverPorts;
    }

    public static Proxy2 getProxyConfiguration() {
        return proxyConfiguration;
    }

    /**
     * Derived from the current proxyConfiguration on each call, so it follows
     * setProxyConfiguration and resetProxyConfiguration right away.
     */
    public static ProxyMode getProxyType() {
        return ProxyMode.fromConfig(proxyConfiguration);
    }

    /**
     * Called at start and before each AppConfig.initialize (RenlenixApplication.enableDebugMode):
     * the defaults that initialize puts in force, those of API 2 when on.
     */
    public static void setDebugMode(boolean debug) {
        // False installs the API 1 defaults; as with applyDefaults, the working values change only
        // if none had been set yet.
        applyDefaults(debug);
    }

    public static DatacenterStateMachine getConfigStore() {
        return configStore;
    }

    public static BackendTopologyConfig parseBackendConfig(String json) {
        try {
            // Any parse failure is printed and turned into null, so callers of all three loaders
            // must check for null.
            return new BackendTopologyConfig(new JsonBuffer(json));
        } catch (Exception error) {
            error.printStackTrace();
            return null;
        }
    }

    public static BackendTopologyConfig loadBackendConfigFile(String path) {
        // Reads from the file system, whereas loadBackendConfigResource reads a named classpath
        // resource through FileUtils.
        return parseBackendConfig(FileUtils.readTextFile(path));
    }

    public static BackendTopologyConfig loadDefaultBackendConfig() {
        return loadBackendConfigResource("/default_backend_v2.json");
    }

    public static BackendTopologyConfig loadBackendConfigResource(String name) {
        return parseBackendConfig(FileUtils.readResourceText(name));
    }

    public static int getServerApiVersion() {
        return serverApiVersion;
    }

    /**
     * While a datacenter is active this is the same host list that getWebserverHosts returns.
     */
    public static List<String> getServerHosts() {
        app.chat.model.ServerConfig config = configStore.getActiveDatacenter();
        if (config != null) {
            return config.getHosts();
        }
        return serverHosts;
    }

    public static List<String> getServerPorts() {
        app.chat.model.ServerConfig config = configStore.getActiveDatacenter();
        if (config != null) {
            // TCP ports are turned into strings so they can be matched with String.valueOf of an
            // endpoint port in selectServerPort.
            return CollectionUtils.toStringList(config.getTcpPorts());
        }
        return serverPorts;
    }
}
