/*
 * Media carries everything the player needs for one item: stream sets, text tracks, ad and live
 * flags, duration, API, meta, resource and dimension data, clip, start position, features, extras
 * and markers. Its derived properties compute their answers from those fields, such as the frame
 * size of the first set's top-bitrate video or the start offsets of concatenated parts. The
 * stream-list constructor and copyWith turn a flat stream list and an optional alternative list
 * into stream sets at positions 0 and 1, and the deprecated getters read them back from those
 * positions. MediaBuilder is the mutable counterpart returned by toBuilder; its build merges
 * legacy streams and collected trackings into a new Media, and the order of setMediaApi and
 * addMediaTracking calls decides whether trackings replace or extend the API's own.
 */
package com.naver.prismplayer

import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.utils.createStreamSet

/**
 * Internal, so code outside the module creates a Media through the stream-list constructor or
 * MediaBuilder.build; ad and live stay private and are read through isAd and isLive.
 */
class Media internal constructor(
  val mediaStreamSets: List<MediaStreamSet>,
  val concatenatedMedia: List<Media>? = null,
  val multiTrackSet: MultiTrackSet? = null,
  val mediaTexts: List<MediaText>? = null,
  private val ad: Boolean = false,
  val durationInMsec: Long = Player.PlayerConstants.TIME_UNSET_NEAR_MIN,
  private val live: Boolean = false,
  val mediaAdRequest: MediaAdRequest? = null,
  val mediaApi: MediaApi = MediaApi(),
  val mediaMeta: MediaMeta = MediaMeta(),
  val mediaResource: MediaResource = MediaResource(),
  val mediaDimension: MediaDimension = MediaDimension(),
  val audioNormalizeParams: AudioNormalizeParams? = null,
  val clip: ClipRange? = null,
  val initialPositionMs: Long = Player.PlayerConstants.TIME_UNSET_NEAR_MIN,
  val features: Set<Feature> = Feature.SUPPORTED_FEATURES,
  val extras: Map<String, Any> = emptyMap(),
  val manifestResource: ManifestResource? = null,
  val descriptors: List<PlayerMarker> = emptyList()
) {
  @Deprecated(
    "\n        constructor(\n          mediaStreamSets: List<MediaStreamSet>,\n" +
      "          concatenatedMedia: List<Media>? = null,\n" +
      "          multiTrackSet: MultiTrackSet? = null,\n" +
      "          mediaTexts: List<MediaText>? = null,\n" +
      "          isAd: Boolean = false,\n" +
      "          durationInMsec: Long = Player.PlayerConstants.TIME_UNSET_NEAR_MIN,\n" +
      "          isLive: Boolean = false,\n" +
      "          mediaAdRequest: MediaAdRequest? = null,\n" +
      "          mediaApi: MediaApi = MediaApi(),\n" +
      "          mediaMeta: MediaMeta = MediaMeta(),\n" +
      "          mediaResource: MediaResource = MediaResource(),\n" +
      "          mediaDimension: MediaDimension = MediaDimension(),\n" +
      "          audioNormalizeParams: AudioEffectParams? = null,\n" +
      "          clip: Clip? = null,\n" +
      "          initialPositionMs: Long = Player.PlayerConstants.TIME_UNSET_NEAR_MIN,\n" +
      "          features: Set<Feature> = Feature.SUPPORTED_FEATURES,\n" +
      "          extras: Map<String, Any> = emptyMap(),\n" +
      "          manifestResource: ManifestResource? = null\n" +
      "        ) \n        "
  )
  /**
   * Wraps mediaStreams into the set at index 0 and, when alternativeStreams is given, a second set
   * at index 1, then delegates to the primary constructor.
   */
  constructor(
    mediaStreams: List<MediaStream>,
    concatenatedMedia: List<Media>? = null,
    alternativeStreams: List<MediaStream>? = null,
    multiTrackSet: MultiTrackSet? = null,

    mediaTexts: List<MediaText>? = null,

    isAd: Boolean = false,
    durationInMsec: Long = Player.PlayerConstants.TIME_UNSET_NEAR_MIN,
    isLive: Boolean = false,
    mediaAdRequest: MediaAdRequest? = null,
    mediaApi: MediaApi = MediaApi(),
    mediaMeta: MediaMeta = MediaMeta(),
    mediaResource: MediaResource = MediaResource(),
    mediaDimension: MediaDimension = MediaDimension(),
    audioNormalizeParams: AudioNormalizeParams? = null,
    clip: ClipRange? = null,
    initialPositionMs: Long = Player.PlayerConstants.TIME_UNSET_NEAR_MIN,
    features: Set<Feature> = Feature.SUPPORTED_FEATURES,
    extras: Map<String, Any> = emptyMap(),
    manifestResource: ManifestResource? = null,
    descriptors: List<PlayerMarker> = emptyList()
  ) : this(
    mutableListOf<MediaStreamSet>().apply {
      // A null alternativeStreams gives a null entry that listOfNotNull drops, so the media then
      // has a single stream set.
      listOfNotNull(
        createStreamSet(0, mediaStreams),
        alternativeStreams?.let { createStreamSet(1, it) }
      ).let { addAll(it) }
    },
    concatenatedMedia,
    multiTrackSet,
    mediaTexts,
    isAd,
    durationInMsec,
    isLive,
    mediaAdRequest,
    mediaApi,
    mediaMeta,
    mediaResource,
    mediaDimension,
    audioNormalizeParams,
    clip,
    initialPositionMs,
    features,
    extras,
    manifestResource,
    descriptors
  )

  /**
   * Reads the streams of the first set, giving an empty list when there are no sets.
   */
  @Deprecated("use mediaStreamSets", ReplaceWith("mediaStreamSets.firstOrNull()?.mediaStreams ?: emptyList()"))
  val mediaStreams: List<MediaStream>
    get() = mediaStreamSets.firstOrNull()?.streams ?: emptyList()

  /**
   * Null when there are fewer than two sets.
   */
  @Deprecated("use mediaStreamSets", ReplaceWith("mediaStreamSets.getOrNull(1)?.mediaStreams"))
  val alternativeStreams: List<MediaStream>?
    get() = mediaStreamSets.getOrNull(1)?.streams

  /**
   * Looks only at the first set: keeps the streams whose track is a VideoQuality, takes the one
   * with the highest bitrate and returns its width to height. For example, 1280x720 at 2000 and
   * 1920x1080 at 5000 give 1920 to 1080. With no set or no video track the result is 0 to 0.
   */
  val displayAspectRatio: Pair<Int, Int>
    get() = mediaStreamSets.firstOrNull()
        ?.streams
        ?.asSequence()
        ?.filter { it.track is VideoQuality }
        ?.maxByOrNull { (it.track as? VideoQuality)?.bitrate ?: 0 }
        ?.let { it.track as? VideoQuality }
        ?.let { it.width to it.height }
      ?: (0 to 0)

  /**
   * Running sum of part durations, starting at 0, so the list has one more entry than there are
   * parts and its last entry is the total. Durations 1000 and 2500 give [0, 1000, 3500]. Without
   * concatenated media the list is empty.
   */
  val concatenatedStartTimes: List<Long>
    get() = concatenatedMedia?.let { media ->
      mutableListOf<Long>().apply {
        add(0L)
        var acc = 0L
        media.forEach {
          acc += it.durationInMsec
          add(acc)
        }
      }
    }
      ?: emptyList()

  @Suppress("unused")
  val metaType: String?
    get() = mediaMeta.providerName

  val isAd: Boolean
    get() = ad

  /**
   * The return inside the lambda leaves the getter, so any empty set makes this false at once.
   * Otherwise it is true only when every stream of every set is an audio track; with no sets at
   * all, all() gives true.
   */
  val allStreamsPlayable: Boolean
    get() = mediaStreamSets.all { set ->
      (set.streams
        .takeIf { it.isNotEmpty() }
        ?: return false)
        .all { it.isAudioTrack }
    }

  val isVingo: Boolean
    get() = mediaMeta.providerName == "VINGO"

  val isLive: Boolean
    get() = live

  val hasMultiTrackSet: Boolean
    get() = multiTrackSet?.hasTracks() ?: false

  /**
   * Live media is seekable only in time-machine mode; other media is seekable unless its provider
   * name is "VINGO", the same test isVingo uses.
   */
  val isSeekable: Boolean
    get() = if (isLive) mediaMeta.isTimeMachine else mediaMeta.providerName != "VINGO"

  /**
   * True when the projection type is one of the three listed types; any other type counts as flat.
   */
  val isSphericalProjection: Boolean
    get() = arrayOf(
      MediaProjectionType.PROJECTION_EQUIRECTANGULAR,
      MediaProjectionType.PROJECTION_MESH,
      MediaProjectionType.PROJECTION_CUBE
    ).contains(mediaDimension.projectionType)

  /**
   * The stream-set list is copied so builder edits cannot change this Media's list; the other
   * values are handed over as they are. The builder starts with no legacy streams, alternative
   * streams or trackings, so building right away yields the same field values.
   */
  fun toBuilder() = MediaBuilder(
    mediaStreamSets.toMutableList(),
    concatenatedMedia,
    multiTrackSet,
    mediaTexts,
    ad,
    durationInMsec,
    live,
    mediaAdRequest,
    mediaApi,
    mediaMeta,
    mediaResource,
    mediaDimension,
    audioNormalizeParams,
    clip,
    initialPositionMs,
    features,
    extras,
    manifestResource,
    descriptors
  )

  /**
   * Goes through the stream-list constructor, so only the streams of sets 0 and 1 are rebuilt;
   * sets from index 2 on are not carried into the copy.
   */
  @Suppress("unused")
  @Deprecated("use MediaBuilder", ReplaceWith("use MediaBuilder"))
  fun copyWith(
    mediaStreams: List<MediaStream> = this.mediaStreams,
    concatenatedMedia: List<Media>? = this.concatenatedMedia,
    alternativeStreams: List<MediaStream>? = this.alternativeStreams,
    multiTrackSet: MultiTrackSet? = this.multiTrackSet,
    mediaTexts: List<MediaText>? = this.mediaTexts,
    isAd: Boolean = this.ad,
    durationInMsec: Long = this.durationInMsec,
    isLive: Boolean = this.live,
    mediaAdRequest: MediaAdRequest? = this.mediaAdRequest,
    mediaApi: MediaApi = this.mediaApi,
    mediaMeta: MediaMeta = this.mediaMeta,
    mediaResource: MediaResource = this.mediaResource,
    mediaDimension: MediaDimension = this.mediaDimension,
    audioNormalizeParams: AudioNormalizeParams? = this.audioNormalizeParams,
    clip: ClipRange? = this.clip,
    initialPositionMs: Long = this.initialPositionMs,
    features: Set<Feature> = this.features,
    extras: Map<String, Any> = this.extras,
    manifestResource: ManifestResource? = this.manifestResource,
    descriptors: List<PlayerMarker> = this.descriptors
  ) = Media(
    mediaStreams,
    concatenatedMedia,
    alternativeStreams,
    multiTrackSet,
    mediaTexts,
    isAd,
    durationInMsec,
    isLive,
    mediaAdRequest,
    mediaApi,
    mediaMeta,
    mediaResource,
    mediaDimension,
    audioNormalizeParams,
    clip,
    initialPositionMs,
    features,
    extras,
    manifestResource,
    descriptors
  )

  class MediaBuilder @JvmOverloads constructor(
    var mediaStreamSets: MutableList<MediaStreamSet> = ArrayList(),
    var concatenatedMedia: List<Media>? = null,
    var multiTrackSet: MultiTrackSet? = null,
    var mediaTexts: List<MediaText>? = null,
    var ad: Boolean = false,
    var durationInMsec: Long = Player.PlayerConstants.TIME_UNSET_NEAR_MIN,
    var live: Boolean = false,
    var mediaAdRequest: MediaAdRequest? = null,
    var mediaApi: MediaApi = MediaApi(),
    var mediaMeta: MediaMeta = MediaMeta(),
    var mediaResource: MediaResource = MediaResource(),
    var mediaDimension: MediaDimension = MediaDimension(),
    var audioNormalizeParams: AudioNormalizeParams? = null,
    var clip: ClipRange? = null,
    var initialPositionMs: Long = Player.PlayerConstants.TIME_UNSET_NEAR_MIN,
    var features: Set<Feature> = Feature.SUPPORTED_FEATURES,
    var extras: Map<String, Any> = emptyMap(),
    var manifestResource: ManifestResource? = null,
    var descriptors: List<PlayerMarker> = emptyList()
  ) {
    // One shared counter stamps each setMediaApi and each resetting addMediaTracking call, so
    // build can tell which of the two happened last. Both stamps start at 0.
    private var versionCounter = 0
    private var mediaApiVersion = 0
    private var trackingVersion = 0
    // Trackings collected by addMediaTracking and merged into mediaApi's trackings only at build.
    private val mediaTrackings: MutableList<MediaTracking> = mutableListOf()
    // Used only by build: a non-empty list replaces the set at index 0.
    var legacyStreams: List<MediaStream> = ArrayList()
    var alternativeStreams: List<MediaStream> = emptyList()

    // Builds a new set instead of editing the current one, which may be the shared default
    // features set.
    fun addFeature(feature: Feature) = setFeatures(features.toMutableSet().apply { add(feature) })

    @Deprecated("use [mediaStreamSets]")
    fun setAlternativeStreams(alternativeStreams: List<MediaStream>) = apply {
      this.alternativeStreams = alternativeStreams
    }

    fun setAudioNormalizeParams(audioNormalizeParams: AudioNormalizeParams?) = apply {
      this.audioNormalizeParams = audioNormalizeParams
    }

    // Legacy streams take priority: when both are set, only index 0 is replaced and
    // alternativeStreams is ignored. The list is copied, not edited in place.
    fun build(): Media = Media(
      if (legacyStreams.isNotEmpty()) {
        mediaStreamSets.toMutableList().apply {
          // Any existing set at index 0 is removed and rebuilt from legacyStreams so it keeps
          // its position.
          if (isNotEmpty()) removeAt(0)
          // Rebuilt with index 0, so set [A, B] becomes [legacy, B].
          add(0, createStreamSet(0, legacyStreams))
        }
      } else if (alternativeStreams.isNotEmpty()) {
        mediaStreamSets.toMutableList().apply {
          // Any set at index 1 is swapped for one built from alternativeStreams; otherwise the
          // new set is appended.
          if (size > 1) removeAt(1)
          // minOf keeps the index valid: [] becomes [alt] at index 0, [A] becomes [A, alt], and
          // [A, B, C] drops B and becomes [A, alt, C].
          add(minOf(size, 1), createStreamSet(1, alternativeStreams))
        }
      } else {
        // A copy, so changes the builder makes after build do not reach the built Media.
        mediaStreamSets.toList()
      },
      concatenatedMedia,
      multiTrackSet,
      mediaTexts,
      ad,
      durationInMsec,
      live,
      mediaAdRequest,
      if (mediaTrackings.isNotEmpty()) {
        // Example: addMediaTracking(t, true) stamps trackingVersion 0 and setMediaApi then stamps
        // mediaApiVersion 1, so 1 < 0 fails and t is appended after the API's trackings. In the
        // reverse order the stamps are 0 and 1 and only t is kept. Without a reset both stamps may
        // be 0 and the trackings are appended.
        mediaApi.run {
          copy(
            // trackings reset after the last setMediaApi replace the api's own, otherwise they are appended
            trackings = if (trackings.isNullOrEmpty() || mediaApiVersion < trackingVersion) {
              mediaTrackings
            } else {
              // The API's own trackings come first, followed by the builder's in the order they
              // were added.
              ArrayList<MediaTracking>().apply {
                mediaApi.trackings?.let(::addAll)
                addAll(mediaTrackings)
              }
            }
          )
        }
      } else {
        // With no builder trackings the API is passed through unchanged.
        mediaApi
      },
      mediaMeta,
      mediaResource,
      mediaDimension,
      audioNormalizeParams,
      clip,
      initialPositionMs,
      features,
      extras,
      manifestResource,
      descriptors
    )

    fun setClip(clip: ClipRange?) = apply { this.clip = clip }

    fun setConcatenatedMedia(concatenatedMedia: List<Media>) = apply {
      this.concatenatedMedia = concatenatedMedia
    }

    fun setDescriptors(descriptors: List<PlayerMarker>) = apply {
      this.descriptors = descriptors
    }

    fun setDurationInMsec(durationInMsec: Long) = apply { this.durationInMsec = durationInMsec }

    // With replace the given map is used as it is; otherwise a copy of the current extras is
    // merged, and on duplicate keys the new values win.
    fun putExtras(extras: Map<String, Any>, replace: Boolean = false) = apply {
      this.extras = if (replace) {
        extras
      } else {
        this.extras.toMutableMap().apply {
          putAll(extras)
        }
      }
    }

    fun setFeatures(features: Set<Feature>) = apply { this.features = features }

    fun setInitialPositionMs(initialPositionMs: Long) =
      apply { this.initialPositionMs = initialPositionMs }

    fun setLive(live: Boolean) = apply { this.live = live }

    fun setManifestResource(manifestResource: ManifestResource) = apply {
      this.manifestResource = manifestResource
    }

    fun setMediaAdRequest(mediaAdRequest: MediaAdRequest?) = apply {
      this.mediaAdRequest = mediaAdRequest
    }

    // Stamps this call's position, so trackings reset earlier are appended to this API's
    // trackings, while a later reset replaces them.
    fun setMediaApi(mediaApi: MediaApi) = apply {
      this.mediaApi = mediaApi
      mediaApiVersion = versionCounter++
    }

    fun setMediaDimension(mediaDimension: MediaDimension) = apply {
      this.mediaDimension = mediaDimension
    }

    fun setMediaMeta(mediaMeta: MediaMeta) = apply { this.mediaMeta = mediaMeta }

    fun setMediaResource(mediaResource: MediaResource) = apply {
      this.mediaResource = mediaResource
    }

    // Appends to the builder's own list in place, so a list passed into the constructor also sees
    // these additions.
    fun addMediaStreamSets(vararg mediaStreamSets: MediaStreamSet) = apply {
      if (mediaStreamSets.isNotEmpty()) {
        this.mediaStreamSets.addAll(mediaStreamSets)
      }
    }

    // Keeps the same list object and replaces its contents.
    fun setMediaStreamSets(mediaStreamSets: List<MediaStreamSet>) = apply {
      this.mediaStreamSets.clear()
      this.mediaStreamSets.addAll(mediaStreamSets)
    }

    @Deprecated("use [mediaStreamSets]")
    fun setLegacyStreams(mediaStreams: List<MediaStream>) = apply {
      legacyStreams = mediaStreams
    }

    fun setMediaTexts(mediaTexts: List<MediaText>?) = apply { this.mediaTexts = mediaTexts }

    // With resetTracking, trackings added earlier on this builder are dropped and the call is
    // stamped; build compares that stamp with setMediaApi's to choose between replacing and
    // appending.
    fun addMediaTracking(mediaTracking: MediaTracking, resetTracking: Boolean = false) = apply {
      if (resetTracking) {
        mediaTrackings.clear()
        trackingVersion = versionCounter++
      }
      mediaTrackings.add(mediaTracking)
    }

    fun setMultiTrackSet(multiTrackSet: MultiTrackSet?) = apply { this.multiTrackSet = multiTrackSet }
  }
}
