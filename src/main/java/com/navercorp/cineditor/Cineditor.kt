/*
 * Public entry point of the editor: it registers the Koin modules, builds the Intent that opens
 * CineditorActivity, reads the result handed back, and checks whether a video file can be edited.
 * Callers chain IntentBuilder setters, then buildIntent packs the collected values into a
 * ConfigurationData for CineditorActivity.createIntent. Results come back as Serializable extras
 * under RESULT_KEY or FAIL_RESULT_KEY, which handleSuccess and handleFail unpack. startKoin sets
 * up dependencies at most once, and initConfigDelegate installs a delegate on the shared
 * Configuration that isSupportedVideo also reads when no policy is passed.
 */
package com.navercorp.cineditor

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.encode.EncodingDefaults
import com.navercorp.cineditor.common.config.CineditorConfigDelegate
import com.navercorp.cineditor.common.config.ConfigurationData
import com.navercorp.cineditor.common.config.DeviceSupportCheckPolicy
import com.navercorp.cineditor.common.util.MediaFormatUtil
import com.navercorp.cineditor.di.coreModule
import com.navercorp.cineditor.di.databaseModule
import com.navercorp.cineditor.di.networkModule
import com.navercorp.cineditor.di.ui.viewModelModule
import com.navercorp.cineditor.di.file.fileModule
import com.navercorp.cineditor.di.filter.filterModule
import com.navercorp.cineditor.di.music.musicModule
import com.navercorp.cineditor.model.encode.Bitrate
import com.navercorp.cineditor.model.encode.Resolution
import com.navercorp.cineditor.presentation.CineditorActivity
import com.navercorp.cineditor.transcoding.DeviceSupportList
import com.navercorp.cineditor.transcoding.FilePathResolver
import kotlin.jvm.JvmStatic
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.module.Module

object Cineditor {
    /**
     * Extra key for a CineditorResult in the returned Intent; handleSuccess reads it, handleFail
     * reads the fail key below.
     */
    const val RESULT_KEY = "cineditorResult"
    const val FAIL_RESULT_KEY = "cineditorFailResult"

    @JvmStatic
    fun getKoinModules(): List<Module> = listOf(
        coreModule,
        networkModule,
        databaseModule,
        fileModule,
        filterModule,
        musicModule,
        viewModelModule
    )

    /**
     * Handle fail case with callback
     */
    @JvmStatic
    fun handleFail(
        data: Intent?,
        handler: (CineditorFailResult) -> Unit
    ) {
        // A null Intent, a missing extra or an extra of another type all end in null, so the
        // handler is simply not called.
        data?.getSerializableExtra(FAIL_RESULT_KEY)
            ?.let { it as? CineditorFailResult }
            ?.let(handler::invoke)
    }

    /**
     * Handle success case with callback
     */
    @JvmStatic
    fun handleSuccess(
        data: Intent?,
        handler: (CineditorResult) -> Unit
    ) {
        data?.getSerializableExtra(RESULT_KEY)
            ?.let { it as? CineditorResult }
            ?.let(handler::invoke)
    }

    /**
     * Builder which provides ease of building intent.
     */
    data class IntentBuilder(private val context: Context) {
        /**
         * Stays null until setFileUri is called; buildIntent throws if it is still null.
         */
        private var fileUri: Uri? = null
        /**
         * Passed as minDurationMs, so the default of 1000 is one second.
         */
        private var minDuration: Long = 1000
        /**
         * Passed as maxDurationMs; 7200000 ms is two hours.
         */
        private var timeoutMs: Long = 7200000
        /**
         * Megabytes; buildIntent turns the default 1024 into 1024 * 1024 * 1024 = 1073741824
         * bytes.
         */
        private var maxSizeMb: Int = 1024
        private var dirName: String = ""
        private var resolution: Resolution = EncodingDefaults.DEFAULT_RESOLUTION
        private var bitrate: Bitrate? = EncodingDefaults.DEFAULT_BITRATE
        /**
         * Each bitrate setter nulls the other field, so only one of bitrate and bitrateValue holds
         * a value; by default bitrate is set, so this -1 counts only if the default bitrate is
         * null.
         */
        private var bitrateValue: Int? = -1
        private var enabled: Boolean = false

        @Suppress("SpellCheckingInspection")
        private var themeResId: Int = R.style.CineditorTheme_Default

        /**
         * Every Menu entry is shown unless setEditingMenus replaces the list.
         */
        private var editingMenus = Menu.values().toList()
        private var initialMenu: Menu? = null

        /**
         * The encoded bitrate
         */
        fun setBitrateValue(bitrateValue: Int) = apply {
            // Clearing bitrate lets buildIntent fall through to bitrateValue, since bitrate is
            // checked first; the last bitrate setter called wins.
            bitrate = null
            this.bitrateValue = bitrateValue
        }

        /**
         * The encoded bitrate
         */
        fun setBitrate(bitrate: Bitrate) = apply {
            bitrateValue = null
            this.bitrate = bitrate
        }

        /**
         * Display only selected menus
         */
        fun setEditingMenus(editingMenus: List<Menu>) = apply {
            this.editingMenus = editingMenus
        }

        /**
         * Enable Cineditor features
         */
        fun setEnabled(enabled: Boolean) = apply {
            this.enabled = enabled
        }

