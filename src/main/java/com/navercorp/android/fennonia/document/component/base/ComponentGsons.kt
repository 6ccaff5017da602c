/*
 * Builds the Gson instances that turn document objects to and from JSON. The shared base,
 * componentGson, names each field by its FieldMapping or ComponentField name. It resolves
 * NodeSubComponent, RecurrenceSubComponent, BaseComponent and Component to a concrete class: on
 * read from the "@ctype" key, on write from the runtime type or ctype. It skips Ignored fields on
 * read and Unique2 fields on write. plainGson, publishGson and collabGson derive from it with
 * different ComponentTypeAdapterFactory flags, and publishGson also stamps a fresh id on each node
 * subcomponent it writes.
 */
package com.navercorp.android.fennonia.document.component.base

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.navercorp.android.fennonia.commons.defaultGson
import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.exception.ComponentVerificationFailedException
import com.navercorp.android.fennonia.document.utils.ComponentIdGenerator
import com.navercorp.android.fennonia.document.component.UnknownComponent
import document.subcomponent.EveryMonthSubComponent
import document.subcomponent.EveryOtherWeekSubComponent
import document.subcomponent.EveryWeekSubComponent
import document.subcomponent.ImageNodeSubComponent
import document.subcomponent.NodeSubComponent
import document.subcomponent.RecurrenceSubComponent
import document.subcomponent.TextNodeSubComponent
import document.subcomponent.UnknownBaseComponent
import document.subcomponent.UnknownNodeSubComponent
import document.subcomponent.UnknownRecurrenceSubComponent
import java.lang.reflect.Field
import java.lang.reflect.Type
import schema.annotations.FieldMapping
import schema.annotations.Ignored
import schema.annotations.Unique2

/**
 * Global switch that defaults to true; in the shown code DocumentTypeAdapter.write reads it to
 * decide whether sequential text components are merged when a Document is written.
 */
var verifyComponents = true

/**
 * Starts from defaultGson.newBuilder, so defaultGson's settings carry over. registerTypeAdapter
 * binds each serializer or deserializer to that exact type only. They fire where the declared type
 * is the base type itself, such as a field typed NodeSubComponent. A field typed with a concrete
 * subclass goes straight to reflection.
 */
private val componentGson: Gson = defaultGson.newBuilder()
    .setFieldNamingStrategy { f -> f.getSerializedName() }
    .registerTypeAdapter(
        NodeSubComponent::class.java,
        JsonDeserializer { json: JsonElement, type: Type, context: JsonDeserializationContext ->
            deserializeComponent(json, type, context)
        })
    .registerTypeAdapter(
        NodeSubComponent::class.java,
        JsonSerializer { src: NodeSubComponent, type: Type, context: JsonSerializationContext ->
            serializeComponent(src, type, context)
        })
    .registerTypeAdapter(
        RecurrenceSubComponent::class.java,
        JsonDeserializer { json: JsonElement, type: Type, context: JsonDeserializationContext ->
            deserializeRecurrence(json, type, context)
        })
    .registerTypeAdapter(
        RecurrenceSubComponent::class.java,
        JsonSerializer { src: RecurrenceSubComponent, type: Type, context: JsonSerializationContext ->
            serializeRecurrence(src, type, context)
        })
    .registerTypeAdapter(
        BaseComponent::class.java,
        JsonDeserializer { json: JsonElement, type: Type, context: JsonDeserializationContext ->
            deserializeDocumentComponent(json, type, context)
        })
    .registerTypeAdapter(
        BaseComponent::class.java,
        JsonSerializer { src: BaseComponent, type: Type, context: JsonSerializationContext ->
            serializeDocumentComponent(src, type, context)
        })
    .registerTypeAdapter(
        Component::class.java,
        JsonDeserializer { json: JsonElement, type: Type, context: JsonDeserializationContext ->
            deserializeDocumentNode(json, type, context)
        })
    .registerTypeAdapter(
        Component::class.java,
        JsonSerializer { src: Component, type: Type, context: JsonSerializationContext ->
            serializeDocumentNode(src, type, context)
        })
    .addDeserializationExclusionStrategy(
        object : ExclusionStrategy {
            // Fields marked Ignored are not bound on read and keep whatever the constructed object
            // holds.
            override fun shouldSkipField(f: FieldAttributes?): Boolean {
                return f?.getAnnotation(Ignored::class.java) != null
            }

            override fun shouldSkipClass(c: Class<*>?): Boolean {
                return false
            }
        }
    )
    .addSerializationExclusionStrategy(
        object : ExclusionStrategy {
            override fun shouldSkipField(f: FieldAttributes?): Boolean {
                // Fields marked Unique2 are left out on write; undefinedJsonFields carries both
                // annotations, so reflection neither reads nor writes it.
                return f?.getAnnotation(Unique2::class.java) != null
            }

            override fun shouldSkipClass(c: Class<*>?): Boolean {
                return false
            }
        }
    )
    .create()

