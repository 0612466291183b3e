/*
 * Builds server download URLs, signs request parameters and rewrites URLs and query strings.
 * signedDownloadUrl and signRequest both reduce to computeSignature, which hashes the endpoint,
 * the session id and the sorted parameter values, then encrypts that digest with the caller's
 * Base64 key under a random 12-byte IV. The remaining helpers parse query strings and swap a URL's
 * host or port. They return null or the unchanged input instead of throwing when parsing fails.
 */
package app.net.http;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import app.attachment2.ServerConfig;
import app.api.contract.Event;
import app.crypto.AesCipher;
import com.renlenix.utils.ByteUtils;

public class DownloadUrls {
    /**
     * Maps the full unsigned download path to the first signature computed for it. Because each
     * signature uses a fresh random IV, later calls for the same path reuse the cached value
     * rather than produce a new one.
     */
    private static Map<String, String> signatureCache = new ConcurrentHashMap<String, String>();

    public static String downloadFileUrl() {
        return ServerConfig.buildServerUrl() + "/downloadFile.php";
    }

    public static String attachmentDownloadUrl() {
        return ServerConfig.buildServerUrl() + "/public-api/commands/command-api.php?command=downloadAttachment";
    }

    /**
     * Returns the unsigned path when no signature is cached and signingKey is null, or when
     * signing fails.
     */
    public static String signedDownloadUrl(String serverSessionUid, final String fileMd5, String signingKey) {
        String path = downloadFileUrl() + "?redirect=1&sessionId=" + serverSessionUid + "&sessionType=M&fileMD5=" + fileMd5 + "&redirPort=" + ServerConfig.selectServerPort();
        String signature = signatureCache.get(path);

        if(signature == null && signingKey != null) {
            try {
                // The only signed parameter is fileMD5; sessionId goes into the signature
                // separately as serverSessionUid.
                List<NameValuePair> params = new ArrayList<NameValuePair>() {{
                    add(new NameValuePair() {
                        public String getName() {
                            return "fileMD5";
                        }
                        public String getValue() {
                            return fileMd5;
                        }
                    });
                }};

                // Only the path part of the URL is signed; the host, port and query are dropped
                // here.
                String endpoint = new URL(path).getPath();

                signature = computeSignature(signingKey, PathUtils.toEndpointName(PathUtils.normalizePath(endpoint)), params, serverSessionUid);
            } catch(MalformedURLException e) {
                e.printStackTrace();
            }

            // Failures are not cached, so the next call with a key tries to sign again.
            if(signature != null) signatureCache.put(path, signature);
        }

        return signature != null ? (path + "&signature=" + signature) : path;
    }

    public static String attachmentChannelUrl(String channel, final String attachmentId) {
        // MessageFormat inserts channel and attachmentId as given, without URL encoding.
        return MessageFormat.format("{0}&channel={1}&attachment={2}", attachmentDownloadUrl(), channel, attachmentId);
    }

