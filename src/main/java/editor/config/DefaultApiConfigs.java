/*
 * Supplies a fixed fallback EditorConfiguration as a singleton. Its identity getters return static
 * constants, while the photo infra configs and the logging info come from passing this object to
 * the interface's Defaults helpers.
 */
package editor.config;

import androidx.annotation.NonNull;

import app.fennonia.FennoNiaToken;

import com.navercorp.android.fennonia.network.configuration.EditorConfiguration;
import com.navercorp.android.fennonia.network.configuration.SEPhotoInfraConfigs;

public final class DefaultApiConfigs implements EditorConfiguration {

    @NonNull
    public static final DefaultApiConfigs INSTANCE = new DefaultApiConfigs();

    @Override
    @NonNull
    public FennoNiaToken fetchEditorAccessToken(boolean isTokenExpired) {
        // Ignores isTokenExpired and builds a new token on every call, so callers never share one
        // instance.
        return new FennoNiaToken("", 0, null);
    }

    @Override
    @NonNull
    public String getAppCode() {
        return appCode;
    }

    @Override
    @NonNull
    public String getAppVersionName() {
        return appVersionName;
    }

    @Override
    @NonNull
    public SEPhotoInfraConfigs getPhotoInfraConfigs() {
        // Delegates to the interface's default helper, passing this instance.
        return EditorConfiguration.Defaults.defaultPhotoInfraConfigs(this);
    }

    @Override
    @NonNull
    public String getServiceId() {
        return serviceId;
    }

    @Override
    @NonNull
    public String getUserAgentServiceId() {
        return userAgentServiceId;
    }

    @Override
    @NonNull
    public String getLoggingInfo() {
        return EditorConfiguration.Defaults.toJsonString(this);
    }

    /**
     * These fields are declared after INSTANCE, but as compile-time constants they are inlined
     * where used and set before class initialization runs, so the getters never see null.
     */
    @NonNull
    public final static String appCode = "";
    @NonNull
    public final static String serviceId = "";
    @NonNull
    public final static String userAgentServiceId = "";
    @NonNull
    public final static String appVersionName = "";
}
