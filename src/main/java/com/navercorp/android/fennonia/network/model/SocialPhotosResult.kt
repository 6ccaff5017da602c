/*
 * Holds a paged list of user photos as nested immutable data classes with no logic of their own: a
 * top-level status code and text wrap a message, the message carries the photo list with cursors
 * on either side, and each entry pairs its author with the photo, its attached media and their
 * thumbnails.
 */
package com.navercorp.android.fennonia.network.model

data class SocialPhotosResult(
        val code: Int,
        val code_message: String,
        val message: Message
) {
    /**
     * The photo list and both cursors are nullable, so callers must handle a missing page or
     * cursor.
     */
    data class Message(
            val photos: ArrayList<UserPhoto>?,
            val previousCursor: String?,
            val nextCursor: String?,
            val searchedData: Int
    ) {
        data class UserPhoto(
                val usr: User,
                val photo: Photo
        ) {
            /**
             * Only friendCount has a default, so constructor calls that omit it get 0.
             */
            data class User(
                    val id: String,
                    val nickname: String,
                    val imageUrl: String?,
                    val homeUrl: String?,
                    val homeMobileUrl: String?,
                    val friendCount: Int = 0
            )

            data class Photo(
                    val id: String,
                    val body: String,
                    val url: String,
                    val mobileUrl: String,
                    val attachedMedias: ArrayList<AttachedMedia>?
            ) {
                /**
                 * Thumbnails may be null, which is not the same as an empty list.
                 */
                data class AttachedMedia(
                        val type: String,
                        val source: String,
                        val width: Int,
                        val height: Int,
                        val thumbnails: ArrayList<Thumbnail>?
                ) {
                    data class Thumbnail(
                            val source: String,
                            val width: Int,
                            val height: Int
                    )
                }
            }
        }
    }
}
