/*
 * Supplies a DocumentTypeAdapter for each DocumentBase subtype, wrapping the adapter Gson would
 * otherwise use and passing on the collab and publish flags; every other type is left to Gson.
 * CustomComponent subtypes are handled through a derived Gson whose Map and List adapters are
 * wrapped in GsonIntDoubleFixTypeAdapter.
 */
package com.navercorp.android.fennonia.document.component.base

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import app.document.component.CustomComponent

class ComponentTypeAdapterFactory(
    private val isForCollab: Boolean,
    private val isForPublish: Boolean
) : TypeAdapterFactory {
    private var numberFixGson: Gson? = null

    override fun <T : Any> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        if (!DocumentBase::class.java.isAssignableFrom(type.rawType)) {
            return null
        }

        val newGson =
            if (CustomComponent::class.java.isAssignableFrom(type.rawType)) {
                gson.withNumberFix()
            } else {
                gson
            }
        // getDelegateAdapter skips this factory, so the delegate is the next adapter in line and
        // DocumentTypeAdapter never wraps itself.
        val delegateAdapter = newGson.getDelegateAdapter(this, type)

        return DocumentTypeAdapter(type, newGson, delegateAdapter, isForCollab, isForPublish)
    }

    private fun Gson.withNumberFix(): Gson {
        // Built from the first Gson passed in and cached per factory; later calls return that same
        // instance whatever receiver they get.
        if (numberFixGson == null) {
            val typeAdapter = this.getAdapter(Any::class.java)
            val numberFixTypeAdapter = GsonIntDoubleFixTypeAdapter(typeAdapter)
            numberFixGson =
                this.newBuilder().apply {
                    this.registerTypeHierarchyAdapter(Map::class.java, numberFixTypeAdapter)
                    this.registerTypeHierarchyAdapter(List::class.java, numberFixTypeAdapter)
                }.create()
            return numberFixGson!!
        } else {
            return numberFixGson!!
        }
    }
}
