package com.naver.prismplayer

class MediaReference(
  val media: Media
) : MediaSource2("media://${media.mediaMeta.id}", media = media, tag = media.mediaMeta.title)
