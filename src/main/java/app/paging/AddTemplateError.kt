/*
 * Holds an error code and message; either one may be null.
 */
package app.paging

data class AddTemplateError(
        val errorCode: String?,
        val errorMessage: String?
) {
    override fun toString(): String =
            "AddMyTemplateError(errorCode=$errorCode, errorMessage=$errorMessage)"
}
