/*
 * Builds the stack of media3 DataSource.Factory layers that fetches playback content.
 * createDataSource sends concatenated media to createConcatenatedSource, which builds one pipeline
 * per part. Other media go through createPlaybackDataSource into buildDataSourcePipeline with
 * their DRM manifest, secure query parameters, resolvers and extras. The builder starts from
 * createHttpDataSourceFactory and wraps it outward in a fixed order: URI resolvers, HLS template,
 * download or playback cache, m3u8 text processors, data interceptors, then the secure-live
 * resolver. Each wrapper receives requests before the layer it wraps. The Feature set and the
 * non-null arguments decide which layers are added.
 */
package com.naver.prismplayer.player.upstream

import android.content.Context
import android.net.Uri
import com.naver.exoplayer.upstream.ExclusiveTagFilter
import com.naver.exoplayer.upstream.HlsMasterPlaylistProcessor
import com.naver.exoplayer.upstream.PlaylistTransformer
import com.naver.exoplayer.upstream.TextInterceptDataSource
import com.naver.exoplayer.upstream.UriPredicate
import com.naver.exoplayer.upstream.ValueMapper
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.Feature
import com.naver.prismplayer.ManifestResource
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.logger.Logger
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.ResolvingDataSource
import com.naver.prismplayer.offline.DownloadManager
import com.naver.prismplayer.offline.DownloadMeta
import com.naver.prismplayer.offline.DownloadType
import com.naver.prismplayer.player.DataInterceptor
import com.naver.prismplayer.player.PlayerMedia
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerCache
import com.naver.prismplayer.player.ConcatenatedSource
import com.naver.prismplayer.security.SecureLiveUriResolver
import androidx.media3.exoplayer.upstream.BandwidthMeter
import expiringcache.CacheFactories
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener

/**
 * Offline 재생이나 플레이어의 콘텐츠 요청을 중계하기 위한 [DataSource.Factory]를 생성한다.
 *
 * 이 Factory는 콘텐츠의 요청, 캐시 설정, Manifest 가공, 콘텐츠 보호 정보 전달 등
 * 다양한 기능을 확장하기 위한 추가기능을 설정한다.
 *
 * @param context DataSource Factory를 생성하기 위한 Context
 * @param playbackParams [PlaybackParams]
 * @param settings TransferListener를 제공하는 설정
 * @param selectedStream 현재 선택된 스트림 (URI suffix를 제공한다)
 * @param mediaId 다운로드 및 캐시 조회에 사용할 미디어 ID
 * @param multiTrackId 스트림 요청시 사용할 멀티 트랙 ID를 가져오는 procedure
 * @param interceptors 스트림 요청 결과를 가로채는 [DataInterceptor]
 * @param embedSubtitles 자막 정보를 포함한 Manifest 파일을 생성할지 선언한다.
 * @param exclusiveTags Manifest 내부에 포함될 Allowed Tag를 지정한다.
 */
