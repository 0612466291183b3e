/*
 * Chooses one of four build flavors when the class loads by probing which marker resource is
 * bundled, then exposes that choice through public static fields and boolean checks derived from
 * them. The remaining static methods read and write server connection settings by delegating to
 * ServerConfig, and they convert between ConnectEndpoint and HostAddress for the last endpoint.
 * The static block ends by calling initialize, so ServerConfig.forceReset runs once during class
 * initialization, before any getter or setter here can return.
 */
package com.renlenix.spotbroslib.config;

import app.attachment2.HostAddress;
import app.attachment2.ServerConfig;
import app.chat.model.BackendTopologyConfig;

import com.renlenix.utils.ConnectEndpoint;

import java.net.URL;
import java.util.List;

public class AppConfig {

    /**
     * One authority string per flavor; the static block copies exactly one of these four into
     * authority.
     */
    private final static String PRIMARY_AUTHORITY = "com.renlenix.contentproviders.mainprovider";
    private final static String ENTERPRISE_AUTHORITY = "com.renlenix.enterprise.contentproviders.mainprovider";
    private final static String DEFENSE_AUTHORITY = "com.renlenix.defense.contentproviders.mainprovider";
    private static final String PARTNER_AUTHORITY = "com.renlenix.mzguild.contentproviders.mainprovider";

    @Deprecated
    public final static String PROFILE_URL = "https://profiles.example/spot/profile/";

    /**
     * One sender id per flavor; the static block copies exactly one into senderId.
     */
    final private static String PRIMARY_SENDER_ID = "YOUR_SENDER_ID_PRIMARY";
    final private static String ENTERPRISE_SENDER_ID = "YOUR_SENDER_ID_ENTERPRISE";
    final private static String DEFENSE_SENDER_ID = "YOUR_SENDER_ID_DEFENSE";
    final private static String PARTNER_SENDER_ID = "YOUR_SENDER_ID_PARTNER";

    /**
     * product always ends up as PRODUCT_CONSUMER or PRODUCT_ENTERPRISE, and edition as one of the
     * EDITION constants or the empty string; the is* checks compare against these exact values
     * with equals.
     */
    public final static String PRODUCT_CONSUMER = "Orbitly";
    public final static String PRODUCT_ENTERPRISE = "Quillpost.example";
    public final static String EDITION_ENTERPRISE = "Quillpost";
    public final static String EDITION_DEFENSE = "Quillpost Shield";
    public final static String EDITION_PARTNER = "Tern Circle";

    static {
        // Each flag is true when the resource exists; the leading slash makes getResource look the
        // path up from the class path root, not from this class's package.
        final boolean hasConsumer = AppConfig.class.getResource( "/res/raw/renlenix.txt" ) != null;
        final boolean hasPartner = AppConfig.class.getResource( "/res/raw/mzguild.txt" ) != null;
        final boolean hasDefense = AppConfig.class.getResource( "/res/raw/imbox_defense.txt" ) != null;

        // The first marker found wins, in the order consumer, partner, defense. For example, a
        // build carrying both the consumer and the defense markers becomes the consumer flavor.
        // With no marker at all, the enterprise flavor is the default.
        if ( hasConsumer ) {
            product = PRODUCT_CONSUMER;
            // An empty edition makes isPartnerEdition false, so isVariantK and getPlatformTag
            // treat this as the plain consumer flavor.
            edition = "";
            authority = PRIMARY_AUTHORITY;
            senderId = PRIMARY_SENDER_ID;
            flavorCode = "Orbitly";
            flavorLabel = "Orbitly";
        }
        else if ( hasPartner ) {
            // The partner flavor shares the consumer product and is told apart only by its
            // edition.
            product = PRODUCT_CONSUMER;
            edition = EDITION_PARTNER;
            authority = PARTNER_AUTHORITY;
            senderId = PARTNER_SENDER_ID;
            flavorCode = "TernCircle";
            flavorLabel = "TernCircle";
        }
        else if ( hasDefense ) {
            product = PRODUCT_ENTERPRISE;
            edition = EDITION_DEFENSE;
            authority = DEFENSE_AUTHORITY;
            senderId = DEFENSE_SENDER_ID;
            flavorCode = "QuillpostShield";
            flavorLabel = "QuillpostShield";
        }
        else {
            product = PRODUCT_ENTERPRISE;
            edition = EDITION_ENTERPRISE;
            authority = ENTERPRISE_AUTHORITY;
            senderId = ENTERPRISE_SENDER_ID;
            flavorCode = "Quillpost";
            // flavorLabel differs from flavorCode only in this branch.
            flavorLabel = "Quillpost.example";
        }

        // Runs after the flavor fields are set.
        initialize();
    }

    /**
     * These fields must keep no initializer. Static initializers run in source order, so an
     * initializer here would run after the block above and overwrite the value it chose. The
     * fields stay public and writable, and every is* check reads them live.
     */
    public static String product;

    public static String edition;

    public static String authority;

    public static String senderId;

    public static String flavorCode;

    public static String flavorLabel;

    public static int getVersionCode() {
        // Returns the value that setApiVersion stores.
        return ServerConfig.getServerApiVersion();
    }

