/*
 * Stand-in for the API gateway client library's URL signer (com.naver.api.security.client, not
 * served by any Maven repository). A signed URL carries msgpad (the time in ms, corrected by the
 * server time when it has been synced) and md: Base64 HmacSHA1 over the first 255 characters of the
 * URL followed by msgpad (an empty key is HMAC's all-zero key). The time server is the setting
 * `kin.hmac.timeServer` (a URL); with none set the local clock is used.
 */
package com.naver.api.security.client;

import android.util.Base64;

import com.naver.api.util.Type;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class MACManager {

    private static final String ALGORITHM = "HmacSHA1";
    private static final int MAX_MESSAGE_LENGTH = 255;

    /** Server time minus local time, in ms. */
    private static volatile long serverTimeOffset = 0L;

    private MACManager() {
    }

    public static String getEncryptUrl(String url, Type type, String key) throws Exception {
        String msgpad = String.valueOf(System.currentTimeMillis() + serverTimeOffset);
        String message = url.substring(0, Math.min(MAX_MESSAGE_LENGTH, url.length())) + msgpad;
        Mac mac = Mac.getInstance(ALGORITHM);
        // HMAC pads a short key with zero bytes to the block, so an empty key signs as one zero byte does
        // (SecretKeySpec takes no empty key).
        byte[] keyBytes = key.isEmpty() ? new byte[1] : key.getBytes(StandardCharsets.UTF_8);
        mac.init(new SecretKeySpec(keyBytes, ALGORITHM));
        String md = Base64.encodeToString(mac.doFinal(message.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "msgpad=" + msgpad + "&md=" + URLEncoder.encode(md, "UTF-8");
    }

    /** Reads the time server's Date header on a background thread and keeps the offset. */
    public static void syncWithServerTimeByHttpAsync() {
        final String server = System.getProperty("kin.hmac.timeServer");
        if (server == null || server.isEmpty()) {
            return;
        }
        Thread thread = new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(server).openConnection();
                connection.setRequestMethod("HEAD");
                long sent = System.currentTimeMillis();
                long serverTime = connection.getHeaderFieldDate("Date", 0L);
                if (serverTime > 0L) {
                    long received = System.currentTimeMillis();
                    serverTimeOffset = serverTime - (sent + received) / 2;
                }
            } catch (Exception ignored) {
                // The local clock stays in use.
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }, "MACManager-time-sync");
        thread.setDaemon(true);
        thread.start();
    }
}
