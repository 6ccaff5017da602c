/*
 * Models an oEmbed-style embedded item as a document component, reported as "oembed": embed
 * metadata (html, provider, author, thumbnail and original sizes, cache age) plus an editable
 * Spannable caption. Each field carries a schema name and a required flag. Instances are made
 * through the nested Builder, which creates one component up front, mutates it through chained
 * setters and returns that same object from build.
 */
package com.navercorp.android.fennonia.document.component

import android.text.Spannable

import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.spannable.SpannableComponent
import schema.annotations.FieldMapping

class OembedComponent : SpannableComponent() {
    @field:FieldMapping(name = "id", required = true)
    override val id: String = Factory.createUniqueId()
    @field:FieldMapping(name = "layout", required = true)
    override var layout: String = "default"
    @field:FieldMapping(name = "align", required = false)
    override var align: String? = Factory.getDefaultAlign()
  /**
   * The required String fields below start as empty strings, and nothing in this class fills them.
   * A component built without the matching setter keeps the empty value.
   */
  @ComponentField(name = "version", required = true)
  var version: String = ""

  @ComponentField(name = "type", required = true)
  var type: String = ""

  @ComponentField(name = "title", required = true)
  var title: String = ""

  @ComponentField(name = "html", required = true)
  var html: String = ""

  @ComponentField(name = "providerUrl", required = true)
  var providerUrl: String = ""
  
  @ComponentField(name = "providerName", required = false)
  var providerName: String? = null
  
  @ComponentField(name = "authorName", required = false)
  var authorName: String? = null

  @ComponentField(name = "authorUrl", required = false)
  var authorUrl: String? = null
  
  /**
   * Unlike the other required strings, contentMode starts at "normal", so it is non-empty even
   * when never set.
   */
  @ComponentField(name = "contentMode", required = true)
  var contentMode: String = "normal"

  @ComponentField(name = "description", required = false)
  var description: String? = null
  
  @ComponentField(name = "caption", required = false)
  var caption: Spannable? = null

  @ComponentField(name = "inputUrl", required = true)
  var inputUrl: String = ""
  
  @ComponentField(name = "oembedSign", required = false)
  var oembedSign: String? = null

  @ComponentField(name = "thumbnailUrl", required = false)
  var thumbnailUrl: String? = null

  @ComponentField(name = "thumbnailWidth", required = false)
  var thumbnailWidth: Int? = null

  @ComponentField(name = "thumbnailHeight", required = false)
  var thumbnailHeight: Int? = null

  @ComponentField(name = "originalWidth", required = false)
  var originalWidth: Int? = null

  @ComponentField(name = "originalHeight", required = false)
  var originalHeight: Int? = null

  @ComponentField(name = "cacheAge", required = false)
  var cacheAge: Long? = null
  
  override fun getCtype(): String {
    return CTYPE
  }
  
  class Builder : Component.BaseBuilder<OembedComponent>() {
    /**
     * Created together with the Builder. Every setter writes into this single object, and build
     * hands out this very instance rather than a copy.
     */
    private val oembedComponent: OembedComponent = OembedComponent()
    
    /**
     * Always returns Success because no required field is checked. Calling build again returns the
     * same object, and setters called afterwards change a component that was already handed out.
     */
    override fun build(): Component.BaseBuilder.Result<OembedComponent> {
      return Component.BaseBuilder.Result.Success(oembedComponent)
    }
    
    fun setVersion(version: String) = applier {
      it.version = version
    }

    fun setType(type: String) = applier {
      it.type = type
    }
    
    fun setTitle(title: String) = applier {
      it.title = title
    }

    fun setHtml(html: String) = applier {
      it.html = html
    }

    fun setProviderUrl(providerUrl: String) = applier {
      it.providerUrl = providerUrl
    }

    fun setProviderName(providerName: String?) = applier {
      it.providerName = providerName
    }
    
    fun setAuthorName(authorName: String?) = applier {
      it.authorName = authorName
    }
    
    fun setAuthorUrl(authorUrl: String?) = applier {
      it.authorUrl = authorUrl
    }
    
    fun setContentMode(contentMode: String) = applier {
      it.contentMode = contentMode
    }
    
    fun setDescription(description: String?) = applier {
      it.description  = description
    }
    
    fun setCaption(caption: Spannable?) = applier {
      it.caption = caption
    }

    /**
     * Overrides the base builder's setLayout with a Builder return type, so layout fits in the
     * same chain as the oEmbed setters. The id and align fields have no setter here and keep their
     * construction defaults.
     */
    override fun setLayout(layout: String): Builder = applier {
      it.layout = layout
    }

    fun setInputUrl(inputUrl: String) = applier {
      it.inputUrl = inputUrl
    }
    
    fun setOembedSign(oembedSign: String?) = applier {
      it.oembedSign = oembedSign
    }

    fun setThumbnailUrl(thumbnailUrl: String?) = applier {
      it.thumbnailUrl = thumbnailUrl
    }

    fun setThumbnailWidth(thumbnailWidth: Int?) = applier {
      it.thumbnailWidth = thumbnailWidth
    }

    fun setThumbnailHeight(thumbnailHeight: Int?) = applier {
      it.thumbnailHeight = thumbnailHeight
    }

    fun setOriginalWidth(originalWidth: Int?) = applier {
      it.originalWidth = originalWidth
    }

    fun setOriginalHeight(originalHeight: Int?) = applier {
      it.originalHeight = originalHeight
    }

    fun setCacheAge(cacheAge: Long?) = applier {
      it.cacheAge = cacheAge
    }

    /**
     * Runs block on the shared component and returns this Builder, which is what lets calls chain,
     * e.g. Builder().setTitle(t).setHtml(h).build().
     */
    private fun applier(block: (OembedComponent) -> Unit): Builder {
      block(oembedComponent)
      return this
    }
  }
  
  companion object {
    const val CTYPE = "oembed"
  }
}
