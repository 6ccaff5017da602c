/*
 * Wraps a nullable result whose fields hold directory, document and answer numbers, a document
 * JSON string, the openYn and rssYn strings, a tag string and mdu. Numbers default to 0 and
 * strings to empty.
 */
package com.nhn.android.kin.fennonia.model

import kotlin.jvm.JvmField

class AnswerModifyDataSE {
    var result: AnswerModifyDataResult? = null

    class AnswerModifyDataResult {
        var dirId: Int = 0
        var docId: Long = 0
        var answerNo: Int = 0
        @JvmField
        var documentJson: String = ""
        @JvmField
        var openYn: String = ""
        @JvmField
        var rssYn: String = ""
        @JvmField
        var tagListStr: String = ""
        var mdu: String = ""

        /**
         * Lists every field in the order it is declared and puts single quotes around the string
         * values, under the label AnswerModifyDataSE.
         */
        override fun toString(): String {
            return "AnswerModifyDataSE{" +
                    "dirId=" + dirId +
                    ", docId=" + docId +
                    ", answerNo=" + answerNo +
                    ", documentJson='" + documentJson + '\'' +
                    ", openYn='" + openYn + '\'' +
                    ", rssYn='" + rssYn + '\'' +
                    ", tagListStr='" + tagListStr + '\'' +
                    ", mdu='" + mdu + '\'' +
                    '}'
        }
    }
}