// isForCollab, isForPublish
internal val plainGson =
    componentGson.newBuilder()
        .registerTypeAdapterFactory(ComponentTypeAdapterFactory(false, false))
        .create()

/**
 * Writes only FieldMapping and ComponentField fields. publishGson and collabGson use it; plainGson does not, so
 * toString and toJsonWithHiddenFields also include unmapped fields.
 */
private val unannotatedExclusion: ExclusionStrategy =
    object : ExclusionStrategy {
        override fun shouldSkipClass(clazz: Class<*>?): Boolean = false
        override fun shouldSkipField(f: FieldAttributes?): Boolean {
            return f?.getAnnotation(FieldMapping::class.java) == null && f?.getAnnotation(ComponentField::class.java) == null
        }
    }

/**
 * The NodeSubComponent serializer added here is registered after the inherited one, and Gson
 * consults later registrations first. Writing therefore goes through serializeTextWithId. The new
 * registration has no deserializer, so reads still fall through to deserializeComponent. Both
 * serialization exclusions apply, so a field is written only if it is annotated and not Unique2.
 */
internal val publishGson: Gson =
    componentGson.newBuilder()
        .registerTypeAdapterFactory(ComponentTypeAdapterFactory(false, true))
        .registerTypeAdapter(
            NodeSubComponent::class.java,
            JsonSerializer { src: NodeSubComponent, typeOfSrc: Type, context: JsonSerializationContext ->
                serializeTextWithId(
                    src,
                    typeOfSrc,
                    context
                )
            })
        .addSerializationExclusionStrategy(unannotatedExclusion)
        .create()

/**
 * Built on first access only; Kotlin's default lazy synchronizes that first build.
 */
internal val collabGson: Gson by lazy {
    componentGson.newBuilder()
        .registerTypeAdapterFactory(ComponentTypeAdapterFactory(true, false))
        .addSerializationExclusionStrategy(unannotatedExclusion)
        .create()
}

/**
 * context.serialize(src) uses the runtime class, such as TextNodeSubComponent, which has no
 * exact-type adapter here. The subclass is therefore written reflectively and serializeComponent
 * is bypassed.
 */
private fun serializeTextWithId(src: NodeSubComponent, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
    val json = context.serialize(src)
    // A new id is generated on every write, so publishing the same object twice gives two
    // different ids. addProperty replaces any "id" the object already wrote.
    json.asJsonObject.addProperty("id", ComponentIdGenerator.createComponentId())

    return json
}

/**
 * An explicit FieldMapping (or ComponentField) name takes priority over the Kotlin field name, in both directions.
 */
private fun Field.getSerializedName(): String {
    val annotation = this.getAnnotation(FieldMapping::class.java)

    // If a field carries both annotations, the FieldMapping name wins. For example, field foo with
    // FieldMapping(name = "bar") maps to "bar", and with neither annotation it stays "foo".
    return annotation?.name ?: this.getAnnotation(ComponentField::class.java)?.name ?: this.name
}

/**
 * Any ctype other than "textNode" or "imageNode" becomes UnknownNodeSubComponent instead of
 * failing. Passing the concrete class keeps this deserializer, which is bound to NodeSubComponent
 * exactly, from being entered again.
 */
