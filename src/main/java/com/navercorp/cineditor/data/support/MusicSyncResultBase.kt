package com.navercorp.cineditor.data.support

/**
 * Sync 기능을 갖는 Data와 서버간 동기화 후 반환값을 표현하는 클래스의 상속 객체.
 * @param localItems 현재 클라이언트의 데이터
 * @param remoteItems 서버로 부터 fetch된 데이터
 * @param keyAccessor 아이템에서 key 값을 추출해주는 함수
 * @param versionAccessor 아이템에서 version 값을 추출해주는 함수 (pull/push 간 데이터 신/구 기준)
 */
abstract class MusicSyncResultBase<T, Key, Version>(
        val localItems: List<T>,
        val remoteItems: List<T>,
        val keyAccessor: (T) -> Key,
        val versionAccessor: (T) -> Version
) {
    val localItemMap: LinkedHashMap<Key, T>

    /**
     * @return localItems 중 최신 상태가 아닌 요소 리스트 (서버에 반영해야 하는 상태)
     */
    val outdated: List<T>
        get() = localItems.filter { local ->
            val remote = remoteItemMap[keyAccessor(local)]
            // Local items missing on the server or with any version mismatch (not only older ones)
            // count; the list is recomputed on each read.
            remote == null || versionAccessor(local) != versionAccessor(remote)
        }

    /**
     * local과 remote의 내용을 동시에 반영한 결과가 담긴 리스트를 반환.
     * @return localItems와 remoteItems를 merge한 결과 리스트
     */
    abstract val merged: List<T>

    val remoteItemMap: LinkedHashMap<Key, T>

    /**
     * outdated reads remoteItemMap only when accessed, after this init has run.
     */
    init {
        this.localItemMap = toMap(localItems)
        this.remoteItemMap = toMap(remoteItems)
    }

    /**
     * With duplicate keys the last item's value wins, kept at the first item's position.
     */
    private fun toMap(items: List<T>): LinkedHashMap<Key, T> {
        return items.map { item -> keyAccessor(item) to item }
                .toMap(LinkedHashMap())
    }
}
