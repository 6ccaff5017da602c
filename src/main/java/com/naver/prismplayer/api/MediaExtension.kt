package com.naver.prismplayer.api

import android.net.Uri
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaAdRequest
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.PlayerMarker
import com.naver.prismplayer.api.playinfo.adSystemOf
import com.naver.prismplayer.utils.HmacUri

inline fun <reified T : PlayerMarker> Media.filterIsInstance(): List<T> {
    return this.descriptors.filterIsInstance<T>()
}

/**
 * Keeps this Media when adTagUrl is null or empty, or when an ad request exists whose isEmpty
 * is not true. Only a missing or empty ad request is replaced, using adInformation and adTagUrl.
 */
fun Media.overrideAdRequestIfEmpty(adInformation: String?, adTagUrl: String?): Media = when {
    adTagUrl.isNullOrEmpty() || (mediaAdRequest != null && mediaAdRequest?.isEmpty != true) -> this
    else -> {
        val updatedMediaAdRequest = MediaAdRequest(adSystemOf(adInformation), adTagUrl)
        this.toBuilder().setMediaAdRequest(updatedMediaAdRequest).build()
    }
}

/**
 * Yields null when uri is Uri.EMPTY, so no HmacUri is built for an empty address.
 */
fun MediaApi.Detail.toHmacUri(): HmacUri? = uri.takeIf { it != Uri.EMPTY }?.let { uri ->
    HmacUri(uri, hmac)
}

/**
 * Descriptor를 Upsert하는 메소드입니다.
 *
 * 기존의 Media에 동일 타입의 Descriptor가 존재하는 경우 [upsert]를 호출하여 동일 타입의 Descriptor를 upsert 합니다.
 *
 * @param upsert 업서트 람다. 매개변수로 기존에 존재하는 T를 받아 변경된 T를 반환해야합니다.
 * @return Descriptor가 업서트된 Media 오브젝트
 */
inline fun <reified T : PlayerMarker> Media.upsert(upsert: (T?) -> T?): Media {
    val builder = toBuilder()

    // Each existing T is passed to upsert and removed, and the non-null results are appended, so
    // the order shifts: [A, t1, B] becomes [A, B, t1']. A null result drops that descriptor. With
    // no T present, upsert(null) runs once; a null result leaves the list unchanged.
    val descriptors = this.descriptors
        .filterIsInstance<T>()
        .takeIf { it.isNotEmpty() }
        ?.let { targetDescriptors ->
            this.descriptors
                .toMutableList()
                .apply {
                    targetDescriptors
                        .map { upsert(it) }
                        .also { targetDescriptors.forEach { remove(it) } }
                        .filterNotNull()
                        .also { addAll(it) }
                }
        }
        ?: upsert(null)?.let { this.descriptors + it }
        ?: this.descriptors

    return builder.setDescriptors(descriptors).build()
}

/**
 * Descriptor를 Upsert하는 메소드입니다.
 * 기존에 동일 타입의 Descriptor가 존재하는 경우, 지정된 `upsert` 함수를 사용하여 Descriptor를 갱신합니다.
 *
 * @param upsert 업서트 람다. 매개변수로 기존에 존재하는 T를 받아 변경된 T를 반환해야합니다.
 * @return 동일한 타입의 Descriptor가 갱신된, 또는 추가된 `PlayerMarker` 객체들을 포함하는 리스트
 */
inline fun <reified T : PlayerMarker> List<PlayerMarker>.upsert(upsert: (T?) -> T?): List<PlayerMarker> =
    this.filterIsInstance<T>()
        .takeIf { it.isNotEmpty() }
        ?.let { targetDescriptors ->
            toMutableList().apply {
                // Same rules as Media.upsert: replaced items move to the end, null results are
                // dropped, and upsert(null) runs only when no T exists.
                targetDescriptors
                    .map { upsert(it) }
                    .also { targetDescriptors.forEach { remove(it) } }
                    .filterNotNull()
                    .also { addAll(it) }
            }
        }
        ?: upsert(null)?.let { this + it }
        ?: this
