/*
 * Models a JSON response of user photos that Gson fills in, nesting a result code, a message with
 * nullable cursors, user/photo pairs, attached media and their thumbnails. Only codeMessage has an
 * explicit JSON key; every other property is matched by its Kotlin name.
 */
package app.place.model

import com.google.gson.annotations.SerializedName

data class SocialImagesResult(
 val code:Int,
 @field:SerializedName("code_message")
 val codeMessage:String,
 val message:Message
){

 /**
  * Embeds message's own toString, so one call prints the whole nested tree.
  */
 override fun toString(): String {
  return "SocialImagesResult(code=$code, codeMessage=$codeMessage, message=$message)"
 }

 /**
  * photos is nullable, so callers must handle a missing list as well as an empty one.
  */
 data class Message(
  val photos: List<UserPhoto>?,
  val previousCursor: String?,
  val nextCursor: String?,
  val searchedData: Int
 ){

  override fun toString(): String {
   return "Message(photos=$photos, previousCursor=$previousCursor, nextCursor=$nextCursor, searchedData=$searchedData)"
  }

  data class UserPhoto(
	val usr: User,
	val photo: Photo
  ){

   override fun toString(): String {
    return "UserPhoto(usr=$usr, photo=$photo)"
   }

   /**
    * When Gson builds this without running the constructor, the default of 0 for friendCount is
    * not applied, but a missing key still yields 0.
    */
   data class User(
	val id: String,
	val nickname: String,
	val imageUrl: String?,
	val homeUrl: String?,
	val homeMobileUrl: String?,
	val friendCount: Int = 0
   ){

    override fun toString(): String {
     return "User(id=$id, nickname=$nickname, imageUrl=$imageUrl, homeUrl=$homeUrl, homeMobileUrl=$homeMobileUrl, friendCount=$friendCount)"
    }
   }

   data class Photo(
	 val id: String,
	 val body: String,
	 val url: String,
	 val mobileUrl: String,
	 val attachedMedias: List<AttachedMedia>?
	){

    override fun toString(): String {
     return "Photo(id=$id, body=$body, url=$url, mobileUrl=$mobileUrl, attachedMedias=$attachedMedias)"
    }

    /**
     * attachedMedias and thumbnails are nullable lists, so a photo can carry no media at all.
     */
    data class AttachedMedia(
	  val type: String,
	  val source: String,
	  val width: Int,
	  val height: Int,
	  val thumbnails: List<Thumbnail>?
	 ){

     override fun toString(): String {
      return "AttachedMedia(type=$type, source=$source, width=$width, height=$height, thumbnails=$thumbnails)"
     }

     data class Thumbnail(
	   val source: String,
	   val width: Int,
	   val height: Int
	  ){

      override fun toString(): String {
       return "Thumbnail(source=$source, width=$width, height=$height)"
      }
     }
    }
   }
  }
 }
}
