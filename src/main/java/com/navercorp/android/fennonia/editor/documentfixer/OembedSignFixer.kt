/*
 * Rebuilds a document's OG link and oembed components when their signature is blank, and rebuilds
 * every such component when the document's version is older than a fixed minimum. run walks the
 * components together with their indices on the IO dispatcher. It starts one async rebuild per
 * match, waits for all of them, and then writes each result back into its original slot. Each
 * rebuild asks a NewComponentCreator to build a fresh component from the stored URL. If that
 * fails, it puts in a text component that links to the same URL.
 */
package com.navercorp.android.fennonia.editor.documentfixer

import app.document.component.OGLinkComponent
import app.document.component.OembedComponent
import app.document.component.TextComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.Document
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.customspec.rules.ComponentRules
import com.navercorp.android.fennonia.editor.utils.componentfactories.LinkComponentFactory
import com.navercorp.android.fennonia.network.apis.EditorApi
import com.navercorp.fennonia.core.documentfixer.DocumentFixer
import com.navercorp.fennonia.core.exceptions.SEComponentConfigurationException
import document.subcomponent.ParagraphSubComponent
import document.subcomponent.TextNodeSubComponent
import document.subcomponent.UrlLinkSubComponent
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

internal class OembedSignFixer(private val componentCreator: NewComponentCreator) : DocumentFixer {

    /**
     * Fails with SEComponentConfigurationException when the key has no registered component rules,
     * because Default checks for them as it is built.
     */
    @Throws(SEComponentConfigurationException::class)
    constructor(key: EditorKey) : this(NewComponentCreator.Default(key))

    companion object {
        const val TAG = "SEOembedSignFixer"

        // 이 버전보다 오래된 문서의 oembed, oglink component는 다시 생성
        private val minVersion = Document.normalizeVersion("2.5.2")
    }

    override suspend fun run(document: Document) {
        withContext(SeDispatchers.ioDispatcher) {
            // The index travels with each component so the result can replace the same slot.
            // toList starts every async before awaitAll, so the rebuilds run at the same time. The
            // list is written only after all of them finish, never while the sequence is still
            // reading it.
            document.components.asSequence().withIndex()
                .filter { (_, component) -> component is OGLinkComponent || component is OembedComponent }

                .mapNotNull { iv ->
                    val component = iv.value

                    // A component that matches neither branch falls through to null and is
                    // dropped.
                    val oglink = component as? OGLinkComponent
                    if (oglink != null && (oglink.oglinkSign.isNullOrBlank() || isBelowMinVersion(
                            document
                        ))
                    ) {
                        SEOneLogger.error(TAG, "oglinkSign.isNullOrEmpty : ${oglink.link}", true)

                        // copy keeps the index and swaps in the rebuilt component.
                        return@mapNotNull async { iv.copy(value = updateOldOglink(oglink)) }
                    }

                    val oembed = component as? OembedComponent
                    if (oembed != null && (oembed.oembedSign.isNullOrBlank() || isBelowMinVersion(
                            document
                        ))
                    ) {
                        SEOneLogger.error(TAG, "oembedSign.isNullOrEmpty : ${oembed.inputUrl}", true)

                        return@mapNotNull async { iv.copy(value = updateOldOembed(oembed)) }
                    }

                    return@mapNotNull null
                }
                .toList()
                .awaitAll()
                .forEach { (index, newComponent) -> document.components[index] = newComponent }
        }
    }

    private fun isBelowMinVersion(document: Document): Boolean {
        // A negative result means the document's normalized version sorts before the minimum,
        // which forces a rebuild even when a signature is present.
        return Document.compareVersions(Document.normalizeVersion(document.version), minVersion) < 0
    }

    override fun supportsVersion(version: String): Boolean {
        // Accepts every version; the version check happens per document inside run instead.
        return true
    }

    /*
    * createNewComponent가 실패하면 원본 URL만 텍스트로 표현하는 component로 대체합니다.
    * */
    private suspend fun updateOldOembed(oembed: OembedComponent): Component {
        // getOrElse runs this block only for a failure result, so a failed fetch still gives a
        // component that shows the URL.
        return componentCreator.createNewComponent(oembed.inputUrl).getOrElse {
            SEOneLogger.error(TAG, "An error occurred during oglink(oembed) api calling", true)
            buildLinkFallback(oembed.inputUrl)
        }

    }

    private suspend fun updateOldOglink(oglink: OGLinkComponent): Component {
        return componentCreator.createNewComponent(oglink.link).getOrElse {
            SEOneLogger.error(TAG, "An error occurred during oglink api calling", true)
            buildLinkFallback(oglink.link)
        }
    }

    private fun buildLinkFallback(link: String): TextComponent {
        // The link node and the visible text both hold the URL unchanged.
        val urlLinkSubComponent = UrlLinkSubComponent(link)
        val textNodeSubComponent = TextNodeSubComponent(link = urlLinkSubComponent, value = link)
        // The fallback is one paragraph holding one text node.
        val paragraphSubComponent = ParagraphSubComponent(nodes = listOf(textNodeSubComponent))

        return TextComponent(value = listOf(paragraphSubComponent))
    }

    interface NewComponentCreator {
        suspend fun createNewComponent(url: String): Result<Component>

        /**
         * Building the rules here means a missing configuration fails when the object is created,
         * not during a fetch.
         */
        class Default @Throws(SEComponentConfigurationException::class) constructor(key: EditorKey) : NewComponentCreator {
            private val api = EditorApi(key.config)
            private val rule: ComponentRules =
                SEEditorRegistry.getCustomSpecs(key).componentRules ?: throw SEComponentConfigurationException("oglink")

            override suspend fun createNewComponent(url: String): Result<Component> {
                // Throwable also catches cancellation, which is why the catch block checks whether
                // the coroutine is still active.
                return try {
                    // A null response, a missing oglink or an incomplete oglink throws
                    // IllegalArgumentException, which the catch turns into a failure result.
                    val response = requireNotNull(api.getOGLink(url))
                    val oglink = response.oglink
                    require(oglink != null && oglink.isComplete)
                    Result.success(LinkComponentFactory.createComponent(response, rule))
                } catch (e: Throwable) {
                    // 취소된 경우 실패 결과 대신 취소를 전파
                    coroutineContext.ensureActive()
                    Result.failure(e)
                }
            }
        }
    }
}
