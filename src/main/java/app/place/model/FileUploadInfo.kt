/*
 * Mutable holder for a file's ID, name and size, with size defaulting to 0.
 */
package app.place.model

class FileUploadInfo {
    lateinit var fileId: String
    lateinit var fileName: String
    var fileSize: Long = 0L
}
