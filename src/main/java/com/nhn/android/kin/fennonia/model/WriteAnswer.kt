/*
 * Holds the data of an answer being written or modified, and toJson serializes the whole object
 * with Gson. newInstance seeds the directory, document and mdu values. applyFromModificationData
 * then fills the open and RSS flags, the document JSON and the tags from existing answer data. The
 * Parcelable form carries a single int marker and recreates an instance with default field values.
 */
package com.nhn.android.kin.fennonia.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.nhn.android.kin.fennonia.util.StringUtils
import java.util.Arrays

class WriteAnswer : Parcelable {
    /**
     * Gson reads every field by reflection, including filesToBeUpload. With default Gson settings,
     * null fields are left out of the output.
     */
    fun toJson(): String {
        val gson = Gson()
        return gson.toJson(this)
    }
    var address: String? = null
    var attachFile: List<AttachedInfoVO>? = null
    var contents: String? = null
    var infoDBList: List<InfoDB>? = null
    var dirId = 0
    var docId: Long = 0
    var mdu: String? = null
    var eventNo = 0

    var qTitle: String? = null
    var openFlag // for modify
            : String? = null
    var rssFlag // for modify
            : String? = null

    var temporaryId: Long = 0
    var documentJson: String? = null
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var poiId: String? = null
    var poi: String? = null
    var tags: List<String>? = null

    /**
     * Starts as an empty list rather than null, so callers can add files to it without a null
     * check.
     */
    var filesToBeUpload: ArrayList<UploadFile> = ArrayList()

    // Copies the flags, document and space-separated tags of an answer being modified
    fun applyFromModificationData(result: AnswerModifyDataSE.AnswerModifyDataResult) {
        openFlag = result.openYn
        rssFlag = result.rssYn
        documentJson = result.documentJson
        
        val tagListStr = result.tagListStr
        if (!StringUtils.isEmpty(tagListStr)) {
            // For example "java kotlin" becomes [java, kotlin]. When StringUtils.isEmpty reports
            // the string empty, tags keeps its previous value.
            tags = Arrays.asList(*tagListStr.split(" ").toTypedArray())
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        // Flags for answer modification
        const val ID_OPEN_TRUE = "Y"
        const val ID_OPEN_FALSE = "N"
        const val RSS_SUBSCRIPTION_TRUE = "Y"
        const val RSS_SUBSCRIPTION_FALSE = "N"

        @JvmField
        val CREATOR: Parcelable.Creator<WriteAnswer> = object : Parcelable.Creator<WriteAnswer> {

            override fun createFromParcel(source: Parcel): WriteAnswer {
                // Reads the one int that writeToParcel writes so the parcel position stays
                // aligned. The returned instance has only default field values.
                source.readInt()
                return WriteAnswer()
            }
            override fun newArray(size: Int): Array<WriteAnswer?> = arrayOfNulls(size)
        }

        /**
         * Only these three fields are set. Everything else keeps its default until set later, for
         * example by applyFromModificationData.
         */
        fun newInstance(dirId: Int, docId: Long, mdu: String?): WriteAnswer {
            val instance = WriteAnswer()
            instance.dirId = dirId
            instance.docId = docId
            instance.mdu = mdu
            return instance
        }
    }
}
