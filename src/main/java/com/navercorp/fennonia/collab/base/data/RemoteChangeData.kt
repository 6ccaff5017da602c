/*
 * Defines the sealed marker for remote change items, plus a factory that turns a typed
 * ChangeDataList into a matching AbstractRemoteChange wrapper.
 */
package com.navercorp.fennonia.collab.base.data

/**
 * 원격 변경 데이터 타입 interface
 */
sealed interface RemoteChangeData {
    companion object Factory {
        /**
         * Matching uses exact Class equality, so a list built with ComponentChange.Replaced as its
         * type falls through to the else branch.
         */
        fun create(changeDataList: ChangeDataList<*>, callback: () -> Unit): AbstractRemoteChange<*> = when (changeDataList.type) {
            ComponentChange::class.java -> CollabEventList(changeDataList.items as List<ComponentChange<*>>, callback)
            SERemoteDocumentChangeData::class.java -> CollabSimpleList(changeDataList.items as List<SERemoteDocumentChangeData>, callback)
            SelectionChange::class.java -> CollabItemList(changeDataList.items as List<SelectionChange>, callback)
            else -> throw IllegalStateException("unknown type")
        }
    }
}
