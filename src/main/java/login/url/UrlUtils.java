/*
 * Classifies URL strings with regular expressions and prefix tests, and extracts single query
 * parameters. getQueryParam does the parsing that isInAppUrl and getUrlParam build on. The other
 * checks are independent. Each Pattern.matches call compiles its pattern and must match the whole
 * string.
 */
package login.url;

import com.navercorp.nid.login.LoginDefine;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Pattern;

public class UrlUtils {
    public static final String MOBILE_HOME_URL = "http://m.portal.example";
    public static final String MAIN_PORTRAIT_URL = "http://m.me.portal.example/mobile/main?vMode=p";
    public static final String MAIN_NIGHT_URL = "http://m.me.portal.example/mobile/main?vMode=n";
    public static final String MAIN_FULL_URL = "http://m.me.portal.example/mobile/main?vMode=f";
    public static final String COMMUNICATOR_URL = "http://m.me.portal.example/mobile/communicator?p__g=i__n";
    public static final String MARKET_DETAILS_URL = "http://market.android.com/details?";
    public static final String MARKET_SEARCH_URL = "http://market.android.com/search?";
    public static final String SMS_MMS_PATTERN = "(sms|mms):.*";
    public static final String TEL_PATTERN = "tel:.*";
    public static final String NID_LOGIN_PATTERN = "https?://([^/]*\\.)?nid.portal.example/nidlogin.login(\\?.*)?";
    public static final String NID_LOGOUT_PATTERN = "https?://([^/]*\\.)?nid.portal.example/nidlogin.logout(\\?.*)?";
    public static final String PORTAL_URL_PATTERN = "https?://[^/?#]*\\.portal.example(/.*)?";
    public static final String LOGIN_TYPE_KEY = "logintype";
    public static final String APP_LOGIN_VALUE = "applogin";
    /**
     * Compared by exact string equality in isInAppUrl, so any added query or path makes a URL miss
     * the list.
     */
    public static final String[] IN_APP_WHITELIST = {"http://m.mail.portal.example/", "http://m.calendar.portal.example/main", "http://m.commcast.portal.example/", "http://m.kin.portal.example/mobile/mykin/messageList", "http://m.ndrive.portal.example/", "http://m.nphoto.portal.example/", "http://m.contact.portal.example/", "http://m.note.portal.example/"};

    public UrlUtils() {
    }

