/*
 * Holds an HMAC property loaded from two string resources and serves it through a lazily created
 * singleton. The first getInstance call creates the instance, whose constructor runs initHMac, so
 * the global context must already be available by then. initHMac joins the key and value resources
 * into one key=value line, loads it into a static Properties object, and then calls MACManager's
 * asynchronous server-time sync. getHMac reads the value back by the same key resource.
 */
package sticker.naver.com.nsticker.network;

import android.content.Context;

import com.naver.api.security.client.MACManager;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.util.Properties;

import sticker.naver.com.nsticker.GlobalContext;
import sticker.naver.com.nsticker.R;

import app.log4.StickerLogger;

public class HMacManager {

    public static final String EQUAL = "=";

    public static HMacManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Static and shared, so calling initHMac again loads into the same object and overwrites the
     * value for that key.
     */
    private static final Properties hMacProperties = new Properties();

    @NonNull
    private ByteArrayInputStream getProperties() {
        Context context = GlobalContext.INSTANCE.getContext();
        // Properties parses this as a single entry, with the first resource as the key and the
        // second as the value.
        String propertiesText = context.getString(R.string.hmac_key) + EQUAL + context.getString(R.string.hmac_value);
        return new ByteArrayInputStream(propertiesText.getBytes());
    }

    public String getHMac() {
        return hMacProperties.getProperty(GlobalContext.INSTANCE.getContext().getString(R.string.hmac_key));
    }

    public void initHMac() {
        try {
            hMacProperties.load(getProperties());
        } catch (Exception e) {
            // A failed load is only logged, so getHMac then returns null, and the time sync below
            // still runs.
            StickerLogger.error(HMacManager.class, "HMac file load to fail");
        }

        MACManager.syncWithServerTimeByHttpAsync();
    }
    
    private HMacManager() {
        initHMac();
    }

    /**
     * The JVM initialises this holder on its first use in getInstance, which creates the instance
     * once and without explicit locking.
     */
    public static class LazyHolder {
        static final HMacManager INSTANCE = new HMacManager();

        private LazyHolder() {

        }
    }
}
