/*
 * Describes a media source fetched through MediaApi. The request text doubles as the MediaSource2
 * id, and the instance also carries the API stage and a suffix that defaults to the current
 * region.
 */
package com.naver.prismplayer

import com.naver.prismplayer.utils.getCurrentRegion

/**
 *
 * Media source requested from [MediaApi]
 */
class MediaApiRequest(
    /**
     * REST API Request Text
     */
    val text: String,
    title: String? = null,
    description: String? = null,
    coverUrl: String? = null,
    /**
     * MediaAPI Server Target
     */
    val apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
    /**
     * Defaults to the current region.
     */
    val suffix: String? = getCurrentRegion()
) : MediaSource2(id = text,
    title = title,
    description = description,
    coverUrl = coverUrl) {

  /**
   * Builds a new instance, taking each omitted argument from this one. Passing this.suffix keeps
   * the existing suffix instead of looking up the region again, and a new text also becomes the
   * new id.
   */
  fun copy(
      text: String = this.text,
      title: String? = this.title,
      description: String? = this.description,
      coverUrl: String? = this.coverUrl,
      apiStage: MediaApi.Stage = this.apiStage,
      suffix: String? = this.suffix
  ): MediaApiRequest = MediaApiRequest(text, title, description, coverUrl, apiStage, suffix)
}
