/*
 * Builds and rewrites URLs for file attachments and profile pictures, leaving most construction to
 * ApiFacade and query handling to DownloadUrls. File URLs pass from buildFileUrlWithCredentials
 * into buildFileUrlWithApiKey, and picture URLs pass through buildLocatorUrl or buildUrl into the
 * private hash and sbcode builders. The deprecated builders mark a value with deprecatedPrefix,
 * and getFileMd5FromUrl recognises that mark. Other methods strip signing or session parameters,
 * and resolveRedirects follows 301 and 302 responses over the network.
 */
package com.renlenix.base;

import android.text.TextUtils;

import app.mime.MediaStorage;
import app.api.facade.ApiFacade;
import app.net.http.DownloadUrls;

import com.renlenix.database.Credentials;
import com.renlenix.database.UserSession;
import com.renlenix.spotbroslib.volley.ProfilePictureCache;
import com.renlenix.utils.DebugLogger;
import com.renlenix.utils.UrlEncodingUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class UrlHelper {

    /**
     * Prepended by the deprecated builders and stripped again by getFileMd5FromUrl, so both sides
     * rely on this one value.
     */
    @Deprecated
    private static final String deprecatedPrefix = "deprecated";
    private static String getServerUrl() {
        return ApiFacade.getServerUrl();
    }

    private UrlHelper() {
    }


    /**
     * Returns a single query parameter of rawUrl; ApiFacade.isTestMode() selects which parameter
     * name is read.
     */
    public static String buildFileUrl(String rawUrl) {
        if (ApiFacade.isTestMode()) {
            return DownloadUrls.getUrlParameter(rawUrl, "fileMD5");
        } else {
            return DownloadUrls.getUrlParameter(rawUrl, "attachment");
        }
    }

    @Deprecated
    public static String deprecatedFileUrl(String fileHash) {
        DebugLogger.warn("deprecated function call!");
        // Example: for hash h the result is deprecatedPrefix followed by getHashedPath(h), and
        // getFileMd5FromUrl on that string returns getHashedPath(h).
        return deprecatedPrefix + MediaStorage.getHashedPath(fileHash);
    }

    @Deprecated
    public static String deprecatedUrl(String serverLocation) {
        DebugLogger.warn("deprecated function call!");
        return deprecatedPrefix + serverLocation;
    }

    @Deprecated
    public static String getLegacyFileUrl(String relativePath, final String token) {
        return buildFileUrlWithCredentials(relativePath, token, null);
    }

    public static String buildFileUrlWithCredentials(String relativePath, final String token, Credentials credentials) {
        return buildFileUrlWithApiKey(relativePath, token, credentials, null);
    }

    public static String buildFileUrlWithApiKey(String relativePath, final String token, Credentials credentials, String apiKey) {
        // The credential token is passed only when credentials are non-null, otherwise null;
        // apiKey is forwarded as given.
        final String requestUrl = ApiFacade.buildAttachmentUrl(token, relativePath, credentials != null ? credentials.token : null, apiKey);
        DebugLogger.d(requestUrl);
        return requestUrl;
    }

    /**
     * Each hop opens a new connection, and the first response that is neither 301 nor 302 ends the
     * chain with that hop's URL. IOExceptions, including those for 400 and above, reach the
     * caller.
     */
    public static String resolveRedirects(String source) throws IOException {
        String result;
        final HttpURLConnection conn = (HttpURLConnection) new URL(source)
                .openConnection();
        try {
            // Automatic following is off so the 301 or 302 status and its Location header stay
            // visible here.
            conn.setInstanceFollowRedirects(false);
            conn.connect();
            // getInputStream() will trigger the actual request but will throw exception for >= 400 responses
            conn.getInputStream().close();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM || conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
                // The recursion runs inside the try, so this connection is disconnected only after
                // the rest of the chain resolves.
                result = resolveRedirects(conn.getHeaderField("Location"));
            } else {
                result = source;
            }
        } finally {
            conn.disconnect();
        }
        return result;
    }

    /**
     * Builds the current user's own picture URL from the session and its stored picture hash,
     * passing forMarker as the resume flag; returns null if the assembled string is not a valid
     * URL.
     */
    public static URL buildPicUrl(boolean forMarker) {
        UserSession userSession = new UserSession(null);
        String sbcodePicHash = AppSessionManager.getInstance().getDatabase().getPicHash(userSession.getSbCode());
        URL picUrl = null;
        try {
            String fullName = userSession.getFullName();
            String encodeDisplayName = fullName != null ? UrlEncodingUtils.encode(fullName) : null;
            picUrl = new URL(buildHashUrlWithParams(ProfilePictureCache.getUserId(), sbcodePicHash, forMarker, encodeDisplayName, userSession.getSbCode()));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return picUrl;
    }

    public enum LocatorType {
        sbcode,
        hash
    }

    /**
     * Returns null unless the chosen locator type has a non-empty value: locatorType hash with an
     * empty profilePictureHash yields null even when sbcode is set, because the other branch is
     * not tried. A null token becomes an empty string first.
     */
    public static String buildLocatorUrl(String token, String sbcode, String profilePictureHash, String displayName, String seedForRandomImage, boolean resume, LocatorType locatorType) {
        String picUrl = null;
        if (token == null) {
            token = "";
        }
        if (sbcode != null || profilePictureHash != null) {
            if (locatorType == LocatorType.sbcode && !TextUtils.isEmpty(sbcode)) {
                picUrl = buildSbcodeUrl(token, sbcode, resume);
            } else if (locatorType == LocatorType.hash && !TextUtils.isEmpty(profilePictureHash)) {
                String encodeDisplayName = null;
                if (displayName != null) {
                    encodeDisplayName = UrlEncodingUtils.encode(displayName.trim());
                }
                picUrl = buildHashUrlWithParams(token, profilePictureHash, resume, encodeDisplayName, seedForRandomImage);
            }
        }
        return picUrl;
    }

    /**
     * A non-null hash, even an empty one, wins; only a null hash falls back to the sbcode URL, and
     * neither path sends a display name or seed.
     */
    public static String buildUrl(String token, String sbcode, String profilePictureHash, boolean resume) {
        if (profilePictureHash != null) {
            return buildHashUrlWithParams(token, profilePictureHash, resume, null, null);
        } else {
            return buildSbcodeUrl(token, sbcode, resume);
        }
    }

    private static String buildHashUrl(String token, String profilePictureHash, String encodeDisplayName, String seedForRandomImage) {
        return buildHashUrlWithParams(token, profilePictureHash, false, encodeDisplayName, seedForRandomImage);
    }

    private static String buildHashUrlWithParams(String token, String profilePictureHash, boolean resume, String encodeDisplayName, String seedForRandomImage) {
        return ApiFacade.buildProfilePicUrlWithText(profilePictureHash, token, resume, encodeDisplayName, seedForRandomImage);
    }


    private static String buildSbcodeUrl(String token, String sbcode, boolean resume) {
        return ApiFacade.buildSbCodePicUrl(sbcode, resume, token);
    }

    /**
     * Returns the stored path for a deprecated marker, or the hashed path of the file parameter
     * for URLs on the current server; other URLs, or a missing parameter, give null.
     */
    public static String getFileMd5FromUrl(String url) {
        if (url.startsWith(deprecatedPrefix)) {
            DebugLogger.warn("deprecated function call!");
            return url.substring(deprecatedPrefix.length());
        }
        if (url.startsWith(getServerUrl())) {
            String md5 = UrlHelper.buildFileUrl(url);
            if (md5 != null) {
                return MediaStorage.getHashedPath(md5);
            }
        }
        return null;
    }

    /**
     * Removes S3 signing and session parameters through removeQueryParams; if parsing throws, the
     * exception is swallowed and the input is returned unchanged.
     */
    public static String stripSignatureParams(String url) {
        List<String> paramsToRemove = new ArrayList<>();

        // s3 signature key
        paramsToRemove.add("X-Amz-Content-Sha256");
        paramsToRemove.add("X-Amz-Algorithm");
        paramsToRemove.add("X-Amz-Credential");
        paramsToRemove.add("X-Amz-Date");
        paramsToRemove.add("X-Amz-SignedHeaders");
        paramsToRemove.add("X-Amz-Expires");
        paramsToRemove.add("X-Amz-Signature");

        // pa key
        paramsToRemove.add("sessionId");
        paramsToRemove.add("channel");
        paramsToRemove.add("redirPort");
        paramsToRemove.add("signature");
        paramsToRemove.add("time");

        try {
            return removeQueryParams(url, paramsToRemove);
        } catch (Exception e) {
        }

        return url;
    }

    /**
     * Unlike stripSignatureParams, this keeps the S3 parameters and edits the full string through
     * DownloadUrls, keeping scheme and host.
     */
    public static String normalizeUrl(String originalUrl) {
        String result = originalUrl;
        result = DownloadUrls.removeQueryParameter(result, "sessionId");
        result = DownloadUrls.removeQueryParameter(result, "channel");
        result = DownloadUrls.removeQueryParameter(result, "redirPort");
        result = DownloadUrls.removeQueryParameter(result, "signature");
        result = DownloadUrls.removeQueryParameter(result, "time");
        result = DownloadUrls.stripPort(result);
        if (!result.contains("youtube")) {
            result = DownloadUrls.stripGreedyHost(result);
        }
        return result;
    }

    public static String removeQueryParams(String urlString, List<String> paramsToRemove) throws Exception {
        URL url = new URL(urlString);

        StringBuilder sb = new StringBuilder();

        sb.append(url.getPath());

        String query = url.getQuery();

        if (query != null) {
            String[] pairs = query.split("&");

            List<String> filteredPairs = new ArrayList<>();

            for (String pair : pairs) {
                // The key is the text before the first "=", or the whole pair when there is none;
                // keys match exactly, without decoding or case folding.
                String[] keyValue = pair.split("=");
                if (!paramsToRemove.contains(keyValue[0])) {
                    filteredPairs.add(pair);
                }
            }

            if (!filteredPairs.isEmpty()) {
                sb.append("?");
                sb.append(String.join("&", filteredPairs));
            }
        }

        return sb.toString();
    }
}
