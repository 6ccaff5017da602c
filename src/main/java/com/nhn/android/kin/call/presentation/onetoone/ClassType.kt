/*
 * Two class kinds, CASE and TIME; CallViewModel never references them.
 */
package com.nhn.android.kin.call.presentation.onetoone

enum class ClassType {
    CASE,
    TIME
}
