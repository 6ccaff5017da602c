package com.navercorp.fennonia.collab.base.data

import com.navercorp.android.fennonia.commons.util.logPass

/**
 * 변경 요청이 들어왔으나 변경이 필요 없는 경우
 */
data object SERemotePassBy : AbstractRemoteChange<RemoteChangeData>(emptyList(), callback = { logPass() })
