/*
 * Answers text commands that start with "cmd:", either by reporting status or by changing app
 * state, and lets "cmd:server:" commands override connection endpoints. handleCommand lowercases
 * the input, matches it against the prefix constants and hands off to small helpers, each of which
 * returns the reply text. serverCommand parses a colon-separated override into ServerCommand,
 * pushes each part it finds into AppConfig, and writes the same values to shared preferences.
 * applyStoredPreferences reads those keys back and reapplies them, which is why init has to run
 * before the first connection for overrides to outlast a restart.
 */
package com.renlenix.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.text.TextUtils;

import app.attachment2.ServerConfig;
import app.chat.model.BackendTopologyConfig;
import app.net.http.TextUtils2;
import app.mime.MediaStorage;

import com.renlenix.api.core.RenlenixApiClient;
import com.renlenix.application.FCMHandler;
import com.renlenix.application.PermissionRequester;
import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.ThemeHelper;
import com.renlenix.database.AppPreferences;
import com.renlenix.database.SharedPrefsProvider;
import com.renlenix.database.RenleNixProvider;
import com.renlenix.database.UserSession;
import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.config.AppConfig;
import com.renlenix.spotbroslib.volley.CertificatePinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

public class CommandProcessor {
    private static final String TEST_HOST = "staging.host.example";
    private static final String CMD_PREFIX = "cmd:";
	private static final String SERVER_PREFIX = "server:";
    private static final String REGISTER_GCM = "registergcm";
    private static final String UNREGISTER_GCM = "unregistergcm";
    private static final String LICENSE_CHECK_PERIOD = "licensecheckperiod";
    private static final String LICENSE_CHECK_PERIOD_PREFIX = "licensecheckperiod:";
    private static final String THEME = "theme";
    private static final String THEME_PREFIX = "theme:";
    private static final String PINNING = "pinning";
    private static final String DATABASE = "database";
    private static final String IDS = "ids";
    private static final String APP_HASH = "apphash";
    private static final String RECONNECT = "reconnect";
    private static final String CLEAN_CACHE = "cleancache";
    private static final String CLEAN_DIRS = "cleandirs";
    private static final String ENABLE_LOG = "enablelog";
    private static final String DISABLE_LOG = "disablelog";
    private static final String DUMP_LOGCAT = "dumplogcat";
    private static final String HELP = "help";

    private static final String ERROR = "Error";
    private static final String OK = "Ok";
    private static final String TEST = "test";
    private static final String PROD = "prod";

    /**
     * Serves both the help listing and the isCommand prefix check, so a command left out here is
     * not recognised by isCommand; entries ending in ":" expect an argument.
     */
    private static final String [] COMMANDS = {
             SERVER_PREFIX, REGISTER_GCM, UNREGISTER_GCM, LICENSE_CHECK_PERIOD,
            LICENSE_CHECK_PERIOD_PREFIX, THEME, THEME_PREFIX, PINNING, DATABASE,
            IDS, APP_HASH, RECONNECT, CLEAN_CACHE, CLEAN_DIRS, ENABLE_LOG, DISABLE_LOG, DUMP_LOGCAT,
            HELP
    };

    private static final String HTTP = "http";
    private static final String TEST_MAC_HOST = "staging.host.example";

    private static final List<String> DEFAULT_WEB_PORTS = new ArrayList<String>() {{
        addAll(ListUtils.listOf("80"));
    }};

    /**
     * Parsed form of a server override, split as tcpHosts:tcpPorts:webHosts:webPorts:apiVersion; a
     * part that is absent leaves its list null.
     */
    private static class ServerCommand {
        public List<String> tcpHosts;
        public List<String> tcpPorts;
        public String webProtocol = "https";
        public List<String> webHosts;
        public List<String> webPorts;
		public int apiVersion = -1;

