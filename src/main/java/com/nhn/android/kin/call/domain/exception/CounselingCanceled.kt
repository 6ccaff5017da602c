/*
 * Declares an exception type with no message, cause or state.
 */
package com.nhn.android.kin.call.domain.exception

class CounselingCanceled : Exception()
