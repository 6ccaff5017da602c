/*
 * Creates HttpRequest2 instances; without queries it passes an empty map, so appendQuery leaves
 * the URL unchanged.
 */
package http;

import java.util.Collections;
import java.util.Map;

public class HttpRequestFactory {
    public HttpRequest2 newRequest(final String url) {
        return newRequest(url, Collections.<String, String>emptyMap());
    }

    public HttpRequest2 newRequest(final String url, final Map<String, String> queries) {
        return new HttpRequest2(url, queries);
    }
}
