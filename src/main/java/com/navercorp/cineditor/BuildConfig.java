package com.navercorp.cineditor;

public final class BuildConfig {

    public static final boolean debug = false;

    public static final String applicationId =
            "com.navercorp.cineditor";

    public static final String buildType =
            "release";

    public static final String flavor =
            "real";

    public static final String apiBaseUrlFormat =
            "https://api.service.example/%s/sync-api/";
}
