package com.navercorp.android.fennonia.network.utils

import android.net.Uri
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * 로컬의 특정 파일에 관한 정보를 저장합니다.
 */
@Parcelize
data class FileInfo(
    val fileName: String,
    val fileSize: Long,
    val uri: Uri,
) : Parcelable
