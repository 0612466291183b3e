/*
 * Collects named values and files as parts of a multipart form, then POSTs that form to a URL and
 * keeps the reply body. Callers set the target with setContent, write parts through the
 * MessageBuffer write methods, and send with flush. Each write goes into one FormBuilder, which
 * feeds the Apache multipart builder and also records a name-to-value map. post reads that map
 * only when the server answers with a redirect, to build query parameters for a follow-up request.
 * Most read methods either return the caller's default or throw, and flush retries once when a
 * proxy asks for authentication.
 */
package json.buffer;

import app.api.contract.MessageBuffer;
import app.attachment2.ServerConfig;
import app.model.ContentInfo;
import app.net.http.DownloadUrls;
import app.net.http.HttpFetcher;
import app.net.http.Logger2;
import app.net.http.ProxyAuthenticator;
import app.net.http.TextFormat;
import net.jalvovia.queue.ProgressEntity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.AbstractContentBody;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONException;

/**
 * Encodes buffer data to multipart data for sending to server
 */
public class MultipartUploader implements MessageBuffer {

    private static Logger2 LOG = Logger2.getLogger(MultipartUploader.class);

    /**
     * Target URL from setContent; hasMore reports true only once this is non-null.
     */
    private String url;
    /**
     * Created once per uploader and never replaced, so every write adds to the same form and a
     * later flush sends all earlier parts again.
     */
    private FormBuilder formBuilder = new FormBuilder();
    /**
     * Body text of the last upload, exposed through getResponseBody.
     */
    private String responseBody;
    private ProgressEntity.ProgressListener listener;

    private HttpFetcher.ProxyCredentialsProvider proxyAuthDelegate;

