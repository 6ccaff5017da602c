package com.navercorp.fennonia.collab.base.data

import com.navercorp.android.fennonia.document.component.base.Component

/**
 * 원격 문서 정보 데이터
 */
@JvmInline
value class SERemoteDocumentChangeData(val component: Component) : RemoteChangeData
