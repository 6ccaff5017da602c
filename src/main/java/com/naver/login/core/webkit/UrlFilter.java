/*
 * Matches a URI against a scheme, host, path and query pattern. A leading '*' matches the end of a
 * value, a trailing '*' matches its start, and null or a bare '*' matches anything. The
 * constructor packs one two-bit match mode per segment into _matchCode, and match unpacks each
 * mode in turn. It compares the star-stripped pattern with the matching URI part and returns 3 on
 * a match or -1 at the first mismatch.
 */
package com.naver.login.core.webkit;

import android.net.Uri;

import androidx.annotation.Keep;

/**
 * webview URL filter object.
 */
@Keep
public class UrlFilter {
    /**
     * internal match code for each segment.
     */
    public int _matchCode = 0;

    public String scheme = null;
    public String host = null;
    public String path = null;
    public String param = null;
    public String tag = null;


    public UrlFilter(String scheme) {
        this(scheme, null, null, null);
    }

    public UrlFilter(String scheme, String host) {
        this(scheme, host, null, null);
    }

    public UrlFilter(String scheme, String host, String path) {
        this(scheme, host, path, null);
    }

    public UrlFilter(String scheme, String host, String path, String param) {
        this.scheme = scheme;
        this.host = host;
        this.path = path;
        this.param = param;

        // Each segment gets two bits: scheme at shift 0, host at 2, path at 4 and param at 6. For
        // example, scheme "https", host "*.example.com" and no path or param give 0 | 2<<2 | 3<<4
        // | 3<<6 = 248.
        processWildCard(scheme, 0 * 2);
        processWildCard(host, 1 * 2);
        processWildCard(path, 2 * 2);
        processWildCard(param, 3 * 2);
    }

    /**
     * Mode 3 returns before reading a, so a may be null only in that mode. Every other mode fails
     * when the URI part b is null.
     */
    public static boolean matchCode(int code, String a, String b) {
        // match any.
        if (code == 3 * 1 * 1) {
            return true;
        }
        // match tail.
        else if (code == 2 * 1 * 1) {
            return (b != null && b.endsWith(a));
        }
        // match head.
        else if (code == 1 * 1 * 1) {
            return (b != null && b.startsWith(a));
        }
        // strict match.
        else {
            return (b != null && a.equals(b));
        }
    }

    public int match(Uri uri) {
        if (!matchCode((_matchCode >> 0 * 2) & 3, stripStars(scheme), uri.getScheme())) {
            return -1;
        }

        if (!matchCode((_matchCode >> 1 * 2) & 3, stripStars(host), uri.getHost())) {
            return -1;
        }

        if (!matchCode((_matchCode >> 2 * 2) & 3, stripStars(path), uri.getPath())) {
            return -1;
        }

        // Whatever the param's mode, the query only has to contain the stripped param somewhere,
        // and a URI with no query passes.
        if (((_matchCode >> 3 * 2) & 3) != 3) {
            String q = uri.getQuery();
            if (q != null) {
                return (q.indexOf(stripStars(param)) != -1) ? 3 : -1;
            }
            else {
                return 3;
            }
        }

        return 3;
    }

    /**
     * Removes one star from each end. A lone "*" comes back unchanged because the start index
     * would pass the end, but such a segment already has mode 3 and is never compared.
     */
    private static String stripStars(String text) {
        if (text == null) {
            return null;
        }
        int i = text.startsWith("*") ? 1 : 0;
        int e = text.endsWith("*") ? text.length() - 1 : text.length();
        return (i <= e) ? text.substring(i, e) : text;
    }

    public int match(String url) {
        return match(Uri.parse(url));
    }

    public String processWildCard(String flagText, int shift) {
        if (flagText == null) {
            _matchCode |= 3 * 1 * 1 << shift;
            return null;
        }
        else if (flagText.equals("*")) {
            _matchCode |= 3 * 1 * 1 << shift;
            return null;
        }

        int i = 0;
        int e = flagText.length();
        int c = 0;

        // leading '*' means match tail, trailing '*' means match head
        if (flagText.startsWith("*")) {
            i++;
            c = 2;
        }

        // A pattern with stars at both ends ends up as a head match (1), because this check
        // overwrites the tail code set just above.
        if (flagText.endsWith("*")) {
            e--;
            c = 1;
        }

        if (i != 0 || e != flagText.length()) {
            _matchCode |= c << shift;
            return flagText.substring(i, e);
        }
        else {
            return flagText;
        }
    }
}
