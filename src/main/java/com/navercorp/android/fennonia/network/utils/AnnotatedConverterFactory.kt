/*
 * Chooses a Gson or SimpleXml converter for each Retrofit method by matching the method's
 * annotations against FunctionMarker and AccessorMarker. Request and response bodies are both
 * looked up through the method annotations, so one marker governs both directions. A method with
 * neither marker falls back to Gson.
 */
package com.navercorp.android.fennonia.network.utils

import java.lang.reflect.Type

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

class AnnotatedConverterFactory : Converter.Factory() {
    /**
     * The lazy map builds both factories at the first converter lookup, and the XML factory is
     * given a ConstructorPersister.
     */
    private val factories by lazy {
        mapOf(
            FunctionMarker::class.java to GsonConverterFactory.create(),
            AccessorMarker::class.java to SimpleXmlConverterFactory.create(ConstructorPersister())
        )
    }

    private fun findConverterFactory(annotations: Array<Annotation>): Converter.Factory? {
        // 등록된 마커 어노테이션에 해당하는 컨버터를 찾고, 없으면 기본(FunctionMarker) 컨버터를 사용합니다.
        for (annotation in annotations) {
            // Annotations missing from the map, such as @POST or @Headers, give null and the loop
            // continues, so the first mapped annotation wins. For example, [@Headers,
            // @AccessorMarker] picks SimpleXml.
            return factories[annotation.annotationClass.java] ?: continue
        }
        return factories[FunctionMarker::class.java]
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? =
        findConverterFactory(methodAnnotations)?.requestBodyConverter(
            type,
            parameterAnnotations,
            methodAnnotations,
            retrofit
        )


    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? =
        findConverterFactory(annotations)?.responseBodyConverter(type, annotations, retrofit)
}
