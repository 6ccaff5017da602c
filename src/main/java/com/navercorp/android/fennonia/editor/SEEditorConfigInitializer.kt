/*
 * Keeps per-config holders, plus per-EditorKey caches of custom specs and Gson factories, for the
 * editor to read at runtime. Hosts register a holder with putConfigsHolder under a config string.
 * getCustomSpec, getEditorConfig and getGsonFactory look the holder up by editorKey.config and
 * create an empty default holder when none was put. A spec or factory built before registration
 * stays cached until unregister drops it. The two caches are concurrent maps, while the holder map
 * is a plain map that is only touched inside lockObject.
 */
package com.navercorp.android.fennonia.editor

import android.content.Context

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.configs.SENaverAccountInfoHolder
import com.navercorp.android.fennonia.document.component.base.GsonFactory
import com.navercorp.android.fennonia.editor.customspec.EditorConfigs
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.exceptions.SEInitializationException
import com.navercorp.android.fennonia.editor.utils.SEEditorSpannableConverter
import com.navercorp.fennonia.core.ContextHolder
import com.navercorp.fennonia.gallerypicker.ui.configs.GalleryPickerInitializer
import editor.config.ApiConfigRegistry

import java.util.concurrent.ConcurrentHashMap

object SEEditorConfigInitializer {
    /**
     * Keyed by the full EditorKey. Kotlin's getOrPut on a ConcurrentMap may run the factory more
     * than once under contention, but only the first stored value is returned.
     */
    private val registeredCustomSpec: ConcurrentHashMap<EditorKey, SEEditorCustomSpecs> = ConcurrentHashMap()
    private val registeredGsonFactory: ConcurrentHashMap<EditorKey, GsonFactory> = ConcurrentHashMap()
    /**
     * Keyed by config string, so every EditorKey with the same config shares one holder.
     */
    private val configsHolderMap: MutableMap<String, SEEditorConfigsHolder> = mutableMapOf()
    private val lockObject = Any()

    @Throws(SEInitializationException::class)
    fun checkInitializing(editorKey: EditorKey) {
        // Both the account info and an API config for this key's config string must be present; if
        // either is missing, this throws.
        if (SENaverAccountInfoHolder.accountInfo == null
            || !ApiConfigRegistry.INSTANCE.hasConfig(editorKey.config)
        ) {
            throw SEInitializationException("EditorApiInitializer or SENaverAccountInfoHolder is not initialized")
        }
    }

    /**
     * The !! throws NullPointerException when no holder was put or created for configKey.
     */
    internal fun getConfigHolder(configKey: String) = synchronized(lockObject) { configsHolderMap[configKey] }!!

    fun getCustomSpec(editorKey: EditorKey): SEEditorCustomSpecs {
        return registeredCustomSpec.getOrPut(editorKey) { createCustomSpec(editorKey) }
    }

    private fun createCustomSpec(editorKey: EditorKey): SEEditorCustomSpecs {
        // Stores an empty holder when none is registered, so later reads of this config see the
        // default until putConfigsHolder replaces it.
        val holder = synchronized(lockObject) { configsHolderMap.getOrPut(editorKey.config) { SEEditorConfigsHolder() } }
        // The host factory's specs win. With no factory, or a null result, a default spec is built
        // from the key alone.
        return (holder.customSpecFactory?.createSECustomSpecs(editorKey) ?: SEEditorCustomSpecs.Builder(editorKey).build())
            .also { customSpecs ->
                if (holder.editorConfigs.useGeolocationInfo) {
                    // With geolocation on, a spec without location rules throws
                    // IllegalArgumentException here, so getOrPut caches nothing for the key.
                    requireNotNull(customSpecs.locationAuthorizationRules) {
                        "locationAuthorizationSpec must not be null if geoLocationInfo is enabled"
                    }
                }
            }
    }

    fun getEditorConfig(editorKey: EditorKey): EditorConfigs {
        return synchronized(lockObject) { configsHolderMap.getOrPut(editorKey.config) { SEEditorConfigsHolder() } }.editorConfigs
    }

    fun getGsonFactory(editorKey: EditorKey): GsonFactory {
        // The converter captures font, thumbnail and representative-image settings once per key.
        // Later config changes reach it only after unregister.
        return registeredGsonFactory.getOrPut(editorKey) {
            // Builds and caches the custom spec too if it is absent (the registry holds the host's configs).
            val customSpecs = SEEditorRegistry.getCustomSpecs(editorKey)
            GsonFactory(
                false,
                ContextHolder.withAppContext {
                    SEEditorSpannableConverter(
                        it,
                        customSpecs.fontSizeResource,
                        customSpecs.fontFamilyResource,
                        customSpecs.imageRules.thumbNailType,
                        SEEditorRegistry.getEditorConfigs(editorKey).supportRepresentativeImage,
                    )
                },
            )
        }
    }

    fun putConfigsHolder(context: Context, configKey: String, configsHolder: SEEditorConfigsHolder) {
        ContextHolder.holdApplication(context)
        synchronized(lockObject) {
            configsHolderMap[configKey] = configsHolder
            // Gallery picker configs, when present, are forwarded under the same config key within
            // the same critical section as the holder write.
            configsHolder.galleryPickerConfigs?.let {
                GalleryPickerInitializer.putConfigs(configKey, it)
            }
        }
    }

    fun unregister(editorKey: EditorKey) {
        // Only the per-key caches are cleared. The holder for editorKey.config stays in
        // configsHolderMap, so the next get rebuilds from it.
        registeredCustomSpec.remove(editorKey)
        registeredGsonFactory.remove(editorKey)
    }
}
