/*
 * Models a response as either a success or an error code; in a success the message and the result
 * may each be null.
 */
package app.translate

import com.google.gson.annotations.SerializedName

sealed interface TranslateResult {
    data class Success(
        val message: Message?,
    ) : TranslateResult {
        data class Message(
            val result: Result?,
        )

        /**
         * Gson fills source from the JSON key srcLangType.
         */
        data class Result(
            @SerializedName("srcLangType")
            val source: String,
            val translatedText: String?,
        )
    }

    data class Error(
        val errorCode: String,
    ) : TranslateResult {
        companion object {
            const val IDENTICAL_LANGUAGES = "N2MT05"
            const val LANGUAGE_NOT_SUPPORTED = "N2MT02"
            const val LANGUAGE_NOT_DETECTED = "N2MT09"
        }
    }
}
