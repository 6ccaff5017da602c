/*
 * Carries a Long result code and an optional nullable message.
 */
package app.paging

data class AddTemplateResponse(
        val result: Long,
        val message: String?
) {
    override fun toString(): String =
            "AddMyTemplateResponse(result=$result, message=$message)"
}