fun createDataSource(
    context: Context,
    mediaStreamSource: PlayerMedia,
    playbackParams: PlaybackParams,
    settings: BandwidthMeter?,
    selectedStream: MediaStream,
    mediaId: String?,
    multiTrackId: () -> String,
    interceptors: List<DataInterceptor>?,
    embedSubtitles: Boolean = false,
    exclusiveTags: Array<String>? = null,
    upstreamFactory: HttpDataSource.Factory? = null,
    extraResolvers: List<ResolvingDataSource.Resolver>? = null
): DataSource.Factory {
    // Concatenated media skip the multi-track resolver, DRM manifest, secure parameters,
    // interceptors, protections and subtitles; only extraResolvers reach each part's pipeline.
    if (mediaStreamSource is ConcatenatedSource) {
        return createConcatenatedSource(
            context = context,
            mediaStreams = mediaStreamSource.concatenatedSources,
            settings = settings,
            playbackParams = playbackParams,
            exclusiveTags = exclusiveTags,
            resolvers = extraResolvers
        )
    }

    // drmConfig becomes the `manifest` argument, which the pipeline uses only for the HLS template
    // layer when Feature.HLS_TEMPLATE is present.
    val drmConfig = mediaStreamSource.drmConfig
    val suffix = selectedStream.secureParameters
    val contentProtections = mediaStreamSource.profile?.contentProtections
    val resolvers = mutableListOf<ResolvingDataSource.Resolver>()

    // The multi-track resolver is added before the extra resolvers, and resolveDataSpec applies
    // the chain in list order, so the extra resolvers receive the DataSpec it returns.
    createMultiTrackResolver(mediaStreamSource.name, multiTrackId)
        ?.let { resolvers += it }
    extraResolvers
        ?.takeIf { it.isNotEmpty() }
        ?.let { resolvers += it }

    // Without embedSubtitles this is null, so the pipeline adds no subtitle injector.
    val subtitles = if (embedSubtitles) mediaStreamSource.subtitles else null
    // An empty resolver list is turned into null. Extras with null values are dropped because
    // userData is a Map<String, Any>: {a=1, b=null} becomes {a=1}.
    return createPlaybackDataSource(
        context = context,
        settings = settings,
        playbackParams = playbackParams,
        queryParams = suffix,
        mediaId = mediaId,
        manifest = drmConfig,
        resolvers = resolvers.takeIf { it.isNotEmpty() },
        interceptors = interceptors,
        protections = contentProtections,
        embeddedSubtitles = subtitles,
        features = mediaStreamSource.features,
        exclusiveTags = exclusiveTags,
        lastModifiedTime = mediaStreamSource.videoInfo?.lastModifiedTime ?: 0,
        userData = mediaStreamSource.extras.mapNotNull { (k, v) ->
            if (v != null) k to v else null
        }.toMap(),
        upstreamFactory = upstreamFactory
    )
}

/**
 * Flattens PlaybackParams into pipeline arguments. A null playbackParams turns cache read and
 * write off and leaves both timeouts null, which later become 8000 ms. Preferred height, bitrate
 * and resolution range are not passed, so reordering and resolution filtering never happen through
 * this path.
 */
fun createPlaybackDataSource(
    context: Context,
    settings: BandwidthMeter? = null,
    playbackParams: PlaybackParams? = null,
    queryParams: Map<String, String>? = null,
    mediaId: String? = null,
    manifest: ManifestResource? = null,
    resolvers: List<ResolvingDataSource.Resolver>? = null,
    interceptors: List<DataInterceptor>? = null,
    protections: List<ContentProtection>? = null,
    embeddedSubtitles: List<MediaText>? = null,
    features: Set<Feature> = Feature.SUPPORTED_FEATURES,
    exclusiveTags: Array<String>? = null,
    lastModifiedTime: Long = 0L,
    userData: Map<String, Any> = emptyMap(),
    upstreamFactory: HttpDataSource.Factory?
): DataSource.Factory = buildDataSourcePipeline(
    context = context,
    settings = settings,
    queryParams = queryParams,
    canRead = playbackParams?.cacheStrategy?.canRead ?: false,
    canWrite = playbackParams?.cacheStrategy?.canWrite ?: false,
    manifest = manifest,
    resolvers = resolvers,
    interceptors = interceptors,
    protections = protections,
    embeddingSubtitles = embeddedSubtitles,
    features = features,
    mediaId = mediaId,

    connectTimeoutMs = playbackParams?.connectionTimeoutMs,
    readTimeoutMs = playbackParams?.readTimeoutMs,
    exclusiveTags = exclusiveTags,
    lastModifiedTime = lastModifiedTime,
    userData = userData,
    upstreamFactory = upstreamFactory,
)

