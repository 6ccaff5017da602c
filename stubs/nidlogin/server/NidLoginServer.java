/*
 * Stand-in for the NID login server (nidlogin.login, naver.oauth, nidlogin.logout). It runs on this
 * machine on a free port; the setting kin.login.server (a system property, LoginDefine.loginServer())
 * points the login module at it.
 *
 * Nobody is signed in until a test's own call signs someone in: signIn(id) issues an OAuth token and
 * secret for the id, as a password login would, and the client stores them. A token login
 * (naver.oauth, mode req_xauth) succeeds only with a token issued here and a request signed with
 * the consumer secret and that token's secret (HMAC-SHA1 as the client signs); it answers with the
 * account and the NID_AUT/NID_SES cookies. mode del_xauth, signed the same way, drops the token;
 * nidlogin.logout ends the session of the NID_SES cookie it is sent. Answers are JSON in the login API's fields.
 * An id/password login (nidlogin.login, or naver.oauth req_ac_xauth/check_ac_xauth signed with the consumer
 * secret alone, which also issue a token) succeeds only for an id a test registered with register(id, password):
 * the server holds its own RSA key pair (rsaKey() gives the public half as the app stores it) and reads encpw,
 * the session key, id and password each after one length character, encrypted with RSA/PKCS#1 v1.5 in hex.
 * An id a test named with requireSecondStep(id) is not signed in by its password alone: the answer (RequireInfo)
 * names a second-step page (inapp_view, login/second_step?key=...), and the login of that page
 * (nidlogin.login, mode second_step, the same key) starts the session; an unknown key is refused with a message.
 * login/ext/otn issues the signed-in id (its NID_SES cookie) a one-time login number of eight digits,
 * good for 180 seconds; without a session it answers NEEDLOGIN.
 */
