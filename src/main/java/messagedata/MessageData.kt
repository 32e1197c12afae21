package messagedata

import com.sendbird.android.message.BaseMessage
import java.util.Collections
import java.util.WeakHashMap

/** What the chat UI keeps beside a message (e.g. the text a row shows for it), held while the message lives. */
@PublishedApi
internal val messageData: MutableMap<BaseMessage, Any> = Collections.synchronizedMap(WeakHashMap())

/** The data kept beside this message when it is a [T]; null when there is none or it is of another type. */
inline fun <reified T> BaseMessage.getOrNull(): T? = messageData[this] as? T
