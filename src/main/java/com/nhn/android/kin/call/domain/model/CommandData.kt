/*
 * Holds a command's type, its name string and an optional payload text.
 */
package com.nhn.android.kin.call.domain.model

import com.nhn.android.kin.call.presentation.group.CommandType

data class CommandData(
    val typeName: String,
    val type: CommandType,
    val data: String? = null,
)
