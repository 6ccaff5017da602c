/*
 * Reads XML through Simple Framework, with special handling for types annotated with TypeMarker.
 * For those types it picks a constructor whose parameters are all Root-annotated types. It takes
 * the XML root element name from the first line, or from the second line when the first is an XML
 * declaration, then rewinds the reader. Only the parameters whose Root name matches are
 * deserialized, and every other argument is null. Types without TypeMarker, or a null type, go
 * straight to the ordinary Persister read.
 */
package com.navercorp.android.fennonia.network.utils

import java.io.BufferedReader
import java.io.Reader

import org.simpleframework.xml.Root
import org.simpleframework.xml.core.Persister

/**
 * SimpleFramework 라이브러리 특성상 하나의 모델은 (생성자) 하나의 Root XML Element 만을 가져야 한다.
 * TypeMarker 가 선언된 타입은 모든 파라미터가 Root 타입인 생성자를 통해 만들고,
 * XML 의 Root Element 이름과 일치하는 파라미터만 역직렬화한다. 나머지 파라미터는 null 이 된다.
 */
internal class ConstructorPersister : Persister() {
    /**
     * 모든 파라미터가 Root 타입인 생성자 중 파라미터가 가장 많은 생성자를 선택한다.
     * 같은 개수라면 가장 먼저 발견되는 생성자를 선택한다.
     */
    override fun <T : Any> read(
        type: Class<out T>?,
        reader: Reader?,
        strict: Boolean,
    ): T? {
        // A null type fails this check and falls through to the default read at the end.
        if (type?.isAnnotationPresent(TypeMarker::class.java) == true) {
            // A no-argument constructor qualifies, because all() on an empty parameter list is
            // true. If no constructor qualifies, the read fails with IllegalArgumentException.
            val constructorTarget = (
                type.declaredConstructors.filter { constructor ->
                    constructor.parameterTypes.all { parameterType ->
                        parameterType.isAnnotationPresent(Root::class.java)
                    }
                }.maxByOrNull { constructor ->
                    constructor.parameterTypes.size
                }
            ) ?: throw IllegalArgumentException("Required value was null.")

            val deserializedArguments =
                (
                    reader?.let { r ->
                        val br = (r as? BufferedReader) ?: BufferedReader(r)
                        // use() closes the reader when parsing ends, and that includes a
                        // BufferedReader passed in by the caller.
                        br.use {
                            val markSize = 100
                            // Both sniffed lines must fit in 100 characters, or reset() cannot
                            // return to the mark.
                            br.mark(markSize)
                            // For "<?xml version=\"1.0\"?>" followed by "<Result>", the name is
                            // "Result". A tag with attributes such as "<Result a=\"1\">" keeps its
                            // attribute text and matches no parameter.
                            val rootName =
                                (
                                    br.readLine().takeUnless { line ->
                                        line?.startsWith("<?xml") == true
                                    } ?: br.readLine()
                                )?.removePrefix("<")?.removeSuffix(">").orEmpty()
                            // Rewinding lets super.read parse the whole document, including the
                            // lines already consumed to find the name.
                            br.reset()

                            constructorTarget.parameterTypes.map { parameterType ->
                                var argument: Any? = null
                                // A parameter whose annotation lookup throws or returns nothing
                                // gets a null argument.
                                runCatching {
                                    parameterType.getAnnotation(Root::class.java)
                                }.getOrNull()?.let { root ->
                                    if (root.name == rootName) {
                                        argument =
                                            super.read(
                                                parameterType,
                                                br,
                                                root.strict,
                                            )
                                    }
                                }
                                argument
                            }
                        }
                    } ?: throw IllegalArgumentException("Required value was null.")
                )

            // Arguments are passed in parameter order, so each one lines up with its own parameter
            // type.
            return constructorTarget.newInstance(
                *(deserializedArguments.toTypedArray()),
            ) as T
        }

        return super.read(type, reader, strict)
    }
}