/**
 * [ConcatenatedDataSource.ConcatenatedDataSourceFactory]를 생성한다.
 * @param context Factory의 Context
 * @param mediaStreams 병합할 Stream Source 목록
 * @param settings 설정값
 * @param playbackParams 플레이어 설정
 * @param exclusiveTags 선택된 ExclusiveTag
 * @param resolvers 데이터를 요청할 [ResolvingDataSource.Resolver] 목록
 * @see ResolvingDataSource.Factory
 */
fun createConcatenatedSource(
    context: Context,
    mediaStreams: List<PlayerMedia>,
    settings: BandwidthMeter?,
    playbackParams: PlaybackParams,
    exclusiveTags: Array<String>?,
    resolvers: List<ResolvingDataSource.Resolver>? = null
): DataSource.Factory {
    // Every part uses the first stream's feature set, while lastModifiedTime and userData come
    // from each part. On an empty list the lambda never runs, so index 0 is never read. No mediaId
    // is passed, so parts get neither a download layer nor a playback-cache layer.
    val upstreamFactories = mediaStreams.mapTo(ArrayList<DataSource.Factory>(mediaStreams.size)) {
        buildDataSourcePipeline(
            context = context,
            settings = settings,
            canRead = playbackParams.cacheStrategy.canRead,
            canWrite = playbackParams.cacheStrategy.canWrite,
            resolvers = resolvers,
            features = mediaStreams[0].features,
            connectTimeoutMs = playbackParams.connectionTimeoutMs,
            readTimeoutMs = playbackParams.readTimeoutMs,
            exclusiveTags = exclusiveTags,
            lastModifiedTime = it.videoInfo?.lastModifiedTime ?: 0,
            userData = it.extras.mapNotNull { (k, v) -> if (v != null) k to v else null }.toMap(),
        )
    }
    // upstreamFactories is index-aligned with mediaStreams: entry i was built from
    // mediaStreams[i].
    return ConcatenatedDataSource.ConcatenatedDataSourceFactory(mediaStreams, upstreamFactories)
}

/**
 * [HttpDataSource.Factory] 요청을 대행하는 [DataSource.Factory]를 생성하여 반환한다.
 */
