/*
 * Holds the arguments for opening the editor and moves them across a Flutter platform channel as a
 * flat list. toList and fromList rely on the same fixed index order, so adding or reordering a
 * field means changing both together. Equality and hashing also go through toList, so they cover
 * every field in that order.
 */
package com.nhn.android.kin.pigeon

data class EditorArgs(

    val dirId: Long,

    val docId: Long,

    val mdu: String,

    val questionTitle: String,

    val draftJson: String,

    val template: String? = null,

    val document: Map<String?, Any?>,

    val answerNo: Long,

    val tagList: List<String?>,

    val isOpen: Boolean,

    val allowExternalSearch: Boolean,

    val draftCount: Long,

    val phase: String,
) {

    // Converts the instance into a list for use in Flutter platform channels.
    fun toList(): List<Any?> {
        return listOf(
            dirId,
            docId,
            mdu,
            questionTitle,
            draftJson,
            template,
            document,
            answerNo,
            tagList,
            isOpen,
            allowExternalSearch,
            draftCount,
            phase,
        )
    }


    companion object {
        /**
         * Each element is cast unchecked by position. A shorter list or a value of another type
         * throws instead of producing defaults, and only template may be null.
         */
        fun fromList(pigeonVar_list: List<Any?>): EditorArgs {
            val dirId = pigeonVar_list[0] as Long
            val docId = pigeonVar_list[1] as Long
            val mdu = pigeonVar_list[2] as String
            val questionTitle = pigeonVar_list[3] as String
            val draftJson = pigeonVar_list[4] as String
            val template = pigeonVar_list[5] as String?
            val document = pigeonVar_list[6] as Map<String?, Any?>
            val answerNo = pigeonVar_list[7] as Long
            val tagList = pigeonVar_list[8] as List<String?>
            val isOpen = pigeonVar_list[9] as Boolean
            val allowExternalSearch = pigeonVar_list[10] as Boolean
            val draftCount = pigeonVar_list[11] as Long
            val phase = pigeonVar_list[12] as String
            return EditorArgs(
                dirId,
                docId,
                mdu,
                questionTitle,
                draftJson,
                template,
                document,
                answerNo,
                tagList,
                isOpen,
                allowExternalSearch,
                draftCount,
                phase,
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is EditorArgs) {
            return false
        }
        if (this === other) {
            return true
        }
        // Type and identity are checked first; the remaining comparison is handed to
        // deepEqualsPigeon on both list forms.
        return deepEqualsPigeon(toList(), other.toList())
    }

    // override hashCode() since this class overrides equals()
    override fun hashCode(): Int = toList().hashCode()
}