    public static String getPlatformTag() {
        // Examples: the partner flavor fails the first test because isPartnerEdition is true, then
        // fails the enterprise and defense tests, and ends at "ANDROID_MZ". The default flavor
        // yields "ANDROID_IM". Null is returned only if product and edition are reassigned to a
        // pair that none of the four tests matches.
        return ( isConsumer() && !isPartnerEdition() ) ? "ANDROID_SB" : isEnterpriseEdition() ? "ANDROID_IM" : isDefenseEdition() ? "ANDROID_ID" : isPartnerEdition() ? "ANDROID_MZ" : null;
    }

    /**
     * Returns null when no endpoint is stored.
     */
    public static ConnectEndpoint getConnectEndpoint() {
        final HostAddress endpoint = ServerConfig.getLastConnectionEndpoint();
        if ( endpoint == null ) {
            return null;
        }
        // ConnectEndpoint takes host, name, port, while HostAddress in setConnectEndpoint takes
        // address, port, name; keep both argument orders matched when changing either side.
        return new ConnectEndpoint( endpoint.getHost(), endpoint.getName(), endpoint.getPort() );
    }

    public static List< String > getHosts() {
        return ServerConfig.getServerHosts();
    }

    public static List< String > getPorts() {
        return ServerConfig.getServerPorts();
    }

    public static String getProtocol() {
        return ServerConfig.buildServerUrl();
    }

    public static List< String > getDomains() {
        return ServerConfig.getWebserverHosts();
    }

    public static List< String > getAddresses() {
        return ServerConfig.getWebserverPorts();
    }

    public static String getScheme() {
        return ServerConfig.getWebserverProtocol();
    }

    public static boolean isEnterpriseProduct() {
        // product must be non-null; the static block always sets it, so it is null only if
        // reassigned.
        return product.equals( PRODUCT_ENTERPRISE );
    }

    public static boolean isDefenseEdition() {
        // Each edition check also requires the matching product, so the edition string alone never
        // decides.
        return isEnterpriseProduct() && edition.equals( EDITION_DEFENSE );
    }

    public static boolean isEnterpriseEdition() {
        return isEnterpriseProduct() && edition.equals( EDITION_ENTERPRISE );
    }

    public static boolean isPartnerEdition() {
        return isConsumer() && edition.equals( EDITION_PARTNER );
    }

    public static boolean isConsumer() {
        return product.equals( PRODUCT_CONSUMER );
    }

    /**
     * The four build variants whose upgrade steps RenlenixApplication runs, in getPlatformTag's
     * order: K consumer, L enterprise, M defense, N partner.
     */
    public static boolean isVariantK() {
        return isConsumer() && !isPartnerEdition();
    }

    public static boolean isVariantL() {
        return isEnterpriseEdition();
    }

    public static boolean isVariantM() {
        return isDefenseEdition();
    }

    public static boolean isVariantN() {
        return isPartnerEdition();
    }

    /**
     * The partner edition draws its index preview on white, as NavigationItemView draws its
     * active indicator.
     */
    public static boolean useWhiteIndexPreview() {
        return isPartnerEdition();
    }

    /**
     * Clearing the app data also deletes the user's downloads in the enterprise product.
     */
    public static boolean shouldDeleteUserDownloads() {
        return isEnterpriseProduct();
    }

    public static void initialize() {
        // Calling this again repeats the forced reset done during class initialization.
        ServerConfig.forceReset();
    }

    public static void setApiVersion( final int apiVersion ) {
        ServerConfig.setServerApiVersion( apiVersion );
    }

    public static void setConnectEndpoint( final ConnectEndpoint host ) {
        final HostAddress endpoint;

        // A null endpoint is stored as null, so getConnectEndpoint then returns null.
        if ( host == null ) {
            endpoint = null;
        }
        else {
            endpoint = new HostAddress( host.getAddress(), host.getPort(), host.getName() );
        }

        ServerConfig.setLastConnectionEndpoint( endpoint );
    }

    public static void dispatchRedirect( final BackendTopologyConfig redirectData, final int state ) {
        // Passes the redirect data and the state value unchanged to the config store's
        // restoreState.
        ServerConfig.getConfigStore().restoreState( redirectData, state );
    }

    /**
     * Stores the list as ServerConfig's server hosts, which getHosts reads back.
     */
    public static void setAllowedHosts( final List< String > list ) {
        ServerConfig.setServerHosts( list );
    }

    /**
     * Stores the list as ServerConfig's server ports, which getPorts reads back.
     */
    public static void setBlockedHosts( final List< String > list ) {
        ServerConfig.setServerPorts( list );
    }

    /**
     * Stores the webserver hosts that getDomains reads back.
     */
    public static void setHosts( final List< String > hosts ) {
        ServerConfig.setWebserverHosts( hosts );
    }

    /**
     * Stores the webserver ports that getAddresses reads back.
     */
    public static void setPorts( final List< String > ports ) {
        ServerConfig.setWebserverPorts( ports );
    }

    /**
     * Stores the webserver protocol that getScheme reads back.
     */
    public static void setProtocol( final String protocol ) {
        ServerConfig.setWebserverProtocol( protocol );
    }
}