        /**
         * uri of the input file(e.g. Uri.fromFile(File(imagePath!!)), Uri.parse(selectImageUri))
         */
        fun setFileUri(inputFileUri: Uri) = apply {
            fileUri = inputFileUri
        }

        fun setTimeoutMs(timeoutMs: Long) = apply {
            this.timeoutMs = timeoutMs
        }

        /**
         * maximum size limit of result video file(Mega bytes)
         */
        fun setMaxSizeMb(maxSizeMb: Int) = apply {
            this.maxSizeMb = maxSizeMb
        }

        /**
         * minimum duration
         */
        fun setMinDuration(minDuration: Long) = apply {
            this.minDuration = minDuration
        }

        /**
         * directory name
         */
        fun setDirName(dirName: String) = apply {
            this.dirName = dirName
        }

        /**
         * result video file resolution
         */
        fun setResolution(resolution: Resolution) = apply {
            this.resolution = resolution
        }

        /**
         * initial menu in cineditor
         */
        fun setInitialMenu(initialMenu: Menu?) = apply {
            this.initialMenu = initialMenu
        }

        /**
         * theme resource id of cineditor
         */
        fun setThemeResId(themeResId: Int) = apply {
            this.themeResId = themeResId
        }

        /**
         * Build intent
         */
        fun buildIntent(): Intent {
            // The file uri is the only required setting; without it an IllegalArgumentException is
            // thrown before any Intent is built.
            val uri = fileUri?.toString() ?: throw IllegalArgumentException("File uri is mandatory parameter.")
            // The Bitrate value wins, then bitrateValue, then -1; after setBitrateValue(4000000)
            // bitrate is null, so value is 4000000.
            val value = bitrate?.value ?: bitrateValue ?: -1

            // The size product is computed in Long, so a maxSizeMb of 4096 gives 4294967296 bytes
            // instead of overflowing Int.
            return CineditorActivity.createIntent(context, ConfigurationData(
                    fileUri = uri,
                    resolution = resolution,
                    bitrate = value,
                    outputDirName = dirName,
                    minDurationMs = minDuration,
                    maxDurationMs = timeoutMs,
                    maxFileByteSize = 1024L * (maxSizeMb * 1024L),
                    enableMetaData = enabled,
                    editingMenus = editingMenus,
                    selectedMenu = initialMenu,
                    editorThemeId = themeResId
            ))
        }

        /**
         * Run postAction with the created intent
         */
        fun buildWith(postAction: (Intent) -> Unit) =
                postAction.invoke(buildIntent())
    }

    /**
     * initialize configuration from outside interface
     */
    @JvmStatic
    fun initConfigDelegate(configs: CineditorConfigDelegate) {
        com.navercorp.cineditor.common.config.Configuration.setDelegate(configs)
    }

    /**
     * Initialize dependencies
     */
    @JvmStatic
    fun startKoin(context: Context) {
        // Starts Koin only when no global context exists, so a second call does not try to start
        // it again.
        if (GlobalContext.getOrNull() == null) {
            org.koin.core.context.startKoin {
                androidContext(context)
                modules(getKoinModules())
            }
        }
    }

    /**
     * Overload that passes a null policy, so the device check comes from the shared Configuration.
     */
    @JvmStatic
    fun isSupportedVideo(filePath: String): Boolean = isSupportedVideo(filePath, null)

    /**
     * check if media file is supported in current device
     */
    @JvmStatic
    fun isSupportedVideo(
        filePath: String?,
        policy: DeviceSupportCheckPolicy? = null
    ): Boolean {
        // Checks run from cheapest to costliest: blank path, then the mp4 extension, then reading
        // the video metadata, returning false at the first failure.
        if (filePath.isNullOrBlank()) {
            return false
        }

        if (!FilePathResolver.hasMp4Extension(filePath)) {
            return false
        }

        val videoMetaData = MediaFormatUtil.getVideoMetaData(filePath)
        if (videoMetaData == null || videoMetaData.isValid().not()) {
            return false
        }

        // Pixel count of the frame, e.g. 1920 x 1080 gives 2073600, handed to DeviceSupportList
        // with the path.
        val videoLevel = (videoMetaData.widthValue) * (videoMetaData.heightValue)
        // An explicit policy is mapped onto DeviceSupportList.Check; with a null policy the check
        // type comes from Configuration.getDeviceCheck().
        val checkType = policy?.let {
            when (policy) {
                DeviceSupportCheckPolicy.BLACK_LIST -> DeviceSupportList.Check.BLACK_LIST
                DeviceSupportCheckPolicy.WHITE_LIST -> DeviceSupportList.Check.WHITE_LIST
            }
        } ?: com.navercorp.cineditor.common.config.Configuration.getDeviceCheck()

        return DeviceSupportList.isSupported(filePath, videoLevel, checkType)
    }

    /**
     * check if media file is supported in current device
     */
    @JvmStatic
    fun isSupportedVideo(
        context: Context,
        fileUri: Uri
    ): Boolean = FilePathResolver.resolveFilePath(context, fileUri)
        .let { isSupportedVideo(it) }

    /**
     * Editor menus, used both for the list of shown menus and for the initially selected one.
     */
    @Suppress("SpellCheckingInspection")
    enum class Menu {
        FILTER,
        SPEED,
        MUSIC,
        VOLUME,
        CROP,
        SIGN
    }
}
