// Stands in for the outside URL transformer library (package `transformer`) that the player's HTTP
// helpers sign request URLs with: a transform string (the HMAC key) is compiled once, then applied to
// a URL, which gets a timestamp and an HMAC-SHA1 signature of the URL and that timestamp as queries.
package transformer;

import android.net.Uri;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class Transformer {
    public static final String TIMESTAMP = "ts";
    public static final String SIGNATURE = "sig";

    private Transformer() {
    }

    /** A compiled transform: the signing key. */
    public static final class Compiled {
        final SecretKeySpec key;

        Compiled(SecretKeySpec key) {
            this.key = key;
        }
    }

    public static Compiled compile(String transform) {
        if (transform == null || transform.isEmpty()) {
            throw new IllegalArgumentException("empty transform");
        }
        return new Compiled(new SecretKeySpec(transform.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
    }

    public static String transform(Compiled compiled, String url) throws Exception {
        return sign(compiled, url, System.currentTimeMillis());
    }

    static String sign(Compiled compiled, String url, long timeMillis) throws Exception {
        String timestamp = Long.toString(timeMillis);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(compiled.key);
        byte[] digest = mac.doFinal((url + timestamp).getBytes(StandardCharsets.UTF_8));
        String signature = Base64.encodeToString(digest, Base64.NO_WRAP | Base64.URL_SAFE);
        return Uri.parse(url).buildUpon()
                .appendQueryParameter(TIMESTAMP, timestamp)
                .appendQueryParameter(SIGNATURE, signature)
                .build()
                .toString();
    }
}