package nidlogin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class NidLoginServer implements AutoCloseable {
    /** The base URL that the client's signatures name, whatever host answers. */
    private static final String SIGNED_URL = "https://nid.naver.com/naver.oauth";

    private final HttpServer server;
    private final String consumerSecret;
    private final String cookieDomain;
    /** token -> {id, secret} */
    private final Map<String, String[]> tokens = new ConcurrentHashMap<>();
    /** NID_SES value -> id */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final List<String> requests = new ArrayList<>();
    /** id -> the last one-time login number issued to it */
    private final Map<String, String> otns = new ConcurrentHashMap<>();
    private final java.security.SecureRandom random = new java.security.SecureRandom();
    /** ids whose password login asks for a second step */
    private final java.util.Set<String> secondStepIds = ConcurrentHashMap.newKeySet();
    /** second-step key -> id */
    private final Map<String, String> secondSteps = new ConcurrentHashMap<>();
    /** id -> password, for nidlogin.login */
    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    private final KeyPair keyPair;
    private static final String KEY_NAME = "100000001";

    /** cookieDomain: the domain the session cookies are set for (the one the client reads them from). */
    public NidLoginServer(String consumerSecret, String cookieDomain) throws IOException {
        this.consumerSecret = consumerSecret;
        this.cookieDomain = cookieDomain;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keyPair = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IOException(e);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The value for the setting kin.login.server. */
    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    /** Signs the id in as a password login would: returns {token, tokenSecret}. */
    public String[] signIn(String id) {
        String[] issued = {UUID.randomUUID().toString().replace("-", ""), UUID.randomUUID().toString().replace("-", "")};
        tokens.put(issued[0], new String[]{id, issued[1]});
        return issued;
    }

    /** An account an id/password login can sign in to. */
    public void register(String id, String password) {
        accounts.put(id, password);
    }

    /** The id's password login asks for a second step on a page before it signs in. */
    public void requireSecondStep(String id) {
        secondStepIds.add(id);
    }

    /** The public key as the app keeps it: {key name, exponent hex, modulus hex}. */
    public String[] rsaKey() {
        RSAPublicKey key = (RSAPublicKey) keyPair.getPublic();
        return new String[]{KEY_NAME, key.getPublicExponent().toString(16), key.getModulus().toString(16)};
    }

    /** The last one-time login number issued to the id, or null. */
    public String issuedOtn(String id) {
        return otns.get(id);
    }

    public boolean hasToken(String token) {
        return tokens.containsKey(token);
    }

    /** The ids with a live session (a NID_SES cookie handed out and not logged out). */
    public List<String> signedIn() {
        return new ArrayList<>(sessions.values());
    }

    /** Each request as "path?mode", in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        synchronized (this) {
            requests.add(path + "?" + query.getOrDefault("mode", ""));
        }
        String body;
        if (path.equals("/naver.oauth") && "del_xauth".equals(query.get("mode"))) {
            String[] holder = signedBy(query);
            body = holder != null && tokens.remove(query.get("oauth_token")) != null
                    ? result("SUCCESS", null) : result("OauthFault", null);
        } else if (path.equals("/naver.oauth") && ("req_ac_xauth".equals(query.get("mode")) || "check_ac_xauth".equals(query.get("mode")))) {
            body = passwordTokenLogin(exchange, query, "req_ac_xauth".equals(query.get("mode")));
        } else if (path.equals("/naver.oauth")) {
            body = tokenLogin(exchange, query);
        } else if (path.equals("/nidlogin.login") && "second_step".equals(query.get("mode"))) {
            String key = query.get("key");
            String id = key == null ? null : secondSteps.remove(key);
            body = id != null ? startSession(exchange, id) : result("LoginFault", null,
                    "\"title\":\"Second step\",\"text\":\"This second step has expired. Sign in again.\"");
        } else if (path.equals("/nidlogin.login")) {
            String[] fields = KEY_NAME.equals(query.get("encnm")) ? decrypt(query.get("encpw")) : null;
            String id = fields != null && fields[2].equals(accounts.get(fields[1])) ? fields[1] : null;
            body = id != null ? startSession(exchange, id) : result("LoginFault", null);
        } else if (path.equals("/login/ext/otn")) {
            String ses = cookie(exchange, "NID_SES");
            String id = ses == null ? null : sessions.get(ses);
            if (id == null) {
                body = "{\"stat\":\"NEEDLOGIN\",\"code\":0}";
            } else {
                String number = String.format("%08d", random.nextInt(100_000_000));
                otns.put(id, number);
                body = "{\"stat\":\"SUCCESS\",\"number\":\"" + number + "\",\"expires_in\":\"180\",\"id\":\"" + id
                        + "\",\"desc\":\"\",\"code\":0}";
            }
        } else if (path.equals("/nidlogin.logout")) {
            String ses = cookie(exchange, "NID_SES");
            String id = ses == null ? null : sessions.remove(ses);
            body = result(id != null ? "SUCCESS" : "LoginFault", id);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The {id, secret} of the request's token when the request is signed with that token's secret, else null. */
    private String[] signedBy(Map<String, String> query) {
        String token = query.get("oauth_token");
        String[] holder = token == null ? null : tokens.get(token);
        if (holder == null) {
            return null;
        }
        return signedWith(query, holder[1]) ? holder : null;
    }

    private boolean signedWith(Map<String, String> query, String tokenSecret) {
        Map<String, String> signed = new LinkedHashMap<>(query);
        String signature = signed.remove("oauth_signature");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : signed.entrySet()) {
            if (text.length() > 0) text.append('&');
            text.append(e.getKey()).append('=').append(e.getValue());
        }
        return signature != null && signature.equals(sign(text.toString(), tokenSecret));
    }

    /**
     * The id/password login that issues a token (naver.oauth, req_ac_xauth; check_ac_xauth only
     * checks and starts no session): signed with the consumer secret alone, encpw as nidlogin.login
     * reads it; the answer carries the new token and its secret (oauth).
     */
    private String passwordTokenLogin(HttpExchange exchange, Map<String, String> query, boolean withSession) {
        if (!signedWith(query, "")) {
            return result("OauthFault", null);
        }
        String[] fields = KEY_NAME.equals(query.get("encnm")) ? decrypt(query.get("encpw")) : null;
        String id = fields != null && fields[2].equals(accounts.get(fields[1])) ? fields[1] : null;
        if (id == null) {
            return result("LoginFault", null);
        }
        if (secondStepIds.contains(id)) {
            String key = UUID.randomUUID().toString().replace("-", "");
            secondSteps.put(key, id);
            return result("RequireInfo", null, "\"inapp_view\":\"" + url() + "/login/second_step?key=" + key + "\"");
        }
        String[] issued = signIn(id);
        String body = withSession ? startSession(exchange, id) : result("SUCCESS", id);
        return body.substring(0, body.length() - 1)
                + ",\"oauth\":{\"token\":\"" + issued[0] + "\",\"token_secret\":\"" + issued[1] + "\"}}";
    }

    private String tokenLogin(HttpExchange exchange, Map<String, String> query) {
        String token = query.get("oauth_token");
        if (token == null || !tokens.containsKey(token)) {
            return result("TokenExpire", null);
        }
        String[] holder = signedBy(query);
        if (holder == null) {
            return result("OauthFault", null);
        }
        return startSession(exchange, holder[0]);
    }

    private String startSession(HttpExchange exchange, String id) {
        String ses = UUID.randomUUID().toString();
        sessions.put(ses, id);
        exchange.getResponseHeaders().add("Set-Cookie", "NID_AUT=" + UUID.randomUUID() + "; domain=" + cookieDomain + "; path=/");
        exchange.getResponseHeaders().add("Set-Cookie", "NID_SES=" + ses + "; domain=" + cookieDomain + "; path=/");
        return result("SUCCESS", id);
    }

    /** encpw as {session key, id, password}, or null when it does not decrypt with this server's key. */
    private String[] decrypt(String encpw) {
        if (encpw == null || encpw.isEmpty()) return null;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            byte[] bytes = new BigInteger(encpw, 16).toByteArray();
            byte[] block = new byte[(((RSAPublicKey) keyPair.getPublic()).getModulus().bitLength() + 7) / 8];
            int skip = Math.max(0, bytes.length - block.length);
            System.arraycopy(bytes, skip, block, block.length - (bytes.length - skip), bytes.length - skip);
            String text = new String(cipher.doFinal(block), StandardCharsets.UTF_8);
            String[] fields = new String[3];
            int at = 0;
            for (int i = 0; i < 3; i++) {
                int length = text.charAt(at);
                fields[i] = text.substring(at + 1, at + 1 + length);
                at += 1 + length;
            }
            return fields;
        } catch (Exception e) {
            return null;
        }
    }

    private String sign(String paramString, String tokenSecret) {
        try {
            String key = encode(consumerSecret) + "&" + encode(tokenSecret);
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String text = "GET&" + URLEncoder.encode(SIGNED_URL, "UTF-8") + "&" + URLEncoder.encode(paramString, "UTF-8");
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A login API answer: login_info with the code, and the account's fields when there is one. */
    private static String result(String code, String id) {
        return result(code, id, "");
    }

    /** infoFields: more members of login_info ("\"k\":\"v\",..."), or "". */
    private static String result(String code, String id, String infoFields) {
        String user = id == null ? "{}"
                : "{\"id\":\"" + id + "\",\"id_no\":\"" + Math.abs(id.hashCode()) + "\",\"id_type\":\"normal\","
                + "\"junior\":\"no\",\"adult\":\"yes\",\"realname\":\"yes\",\"isgroup\":\"no\"}";
        return "{\"login_info\":{\"issue_datetype\":\"cookie\",\"code\":\"" + code + "\","
                + (infoFields.isEmpty() ? "" : infoFields + ",") + "\"timestamp\":"
                + (System.currentTimeMillis() / 1000) + "},\"additional_user_info\":" + user + "}";
    }

    private static String cookie(HttpExchange exchange, String name) {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) return kv[1];
            }
        }
        return null;
    }

    private static Map<String, String> parse(String rawQuery) {
        Map<String, String> map = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) return map;
        for (String pair : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
