/*
 * Carries an editor outcome as a fixed six-slot list: toList writes the fields in declaration
 * order and fromList reads them back by the same indices, so both must change together; equality
 * and hashing also go through that list.
 */
package com.nhn.android.kin.pigeon

/**
 * 에디터 결과를 담는 데이터 클래스
 */
data class EditorResult (
  val isPublished: Boolean,
  val dirId: Long? = null,
  val docId: Long? = null,
  val answerNo: Long? = null,
  val isOpen: Boolean? = null,
  val allowExternalSearch: Boolean? = null
) {
  companion object {
    fun fromList(pigeonVar_list: List<Any?>): EditorResult {
      // Slot 0 must hold a non-null Boolean or the cast throws, while slots 1 to 5 accept null.
      val isPublished = pigeonVar_list[0] as Boolean
      val dirId = pigeonVar_list[1] as Long?
      val docId = pigeonVar_list[2] as Long?
      val answerNo = pigeonVar_list[3] as Long?
      val isOpen = pigeonVar_list[4] as Boolean?
      val allowExternalSearch = pigeonVar_list[5] as Boolean?
      return EditorResult(isPublished, dirId, docId, answerNo, isOpen, allowExternalSearch)
    }
  }
  fun toList(): List<Any?> {
    return listOf(
      isPublished,
      dirId,
      docId,
      answerNo,
      isOpen,
      allowExternalSearch,
    )
  }
  override fun equals(other: Any?): Boolean {
    if (other !is EditorResult) {
      return false
    }
    if (this === other) {
      return true
    }
    return deepEqualsPigeon(toList(), other.toList())  }

  override fun hashCode(): Int = toList().hashCode()
}