        public ServerCommand(final String serverCommand) {
            if (serverCommand == null) return;
            // split drops trailing empty strings, so "host:" gives one part; more than five parts
            // matches no case and leaves every list null.
            String [] servers = serverCommand.split(":");
            switch (servers.length) {
                // The cases fall through, so each part count fills its own slot and every earlier
                // one; "a,b:5222:w:80:2" has five parts and sets apiVersion 2, webPorts [80],
                // webHosts [w], tcpPorts [5222] and tcpHosts [a, b].
                case 5: {
                    // A non-numeric version throws NumberFormatException, which serverCommand
                    // catches and reports as "Error".
                    this.apiVersion = Integer.parseInt(servers[4]);
                }
                case 4:
                    // Each part is split on commas or whitespace, so "80, 443" becomes [80, 443].
                    this.webPorts = new ArrayList<String>(Arrays.asList(servers[3].split("[\\s,]+")));
                    // fall through
                case 3:
                    this.webHosts = new ArrayList<String>(Arrays.asList(servers[2].split("[\\s,]+")));
                case 2:
                    this.tcpPorts = new ArrayList<String>(Arrays.asList(servers[1].split("[\\s,]+")));
                case 1:
                    this.tcpHosts = new ArrayList<String>(Arrays.asList(servers[0].split("[\\s,]+")));
                break;
            }
            // Switches to plain http only when exactly one web port is given and it is 80;
            // "80,443" keeps https.
            if (this.webPorts != null && this.webPorts.size() == 1 && "80".equals(this.webPorts.get(0))) {
                this.webProtocol = HTTP;
            }
        }

