package com.navercorp.android.fennonia.editor.chat.model

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import java.util.UUID

/**
 * 채팅 발신자(작성자) 도메인 모델 클래스.
 * @param name 발신자 표시 이름
 * @param owner 본인 여부
 * @param id 고유 식별자
 */
data class Writer(
    var name: String,
    val owner: Boolean,
    val id: String = UUID.randomUUID().toString(),
) : Parcelable {
    /** Whether its row is being edited in the chat editor: screen state, not parcelled or compared. */
    var isEditing: Boolean = false

    /**
     * No special objects such as file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    companion object {
        /**
         * Rows match by id, so renaming a writer keeps the same row. Contents compare name, owner
         * and id.
         */
        val diffCallback: DiffUtil.ItemCallback<Writer> = object : DiffUtil.ItemCallback<Writer>() {
            override fun areItemsTheSame(oldItem: Writer, newItem: Writer): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Writer, newItem: Writer): Boolean {
                return oldItem == newItem
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Writer> = WriterCreator()
    }

    /**
     * Write order is name, owner, id. WriterCreator reads the fields back in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // Parcel has no plain boolean write here, so owner is stored as 1 or 0. It is read back as
        // != 0.
        dest.writeInt(if (owner) 1 else 0)
        dest.writeString(id)
    }

    class WriterCreator : Parcelable.Creator<Writer> {
        override fun createFromParcel(source: Parcel): Writer {
            return Writer(
                source.readString()!!,
                source.readInt() != 0,
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Writer?> {
            return arrayOfNulls(size)
        }
    }
}
