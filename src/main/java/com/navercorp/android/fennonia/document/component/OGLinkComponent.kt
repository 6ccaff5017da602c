/*
 * Represents a link preview with link, title, domain and a video flag, plus an optional
 * description, thumbnail and oglinkSign. The thumbnail setter and the _thumbnailLoadFailed flag
 * work as a pair: replacing the thumbnail with a different value clears any earlier load failure.
 * The nested Builder fills one component in place through chained setters and wraps it in
 * Result.Success.
 */
package com.navercorp.android.fennonia.document.component

import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.annotation.NeverDeserialized
import com.navercorp.android.fennonia.document.annotation.NeverSerialized
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.sub.ThumbnailSubComponent
import schema.annotations.FieldMapping

class OGLinkComponent() : Component() {
    @field:FieldMapping(name = "id", required = true)
    override val id: String = Factory.createUniqueId()
    @field:FieldMapping(name = "layout", required = true)
    override var layout: String = "default"
    @field:FieldMapping(name = "align", required = false)
    override var align: String? = Factory.getDefaultAlign()

    override fun getCtype(): String = CTYPE

    @ComponentField(name = "link", required = true)
    var link: String = ""

    @ComponentField(name = "title", required = true)
    var title: String = ""

    @ComponentField(name = "domain", required = true)
    var domain: String = ""

    @ComponentField(name = "video", required = true)
    var video: Boolean = false

    @ComponentField(name = "description", required = false)
    var description: String? = null

    @ComponentField(name = "thumbnail", required = false)
    var thumbnail: ThumbnailSubComponent? = null
        set(value) {
            // Compares with equals, so assigning an equal thumbnail keeps both the stored instance
            // and the current failure flag.
            val isThumbnailChanged = field != value
            if (isThumbnailChanged) {
                field = value
                _thumbnailLoadFailed = false
            }
        }

    @NeverSerialized
    @NeverDeserialized
    var _thumbnailLoadFailed: Boolean = false

    @ComponentField(name = "oglinkSign", required = false)
    var oglinkSign : String? = null

    companion object {
        const val CTYPE = "oglink"
    }

    class Builder : BaseBuilder<OGLinkComponent>() {
        /**
         * Created together with the builder, so every setter writes straight into the one instance
         * that build returns.
         */
        private val oglinkComponent = OGLinkComponent()

        /**
         * Always succeeds, even when link, title or domain were never set and remain empty;
         * calling build again returns the same instance, which later setters still change.
         */
        override fun build(): Result<OGLinkComponent> {
            return Result.Success(oglinkComponent)
        }

        fun setLink(link: String): Builder {
            return applier { it.link = link }
        }

        fun setTitle(title: String): Builder {
            return applier { it.title = title }
        }

        fun setDescription(description: String?): Builder {
            return applier { it.description = description }
        }

        fun setDomain(domain: String): Builder {
            return applier { it.domain = domain }
        }

        /**
         * Goes through the thumbnail property setter, so a different value also clears
         * _thumbnailLoadFailed.
         */
        fun setThumbnail(thumbnail: ThumbnailSubComponent?): Builder {
            return applier { it.thumbnail = thumbnail }
        }

        fun setVideo(video: Boolean): Builder {
            return applier { it.video = video }
        }

        fun setOglinkSign(oglinkSign: String?): Builder {
            return applier { it.oglinkSign = oglinkSign }
        }

        override fun setLayout(layout: String): Builder {
            return applier { it.layout = layout }
        }

        private fun applier(block: (OGLinkComponent) -> Unit): Builder {
            block.invoke(oglinkComponent)
            return this
        }
    }
}
