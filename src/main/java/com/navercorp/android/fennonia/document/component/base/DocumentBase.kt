/*
 * Base class of document objects that keeps JSON keys no field maps to, and provides the JSON
 * views callers use. On read, DocumentTypeAdapter passes the raw object to
 * verifyAndSaveUndefinedFields. It gathers the declared fields up the DocumentBase chain, removes
 * their JSON names from a copy, stores the rest and then runs the afterUndefinedFieldsSaved hook.
 * toJson writes through publishGson; toJsonWithHiddenFields, toString and toJsonString write
 * through plainGson.
 */
package com.navercorp.android.fennonia.document.component.base

import annotations.EditorCallbackMarker
import com.google.gson.JsonObject
import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.exception.ComponentVerificationFailedException
import schema.annotations.FieldMapping
import schema.annotations.Ignored
import schema.annotations.Indexed
import schema.annotations.Unique2
import java.lang.reflect.Field
import kotlin.reflect.jvm.kotlinProperty

abstract class DocumentBase {
    @Ignored
    @Unique2
    internal var undefinedJsonFields: JsonObject = JsonObject()

    val undefinedFields: JsonObject
        get() = undefinedJsonFields

    /**
     * Fields with no Kotlin property, such as Java-declared fields, count as nullable.
     */
    fun Field.isNullableField(): Boolean {
        return this.kotlinProperty?.returnType?.isMarkedNullable ?: true
    }

    /**
     * Adds this class's declared fields, then recurses into each superclass that is still a
     * DocumentBase. The list runs from the concrete class up to DocumentBase itself, so
     * undefinedJsonFields is included.
     */
    fun ArrayList<Field>.collectFieldsInto(type: Class<out DocumentBase>) {
        this.addAll(type.declaredFields)
        type.superclass?.let {
            if (DocumentBase::class.java.isAssignableFrom(it)) {
                this.collectFieldsInto(it as Class<out DocumentBase>)
            }
        }
    }

    fun collectFields(): ArrayList<Field> {
        return arrayListOf<Field>().apply {
            this.collectFieldsInto(this@DocumentBase::class.java)
        }
    }

    private fun FieldMapping.throwMissingRequired() {
        throw ComponentVerificationFailedException("'required = true' but no Json value -> ${this@DocumentBase::class.simpleName}.${this.name} !!")
    }

    private fun FieldMapping.throwOptionalNotNullable() {
        throw ComponentVerificationFailedException("'required = false' field should be nullable -> ${this@DocumentBase::class.simpleName}.${this.name} !!")
    }

    private fun FieldMapping.throwRequiredNullable() {
        throw ComponentVerificationFailedException("'required = true' field should 'NOT' be nullable -> ${this@DocumentBase::class.simpleName}.${this.name} !!")
    }

    /**
     * Applies only to Indexed fields and looks the value up under the field's own name. A missing
     * or non-numeric value passes silently; for example, -1 throws while 0 passes.
     */
    protected fun Field.verifyPositiveNumber(json: JsonObject) {
        if (getAnnotation(Indexed::class.java) == null) {
            return
        }

        val number =
            try {
                json.get(name)?.asNumber
            } catch (e: Exception) {
                null
            } ?: return

        if (number.toDouble() >= 0) {
            return
        } else {
            throw ComponentVerificationFailedException("field should be positive -> ${this@DocumentBase::class.simpleName}.${name}")
        }
    }

    @EditorCallbackMarker
    internal open fun afterUndefinedFieldsSaved() {
        logPass()
    }

    /**
     * Saving happens before the hook, so an override of afterUndefinedFieldsSaved already sees the
     * stored fields.
     */
    internal fun verifyAndSaveUndefinedFields(json: JsonObject) {
        saveUndefinedFields(json) { undefinedJsonFields = it}

        afterUndefinedFieldsSaved()
    }

    fun saveUndefinedFields(
        json: JsonObject,
        onSave: (undefinedFields: JsonObject)->Unit
    ) {
        // Works on a deep copy so the caller's JSON stays intact.
        val undefined = json.deepCopy()

        collectFields().forEach {
            it.isAccessible = true

            it.getAnnotation(FieldMapping::class.java)?.run {
                skipFieldVerification(it, this, json)

                // Each field's mapped name, ComponentField name and Kotlin name are all removed.
                // For example, {"text":"hi","foo":1} with a field mapped to "text" leaves
                // {"foo":1}.
                undefined.remove(this.name)
            }
            it.getAnnotation(ComponentField::class.java)?.run { undefined.remove(this.name) }

            undefined.remove(it.name)
        }

        onSave.invoke(undefined)
    }

    /**
     * A required field must be non-nullable and present, and an optional field must be nullable. A
     * present JSON null counts as present, because get returns JsonNull rather than null.
     */
    protected fun verifyField(field: Field, mapping: FieldMapping, json: JsonObject) {
        if (mapping.required) {
            when {
                field.isNullableField() -> mapping.throwRequiredNullable()
                json.get(mapping.name) == null-> mapping.throwMissingRequired()
            }
        } else if (!field.isNullableField()) {
            mapping.throwOptionalNotNullable()
        }
    }

    protected fun skipFieldVerification(field: Field, mapping: FieldMapping, json: JsonObject) {
        // no verification is done here
    }

    /**
     * Publish view: only annotated fields are written, and each node subcomponent gets a new id.
     */
    open fun toJson(): JsonObject =
        publishGson.toJsonTree(this).asJsonObject

    /**
     * Uses plainGson, which applies no annotation filter, so unannotated fields appear as well.
     */
    open fun toJsonWithHiddenFields(): JsonObject =
        plainGson.toJsonTree(this).asJsonObject

    override fun toString(): String {
        return this.toJsonWithHiddenFields().toString()
    }

    open fun toJsonString(): String =
        toJsonWithHiddenFields().toString()
}