        @Override
        public String toString() {
            return "" + tcpHosts + ":" + tcpPorts + ":" + webProtocol + "://" + webHosts + ":" + webPorts + ":" + this.apiVersion;
        }
    }
    /**
     * Reapplies the overrides that serverCommand stored; a key that is missing leaves the matching
     * AppConfig value unchanged, apart from the connect endpoint, which is cleared.
     */
    public static void applyStoredPreferences() {
        DebugLogger.debug("applyPreferences");
        SharedPrefsProvider.PrefsReader prefsReader = SharedPrefsProvider.accessor(RenlenixApplication.getAppContext());
		final String forcedServerAddress = prefsReader.getString2(
                "forced_server_address", null);
		final String forcedServerAddresses = prefsReader.getString2(
                "forced_server_address_array", null);
		final String tcpPorts = prefsReader.getString2(
                "forced_server_port_array", null);
		final String webProtocol = prefsReader.getString2(
                "forced_webserver_protocol", null);
		final String webServer = prefsReader.getString2(
                "forced_webserver_host", null);
		final String webHosts = prefsReader.getString2(
                "forced_webserver_host_array", null);
		final String webPorts = prefsReader.getString2(
                "forced_webserver_ports", null);
		final String lastConnectionHost = prefsReader.getString2(
                "last_connection_host", null);
		final String lastConnectionHostName = prefsReader.getString2(
                "last_connection_host_name", null);
		final String lastConnectionPort = prefsReader.getString2(
                "last_connection_port", null);
        final int apiVersion = prefsReader.getInt2("server_api_version", -1);

        // Lists are stored as JSON array strings and turned back into lists here.
        final List<String> tcpHosts = ListUtils.parseJsonList(forcedServerAddresses);
        final List<String> tcpPortsList = ListUtils.intListToStringList(tcpPorts);
        final List<String> httpHosts = ListUtils.parseJsonList(webHosts);
        final List<String> webPortsList = ListUtils.intListToStringList(webPorts);

        // The array key takes precedence over the older single-address key.
        if(tcpHosts != null && !tcpHosts.isEmpty()) {
            AppConfig.setAllowedHosts(tcpHosts);
        } else if(forcedServerAddress != null) {
            AppConfig.setAllowedHosts(new ArrayList<String>(){{
                add(forcedServerAddress);
            }});
        }
        // The port list goes to setBlockedHosts, as in serverCommand, so the two must stay paired.
        if (tcpPortsList != null && !tcpPortsList.isEmpty()) {
            AppConfig.setBlockedHosts(tcpPortsList);
        }

        if(webProtocol != null) {
            AppConfig.setProtocol(webProtocol);
        }

        if(httpHosts != null && !httpHosts.isEmpty()) {
            AppConfig.setHosts(httpHosts);
        } else if(webServer != null) {
            AppConfig.setHosts(new ArrayList<String>(){{
                add(webServer);
            }});
        }

        if(webPortsList != null && !webPortsList.isEmpty()) {
            AppConfig.setPorts(webPortsList);
        }

        // A missing or unparsable port stays -1; the parse error is printed, not thrown.
        int lastConnectionPortInt = -1;
        try {
            if(lastConnectionPort != null) {
                lastConnectionPortInt = Integer.parseInt(lastConnectionPort);
            }
        } catch (NumberFormatException nfex) {
            nfex.printStackTrace();
        }
        final ConnectEndpoint lastConnectionEndpoint =
                new ConnectEndpoint(lastConnectionHost, lastConnectionHostName, lastConnectionPortInt);

        // The endpoint is set only when a host was stored; otherwise it is explicitly cleared so
        // no stale endpoint stays active.
        if(lastConnectionHost != null) {
            AppConfig.setConnectEndpoint(lastConnectionEndpoint);
        } else {
            AppConfig.setConnectEndpoint(null);
        }
		// -1 means unset; serverCommand stores -1 when the command carries no version.
		if (apiVersion != -1) {
            AppConfig.setApiVersion(apiVersion);
        }

        final BackendTopologyConfig redirectData =
                AppPreferences.getServerRedirectData();
        // Redirect data is dispatched after the overrides are in place.
        if (redirectData != null) {
            AppConfig.dispatchRedirect(redirectData, 1);
        }

        DebugLogger.debug("Server: " + tcpHosts + " " + tcpPortsList);
        DebugLogger.debug("WebServer: " + webProtocol + "://" + httpHosts + ":" +webPortsList);
        DebugLogger.debug("Last connection: " + lastConnectionEndpoint.toString());
		DebugLogger.debug("API Version: " + apiVersion);
        DebugLogger.debug("RedirectData: " + redirectData);
        DebugLogger.debug("ServerInfo: " + ServerConfig.describeSettings());
    }
    /**
     * Calls delete2 on the preference editor and persists it, with commit2 above FROYO and save
     * otherwise; if there is no editor it does nothing, and AppConfig is not touched.
     */
    public static void resetPreferences() {
        DebugLogger.debug("resetPreferences");
        SharedPrefsProvider.PrefsEditor prefsEditor = SharedPrefsProvider.accessor(RenlenixApplication.getAppContext()).edit2();
        if (prefsEditor != null) {
            prefsEditor.delete2();
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO){
                prefsEditor.commit2();
            } else {
                prefsEditor.save();
            }
        }
    }
	/**
	 * A non-numeric argument returns "Error" without changing the theme.
	 */
	private static String setTheme(String theme) {
		try {
			Integer newTheme = Integer.parseInt(theme);
			ThemeHelper.setThemeId(newTheme, true);
			return ("Done (" + newTheme + ")");
		}
		catch (NumberFormatException e) {
			return ERROR;
		}
	}
    private static String theme() {
        return "" + ThemeHelper.getThemeId();
    }
    /**
     * Passes the raw argument through and uses the returned string as the reply.
     */
    private static String setLicenseCheckPeriod(final String period) {
        return AppPreferences.setLicenseCheckIntervalSeconds(period);
    }
    /**
     * The stored interval is in seconds, hence the "s" suffix.
     */
    private static String licenseCheckPeriod() {
        return "" + AppPreferences.getLicenseCheckIntervalSeconds() + "s";
    }
    private static String unregisterGcm() {
        FCMHandler.unregister();
        return "Done";
    }
    private static String registerGcm() {
        FCMHandler.register();
        return "Done";
    }
    /**
     * service must be non-null; handleCommand passes its api argument straight through.
     */
    private static String reconnect(final RenlenixApiClient service) {
            service.restartService(true);
            return "Reconnecting...";
    }
    /**
     * Refreshes the pinned hosts first so the check and the listed domains are current; when
     * pinning is off it reports DISABLED whatever the domain check says.
     */
    private static String pinningStatus() {
        CertificatePinner.refreshPinnedHosts();
        boolean pinningStatus = (AppPreferences.isRemoteBackend() && CertificatePinner.canPinAppDomain())
                || (!AppPreferences.isRemoteBackend() && CertificatePinner.canPinAppDomain());

        if(CertificatePinner.isPinningEnabled()) {
            return "Pinning status: " + (pinningStatus ? "OK" :
                    "PROBLEM") + "\nPinnable domains: " + CertificatePinner.getPinnedHosts();
        }
        return "Pinning status: DISABLED";
    }
    /**
     * If the hardware check throws, the error is printed and "no" is reported.
     */
    private static String databaseStatus() {
        boolean encrypted = !RenleNixProvider.DatabaseHelper.isUnencrypted(RenlenixApplication.getAppContext());
        boolean secure = false;
        try {
            secure = HardwareSecurity.isSecured(RenlenixApplication.getAppContext());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "Database status: " + (encrypted ? "encrypted" : "plain")
                + "\nHardware secured: " + (secure ? "yes" : "no");
    }
    /**
     * Builds a UserSession with null just to read the stored email for the debug text.
     */
    private static String ids() {
        final UserSession userSession = new UserSession(null);
        return DeviceIdHelper.buildDebugInfo(userSession.getEmail(), AppConfig.getPlatformTag());
    }
    private static String appHash() {
        return new AppHashCalculator(RenlenixApplication.getAppContext()).calculate().toString();
    }

    /**
     * Reports "Done" unconditionally; no failure is surfaced.
     */
    private static String cleanCache() {
        FileUtils.clearAppData(RenlenixApplication.getAppContext(), null, false );
        return "Done";
    }
    private static String cleanDirs() {
        FileUtils.deleteUserDownloads();
        return "Done";
    }
    /**
     * Returns null at once, so callers must handle a null reply; logging is enabled and the dialog
     * shown only in the granted callback, the only callback implemented here.
     */
    private static String enableLog(final Activity activity) {
        PermissionRequester.requestWriteStorage(activity, new PermissionRequester.StoragePermissionListener() {
            @Override
            public void onPermissionGranted() {
                DebugLogger.setEnabled(true);
                new AlertDialog.Builder(activity, R.style.AlertDialogCornerRodious2)
                        .setMessage("Log enabled")
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        })
                        .show();
            }
        });
        return null;
    }
    private static String disableLog() {
        DebugLogger.setEnabled(false);
        return "Done";
    }
    private static String dumpLogcat() {
        DebugLogger.dumpLogcat(MediaStorage.getLogDir());
        return "Done";
    }
    /**
     * Header line, then one COMMANDS entry per line in array order.
     */
    private static String help() {
        String help = "Supported commands:\n";
        for (String command: COMMANDS) {
            help += "\n" + command;
        }
        return help;
    }
    /**
     * Returns "" when describeSettings is empty; otherwise the server URL and the first label
     * among sys-1, sys-2 and sys-3 found in the last host name, or a blank second part if none
     * matches.
     */
    public static String getSystemInfo() {
        if (ServerConfig.describeSettings().isEmpty()) return "";
        final String server = ServerConfig.buildServerUrl();
        final String lastHost = ServerConfig.getLastConnectionEndpoint()
                .getName();
        String lastServer = "";
	    if (lastHost.contains("sys-1"))
            lastServer = "sys-1";
	    else if (lastHost.contains("sys-2"))
            lastServer = "sys-2";
	    else if (lastHost.contains("sys-3"))
            lastServer = "sys-3";
        return server + "\n\n" + lastServer;
    }
    /**
     * A null or empty argument produces a status report; anything else is parsed and applied. Any
     * exception becomes "Error".
     */
    public static String serverCommand(String serverCommand, final RenlenixApiClient api) {
        try {
            DebugLogger.debug("Command " + serverCommand);

            if (serverCommand == null || serverCommand.isEmpty()) {
                final String webServer = AppConfig.getScheme() + "://" + AppConfig.getDomains() + ":" +
                        AppConfig.getAddresses();

                List<ConnectEndpoint> lastServer = null;
                // api is optional; without it the report leaves out the connect endpoint list.
                if(api != null) {
                    lastServer = api.getConnectEndpoints();
                }
                return "TCPSERVER:\n" + AppConfig.getHosts() + ":" + AppConfig.getPorts() +
                        ((lastServer != null)
                                ? ("\n" + TextUtils2.joinObjects("\n", lastServer))
                                : "") +
                        "\n\nWEBSERVER:\n" + webServer + "\n" + AppConfig.getProtocol() + "\n\n" +
                        "API Version " + AppConfig.getVersionCode() +
                        (ServerConfig.isApiVersion2()
                                ? "\n\nConnectivity Settings:\n" + ServerConfig.describeSettings()
                                : "");
            } else {
                ServerCommand command = new ServerCommand(serverCommand);

                final SharedPrefsProvider.PrefsEditor prefsEditor = SharedPrefsProvider
                        .accessor(RenlenixApplication.getAppContext()).edit2();

                // Each part is applied only when present and non-empty, so parts left out keep
                // their current values; lists are stored as JSON arrays for applyStoredPreferences
                // to parse.
                if (command.tcpHosts != null && command.tcpHosts.size() > 0) {
                    AppConfig.setAllowedHosts(command.tcpHosts);
                    prefsEditor.putString("forced_server_address_array",
                            new JSONArray(command.tcpHosts).toString());
                }
                if (command.tcpPorts != null && command.tcpPorts.size() > 0) {
                    AppConfig.setBlockedHosts(new ArrayList<String>(){{
                        addAll(command.tcpPorts);
                    }});
                    prefsEditor.putString("forced_server_port_array",
                            new JSONArray(command.tcpPorts).toString());
                }
                if (command.webHosts != null && command.webHosts.size() > 0) {
                    AppConfig.setHosts(command.webHosts);
                    prefsEditor.putString("forced_webserver_host_array",
                            new JSONArray(command.webHosts).toString());
                }
                if (command.webPorts != null && command.webPorts.size() > 0) {
                    List<String> webPorts = new ArrayList<String>(){{
                        addAll(command.webPorts);
                    }};
                    AppConfig.setPorts(webPorts);
                    prefsEditor.putString("forced_webserver_ports",
                            new JSONArray(webPorts).toString());
                }
                // Version and protocol are written unconditionally: a four-part command stores -1,
                // which applyStoredPreferences treats as unset, and resets the protocol to https
                // unless the only port is 80.
                AppConfig.setApiVersion(command.apiVersion);
                prefsEditor.putInt("server_api_version",
                        command.apiVersion);
                AppConfig.setProtocol(command.webProtocol);
                prefsEditor.putString("forced_webserver_protocol",
                        command.webProtocol);

                // All puts are persisted together only after every part has been applied.
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO){
                    prefsEditor.commit2();
                } else {
                    prefsEditor.save();
                }
                return OK;
            }
        }   catch (Exception e) {
                e.printStackTrace();
                return ERROR;
        }
    }

    /**
     * Joins the lists with commas into the five-part form and applies it without an api client;
     * ["a","b"], [5222], [80] and version 2 give "a,b:5222:a,b:80:2".
     */
    public static String buildServerCommand(String serviceAddr, List<String> serviceAddrList,
                                            List<?> tcpPortList, List<?> webPortList, String webServerAddr,
                                            int apiVersion) {
        String command = TextUtils.join(",", serviceAddrList) + ":" + TextUtils.join(",", tcpPortList) +
                ":" + TextUtils.join(",", serviceAddrList) + ":" + TextUtils.join(",", webPortList) +
                ":" + apiVersion;
        return serverCommand(command, null);
    }
    /**
     * Builds the five-part form from the single addresses with version 0; "a", [5222], "w", [80]
     * give "a:5222:w:80:0", and 0, unlike -1, is stored and reapplied on later starts.
     */
    public static String buildServerCommandNoVersion(String serviceAddr,
                                                     List<String> serviceAddrList,
                                                     List<?> tcpPortList, List<?> webPortList,
                                                     String webServerAddr) {
        String command = serviceAddr + ":" + TextUtils.join(",", tcpPortList) +
                ":" + webServerAddr + ":" + TextUtils.join(",", webPortList) + ":" + 0;
        return serverCommand(command, null);
    }

    /**
     * serverCommand must be non-null. The whole input is lowercased, so host names inside a server
     * command also reach serverCommand in lowercase; input that matches nothing returns "Error".
     */
    public static String handleCommand(final String serverCommand,
                                       final RenlenixApiClient api, final Activity activity) {
        String command = serverCommand.toLowerCase();
        DebugLogger.debug("Command: " + command);
		if (command.startsWith(CMD_PREFIX + SERVER_PREFIX)) {
			return serverCommand(command.substring((CMD_PREFIX + SERVER_PREFIX).length()), api);
        }
        if (command.equals(CMD_PREFIX + REGISTER_GCM)) {
            return registerGcm();
        }
        if (command.equals(CMD_PREFIX + UNREGISTER_GCM)) {
            return unregisterGcm();
        }
        if (command.equals(CMD_PREFIX + LICENSE_CHECK_PERIOD)) {
            return licenseCheckPeriod();
        }
        if (command.equals(CMD_PREFIX + PINNING)) {
            return pinningStatus();
        }
        if (command.equals(CMD_PREFIX + DATABASE)) {
            return databaseStatus();
        }
        if (command.equals(CMD_PREFIX + IDS)) {
            return ids();
        }
        if (command.equals(CMD_PREFIX + APP_HASH)) {
            return appHash();
        }
        if (command.equals(CMD_PREFIX + RECONNECT)) {
            return reconnect(api);
        }
        // Everything after the colon is passed through without validation.
        if (command.startsWith(CMD_PREFIX + LICENSE_CHECK_PERIOD_PREFIX)) {
            return setLicenseCheckPeriod(command.substring((
                    CMD_PREFIX + LICENSE_CHECK_PERIOD_PREFIX).length()));
        }
		if (command.equals(CMD_PREFIX + THEME)) {
			return theme();
		}
		if (command.startsWith(CMD_PREFIX + THEME_PREFIX)) {
			return setTheme(command.substring((CMD_PREFIX + THEME_PREFIX).length()));
		}
        if (command.equals(CMD_PREFIX + CLEAN_CACHE)) {
            return cleanCache();
        }
        if (command.equals(CMD_PREFIX + CLEAN_DIRS)) {
            return cleanDirs();
        }
        if (command.equals(CMD_PREFIX + ENABLE_LOG)) {
            return enableLog(activity);
        }
        if (command.equals(CMD_PREFIX + DISABLE_LOG)) {
            return disableLog();
        }
        if (command.equals(CMD_PREFIX + DUMP_LOGCAT)) {
            return dumpLogcat();
        }
        if (command.equals(CMD_PREFIX + HELP)) {
            return help();
        }
        return ERROR;
    }
    /**
     * Case-insensitive prefix check against COMMANDS, so "cmd:helpme" counts as a command even
     * though handleCommand requires an exact "cmd:help" and would answer "Error".
     */
    public static boolean isCommand(final String command) {
        if (command == null) {
            return false;
        }
        for (final String cmd : COMMANDS) {
            final String newCmd = (CMD_PREFIX + cmd);
            if (command.toLowerCase().startsWith(newCmd)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called once at application start, so that server overrides stored by an earlier
     * serverCommand are in force before the first connection.
     */
    public static void init() {
        applyStoredPreferences();
    }
}
