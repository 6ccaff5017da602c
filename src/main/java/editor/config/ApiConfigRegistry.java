/*
 * Keeps EditorConfiguration objects by string key in one static ConcurrentHashMap, so every
 * instance and the shared INSTANCE see the same entries, and concurrent adds and reads need no
 * locking. addConfig and addConfigs write to the map, while hasConfig and getConfig read from it.
 * A missing key logs an error and yields DefaultApiConfigs.INSTANCE rather than null.
 */
package editor.config;

import androidx.annotation.NonNull;

import debug.DebugLogger;

import com.navercorp.android.fennonia.commons.logging.SEOneLogger;
import com.navercorp.android.fennonia.network.configuration.EditorConfiguration;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class ApiConfigRegistry {

    @NonNull
    public static final String defaultKey = "3Ug2kKruFvuwuaIchde6L773QVvnrJ8TH0Wm0gEuvNFZ1lZOoTUW81AbqnFi5d0O";

    @NonNull
    public static final ApiConfigRegistry INSTANCE = new ApiConfigRegistry();

    /**
     * ConcurrentHashMap rejects null keys and values, so passing null to any method here throws
     * NullPointerException.
     */
    @NonNull
    public static final ConcurrentHashMap<String, EditorConfiguration> configs = new ConcurrentHashMap<>();

    /**
     * Returns the configuration for the key, or the empty default one when none was added.
     */
    @NonNull
    public EditorConfiguration getConfig(@NonNull String configKey) {
        EditorConfiguration config = configs.get(configKey);
        if (config == null) {
            String message = "SEApiConfigs is not added for configKey: " + configKey + ".";
            SEOneLogger.INSTANCE.error("SEApiInitializer", message, true);
            DebugLogger debugLogger = DebugLogger.INSTANCE;
            config = DefaultApiConfigs.INSTANCE;
        }
        return config;
    }

    public boolean hasConfig(@NonNull String configKey) {
        return configs.containsKey(configKey);
    }

    @NonNull
    public ApiConfigRegistry addConfig(@NonNull String configKey, @NonNull EditorConfiguration configs) {
        // Qualified because the parameter shadows the static field; a repeated key replaces the
        // earlier configuration.
        ApiConfigRegistry.configs.put(configKey, configs);
        return this;
    }

    @SafeVarargs
    public final void addConfigs(@NonNull Pair<String, ? extends EditorConfiguration>... pairArray) {
        // Puts the pairs in array order, so when a key repeats the last pair wins; unlike
        // addConfig, this does not return the registry for chaining.
        MapsKt.putAll(configs, pairArray);
    }
}