private fun deserializeComponent(json: JsonElement, type: Type, context: JsonDeserializationContext): NodeSubComponent {
    return json.readCtype().let {
        context.deserialize<NodeSubComponent>(
            json,
            when(it) {
                "textNode" -> TextNodeSubComponent::class.java
                "imageNode" -> ImageNodeSubComponent::class.java
                else -> UnknownNodeSubComponent::class.java
            },
        )
    }
}

private fun serializeComponent(src: NodeSubComponent, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
    // The when has no else, so the compiler requires these three classes to cover every
    // NodeSubComponent. Serializing with the concrete class instead of typeOfSrc avoids calling
    // this serializer again.
    val target = when(src) {
        is TextNodeSubComponent -> TextNodeSubComponent::class.java
        is ImageNodeSubComponent -> ImageNodeSubComponent::class.java
        is UnknownNodeSubComponent -> UnknownNodeSubComponent::class.java
    }
    return context.serialize(src, target)
}

/**
 * Same dispatch as deserializeComponent: the three known recurrence ctypes pick their class, and
 * any other value becomes UnknownRecurrenceSubComponent.
 */
private fun deserializeRecurrence(json: JsonElement, type: Type, context: JsonDeserializationContext): RecurrenceSubComponent {
    return json.readCtype().let {
        context.deserialize<RecurrenceSubComponent>(
            json,
            when(it) {
                "everyWeek" -> EveryWeekSubComponent::class.java
                "everyOtherWeek" -> EveryOtherWeekSubComponent::class.java
                "everyMonth" -> EveryMonthSubComponent::class.java
                else -> UnknownRecurrenceSubComponent::class.java
            },
        )
    }
}

private fun serializeRecurrence(src: RecurrenceSubComponent, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
    // Unlike serializeComponent, this when has an else, so any other subclass is written with
    // UnknownRecurrenceSubComponent's fields.
    val target = when(src) {
        is EveryWeekSubComponent -> EveryWeekSubComponent::class.java
        is EveryOtherWeekSubComponent -> EveryOtherWeekSubComponent::class.java
        is EveryMonthSubComponent -> EveryMonthSubComponent::class.java
        else -> UnknownRecurrenceSubComponent::class.java
    }
    return context.serialize(src, target)
}

private fun deserializeDocumentComponent(
    json: JsonElement,
    typeOfT: Type,
    context: JsonDeserializationContext
): BaseComponent {
    // BaseComponent classes are looked up in NodeRegistry by "@ctype". A ctype the registry does
    // not know falls back to UnknownBaseComponent.
    val targetClass = Document.NodeRegistry.findNodeClass(json.readCtype()) ?: UnknownBaseComponent::class.java

    return try {
        context.deserialize(json, targetClass)
    } catch (e: ComponentVerificationFailedException) {
        context.deserialize(json, UnknownBaseComponent::class.java)
    }
}

private fun serializeDocumentComponent(
    src: BaseComponent,
    typeOfSrc: Type,
    context: JsonSerializationContext
): JsonElement {
    // On write the class comes from the object's own ctype, not its runtime class, with the same
    // unknown fallback as on read.
    val targetClass = Document.NodeRegistry.findNodeClass(src.ctype) ?: UnknownBaseComponent::class.java

    return context.serialize(src, targetClass)
}

private fun deserializeDocumentNode(json: JsonElement, type: Type, context: JsonDeserializationContext): Component {
    // Component classes come from ComponentRegistry, with UnknownComponent as the fallback both
    // for an unregistered ctype and for a verification failure.
    val targetClass = Document.ComponentRegistry.findComponentClass(json.readCtype()) ?: UnknownComponent::class.java

    try {
        return context.deserialize(json, targetClass)
    } catch (e: ComponentVerificationFailedException) {
        return context.deserialize(json, UnknownComponent::class.java)
    }
}

private fun serializeDocumentNode(src: Component, type: Type, context: JsonSerializationContext): JsonElement {
    val targetClass = Document.ComponentRegistry.findComponentClass(src.ctype) ?: UnknownComponent::class.java

    return context.serialize(src, targetClass)
}

private fun JsonElement.readCtype() = requireNotNull(this.asJsonObject["@ctype"]?.asString)
