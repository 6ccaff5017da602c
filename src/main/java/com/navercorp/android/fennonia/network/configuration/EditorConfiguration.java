/*
 * Describes what the host app supplies to the editor's network layer: app code and version name,
 * two service ids, photo infrastructure settings and an access token fetch. getLoggingInfo by
 * default turns the four identity strings into one JSON string through Defaults.toJsonString.
 * Defaults also gives implementers a fallback for the photo configs.
 */
package com.navercorp.android.fennonia.network.configuration;

import androidx.annotation.NonNull;

import androidx.annotation.WorkerThread;

import app.fennonia.FennoNiaToken;

import com.google.gson.JsonObject;

public interface EditorConfiguration
{
    @NonNull
    String getAppCode();
    
    @NonNull
    String getAppVersionName();

    @NonNull
    @WorkerThread
    FennoNiaToken fetchEditorAccessToken(final boolean refresh);

    @NonNull
    SEPhotoInfraConfigs getPhotoInfraConfigs();

    @NonNull
    default String getLoggingInfo() {
        return Defaults.toJsonString(this);
    }

    @NonNull
    String getServiceId();

    @NonNull
    String getUserAgentServiceId();

    public final class Defaults
    {
        @NonNull
        public static String toJsonString(@NonNull final EditorConfiguration editorConfiguration) {
            // The keys are added in a fixed order, giving
            // {"serviceId":…,"userAgentServiceId":…,"appCode":…,"appVersionName":…}. The token and
            // photo configs are not included.
            final JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("serviceId", editorConfiguration.getServiceId());
            jsonObject.addProperty("userAgentServiceId", editorConfiguration.getUserAgentServiceId());
            jsonObject.addProperty("appCode", editorConfiguration.getAppCode());
            jsonObject.addProperty("appVersionName", editorConfiguration.getAppVersionName());
            return jsonObject.toString();
        }

        @NonNull
        public static SEPhotoInfraConfigs defaultPhotoInfraConfigs(@NonNull final EditorConfiguration editorConfiguration) {
            // The configuration argument is not read, so every caller gets the companion defaults
            // of SEPhotoInfraConfigs.
            return SEPhotoInfraConfigs.Companion.getDefaults();
        }
    }
}
