/*
 * Holds tracking data: default entries and stat policies.
 */
package com.naver.prismplayer.api.playinfo

import com.naver.prismplayer.analytics.qoe.StatPolicy
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The stat-policy key needs SerializedName because a hyphen cannot appear in a Kotlin name, and it
 * defaults to null.
 */
class Trackings(@Expose val default: List<Default>?,
                     @Expose @SerializedName("stat-policy") val statPolicy: List<StatPolicy>? = null)
