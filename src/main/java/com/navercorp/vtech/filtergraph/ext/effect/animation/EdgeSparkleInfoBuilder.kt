package com.navercorp.vtech.filtergraph.ext.effect.animation

import android.net.Uri
import com.navercorp.vtech.filemanager.PrismFileManager
import java.io.IOException

/**
 * A builder for [EdgeSparkleInfo].
 */
class EdgeSparkleInfoBuilder(private val dir: Uri) {
    /**
     * A relative path from [dir] to directory for this effect.
     */
    private var resourceDirectoryName: String = ""

    /**
     * Set relative path from [dir] to directory for this effect.
     */
    fun setResourceDirectoryName(resourceDirectoryName: String) {
        this.resourceDirectoryName = resourceDirectoryName
    }

    /**
     * A random seed value.
     */
    private var randomSeed: Float = -1f

    /**
     * Set the random seed value.
     *
     * @param randomSeed a random seed value.
     */
    fun setRandomSeed(randomSeed: Float) {
        this.randomSeed = randomSeed
    }

    /**
     * Sensitivity for detecting edges in images.
     */
    private var sensitivity: Float = 2.0F

    /**
     * Sets sensitivity for detecting edges in images.
     *
     * @param sensitivity sensitivity for detecting edges in images.
     */
    fun setSensitivity(sensitivity: Float) {
        this.sensitivity = sensitivity
    }

    /**
     * Threshold for determining edge presence when drawing effect.
     */
    private var intensityThreshold: Float = 0.5F

    /**
     * Sets threshold for determining edge presence when drawing effect.
     *
     * @param intensityThreshold Threshold for determining edge presence when drawing effect.
     */
    fun setIntensityThreshold(intensityThreshold: Float) {
        this.intensityThreshold = intensityThreshold
    }

    /**
     * Max size of a sparkle on the screen coordinates.
     */
    private var maxSparkleSize: Float = 100F

    /**
     * Sets max size of a sparkle on the screen coordinates.
     *
     * @param maxSparkleSize max size of a sparkle.
     */
    fun setMaxSparkleSize(maxSparkleSize: Float) {
        this.maxSparkleSize = maxSparkleSize
    }

    /**
     * Blend mode setting.
     */
    private var sparkleStyle: AnimationInfo.BlendMode = AnimationInfo.BlendMode.DEFAULT

    /**
     * Sets blend mode.
     *
     * @param sparkleStyle blend mode.
     */
    fun setSparkleStyle(sparkleStyle: AnimationInfo.BlendMode) {
        this.sparkleStyle = sparkleStyle
    }

    /**
     * Frame rate of effect.
     */
    private var frameRate: Float = 30F

    /**
     * Sets frame rate.
     *
     * @param frameRate frame rate.
     */
    fun setFrameRate(frameRate: Float) {
        this.frameRate = frameRate
    }

    /**
     * Validates the settings and builds an [EdgeSparkleInfo] from the image files in the resource directory.
     */
    @Throws(IOException::class)
    fun build4(): EdgeSparkleInfo {
        // Settings are checked before the resource directory is listed, so an invalid value fails
        // with IllegalArgumentException before any file access.
        require(resourceDirectoryName.isNotEmpty()) { "EdgeSparkleInfo.resourceDirectory is empty" }
        // Each range comes from EdgeSparkleInfo; randomSeed and frameRate pass through with no
        // range check.
        require(sensitivity in EdgeSparkleInfo.sensitivityRange) { "sensitivity must be in ${EdgeSparkleInfo.sensitivityRange}. current=$sensitivity" }
        require(intensityThreshold in EdgeSparkleInfo.intensityThresholdRange) { "intensityThreshold must be in ${EdgeSparkleInfo.intensityThresholdRange}. current=$intensityThreshold" }
        require(maxSparkleSize in EdgeSparkleInfo.maxSparkleSizeRange) { "maxSparkleSize must be in ${EdgeSparkleInfo.maxSparkleSizeRange}. current=$maxSparkleSize" }

        // appendPath adds the name as one encoded segment, so a "/" inside it is escaped rather
        // than opening subdirectories.
        val resourceDirectory = dir.buildUpon().appendPath(resourceDirectoryName).build()
        val imageFiles = filterImageFiles(PrismFileManager.listChildren(resourceDirectory))
        // A directory with no matching files fails here instead of yielding an info with an empty
        // image list.
        require(imageFiles.isNotEmpty()) { "No image file(s) in $resourceDirectory" }

        requireExisting(imageFiles)
        // The builder's current values are passed in here; setter calls after this do not change
        // the returned info.
        return EdgeSparkleInfo(
            resourceDirectory = resourceDirectory,
            resourceFileUris = imageFiles,
            sensitivity = sensitivity,
            intensityThreshold = intensityThreshold,
            maxSparkleSize = maxSparkleSize,
            blendMode = sparkleStyle,
            frameRate = frameRate,
            zOrder = randomSeed
        )
    }
}
