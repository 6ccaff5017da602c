package com.naver.prismplayer

class MediaReference(
  val media: Media
) : MediaSource2("media://${media.mediaMeta.id}", data = media, title = media.mediaMeta.title)
