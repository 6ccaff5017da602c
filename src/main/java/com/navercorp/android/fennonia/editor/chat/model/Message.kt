package com.navercorp.android.fennonia.editor.chat.model

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import java.util.UUID

/**
 * 채팅 메시지 도메인 모델 클래스.
 * @param text 메시지 텍스트
 * @param writer 발신자 [Writer]
 * @param id 고유 식별자
 */
data class Message(
    var text: String,
    val writer: Writer,
    val id: String = UUID.randomUUID().toString()
) : Parcelable {
    /** Whether its row is being edited in the chat editor: screen state, not parcelled or compared. */
    var isEditing: Boolean = false

    /**
     * No special objects such as file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    companion object {
        /**
         * Rows match by id, so editing the text keeps the same row. Contents compare all
         * data-class fields: text, writer and id.
         */
        val diffCallback: DiffUtil.ItemCallback<Message> = object : DiffUtil.ItemCallback<Message>() {
            override fun areItemsTheSame(oldItem: Message, newItem: Message): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Message, newItem: Message): Boolean {
                return oldItem == newItem
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Message> = MessageCreator()
    }

    /**
     * Write order is text, writer fields, id. MessageCreator must read the fields back in exactly
     * this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        // The writer's fields are written inline, not as a nested parcelable, so they are read
        // back through Writer.CREATOR.
        writer.writeToParcel(dest, flags)
        dest.writeString(id)
    }

    class MessageCreator : Parcelable.Creator<Message> {
        override fun createFromParcel(source: Parcel): Message {
            // The !! reads throw if a null string was written. writeToParcel only writes the
            // non-null text and id.
            return Message(
                source.readString()!!,
                Writer.CREATOR.createFromParcel(source),
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Message?> {
            return arrayOfNulls(size)
        }
    }
}