fun buildDataSourcePipeline(
    context: Context,
    settings: BandwidthMeter? = null,
    queryParams: Map<String, String>? = null,
    preferredVideoHeight: Int = -1,
    preferredBitrate: Long = 0L,
    resolutionRange: IntRange? = null,
    mediaId: String? = null,
    canRead: Boolean = false,
    canWrite: Boolean = false,
    manifest: ManifestResource? = null,
    resolvers: List<ResolvingDataSource.Resolver>? = null,
    interceptors: List<DataInterceptor>? = null,
    protections: List<ContentProtection>? = null,
    embeddingSubtitles: List<MediaText>? = null,
    features: Set<Feature> = Feature.SUPPORTED_FEATURES,
    connectTimeoutMs: Int? = null,
    readTimeoutMs: Int? = null,
    exclusiveTags: Array<String>? = null,
    lastModifiedTime: Long = 0L,
    userData: Map<String, Any> = emptyMap(),
    upstreamFactory: HttpDataSource.Factory? = null,
): DataSource.Factory {
    // The log buffer exists only when logcat is enabled; otherwise every `pipe?.apply` below does
    // nothing and nothing is logged.
    val pipe = if (PrismPlayer.requireConfig().logcat) StringBuilder() else null
    var dataSources = createHttpDataSourceFactory(
        context = context,
        transferListener = settings?.transferListener,
        connectTimeoutMs = connectTimeoutMs,
        readTimeoutMs = readTimeoutMs,
        features = features,
        upstreamFactory = upstreamFactory,
    )

    // All URI resolvers are merged into a single ResolvingDataSource. They run in this order: the
    // caller's resolvers, then the remover, then the query appender.
    val chain = ArrayList<ResolvingDataSource.Resolver>()
    resolvers?.let {
        pipe?.apply {
            append(it.toString())
            append('\n')
        }
        chain.addAll(it)
    }

    // The remover is added unconditionally, so the chain is never empty at the check below and the
    // resolving layer is always present.
    chain.add(QueryParameterRemover("__prismplayer__hls_media_sequence"))
    queryParams?.let {
        pipe?.apply {
            append("URI suffix: `$it`")
            append('\n')
        }
        // The appender receives its own HashMap copy, so later changes to the caller's map do not
        // reach it.
        chain.add(QueryParameterAppender(HashMap(it)))
    }
    if (chain.isNotEmpty()) {
        // A single resolver delegates to resolveDataSpec, so each request passes through the whole
        // chain in one step.
        val resolver = ResolvingDataSource.Resolver { dataSpec ->
            resolveDataSpec(chain, dataSpec)
        }
        pipe?.apply {
            append("Resolvers: `$chain`")
            append('\n')
        }
        dataSources = ResolvingDataSource.Factory(dataSources, resolver)
    }

    // HLS Template이 존재하면 HLS Template DataSource를 적용한다.
    if (features.contains(Feature.HLS_TEMPLATE) && manifest != null) {
        pipe?.apply {
            append("HLS TEMPLATE: `$manifest`")
            append('\n')
        }
        dataSources = HlsTemplateDataSource.HlsTemplateDataSourceFactory(
            dataSources,
            manifest,
            uriCacheKeyFunction
        )
    }

    // Offline 요청일 경우 Offline 요청의 Factory를 적용한다.
    var hasDownload = false
    // A download is looked up only when offline playback is enabled and a mediaId is given.
    if (features.contains(Feature.OFFLINE_PLAYBACK) && mediaId != null) {
        val download = DownloadManager.download(mediaId)
        if (download != null) {
            pipe?.apply {
                append("DOWNLOAD: `$download`")
                append('\n')
            }
            // fromJson may return null. A null meta matches none of the three types below, so that
            // download still gets the download-cache factory.
            val meta = DownloadMeta.fromJson(download.request.data)
            // hasDownload is set even for the types that keep the existing factory, so any found
            // download disables the playback cache below.
            hasDownload = true
            if (meta?.downloadType == DownloadType.AUDIO_CLOUD
                    || meta?.downloadType == DownloadType.SHLS
                    || meta?.downloadType == DownloadType.NCG) {
                // 이 다운로드 타입들은 기존 Factory를 그대로 사용한다.
            } else {
                // 다운로드 캐시를 부착한다.
                dataSources = CacheFactories.createDownloadFactory(
                    mediaId,
                    dataSources,
                    features.contains(Feature.MEDIA_SEQUENCE_CACHE_KEY)
                )
            }
        }
    }

    // 다운로드된 콘텐츠가 아니라면 PlaybackCache DataSource를 설정한다.
    // (Feature를 사용하여 SEQUENCE_CACHE_KEY를 부착하는 것으로 결정한다.)
    if (!hasDownload && features.contains(Feature.PLAYBACK_CACHE) && mediaId != null && canRead) {
        // Cache reading requires canRead. canWrite only controls whether fetched data is stored.
        val mediaSequenceCacheKey = features.contains(Feature.MEDIA_SEQUENCE_CACHE_KEY)
        pipe?.apply {
            append("CACHE: read=true, write=$canWrite, mediaSequenceCacheKey=$mediaSequenceCacheKey id=`$mediaId`")
            append('\n')
        }
        // This layer sits inside the text processors and interceptors, so data is cached as it
        // comes from upstream, before any m3u8 rewriting.
        dataSources = PrismPlayerCache.createCacheFactory(
            context = context,
            mediaId = mediaId,
            upstreamFactory = dataSources,
            doWriteCache = canWrite,
            lastValidityTimeMs = lastModifiedTime,
            useMediaSequenceKey = mediaSequenceCacheKey
        )
    }

    // TextInterceptDataSourceFactory 적용시 HlsManifestProcessors에 의해 데이터를 조작한다
    val textProcessors = ArrayList<PlaylistTransformer<String>>()
    // Inside apply, `this` is the exclusiveTags array itself, which is handed to
    // ExclusiveTagFilter.
    exclusiveTags?.apply {
        pipe?.apply {
            append("Exclusive MediaTag: $exclusiveTags")
            append('\n')
        }
        textProcessors.add(ExclusiveTagFilter(this))
    }
    // The strict less-than means a one-value range such as 720..720, or an empty range, adds no
    // filter.
    if (resolutionRange != null && resolutionRange.first < resolutionRange.last) {
        pipe?.apply {
            append("Resolution Range: $resolutionRange")
            append('\n')
        }
        textProcessors += HlsMasterPlaylistProcessor.resolutionFilter(resolutionRange.first, resolutionRange.last)
    }

    if (!embeddingSubtitles.isNullOrEmpty()) {
        pipe?.apply {
            append("Embedding Subtitles: $embeddingSubtitles")
            append('\n')
        }
        textProcessors += HlsMasterPlaylistProcessor.subtitleMediaInjector(embeddingSubtitles)
    }

    // Reorder 사용시 HLS 변환된 Manifest를 적합한 순서로 변경한다.
    if (features.contains(Feature.HLS_MANIFEST_REORDER) && preferredBitrate > 0) {
        pipe?.apply {
            append("HLS REORDER: $preferredBitrate")
            append('\n')
        }
        textProcessors += HlsMasterPlaylistProcessor.preferClosestWithin(preferredVideoHeight, preferredBitrate)
    }

    // This processor is added whenever the feature is present and writes no log entry.
    if (features.contains(Feature.TRICK_AUDIO_INTO_VIDEO)) {
        textProcessors += HlsMasterPlaylistProcessor.resolutionInjector()
    }

    // The text layer is added only when at least one processor exists;
    // UriPredicate.m3u8PathPredicate is passed as the filter for which requests it handles.
    if (textProcessors.isNotEmpty()) {
        dataSources = TextInterceptDataSource.Factory(
            dataSources,
            UriPredicate.m3u8PathPredicate,
            null,
            textProcessors
        )
    }
    // Cache DataSource 이후 사이에 Interceptor를 적용한다.
    if (!interceptors.isNullOrEmpty()) {
        pipe?.apply {
            append("DATA Interceptors: $interceptors")
            append('\n')
        }

        // 미디어 ProtectionSystem 정보를 주입
        val mediaData: Map<String, Any> = run {
            // Protections are stored under their systemId; one without a protectionSystem falls
            // back to an empty-string key. A later protection with the same id replaces an earlier
            // one, and a protection also replaces any userData entry with that key.
            if (protections.isNullOrEmpty()) return@run userData
            val mutableUserData = userData.toMutableMap()
            for (it in protections) {
                val systemId = it.protectionSystem?.systemId ?: ""
                mutableUserData[systemId] = it
            }
            return@run mutableUserData.toMap()
        }

        // Each interceptor wraps the previous result, so the last interceptor in the list is the
        // outermost and sees requests first. All interceptors share the same mediaData.
        interceptors.forEach {
            dataSources = DataInterceptorSource.Factory(
                upstreamFactory = dataSources,
                interceptor = it,
                userData = mediaData
            )
        }
    }

    // Secure Live Content 사용시 요청을 중계하는 SecureLiveUriResolver를 사용한다.
    val secureLiveProtection = protections?.firstOrNull {
        // Only the first secure-live protection is used. Its resolver is the outermost layer, so
        // it rewrites URIs before the interceptors and every inner layer.
        it.protectionSystem == ProtectionSystem.SECURE_LIVE_GDA ||
                it.protectionSystem == ProtectionSystem.SECURE_LIVE_SMP
    }
    if (secureLiveProtection != null) {
        pipe?.apply {
            append("LIVE GDA: $secureLiveProtection")
            append('\n')
        }
        dataSources = ResolvingDataSource.Factory(
            dataSources,
            SecureLiveUriResolver(context, secureLiveProtection)
        )
    }

    // With logcat on, the buffer always holds at least the "Resolvers" entry because the chain is
    // never empty. The buffer is logged line by line between two error-level markers.
    if (pipe?.isNotEmpty() == true) {
        Logger.error("DataSources", "PIPE >>>")
        pipe.toString().lines().forEach {
            Logger.debug("DataSources", "  + $it")
        }
        Logger.error("DataSources", "<<<")
    }
    return dataSources
}

