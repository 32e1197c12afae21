/*
 * Builds one shared Gson instance with custom type adapters for files, message meta arrays and the
 * user and member types. It also has an exclusion strategy that leaves out ChatSession values.
 * Code that needs these conversions uses this instance rather than a plain Gson.
 */
package app.broadcast

import app.member2.ChatMemberItem
import app.member2.Participant
import app.member2.RestrictedUser
import app.member2.Sender
import app.member2.User
import app.serialization.FileTypeAdapter
import chat.main.ChatSession
import com.sendbird.android.message.MessageMetaArray
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.File

object GsonHolder {

    val gson: Gson = with(GsonBuilder()) {
        registerTypeAdapter(File::class.java, FileTypeAdapter())
        registerTypeAdapter(
            MessageMetaArray::class.java,
            MessageMetaArray.MessageMetaArrayAdapter()
        )
        registerTypeAdapter(
            User::class.java,
            User.UserSerializer()
        )
        registerTypeAdapter(
            ChatMemberItem::class.java,
            ChatMemberItem.ChatMemberItemSerializer()
        )
        registerTypeAdapter(
            RestrictedUser::class.java,
            RestrictedUser.RestrictedUserSerializerAdapter()
        )
        registerTypeAdapter(
            Sender::class.java,
            Sender.SenderSerializer()
        )
        registerTypeAdapter(
            Participant::class.java,
            Participant.ParticipantSerializer()
        )
        // Fields are never skipped by name. Any field or value whose class is exactly ChatSession
        // is left out of both serialization and deserialization.
        setExclusionStrategies(object : ExclusionStrategy {
            override fun shouldSkipField(f: FieldAttributes) = false
            override fun shouldSkipClass(clazz: Class<*>): Boolean {
                return clazz == ChatSession::class.java
            }
        })
        create()
    }
}
