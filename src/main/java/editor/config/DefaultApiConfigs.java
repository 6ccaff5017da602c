package editor.config;

import nullability.NotNull;

import app.fennonia.FennoNiaToken;

import com.navercorp.android.fennonia.network.configuration.EditorConfiguration;
import com.navercorp.android.fennonia.network.configuration.SEPhotoInfraConfigs;

/**
 * Fallback configuration returned when no configuration is registered for a key.
 */
public final class DefaultApiConfigs implements EditorConfiguration {

    @NotNull
    public static final DefaultApiConfigs INSTANCE = new DefaultApiConfigs();

    @Override
    @NotNull
    public FennoNiaToken fetchEditorAccessToken(boolean isTokenExpired) {
        // Returns a new token on every call, whatever isTokenExpired says.
        return new FennoNiaToken("", 0, null);
    }

    @Override
    @NotNull
    public String getAppCode() {
        // All getters return the fixed static constants declared below.
        return appCode;
    }

    @Override
    @NotNull
    public String getAppVersionName() {
        return appVersionName;
    }

    @Override
    @NotNull
    public SEPhotoInfraConfigs getPhotoInfraConfigs() {
        return EditorConfiguration.Defaults.defaultPhotoInfraConfigs(this);
    }

    @Override
    @NotNull
    public String getServiceId() {
        return serviceId;
    }

    @Override
    @NotNull
    public String getUserAgentServiceId() {
        return userAgentServiceId;
    }

    @Override
    @NotNull
    public String getLoggingInfo() {
        return EditorConfiguration.Defaults.toJsonString(this);
    }

    /**
     * These are compile-time constants, so they are set before any instance method can read them.
     */
    @NotNull
    public final static String appCode = "";
    @NotNull
    public final static String serviceId = "";
    @NotNull
    public final static String userAgentServiceId = "";
    @NotNull
    public final static String appVersionName = "";
}