    /**
     * Returns the URL-decoded value of the first key that sits right after '?' or after an '&'.
     * Example: for "a?x=1&key=v%20w" and "key", the match at 6 follows '&', so the text from 10
     * onward, "v%20w", decodes to "v w". If decoding fails, the raw value is returned instead.
     * Returns null when there is no '?' or the key is absent.
     */
    public static String getQueryParam(String url, String key) {
        int iQueryString = url.indexOf('?');
        if (iQueryString >= 0) {
            String param = key + "=";
            int param_index = url.indexOf(param, iQueryString + 1);
            // A match right after '?' ends the loop. Any other match must be preceded by '&'. So
            // for "?mykey=1", the "key=" inside "mykey" is skipped.
            while (param_index > iQueryString + 1 && url.charAt(param_index - 1) != '&') {
                param_index = url.indexOf(param, param_index + 1);
            }
            // The value ends at the next '&' or at the end of the string.
            int param_index_end = url.indexOf('&', param_index);
            if (param_index >= 0) {
                String msg = null;
                if (param_index_end >= 0) {
                    msg = url.substring(param_index + key.length() + 1, param_index_end);
                } else {
                    msg = url.substring(param_index + key.length() + 1);
                }
                try {
                    msg = URLDecoder.decode(msg, LoginDefine.ENCODE_MODE_URL);
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
                return msg;
            }
        }
        return null;
    }

    public static String getUrlParam(String url) {
        return getQueryParam(url, "url");
    }

    /**
     * Returns true at the first character in the Hangul syllables, compatibility jamo or jamo
     * Unicode blocks. An empty string gives false.
     */
    public static boolean containsHangul(String text) {
        for(int i = 0; i < text.length(); ++i) {
            Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(text.charAt(i));
            if (Character.UnicodeBlock.HANGUL_SYLLABLES.equals(unicodeBlock) || Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO.equals(unicodeBlock) || Character.UnicodeBlock.HANGUL_JAMO.equals(unicodeBlock)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only URLs matching PORTAL_URL_PATTERN can qualify. Such a URL qualifies if its logintype
     * parameter equals "applogin", or else if it equals one of the whitelist entries.
     */
    public static boolean isInAppUrl(String url) {
        boolean isInAppUrl = false;
        if (Pattern.matches(PORTAL_URL_PATTERN, url)) {
            String loginTypeValue = getQueryParam(url, "logintype");
            isInAppUrl = loginTypeValue != null ? loginTypeValue.equals("applogin") : false;
            if (!isInAppUrl) {
                String[] whitelist = IN_APP_WHITELIST;
                int length = whitelist.length;

                for(int i = 0; i < length; ++i) {
                    String uri = whitelist[i];
                    if (uri.equals(url)) {
                        isInAppUrl = true;
                        break;
                    }
                }
            }
        }

        return isInAppUrl;
    }

    /**
     * Plain prefix tests. The https forms of these addresses do not match.
     */
    public static boolean isMarketUrl(String url) {
        return url.startsWith("http://market.android.com/details?") || url.startsWith("http://market.android.com/search?");
    }

    public static boolean isAddContactUrl(String url) {
        return url.startsWith("portalapp://addContact?");
    }

    public static boolean isViewMapUrl(String url) {
        return url.startsWith("portalapp://viewMap?");
    }

    public static boolean isAppScheme(String url) {
        return url.startsWith("portalapp://");
    }

    public static boolean isNidLoginUrl(String url) {
        return Pattern.matches("https?://([^/]*\\.)?nid.portal.example/nidlogin.login(\\?.*)?", url);
    }

    public static boolean isNidLogoutUrl(String url) {
        return Pattern.matches("https?://([^/]*\\.)?nid.portal.example/nidlogin.logout(\\?.*)?", url);
    }

    public static boolean isSmsUrl(String url) {
        return Pattern.matches("(sms|mms):.*", url);
    }

    public static boolean isSmsOrTelUrl(String url) {
        boolean pattern1 = Pattern.matches("(sms|mms):.*", url);
        boolean pattern2 = Pattern.matches("tel:.*", url);
        return pattern1 || pattern2;
    }

    public static boolean isWebUrl(String url) {
        // Four alternatives are tested. The first accepts http or https with an optional user part
        // and port.
        boolean pattern = Pattern.matches("((https?):\\/\\/([0-9a-zA-Z-]+(:[0-9a-zA-Z-]*)?@)?[0-9a-zA-Z-]+(\\.[0-9a-zA-Z-]+)*:?[0-9]*((/|\\?)[^ \n\r]*)*)", url);
        boolean isWWWUrl = Pattern.matches("(((www|WWW)\\.)[0-9a-zA-Z-]+(\\.[0-9a-zA-Z-]+)*:?[0-9]*((/|\\?)[^ \n\r]*)*)", url);
        // Accepts a bare dotted host that ends in one of the listed top-level domains, optionally
        // followed by a path or query.
        boolean isDomain = Pattern.matches("(([0-9a-zA-Z-]+\\.)+(biz|com|info|name|net|org|pro|aero|asia|cat|coop|edu|gov|int|jobs|mil|mobi|museum|tel|travel|ero|gov|post|geo|cym|arpa|ac|ad|ae|af|ag|ai|al|am|an|ao|aq|ar|as|at|au|aw|ax|az|ba|bb|bd|be|bf|bg|bh|bi|bj|bm|bn|bo|br|bs|bt|bw|by|bz|ca|cc|cd|cf|cg|ch|ci|ck|cl|cm|cn|co|cr|cu|cv|cx|cy|cz|de|dj|dk|dm|do|dz|ec|ee|eg|er|es|et|eu|fi|fj|fk|fm|fo|fr|ga|gd|ge|gf|gg|gh|gi|gl|gm|gn|gp|gq|gr|gs|gt|gu|gw|gy|hk|hm|hn|hr|ht|hu|id|ie|il|im|in|io|iq|ir|is|it|je|jm|jo|jp|ke|kg|kh|ki|km|kn|kr|kw|ky|kz|la|lb|lc|li|lk|lr|ls|lt|lu|lv|ly|ma|mc|me|md|mg|mh|mk|ml|mm|mn|mo|mp|mq|mr|ms|mt|mu|mv|mw|mx|my|mz|na|nc|ne|nf|ng|ni|nl|no|np|nr|nu|nz|om|pa|pe|pf|pg|ph|pk|pl|pn|pr|ps|pt|pw|py|qa|re|ro|rs|ru|rw|sa|sb|sc|sd|se|sg|sh|sk|sl|sm|sn|sr|st|sv|sy|sz|tc|td|tf|tg|th|tj|tk|tl|tm|tn|to|tr|tt|tv|tw|tz|ua|ug|uk|us|uy|uz|va|vc|ve|vg|vi|vn|wf|ws|ye|za|zm|zw)((/|\\?)[^ \n\r]*)*)", url);
        // Accepts any string starting with one of these special schemes, whatever follows.
        boolean isEtc = Pattern.matches("(inline|data|about|content|javascript):.*", url);
        return pattern || isWWWUrl || isDomain || isEtc;
    }

    public static boolean isUrl(String url) {
        // The scheme is optional. The host needs at least one dot, and a port must have 2 to 5
        // digits. Path segments, the query and the fragment are each limited to the character sets
        // listed.
        return Pattern.matches("((https?|ftp)\\:\\/\\/)?([0-9a-zA-Z+!*(),;?&=\\$_.-]+(\\:[0-9a-zA-Z+!*(),;?&=\\$_.-]+)?@)?([0-9a-zA-Z-.]*)\\.([0-9a-zA-Z-]+)(\\:[0-9]{2,5})?(\\/([0-9a-zA-Z+\\$_-]\\.?)+)*\\/?(\\?[0-9a-zA-Z+&\\$_.-][0-9a-zA-Z;:@&%=+\\/\\$_.-]*)?(#[0-9a-zA-Z_.-][0-9a-zA-Z+\\$_.-]*)?", url);
    }
}
