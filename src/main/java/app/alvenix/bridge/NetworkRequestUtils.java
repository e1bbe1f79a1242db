/*
 * Sends GET and POST requests through Retrofit services created per base url and returns the
 * response body as a string. Each call splits the full url into a base and a relative path with
 * UrlUtils.parseUrl, which also moves the query parameters into a map. It then builds a service
 * for the base and executes synchronously. POST bodies first pass through compressBody, which may
 * gzip or deflate them and reports the matching Content-Encoding. An empty or unparsable url, or a
 * null service, yields null and no request is sent.
 */
package app.alvenix.bridge;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.frameworks.baselib.network.http.util.UrlUtils;
import com.bytedance.pangrowth.ttnet.INetApi;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.ttnet.INetworkApi;
import com.bytedance.ttnet.http.RequestContext;
import com.bytedance.ttnet.utils.RetrofitUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.zip.Deflater;
import java.util.zip.GZIPOutputStream;

public class NetworkRequestUtils {
    @Deprecated
    public static String executeGetWithContext(int flags, String urlStr, boolean noHttps, boolean followSessionUpdate, List<Header> headers, boolean updateCommonParams, RequestContext requestContext) {
        if (TextUtils.isEmpty(urlStr)) {
            return null;
        } else {
            // LinkedHashMap keeps the query parameters in the order they appear in the url when
            // they are sent.
            Map<String, String> urlParamMap = new LinkedHashMap();
            Pair<String, String> result = UrlUtils.parseUrl(urlStr, urlParamMap);
            if (result == null) {
                return null;
            } else {
                String url = (String)result.first;
                String relativePath = (String)result.second;
                INetworkApi networkApi = (INetworkApi)RetrofitUtils.createSsService(url, INetworkApi.class);
                // Caller headers are copied into new Header objects, so the request gets its own
                // list rather than the caller's.
                List<Header> headersCopy = new LinkedList();
                if (headers != null && !headers.isEmpty()) {
                    Iterator iterator = headers.iterator();

                    while(iterator.hasNext()) {
                        Header header = (Header)iterator.next();
                        headersCopy.add(new Header(header.getName(), header.getValue()));
                    }
                }
                // execute() runs synchronously on the calling thread and can throw; nothing is
                // caught here, so callers such as the adapters wrap it in try/catch.
                return networkApi != null ? (String)networkApi.doGet(followSessionUpdate, flags, relativePath, urlParamMap, headersCopy, requestContext).execute().body() : null;
            }
        }
    }

    @Deprecated
    public static String executeGetSimple(int flags, String urlStr) {
        // Shorthand with noHttps and session follow both set to true.
        return executeGetWithFlags(flags, urlStr, true, true);
    }

    @Deprecated
    public static String executeGetWithFlags(int flags, String urlStr, boolean noHttps, boolean followSessionUpdate) {
        // Sends no headers and no request context, with updateCommonParams set to true.
        return executeGetWithContext(flags, urlStr, noHttps, followSessionUpdate, (List)null, true, (RequestContext)null);
    }

    public static String executePost(int flags, String url, byte[] body, RetrofitUtils.CompressType compressType, String contentType, List<Header> headers, RequestContext requestContext) {
        if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            Pair<byte[], String> pair = compressBody(body, compressType);
            if (pair == null) {
                return null;
            } else {
                // zipped is the original body when compression was skipped; type is then null, and
                // no Content-Encoding header is added.
                byte[] zipped = (byte[])pair.first;
                String type = (String)pair.second;
                List<Header> xhead = new ArrayList();
                if (type != null) {
                    xhead.add(new Header("Content-Encoding", type));
                }

                // Header order is encoding, then content type, then any caller headers appended
                // after them.
                if (contentType != null && contentType.length() > 0) {
                    xhead.add(new Header("Content-Type", contentType));
                }

                if (headers != null && headers.size() > 0) {
                    xhead.addAll(headers);
                }

                Map<String, String> extra = new LinkedHashMap();
                Pair<String, String> result = UrlUtils.parseUrl(url, extra);
                if (result == null) {
                    return null;
                } else {
                    String u = (String)result.first;
                    String uri = (String)result.second;
                    INetApi service = (INetApi)RetrofitUtils.createSsService(u, INetApi.class);
                    // The TypedByteArray gets a null mime type, so the content type travels only
                    // in the explicit Content-Type header.
                    return service != null ? (String)service.postBody(flags, uri, extra, new TypedByteArray((String)null, zipped, new String[0]), xhead, requestContext).execute().body() : null;
                }
            }
        }
    }

    /**
     * Returns the body paired with its encoding name: gzip, deflate, or null when left as is.
     * Bodies of 128 bytes or fewer are never compressed, so 128 bytes stay plain while 129 bytes
     * with GZIP are gzipped.
     */
    public static Pair<byte[], String> compressBody(byte[] body, RetrofitUtils.CompressType compressType) {
        if (body == null) {
            // A null body passes through as (null, null).
            return new Pair(body, (String)null);
        } else {
            String type = null;
            try {
                int origSize = body.length;
                if (RetrofitUtils.CompressType.GZIP == compressType && origSize > 128) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream(8192);
                    GZIPOutputStream gzip = new GZIPOutputStream(out);

                    try {
                        gzip.write(body);
                    } catch (Throwable writeError) {
                        // Fall back to the uncompressed body.
                        try {
                            return new Pair(body, (String)null);
                        } finally {
                            // The finally block closes the gzip stream before the uncompressed
                            // fallback pair is returned.
                            gzip.close();
                        }
                    }

                    // close() writes the gzip trailer, so the buffer must be read only after it;
                    // reading earlier would give incomplete data.
                    gzip.close();
                    body = out.toByteArray();
                    type = "gzip";
                } else {
                    byte[] buffer;
                    if (RetrofitUtils.CompressType.DEFLATER == compressType && origSize > 128) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream(8192);
                        Deflater deflater = new Deflater();
                        deflater.setInput(body);
                        deflater.finish();
                        buffer = new byte[8192];

                        // Each deflate pass fills at most 8192 bytes, so the loop repeats until
                        // all input is consumed; a pass may return 0.
                        while(!deflater.finished()) {
                            int read = deflater.deflate(buffer);
                            out.write(buffer, 0, read);
                        }

                        // end() releases the native memory held by the Deflater.
                        deflater.end();
                        body = out.toByteArray();
                        type = "deflate";
                    }
                }
            } catch (Throwable throwable) {
                // The pair below is still returned, with body and type as they were when the
                // failure happened; a failure before the reassignment sends the original body
                // uncompressed with a null type.
                throwable.printStackTrace();
            }

            return new Pair(body, type);
        }
    }

}
