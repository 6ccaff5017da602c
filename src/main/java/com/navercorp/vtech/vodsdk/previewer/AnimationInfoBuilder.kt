/*
 * Collects animation metadata through setters and nested builder blocks, then packs it into an
 * AnimationInfo. Each configure or add method creates a fresh sub-builder (most of them bound to
 * dir), runs the caller's block on it and stores what it builds. build() passes the current
 * values, so any part never set keeps its default.
 */
package com.navercorp.vtech.vodsdk.previewer

import android.net.Uri
import com.navercorp.vtech.filtergraph.ext.effect.animation.AnimationInfo
import com.navercorp.vtech.filtergraph.ext.effect.animation.AnimationItemInfo
import com.navercorp.vtech.filtergraph.ext.effect.animation.EdgeSparkleInfo
import com.navercorp.vtech.filtergraph.ext.effect.animation.EdgeSparkleInfoBuilder

class AnimationInfoBuilder(private val dir: Uri) {
    /**
     * The text fields default to empty strings and duration defaults to 0.0 when their setters are
     * never called.
     */
    private var name: String = ""
    private var label: String = ""
    private var description: String = ""
    private var duration = 0.0
    private val items = mutableListOf<AnimationItemInfo>()
    /**
     * These optional parts stay null unless their configure method runs, and build passes the
     * nulls through.
     */
    private var transform: RgbSeparationInfo? = null
    private var sceneLayer: MaskedBlurInfo? = null
    private var overlay: LutColorFilterInfo? = null
    private var track: EdgeSparkleInfo? = null

    fun setName(name: String) {
        this.name = name
    }

    fun setLabel(label: String) {
        this.label = label
    }

    fun setDescription(description: String) {
        this.description = description
    }

    internal fun configureScene(callback: MaskedBlurInfoBuilder.() -> Unit) {
        val builder = MaskedBlurInfoBuilder(dir)
        builder.callback()
        // A second configureScene call replaces the earlier result rather than merging with it.
        sceneLayer = builder.build()
    }

    fun configureTransform(callback: RgbSeparationInfoBuilder.() -> Unit) {
        val builder = RgbSeparationInfoBuilder()
        builder.callback()
        transform = builder.build()
    }

    fun addItems(callback: AnimationItemList.() -> Unit) {
        val builder = AnimationItemList(dir)
        builder.callback()
        // Appends, so repeated addItems calls accumulate items in call order.
        items.addAll(builder)
    }

    internal fun configureOverlay(callback: LutColorFilterInfoBuilder.() -> Unit) {
        val builder = LutColorFilterInfoBuilder(dir)
        builder.callback()
        overlay = builder.build()
    }

    fun configureTrack(callback: EdgeSparkleInfoBuilder.() -> Unit) {
        val builder = EdgeSparkleInfoBuilder(dir)
        builder.callback()
        // A second configureTrack call replaces the earlier track.
        track = builder.build4()
    }

    fun setDuration(duration: Double) {
        this.duration = duration
    }

    fun build(): AnimationInfo {
        return AnimationInfo(
                name,
                label,
                description,
                duration,
                items,
                transform,
                sceneLayer,
                overlay,
                track
        )
    }
}
