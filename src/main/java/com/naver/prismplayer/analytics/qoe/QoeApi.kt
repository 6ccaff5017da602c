/*
 * Fetches a QoE policy over HTTP and turns it into a Policy with two tracking entries, and posts
 * QoE payloads to a given URL. Both requests run on the IO scheduler and deliver their results on
 * the UI thread. The shared settings preferQoeScheme and encodeHost control how the reporting URL
 * is built from the fetched policy.
 */
package com.naver.prismplayer.analytics.qoe

import android.net.Uri
import com.naver.prismplayer.api.Http
import com.naver.prismplayer.api.HttpResponse
import com.naver.prismplayer.api.addPop
import com.naver.prismplayer.api.parseJson
import com.naver.prismplayer.utils.observeOnUi
import com.naver.prismplayer.utils.subscribeOnIo
import io.reactivex.Single

object QoeApi {
    /**
     * CDN의 QoE 정책을 파싱하는 과정에서, 호스트가 지정한 SCHEME를 무시하고, 특정한 SCHEME로 호출합니다.
     */
    var preferQoeScheme: String? = null
    /**
     * When true, the host goes through authority(), which encodes it; when false,
     * encodedAuthority() takes the host as already encoded.
     */
    var encodeHost: Boolean = true

    /**
     * The Proto header carries the request URL's own scheme, or "https" when the URL has none.
     */
    fun policy(tid: String, tidGt: Long, url: String, qualityType: String): Single<Policy> =
        Http.get(
            url = url.addPop(),
            headers = Http.headers(
                contentType = "application/json;charset=UTF-8",
                extras = mapOf("Proto" to (Uri.parse(url)?.scheme ?: "https"))
            ),
            logging = "QoE"
        )
            .executeAsSingle()
            .subscribeOnIo()
            .map { response ->
                val qoePolicy = parseJson(response.body, QoePolicyResponse::class.java).qoePolicy
                // The event is left empty because this is only a template; the two copies below
                // give it its event name and share the same URL and time table.
                val policy = StatPolicy(
                    type = qualityType,
                    event = "",
                    timeTable = qoePolicy.timeTable,
                    url = Uri.Builder().apply {
                        scheme("${preferQoeScheme ?: "https"}")
                        if (encodeHost) authority(qoePolicy.host.removeSuffix("/"))
                        else encodedAuthority(qoePolicy.host.removeSuffix("/"))
                        appendEncodedPath(qoePolicy.path.removePrefix("/"))
                    }.toString(),
                )
                Policy(
                    tid,
                    tidGt,
                    Tracking(listOf(policy.copy(event = "quality"), policy.copy(event = "error")))
                )
            }
            .observeOnUi()

    /**
     * retry(2) resubscribes at most twice after a failure, so the subscriber sees an error only
     * after three attempts.
     */
    fun send(url: String, body: String): Single<HttpResponse> =
        Http.post(
            url = url.addPop(),
            headers = Http.headers(contentType = "application/json;charset=UTF-8"),
            body = body,
            logging = "QoE"
        )
            .executeAsSingle()
            .subscribeOnIo()
            .retry(2)
            .observeOnUi()
}
