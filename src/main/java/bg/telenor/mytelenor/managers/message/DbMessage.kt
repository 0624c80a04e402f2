/*
 * Stores an inbox message as an ActiveAndroid row in the messages_v2 table, with the Bulgarian and
 * English content kept as JSON strings in separate columns. fromWebMessage serializes a server
 * InboxMessage into that form, and getContent turns one locale's JSON back into a Content object
 * on demand, keeping the result for later calls. Parceling sends only the constructor columns:
 * writeToParcel and createFromParcel must use the same field order, and the parsed Content objects
 * are not carried over but rebuilt after unparceling.
 */
package bg.telenor.mytelenor.managers.message

import android.os.Parcel
import android.os.Parcelable
import app.inbox.Content
import app.inbox.InboxMessage
import app.web.FormatUtils
import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.google.gson.Gson
import java.util.Calendar

@Table(name = "messages_v2")
class DbMessage(

        @field:Column(name = "messageId")
        val messageId: Long = 0,

        @field:Column(name = "createdTimestamp")
        val createdTimestamp: String = "",

        @field:Column(name = "referenceTimestamp")
        private val referenceTimestamp: String = FormatUtils.formatDateTime(Calendar.getInstance().time),

        @field:Column(name = "isRead")
        val isRead: Boolean = false,

        @field:Column(name = "contentBg")
        private val jsonContentBg: String = "",

        @field:Column(name = "contentEn")
        private val jsonContentEn: String = "",

        @field:Column(name = "isExpired")
        val isExpired: Boolean = false,

        @field:Column(name = "isSentToAppGw")
        val isSentToAppGw: Boolean = false

) : Model(), Parcelable {

    /**
     * Holds the parsed form of jsonContentBg once getContent has produced a non-null result; it is
     * not written to the parcel.
     */
    private var contentBg: Content? = null

    private var contentEn: Content? = null

    /**
     * Only the exact string "en" selects English; any other locale, for example "bg" or "de", gets
     * the Bulgarian content.
     */
    fun getContent(gson: Gson, locale: String): Content? {
        return if (locale == "en") {
            if (contentEn == null) {
                contentEn = gson.fromJson(jsonContentEn, Content::class.java)
            }
            contentEn
        } else {
            if (contentBg == null) {
                contentBg = gson.fromJson(jsonContentBg, Content::class.java)
            }
            contentBg
        }
    }

    /**
     * Booleans are written as ints, 1 for true and 0 for false. The order here is the positional
     * argument order that createFromParcel reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(messageId)
        parcel.writeString(createdTimestamp)
        parcel.writeString(referenceTimestamp)
        parcel.writeInt(if (isRead) 1 else 0)
        parcel.writeString(jsonContentBg)
        parcel.writeString(jsonContentEn)
        parcel.writeInt(if (isExpired) 1 else 0)
        parcel.writeInt(if (isSentToAppGw) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DbMessage> {

        /**
         * referenceTimestamp takes the current time and isExpired takes false, because neither is
         * passed here.
         */
        fun fromWebMessage(gson: Gson, webMessage: InboxMessage): DbMessage {
            return DbMessage(
                    messageId = webMessage.messageId,
                    createdTimestamp = webMessage.createdTimestamp,
                    isRead = webMessage.isRead,
                    jsonContentBg = gson.toJson(webMessage.content.bg),
                    jsonContentEn = gson.toJson(webMessage.content.en),
                    isSentToAppGw = webMessage.isRead
            )
        }

        /**
         * Reads the values in the order writeToParcel wrote them; each !! throws if a string field
         * comes back null.
         */
        override fun createFromParcel(parcel: Parcel): DbMessage {
            return DbMessage(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<DbMessage?> {
            return arrayOfNulls(size)
        }
    }
}
