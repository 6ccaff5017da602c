/*
 * Builds the Gson instances used to read and write components, and keeps a process-wide current
 * factory that the companion getters read. Both share one builder: ComponentField names become
 * keys, ComponentTypeAdapterFactory is registered, NeverDeserialized and NeverSerialized fields
 * are dropped, and Spannable-typed fields are skipped both ways. gson also writes only
 * ComponentField fields, while gsonWithHiddenFields writes every field not marked NeverSerialized.
 * Spannable text goes through convertToJson and convertToSpannable, which return null when no
 * converter was given.
 */
package com.navercorp.android.fennonia.document.component.base

import android.text.Spannable
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.annotation.NeverDeserialized
import com.navercorp.android.fennonia.document.annotation.NeverSerialized
import com.navercorp.android.fennonia.document.component.base.spannable.SpannableConverter
import com.google.gson.JsonArray
import java.lang.reflect.Field

data class GsonFactory(
    private val checkIds: Boolean,
    val spannableConverter: SpannableConverter?,
) {
    val gson: Gson by lazy { createGson(checkIds) }
    val gsonWithHiddenFields: Gson by lazy { createGsonWithHiddenFields(checkIds) }

    init {
        // Each construction replaces the companion's current factory, so activeGson and
        // activeGsonWithHiddenFields follow the most recently built instance.
        Companion.activeGsonFactory = this
    }

    private fun createGson(checkIds: Boolean): Gson {
        return createGsonBuilderWithHiddenFields(checkIds)
            .addSerializationExclusionStrategy(object : ExclusionStrategy {
                override fun shouldSkipField(f: FieldAttributes): Boolean {
                    // Kept only if annotated: an unannotated field is never written by gson,
                    // though it is still read.
                    return f.getAnnotation(ComponentField::class.java) == null
                }

                override fun shouldSkipClass(clazz: Class<*>?): Boolean = false
            })
            .create()
    }

    private fun createGsonBuilderWithHiddenFields(checkIds: Boolean) = GsonBuilder()
        .setFieldNamingStrategy { fieldAttributes: Field ->
            val cField = fieldAttributes.getAnnotation(ComponentField::class.java)
            // A ComponentField annotation's name becomes the JSON key; otherwise the Java field
            // name is used.
            cField?.name ?: fieldAttributes.name
        }
        // The spannable fields are read and written by convertToJson/convertToSpannable below.
        .registerTypeAdapterFactory(ComponentTypeAdapterFactory(isForCollab = false, isForPublish = false))
        .addDeserializationExclusionStrategy(object : ExclusionStrategy {
            override fun shouldSkipField(f: FieldAttributes): Boolean {
                return f.getAnnotation(NeverDeserialized::class.java) != null
            }

            override fun shouldSkipClass(clazz: Class<*>?): Boolean = isSpannableWithTextConverter(clazz)
        })
        .addSerializationExclusionStrategy(object : ExclusionStrategy {
            override fun shouldSkipField(f: FieldAttributes): Boolean {
                return f.getAnnotation(NeverSerialized::class.java) != null
            }

            override fun shouldSkipClass(clazz: Class<*>?): Boolean = isSpannableWithTextConverter(clazz)
        })

    private fun createGsonWithHiddenFields(checkIds: Boolean): Gson {
        return createGsonBuilderWithHiddenFields(checkIds).create()
    }

    private fun isSpannableWithTextConverter(clazz: Class<*>?): Boolean {
        // True for Spannable and its subtypes; a null class counts as false.
        return clazz?.let { Spannable::class.java.isAssignableFrom(it) } ?: false
    }

    fun convertToJson(cType: String, spannable: Spannable): JsonArray? {
        return spannableConverter?.toJson(cType, spannable)?.asJsonArray
    }

    fun convertToSpannable(cType: String, jsonAr: JsonArray): Spannable? {
        return spannableConverter?.fromJson(cType, jsonAr)
    }

    companion object {
        /**
         * The starting factory has no converter, so convertToJson and convertToSpannable on it
         * return null.
         */
        var activeGsonFactory = GsonFactory(checkIds = false, spannableConverter = null)

        /**
         * Re-read on every access rather than cached, so it reflects the latest factory.
         */
        val activeGson: Gson
            get() = activeGsonFactory.gson

        val activeGsonWithHiddenFields: Gson
            get() = activeGsonFactory.gsonWithHiddenFields
    }
}
