/*
 * Keeps process-wide caches of what each editor needs: custom specs, component uploaders and xcam
 * warning checkers keyed by EditorKey, plus config holders keyed by the key's config string.
 * Entries are built lazily on first lookup: getUploader goes through getCustomSpecs, which reads
 * or creates the config holder under lock. So putConfigsHolder has to run before an editor's first
 * lookup, or that editor gets a default-constructed holder. The remove methods clear only
 * per-editor caches; holders stay, since other editors may share them.
 */
package com.navercorp.android.fennonia.editor

import environment.AppEnvironment
import account.UninitializedAccountInfo
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.customspec.EditorConfigs
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.customspec.seEditorCustomSpecsOf
import com.navercorp.android.fennonia.editor.xcamwarning.CamWarningPolicy
import com.navercorp.android.fennonia.editor.xcamwarning.FileCamWarning
import com.navercorp.android.fennonia.editor.xcamwarning.VideoCamWarning
import com.navercorp.android.smarteditor.editor.xcamwarning.ImageXcamWarningChecker
import com.navercorp.fennonia.core.exceptions.SEInitializationException
import com.navercorp.fennonia.uploader.fennonia.SEComponentUploader
import editor.config.ApiConfigRegistry
import gallery.config.GalleryPickerSettings
import java.util.concurrent.ConcurrentHashMap

/**
 * Caches keyed by EditorKey are per editor. Config holders are keyed by config, so editors
 * sharing a config share one holder.
 */
internal object SEEditorRegistry {
    /**
     * These per-editor maps are concurrent and filled with Kotlin's getOrPut, which may run the
     * builder twice on a race but keeps and returns only the first stored value.
     */
    private val customSpecs = ConcurrentHashMap<EditorKey, SEEditorCustomSpecs>()
    private val uploaders = ConcurrentHashMap<EditorKey, SEComponentUploader>()
    private val xcamWarningCheckers = ConcurrentHashMap<EditorKey, List<CamWarningPolicy>>()

    /**
     * A plain map, so every read and write of it goes through lock.
     */
    private val editorConfigsHolders = mutableMapOf<String, SEEditorConfigsHolder>()
    private val lock = Any()

    private fun createCustomSpecs(key: EditorKey): SEEditorCustomSpecs {
        // The lock covers only the holder lookup; building the specs below runs outside it.
        val holder = synchronized(lock) {
            editorConfigsHolders.getOrPut(key.config) { SEEditorConfigsHolder() }
        }

        // With no factory set on the holder, the default specs for the key are used.
        val specs = holder.customSpecFactory?.createSECustomSpecs(key) ?: seEditorCustomSpecsOf(key)

        // Throwing here leaves nothing cached in customSpecs, so the next getCustomSpecs call
        // builds again.
        if (holder.editorConfigs.useGeolocationInfo && specs.locationAuthorizationRules == null) {
            throw IllegalArgumentException("locationAuthorizationSpec must not be null if geoLocationInfo is enabled")
        }

        return specs
    }

    fun checkInitialized(key: EditorKey) {
        // Account info is checked before the API config for key.config; either one missing throws.
        if (AppEnvironment.accountInfo is UninitializedAccountInfo) {
            throw SEInitializationException("SEAccountInfoHolder is not initialized")
        }
        if (!ApiConfigRegistry.INSTANCE.hasConfig(key.config)) {
            throw SEInitializationException("EditorApiInitializer is not initialized")
        }
    }

    fun getCustomSpecs(key: EditorKey): SEEditorCustomSpecs {
        return customSpecs.getOrPut(key) {
            createCustomSpecs(key)
        }
    }

    fun getEditorConfigs(key: EditorKey): EditorConfigs {
        return synchronized(lock) {
            // Creates a default holder when none was put for this config, and later calls read
            // that same holder until putConfigsHolder replaces it.
            editorConfigsHolders
                .getOrPut(key.config) { SEEditorConfigsHolder() }
                .editorConfigs
        }
    }

    fun getConfigsHolder(key: String): SEEditorConfigsHolder {
        // Throws a NullPointerException if no holder was put or created under key.
        return synchronized(lock) { editorConfigsHolders[key] }!!
    }

    fun putConfigsHolder(xcamServiceId: String, configsHolder: SEEditorConfigsHolder) {
        synchronized(lock) {
            // Replacing a holder does not clear specs already cached from the old one.
            editorConfigsHolders[xcamServiceId] = configsHolder

            // Done under the same lock and with the same string, so the gallery settings are
            // registered together with the holder.
            configsHolder.galleryPickerConfigs?.let {
                GalleryPickerSettings.INSTANCE.initDeprecated(xcamServiceId, it)
            }
        }
    }

    fun getUploader(key: EditorKey): SEComponentUploader {
        return uploaders.getOrPut(key) {
            getCustomSpecs(key).componentUploaderFactory.invoke()
        }
    }

    fun getXcamWarningCheckers(key: EditorKey): List<CamWarningPolicy> {
        // When disabled, an empty list is returned and nothing is cached; once cached, the list
        // stays until removeXcamWarningCheckers, even if the flag later turns off.
        return if (getEditorConfigs(key).enableXcamWarningMessage) {
            xcamWarningCheckers.getOrPut(key) {
                listOf(
                    ImageXcamWarningChecker(),
                    VideoCamWarning(),
                    FileCamWarning()
                )
            }
        } else {
            emptyList()
        }
    }

    fun removeCustomSpecs(key: EditorKey) {
        customSpecs.remove(key)
    }

    fun removeUploader(key: EditorKey) {
        uploaders.remove(key)
    }

    fun removeXcamWarningCheckers(key: EditorKey) {
        xcamWarningCheckers.remove(key)
    }
}
