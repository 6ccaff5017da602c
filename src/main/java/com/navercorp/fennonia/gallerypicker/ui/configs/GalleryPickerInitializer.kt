package com.navercorp.fennonia.gallerypicker.ui.configs

import gallery.config.GalleryPickerConfigurations

/**
 * initialize with [GalleryPickerConfigurations]
 */
object GalleryPickerInitializer {
    const val DEFAULT_CONFIG_KEY = "default_config_key"

    private val configsByKey = mutableMapOf<String, GalleryPickerConfigurations>()

    /**
     * returns configs set at initialize
     *
     * if configs has not set yet, return default configs
     */
    fun getConfigs(configKey: String? = DEFAULT_CONFIG_KEY): GalleryPickerConfigurations {
        // Null falls back to the default key.
        val key = configKey ?: DEFAULT_CONFIG_KEY
        // A missing key gets a new instance stored under it, so later calls with that key return
        // the same object.
        return configsByKey[key] ?: run {
            GalleryPickerConfigurations().also {
                configsByKey[key] = it
            }
        }
    }


    fun putConfigs(
        configKey: String = DEFAULT_CONFIG_KEY,
        rules: GalleryPickerConfigurations,
    ) {
       // Replaces any existing entry, including one getConfigs created on demand.
       configsByKey[configKey] = rules
    }
}