    public static String signRequest(String signingKey, Event command, List<NameValuePair> params, String serverSessionUid) {
        try {
            // The endpoint comes from the event's own URL built with an empty argument, normalized
            // the same way as in signedDownloadUrl.
            String endpoint = command.buildUrl("");
            return computeSignature(signingKey, PathUtils.toEndpointName(PathUtils.normalizePath(endpoint)), params, serverSessionUid);

        } catch(Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Any Throwable, such as a key that is not valid Base64, is printed and yields null.
     */
    public static String computeSignature(String signingKey, String endpoint, List<NameValuePair> params, String serverSessionUid) {
        try {
            String data = Digests.hashText(endpoint) + Digests.hashText(serverSessionUid);
            // Sorts the caller's list in place by name, so the hashes are concatenated in the same
            // order whatever order the caller used.
            Collections.sort(params, new Comparator<NameValuePair>() {
                public int compare(NameValuePair lhs, NameValuePair rhs) {
                    return lhs.getName().compareTo(rhs.getName());
                }
            });

            for(NameValuePair param : params) {
                // sessionId is skipped because the session id is already hashed in at the start.
                if("sessionId".equals(param.getName())) continue;
                data += Digests.hashText(param.getValue());
            }

            String message = Digests.hashText(data);
            byte[] key = org.bouncycastle.util.encoders.Base64.decode(signingKey);
            byte[] iv = ByteUtils.randomBytes(12);
            AesCipher cipher = new AesCipher();
            byte[] signature = cipher.encrypt(message.getBytes(), "".getBytes(), key, iv);

            // The output is the IV in hex followed by the ciphertext in hex, lowercased; the
            // 12-byte IV always takes the first 24 characters.
            return (TextUtils2.bytesToHex(iv) + TextUtils2.bytesToHex(signature)).toLowerCase(Locale.ENGLISH);
        } catch(Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns null both when the parameter is absent and when the URL cannot be parsed.
     */
    public static String getUrlParameter(String url, String param) {
        try {
            return parseQueryString(url).get(param);
        } catch(MalformedURLException e) {
            e.printStackTrace();
        } catch(URISyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isPrivateHost(String host) {
        // Resolves the host and checks whether it is a site-local address
        if(host == null) return false;

        try {
            // This performs a name lookup, so it can block on the network; any failure is printed
            // and yields false.
            InetAddress address = InetAddress.getByName(host);

            if(address != null && address.isSiteLocalAddress()) return true;

        } catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isPrivateUrl(URL url) {
        if(url == null) return false;
        return isPrivateHost(url.getHost());
    }

    public static List<NameValuePair> toNameValuePairs(Map<String, String> params) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        for(Map.Entry<String, String> item : params.entrySet()) {
            pairs.add(new BasicNameValuePair(item.getKey(), item.getValue()));
        }
        return pairs;
    }

    public static Map<String, String> parseQueryString(String query) throws MalformedURLException, URISyntaxException {
        return parseQuery(new URL(query));
    }

    public static Map<String, String> parseQuery(URL url) throws URISyntaxException {
        Map<String, String> items = new HashMap<String, String>();
        List<NameValuePair> pairs = URLEncodedUtils.parse(url.toURI(), "UTF-8");
        // A repeated parameter name keeps only its last value.
        for(NameValuePair pair : pairs) items.put(pair.getName(), pair.getValue());
        return items;
    }

    public static List<NameValuePair> parseQueryPairs(URL url) throws URISyntaxException {
        // The order and duplicates of the original query are lost because this goes through the
        // map.
        return toNameValuePairs(parseQuery(url));
    }

    public static URI withUriHost(URI uri, String hostname) {
        try {
            // Keeps every other component; if the result is not a valid URI, the original is
            // returned unchanged.
            return new URI(uri.getScheme(), uri.getUserInfo(), hostname, uri.getPort(), uri.getPath(), uri.getQuery(), uri.getFragment());
        } catch(URISyntaxException e) {
            e.printStackTrace();
        }
        return uri;
    }

    public static URI withUriPort(URI uri, int port) {
        // Recreate the uri with a different port number
        try {
            return new URI(uri.getScheme(), uri.getUserInfo(), uri.getHost(), port, uri.getPath(), uri.getQuery(), uri.getFragment());
        } catch(Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    public static URL withHost(URL url, String hostname) {
        try {
            return withUriHost(url.toURI(), hostname).toURL();
        } catch(MalformedURLException e) {
            e.printStackTrace();
        } catch(URISyntaxException e) {
            e.printStackTrace();
        }
        return url;
    }

    public static URL withPort(URL url, int port) {
        try {
            return withUriPort(url.toURI(), port).toURL();
        } catch(MalformedURLException e) {
            e.printStackTrace();
        } catch(URISyntaxException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Unlike withPort, this returns null rather than the original URL when the port text is not a
     * number.
     */
    public static URL withPortString(URL url, String port) {
        try {
            return withPort(url, Integer.parseInt(port));
        } catch(NumberFormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String stripGreedyHost(String path) {
        if(path == null) return null;
        return path.replaceAll("(?<=:\\/\\/).+(?=\\/)", "");
    }

    public static String stripHost(String path) {
        if(path == null) return null;
        return path.replaceAll("(?<=:\\/\\/).+?(?=\\/)", "");
    }

    public static String stripPort(String path) {
        if(path == null) return null;
        return path.replaceAll(":[0-9]+", "");
    }

    public static String removeQueryParameter(String path, String name) {
        if(path == null) return null;
        // The first alternative removes "&name" or "&name=value" that ends at the next & or the
        // end. The second removes the name when it comes right after "?" or at the start, together
        // with its trailing &. For "a?x=1&y=2", removing x gives "a?y=2" and removing y gives
        // "a?x=1".
        String pattern = new StringBuilder()
        .append("&").append(name).append("(\\=[^&]*)?(?=&|$)")
        .append("|")
        .append("(?:^|(?<=\\?))").append(name).append("(\\=[^&]*)?(&|$)")
        .toString();

        return path.replaceAll(pattern, "");
    }
}
