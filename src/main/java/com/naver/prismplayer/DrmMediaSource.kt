/*
 * Wraps another MediaSource2 with DRM inputs. It passes the wrapped source's id, url, data,
 * extras, title, description and cover URL up to the parent constructor, and keeps the wrapped
 * source itself in baseSource.
 */
package com.naver.prismplayer

class DrmMediaSource : MediaSource2 {
    val baseSource: MediaSource2
    /**
     * Receives this wrapper and produces the ContentProtection asynchronously; it is null unless a
     * loader was passed.
     */
    val drmTokenLoader: ((DrmMediaSource) -> io.reactivex.Single<ContentProtection>)?
    val token: String?
    val licenseUrl: String?

    constructor(
        baseSource: MediaSource2,
        drmTokenLoader: ((DrmMediaSource) -> io.reactivex.Single<ContentProtection>)? = null,
        token: String? = null,
        licenseUrl: String? = null
    ) : super(
        baseSource.id,
        baseSource.url,
        baseSource.data,
        baseSource.extras,
        baseSource.title,
        baseSource.description,
        baseSource.coverUrl
    ) {
        this.baseSource = baseSource
        this.drmTokenLoader = drmTokenLoader
        this.token = token
        this.licenseUrl = licenseUrl
    }

    /**
     * Loader form: token and licenseUrl stay null.
     */
    constructor(baseSource: MediaSource2, drmTokenLoader: (DrmMediaSource) -> io.reactivex.Single<ContentProtection>) :
        this(baseSource, drmTokenLoader, null, null)

    /**
     * Fixed-credential form: no loader, so drmTokenLoader is null.
     */
    constructor(baseSource: MediaSource2, token: String, licenseUrl: String) :
        this(baseSource, null, token, licenseUrl)
}