    /**
     * Returns true only when both the credentials taken before the request and the delegate's
     * current credentials are non-null. If they are equal, the delegate's credentials are cleared;
     * if they differ, they are left in place.
     */
    private boolean retryProxyAuth(HttpFetcher.ProxyCredentialsProvider delegate, PasswordAuthentication pwdAuthPreviousToRequest) {
        if(delegate != null) {
            PasswordAuthentication pwdAuth = delegate.getCredentials();
            // With no snapshot or no current credentials this falls through to false, so flush
            // rethrows instead of retrying.
            if (pwdAuth != null && pwdAuthPreviousToRequest != null) {
                boolean sameCreds = ProxyAuthenticator.sameCredentials(pwdAuthPreviousToRequest, pwdAuth);
                if (sameCreds) {
                    LOG.debug("Auth data " + pwdAuthPreviousToRequest.getUserName() + "/***** failed for requesting so reset auth data");
                    delegate.clearCredentials();
                } else {
                    LOG.debug("Auth data changed during request: " + pwdAuthPreviousToRequest.getUserName() + "/*****" + " VS " + pwdAuth.getUserName() + "/*****");
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The form is wrapped in a ProgressEntity so the listener sees bytes as they are written; the
     * raw parts map goes along so post can read redirect metadata.
     */
    private int upload(FormBuilder.BuiltForm entity) throws Exception {
        UploadResponse response = post(url, new ProgressEntity(entity, listener), entity.getParts());

        responseBody = response.getResult();
        LOG.debug("status: " + response.getStatusCode() + ", response: " + responseBody);

        return response.getStatusCode();
    }

    /**
     * Returns the response for 200 and 204, and for 301, 302 and 303 after following the Location
     * header by hand. Any other status returns null.
     */
    public static UploadResponse post(String newUrlString, HttpEntity reqEntity, HashMap<String, Object> reqEntityParts) throws IOException {
        int statusCode;

        URL url = new URL(newUrlString);
        HttpURLConnection conn = HttpFetcher.openConnection(url);
        conn.setRequestMethod("POST");
        conn.setUseCaches(false);
        conn.setDoInput(true);
        conn.setDoOutput(true);

        conn.setRequestProperty("Connection", "Keep-Alive");

        // Fixed-length streaming takes the size the multipart entity reports, so the body is sent
        // without chunking and must be exactly that many bytes.
        conn.setFixedLengthStreamingMode(reqEntity.getContentLength());
        // The entity's Content-Type header carries the multipart boundary, so it is copied onto
        // the connection unchanged.
        conn.addRequestProperty(reqEntity.getContentType().getName(), reqEntity.getContentType().getValue());
        // Automatic redirects are off so the code below can rewrite the Location URL before the
        // second request.
        conn.setInstanceFollowRedirects(false);

        OutputStream outStream = conn.getOutputStream();

        try {
            // Closing the stream in finally ends the request body even when writeTo throws;
            // getResponseCode then sends the request and reads the status.
            reqEntity.writeTo(outStream);
        } finally {
            outStream.close();
        }

        statusCode = conn.getResponseCode();

        if(statusCode == HttpURLConnection.HTTP_OK || statusCode == HttpURLConnection.HTTP_NO_CONTENT) {
            return new UploadResponse(statusCode, readStream(conn.getInputStream()));
        } else {
            LOG.debug("response code: " + conn.getResponseCode());

            boolean redirect = false;

            //See if there's been a redirect
            if (statusCode == HttpURLConnection.HTTP_MOVED_TEMP
                    || statusCode == HttpURLConnection.HTTP_MOVED_PERM
                    || statusCode == HttpURLConnection.HTTP_SEE_OTHER)
                redirect = true;

            // For error statuses the error body is read only for logging; the status still decides
            // what is returned.
            InputStream errorStream = conn.getErrorStream();
            if(statusCode >= 400 && errorStream != null) {
                LOG.debug("Error: " + readStream(errorStream));
            }

            if(redirect) {
                // The new URL is taken only from the Location header; a redirect without it leaves
                // newUrlString null.
                newUrlString = conn.getHeaderField("Location");
                DownloadUrls.isPrivateHost(url.getHost());

                String authority = new URL(ServerConfig.buildServerUrl()).getHost();
                // When the configured server host counts as private, the redirect target is moved
                // onto that host and the selected server port.
                boolean devServer = DownloadUrls.isPrivateHost(authority);
                if (devServer) {
                    URL url1 = DownloadUrls.withHost(new URL(newUrlString), authority);
                    URL url2 = DownloadUrls.withPortString(url1, ServerConfig.selectServerPort());
                    newUrlString = url2.toString();
                }
                LOG.debug("redirect to newUrlString URL: " + newUrlString + ", local: " + devServer);

                // add the upload metadata, etag, bucket and key as query items to the redirect URL
                boolean sendData = reqEntityParts.containsKey("Content-Type") && reqEntityParts.containsKey("file");
                if(sendData) {
                    try {
                        String contentType = new String((byte[]) reqEntityParts.get("Content-Type"), "UTF-8");
                        String fileSize = "" + ((org.apache.http.entity.mime.content.FileBody) reqEntityParts.get("file")).getFile().length();
                        ContentInfo contentInfo = new ContentInfo(contentType, fileSize);
                        Map<String, String> queryParams = DownloadUrls.parseQueryString(newUrlString);
                        newUrlString += (queryParams.isEmpty() ? "?" : "&") + "metadata=" + URLEncoder.encode(contentInfo.serialize(new JsonBuffer()), "UTF-8") + "&xamzmeta=" + URLEncoder.encode(new String((byte[]) reqEntityParts.get("x-amz-meta-metadata"), "UTF-8"), "UTF-8");
                        LOG.verbose("newUrlString so far (0): " + newUrlString);

                        String bucket = new String((byte[]) reqEntityParts.get("TTLBucket"), "UTF-8");
                        String key = new String((byte[]) reqEntityParts.get("key"), "UTF-8");
                        // A key such as "abc/def" splits into two pieces, giving etag "def". A key
                        // such as "a/b/c" gives three pieces and a null etag, which String.valueOf
                        // turns into the text "null".
                        String[] keySplit = key.split("/");
                        String etag = keySplit.length == 2 ? keySplit[1] : null;

                        // Each of etag, bucket and key is appended only if the Location URL does
                        // not already carry a parameter of that name.
                        newUrlString += (queryParams.containsKey("etag") ? "" : "&etag=" + URLEncoder.encode(String.valueOf(etag), "UTF-8")) + "" +
                                (queryParams.containsKey("bucket") ? "" : "&bucket=" + URLEncoder.encode(bucket, "UTF-8")) + "" +
                                (queryParams.containsKey("key") ? "" : "&key=" + URLEncoder.encode(key, "UTF-8"));
                        LOG.verbose("newUrlString so far (1): " + newUrlString);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    newUrlString = HttpFetcher.fixRedirectUrl(newUrlString);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                LOG.debug("redirect to newUrlString URL: " + newUrlString);

                // The follow-up is a new connection without the form body. Its reply text is
                // returned together with the original redirect status code, not the second
                // request's status.
                HttpURLConnection conn2 = HttpFetcher.openConnection(new URL(newUrlString));
                return new UploadResponse(statusCode, readStream(conn2.getInputStream()));
            }
        }

        return null;
    }

    /**
     * Joins all lines decoded as UTF-8 with their line breaks removed, so "a\nb" becomes "ab". A
     * read error is printed and whatever was read so far is returned.
     */
    public static String readStream(InputStream inputStream) {
        StringBuilder byteArrayBuffer = new StringBuilder();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

            String line = "";
            while((line = br.readLine()) != null) {
                byteArrayBuffer.append(line);
            }
        } catch(IOException e) {
            e.printStackTrace();
        } finally {
            // The reader is closed whenever it was created, which also closes the underlying
            // stream.
            if(br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return byteArrayBuffer.toString();
    }

    @Override
    public void setContent(String content) throws Exception {
        url = content;
        LOG.debug("url: " + url);
    }

    @Override
    public MessageBuffer initialize() throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public void setCurrent(Object parent) throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public void appendFrom(MessageBuffer head) throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public boolean hasMore() {
        return url != null;
    }

    @Override
    public MessageBuffer copy() throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public byte[] readBytes(String name) {
        // Reads have no source here: this returns null and the read-with-default methods below
        // return the default given.
        return null;
    }

    @Override
    public void writeBytes(String name, byte[] value) throws Exception {
        // A null value adds no part at all, so the field is absent from the form rather than
        // empty.
        if(value != null) {
            formBuilder.addBytes(name, value);
        }
    }

    @Override
    public void writeEncoded(String name, byte[] compressed, String filename) throws Exception {
        // Adds the bytes as a part with its own filename, unlike writeBytes, which passes no
        // filename.
        if(compressed != null) {
            formBuilder.addPart(name, new ByteArrayBody(compressed, filename));
        }
    }

    @Override
    public Object readObjectOr(String key, Object defaultValue) {
        return defaultValue;
    }

    @Override
    public Object readObject(String key) throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public <V> void writeMap(String key, Map<String, V> value) throws Exception {
        // Only String values survive, so {"a":"x","b":5} is sent as {"a":"x"}, written as one JSON
        // text part.
        Map<String, String> map = new HashMap();
        for (Map.Entry<String, V> entry: value.entrySet()) {
            V v = entry.getValue();
            if(v instanceof String) {
                map.put(entry.getKey(), (String) v);
            }
        }
        writeString(key, TextFormat.toJsonObject(map));
    }

    @Override
    public HashMap<String, Object> readMap(String key) throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public HashMap<String, String> readStringMap(String key) throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public HashMap<String, Integer> readIntMap(String key) throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public HashMap<String, Long> readLongMap(String key) throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public HashMap<String, Double> readDoubleMap(String key) throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public Map<String, Boolean> readBooleanMap(String key) throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public <E> void writeCollection(String key, Collection<E> value) throws Exception {
        // Non-String elements are dropped before the list is written as a JSON array text part.
        List<String> list = new ArrayList<>();
        for(E s : value) {
            if(s instanceof String) {
                list.add((String)s);
            }
        }
        writeString(key, TextFormat.toJsonArray(list));
    }

    @Override
    public ArrayList<Object> readList(String key) throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public ArrayList<String> readStringList(String key, boolean inclEmptyVal) throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public ArrayList<Integer> readIntList(String key, boolean inclEmptyVal) throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public ArrayList<Long> readLongList(String key, boolean inclEmptyVal) throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public ArrayList<Double> readDoubleList(String key, boolean inclEmptyVal) throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public ArrayList<Boolean> readBooleanList(String key, boolean inclEmptyVal) throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public void writeString(String key, String content) throws Exception {
        if(content != null) {
            // Text is sent as a binary part holding its UTF-8 bytes and is skipped when null.
            formBuilder.addBytes(key, content.getBytes("UTF-8"));
        }
    }

    @Override
    public String readText(String key) throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public String readString(String key, String ifAbsent) {
        return ifAbsent;
    }

    @Override
    public void writeFile(String name, File file) throws Exception {
        // A null or missing file adds no part, which in turn stops post from adding the redirect
        // metadata.
        if(file != null && file.exists()) {
            // The part is typed as generic binary, and the filename sent is the file's name with
            // accents stripped.
            formBuilder.addPart(name, new org.apache.http.entity.mime.content.FileBody(file, ContentType.DEFAULT_BINARY, TextFormat.stripAccents(file.getName())));
        }
    }

    @Override
    public void writeInt(String key, int value) throws Exception {
        // Numbers and booleans are sent as their decimal or literal text, so 42 becomes the two
        // bytes "42".
        formBuilder.addBytes(key, String.valueOf(value).getBytes("UTF-8"));
    }

    @Override
    public int readInt(String key) throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public int readIntOr(String key, int ifAbsent) {
        return ifAbsent;
    }

    @Override
    public void writeLong(String key, long value) throws Exception {
        formBuilder.addBytes(key, String.valueOf(value).getBytes("UTF-8"));
    }

    @Override
    public long readLong(String key) throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public long readLongOr(String key, long ifAbsent) {
        return ifAbsent;
    }

    @Override
    public void writeDouble(String key, double value) throws Exception {
        formBuilder.addBytes(key, String.valueOf(value).getBytes("UTF-8"));
    }

    @Override
    public double readDouble(String key) throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public double readDoubleOr(String key, double ifAbsent) {
        return ifAbsent;
    }

    @Override
    public void writeObject(String key, Object value) throws Exception {
        throw new Exception("Not implemented");
    }

    @Override
    public void writeBoolean(String key, boolean value) throws Exception {
        formBuilder.addBytes(key, String.valueOf(value).getBytes("UTF-8"));
    }

    @Override
    public boolean readBoolean(String key, boolean ifAbsent) {
        return ifAbsent;
    }

    @Override
    public boolean hasKey(String key) throws Exception {
        throw new Exception("Not implemented");
    }

    public String readResponse(HttpResponse response) throws IOException {
        // Decodes with the platform default charset. Each line gets a newline, and the final trim
        // removes the last one together with any outer whitespace.
        BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

        String result = "";
        String line = "";
        try {
            while ((line = rd.readLine()) != null) {
                result += line + "\n";
            }
        } finally {
            rd.close();
        }

        return result.trim();
    }

    public String getResponseBody() {
        return responseBody;
    }

    @Override
    public int flush() throws Exception {

        // The form is built once so the retry below resends the same entity object.
        FormBuilder.BuiltForm form = formBuilder.build();
        PasswordAuthentication pwdAuthPreviousToRequest = null;
        HttpFetcher.ProxyCredentialsProvider delegate = proxyAuthDelegate;
        if(delegate != null) {
            // Credentials are captured before the request so retryProxyAuth can tell whether they
            // changed while the request was in flight.
            pwdAuthPreviousToRequest = delegate.getCredentials();
        }

        try {
            return upload(form);
        } catch(IOException e) {
            LOG.debug("IOException: " + e.getMessage()+", " + e.getCause());
            LOG.logStackTrace(e.getStackTrace());
            e.printStackTrace();
            String msg = e.getMessage();
            // Proxy rejection is detected only by "407" appearing in the exception message; other
            // IOExceptions go straight back to the caller.
            if (msg != null && msg.contains("407")) {
                LOG.debug("Proxy auth exception");
                boolean status = retryProxyAuth(proxyAuthDelegate, pwdAuthPreviousToRequest);
                if (status) {
                    //second time let it throw exception
                    return upload(form);
                }
            }
            // otherwise throw back to caller
            throw e;
        }
    }

    public void setListener(ProgressEntity.ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Pairs an HTTP status with reply text; after a redirect, the status is the redirect's, not
     * the follow-up's.
     */
    static class UploadResponse {
        private int statusCode;
        private String result;

        public UploadResponse(int statusCode, String result) {
            this.statusCode = statusCode;
            this.result = result;
        }

        public String getResult() {
            return result;
        }

        public int getStatusCode() {
            return statusCode;
        }
    }

    public void setProxyAuthDelegate(HttpFetcher.ProxyCredentialsProvider proxyAuthDelegate) {
        this.proxyAuthDelegate = proxyAuthDelegate;
    }


    /**
     * Adds each part to the multipart builder and also to a map by name. With a repeated name, the
     * builder keeps both parts while the map keeps only the last.
     */
    public static class FormBuilder {

        private MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        private HashMap<String, Object> parts =  new HashMap<>();

        /**
         * Passes every HttpEntity call straight to the built multipart entity and adds getParts
         * for the redirect handling in post.
         */
        public class BuiltForm implements HttpEntity {

            private HttpEntity entity;
            private HashMap<String, Object> parts;

            public BuiltForm(HttpEntity entity, HashMap<String, Object> parts) {
                this.entity = entity;
                this.parts = parts;
            }

            public HashMap<String, Object> getParts() {
                return parts;
            }

            @Deprecated
            @Override
            public void consumeContent() throws IOException {
                entity.consumeContent();
            }

            @Override
            public InputStream getContent() throws IOException, IllegalStateException {
                return entity.getContent();
            }

            @Override
            public Header getContentEncoding() {
                return entity.getContentEncoding();
            }

            @Override
            public long getContentLength() {
                return entity.getContentLength();
            }

            @Override
            public Header getContentType() {
                return entity.getContentType();
            }

            @Override
            public boolean isChunked() {
                return entity.isChunked();
            }

            @Override
            public boolean isRepeatable() {
                return entity.isRepeatable();
            }

            @Override
            public boolean isStreaming() {
                return entity.isStreaming();
            }

            @Override
            public void writeTo(OutputStream outstream) throws IOException {
                entity.writeTo(outstream);
            }
        }

        public void addBytes(String name, byte[] value) {
            builder.addBinaryBody(name, value);
            // The map is the one post reads, so the name chosen here decides whether a part is
            // picked up as redirect metadata.
            parts.put(name, value);
        }

        public void addPart(String name, AbstractContentBody body) {
            builder.addPart(name, body);
            parts.put(name, body);
        }

        public BuiltForm build() {
            // The built form is handed this builder's own map rather than a copy, so later writes
            // also show up in an earlier form's parts.
            return new BuiltForm(builder.build(), parts);
        }
    }
}