/**
 * Each resolver receives the DataSpec returned by the previous one; an empty list returns the
 * input unchanged.
 */
private fun resolveDataSpec(resolvers: List<ResolvingDataSource.Resolver>, dataSpec: DataSpec): DataSpec {
    return resolvers.fold(dataSpec) { curr, resolver ->
        resolver.resolveDataSpec(curr)
    }
}

/**
 * [TrackIdUriRewriter]를 생성한다.
 * [name]이 null일 경우 null을 반환한다.
 */
@OptIn(UnstableApi::class)
fun createMultiTrackResolver(name: String?, trackIdProvider: () -> String): ResolvingDataSource.Resolver? {
    // Without a name no rewriter is created, and createDataSource then adds nothing to its
    // resolver list.
    return if (name != null) TrackIdUriRewriter(name, trackIdProvider) else null
}

/**
 * Prism Player에서 사용하는 DataSource.Factory를 생성한다.
 */
@OptIn(UnstableApi::class)
fun createHttpDataSourceFactory(
    context: Context,
    transferListener: TransferListener? = null,
    connectTimeoutMs: Int? = null,
    readTimeoutMs: Int? = null,
    features: Set<Feature> = Feature.SUPPORTED_FEATURES,
    upstreamFactory: HttpDataSource.Factory? = null
): DataSource.Factory {
    // Timeouts default to 8000 ms when PlaybackParams gives none.
    val connectTimeout = connectTimeoutMs ?: 8000
    val readTimeout = readTimeoutMs ?: 8000
    // runCatching makes a missing or failing config fall back to the "PrismPlayer" user agent
    // instead of throwing.
    val userAgent = runCatching {
        PrismPlayer.requireConfig().userAgent
    }.getOrDefault("PrismPlayer")
    // A supplied upstreamFactory replaces the default completely, so the timeouts, user agent and
    // redirect setting here are not applied to it.
    val defaultFactory = upstreamFactory ?: createDataSourceFactory(
        context = context,
        userAgent = userAgent,
        transferListener = transferListener,
        connectTimeoutMs = connectTimeout,
        readTimeoutMs = readTimeout,
        resetTimeoutOnRedirects = features.contains(Feature.CRONET_SUPPORT),
    )
    // HTTP_DUMP wraps the HTTP factory with an observer tagged "@HTTP_DUMP" and empty allow and
    // deny lists.
    val debugFactory = if (features.contains(Feature.HTTP_DUMP)) {
        defaultFactory.observe("@HTTP_DUMP", allowList = emptyList(), denyList = emptyList())
    } else
        defaultFactory

    // DefaultDataSource serves local schemes such as file, asset and content itself and sends only
    // network URIs to the HTTP factory; the transfer listener is also set here.
    return DefaultDataSource.Factory(context, debugFactory).setTransferListener(transferListener)
}

/**
 * Also used as the HLS template cache key, so URIs that differ only in their query map to one key.
 */
val uriCacheKeyFunction = ValueMapper { uri: Uri -> stripQueryFromUri(uri) }

private fun stripQueryFromUri(uri: Uri): String = uri.buildUpon().clearQuery().toString()
