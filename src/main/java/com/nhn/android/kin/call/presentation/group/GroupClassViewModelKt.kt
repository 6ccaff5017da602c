/*
 * Top-level constants for the group class screen, exposed to Java under the GroupClassViewModelKt
 * class name.
 */
@file:JvmName("GroupClassViewModelKt")

package com.nhn.android.kin.call.presentation.group

const val POLLING_FREQUENCY = 10000L
const val NOTHING: Int = 4

const val TYPE_ALL = 2
const val TYPE_VIDEO = 0
const val TYPE_MIC = 1
const val TYPE_SCREEN_SHARE = 3
