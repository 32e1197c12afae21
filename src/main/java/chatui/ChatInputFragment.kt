/*
 * Shows one group channel's messages above an input row, set up from the arguments and objects its
 * Builder supplies. Once the view exists it fetches the channel by URL, loads the newest page of
 * history into the adapter, and only then stores the channel, which sendText and sendPhoto need
 * before they send anything. A channel handler registered for the view's lifetime appends messages
 * from the same channel, and each message sent here is appended when sending succeeds; every
 * append scrolls to the last row. Callers drive the left button, keyboard, button rotation and
 * photo picking through the public methods.
 */
package chatui

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.channel.BaseChannel
import app.channel.GroupChannel
import app.chat.member.ChatMessageAdapter
import app.query.MessageListParams
import app.response.ChatFacade
import chat.handler.FileMessageHandler
import chat.handler.GroupChannelHandler
import com.melterio.quaberex.R
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.FileMessage
import com.sendbird.android.params.FileMessageCreateParams
import error.SendbirdException
import java.io.File

/**
 * The message list and input row of one group channel: it loads the latest messages, adds the
 * ones that arrive while it is shown, and sends text and picked photos into the channel.
 */
class ChatInputFragment : Fragment() {

    /**
     * Set directly by Builder.build, not through the arguments bundle, so a fragment the system
     * re-creates from its arguments alone starts without it; onChannelLoaded then creates one.
     */
    private var messageAdapter: ChatMessageAdapter? = null
    /**
     * Like the adapter, this comes from Builder.build and is not in the arguments bundle.
     */
    private var leftButtonClickListener: View.OnClickListener? = null
    private var channel: GroupChannel? = null

    private lateinit var recyclerView: RecyclerView
    private lateinit var inputEditText: EditText
    private lateinit var leftButton: ImageView

    /**
     * The identity hash suffix gives each fragment instance its own key for the handler added in
     * onViewCreated and removed in onDestroyView.
     */
    private val handlerId = "ChatInputFragment" + System.identityHashCode(this)

    /**
     * A missing argument reads as an empty string rather than null.
     */
    private val channelUrl: String get() = requireArguments().getString(KEY_CHANNEL_URL).orEmpty()

    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the fragment is created; a null uri, as when the picker is cancelled, sends nothing.
     */
    private val photoLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { sendPhoto(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val themeResId = requireArguments().getInt(KEY_THEME_RES_ID)
        // A theme id of 0, which is also what getInt returns when the key was never set, keeps the
        // inflater's own theme.
        val themed = if (themeResId != 0) inflater.cloneInContext(ContextThemeWrapper(requireContext(), themeResId)) else inflater
        return themed.inflate(R.layout.fragment_chat_input, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        recyclerView = view.findViewById(R.id.chatMessageRecyclerView)
        inputEditText = view.findViewById(R.id.chatInputEditText)
        leftButton = view.findViewById(R.id.chatInputLeftButton)
        view.findViewById<TextView>(R.id.chatHeaderTextView).visibility =
            if (args.getBoolean(KEY_USE_HEADER)) View.VISIBLE else View.GONE

        // stackFromEnd makes a short list sit at the bottom, next to the input row.
        recyclerView.layoutManager = LinearLayoutManager(requireContext()).apply { stackFromEnd = true }
        // A Builder-supplied adapter is attached at once; without one the list stays empty until
        // onChannelLoaded creates it.
        messageAdapter?.let { recyclerView.adapter = it }
        inputEditText.hint = args.getString(KEY_INPUT_HINT).orEmpty()
        val iconResId = args.getInt(KEY_LEFT_ICON_RES_ID)
        // An icon id of 0 keeps the layout's own icon.
        if (iconResId != 0) leftButton.setImageResource(iconResId)
        // The listener is read at click time, so with none set a tap does nothing.
        leftButton.setOnClickListener { leftButtonClickListener?.onClick(it) }
        view.findViewById<TextView>(R.id.chatSendButton).setOnClickListener { sendText() }

        // The isAdded check below drops the result when the fragment has left its activity before
        // the channel arrives.
        GroupChannel.getChannel(channelUrl) { groupChannel, e ->
            if (e == null && groupChannel != null && isAdded) {
                onChannelLoaded(groupChannel)
            }
        }
        ChatFacade.addChannelHandler(handlerId, object : GroupChannelHandler() {
            override fun onMessageReceived(channel: BaseChannel, message: BaseMessage) {
                // The handler sees messages from every channel, so only ones whose URL matches
                // this fragment's channel are added.
                if (channel.url == channelUrl) addMessage(message)
            }
        })
    }

    override fun onDestroyView() {
        // Removed before super so no message arrives for a view that is being torn down.
        ChatFacade.removeChannelHandler(handlerId)
        super.onDestroyView()
    }

    private fun onChannelLoaded(groupChannel: GroupChannel) {
        // Reuses the Builder's adapter if there is one; otherwise creates one with the current
        // user's id, or an empty id when no user is set.
        val adapter = messageAdapter ?: ChatMessageAdapter(ChatFacade.currentUser?.userId.orEmpty(), groupChannel).also {
            messageAdapter = it
            recyclerView.adapter = it
        }
        val params = MessageListParams().apply {
            // With a timestamp of Long.MAX_VALUE, 30 earlier and 0 later results give the 30
            // newest messages in the channel.
            previousResultSize = MESSAGE_PAGE_SIZE
            nextResultSize = 0
        }
        // Sending opens once the history is in, so that the history never replaces a message just sent.
        groupChannel.getMessagesByTimestamp(Long.MAX_VALUE, params) { messages, e ->
            channel = groupChannel
            // The channel was stored above even when loading failed, so sending still opens; on
            // failure the list just keeps what it had.
            if (e == null && messages != null) {
                adapter.setMessages(messages)
                scrollToLast()
            }
        }
    }

    private fun sendText() {
        // Trimmed, so a message of only spaces counts as empty and is not sent.
        val text = inputEditText.text.toString().trim()
        val groupChannel = channel ?: return
        if (text.isEmpty()) return
        groupChannel.sendUserMessage(text) { message, e ->
            if (e == null && message != null) {
                // The input is cleared only on success, so text that failed to send stays for
                // another try.
                inputEditText.setText("")
                addMessage(message)
            }
        }
    }

    private fun sendPhoto(uri: Uri) {
        val groupChannel = channel ?: return
        val context = context ?: return
        // The picked content is copied into the app cache under a name made unique by the current
        // time, giving the upload a real File.
        val file = File(context.cacheDir, "chat_photo_" + System.currentTimeMillis())
        // use closes both streams; the elvis return fires only when openInputStream gives null,
        // because the copy itself yields a byte count.
        context.contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
        } ?: return
        groupChannel.sendFileMessage(FileMessageCreateParams(file), object : FileMessageHandler {
            override fun onResult(message: FileMessage?, e: SendbirdException?) {
                if (e == null && message != null) addMessage(message)
            }
        })
    }

    private fun addMessage(message: BaseMessage) {
        // With no adapter yet the message is dropped, and scrollToLast then sees a count of 0.
        messageAdapter?.addMessage(message)
        scrollToLast()
    }

    private fun scrollToLast() {
        val count = messageAdapter?.itemCount ?: 0
        // With 5 rows it scrolls to position 4; an empty list or a view not yet created does
        // nothing.
        if (count > 0 && ::recyclerView.isInitialized) recyclerView.scrollToPosition(count - 1)
    }

    fun hideKeyboard() {
        // Returns quietly if called before the view exists.
        if (!::inputEditText.isInitialized) return
        (inputEditText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(inputEditText.windowToken, 0)
    }

    /** Turns the left button a quarter turn while the menu it opens is shown, and back. */
    fun rotateLeftAnimation(open: Boolean) {
        if (!::leftButton.isInitialized) return
        // The rotation is absolute, so calling twice with the same flag leaves the button where it
        // is.
        leftButton.animate().rotation(if (open) 45f else 0f).setDuration(200).start()
    }

    fun takePhoto() {
        // The MIME filter limits the system picker to images; the result goes to photoLauncher.
        photoLauncher.launch("image/*")
    }

    /**
     * Channel URL, theme and the other plain values go into the arguments bundle, while the
     * adapter and click listener are held here and handed over in build.
     */
    class Builder(channelUrl: String, themeResId: Int) {
        private val args = Bundle().apply {
            putString(KEY_CHANNEL_URL, channelUrl)
            putInt(KEY_THEME_RES_ID, themeResId)
        }
        private var adapter: ChatMessageAdapter? = null
        private var leftButtonClickListener: View.OnClickListener? = null

        fun setInputLeftButtonIconResId(resId: Int) = apply { args.putInt(KEY_LEFT_ICON_RES_ID, resId) }

        fun setMessageListAdapter(adapter: ChatMessageAdapter?) = apply { this.adapter = adapter }

        fun setUseHeader(useHeader: Boolean) = apply { args.putBoolean(KEY_USE_HEADER, useHeader) }

        fun setInputHint(hint: String) = apply { args.putString(KEY_INPUT_HINT, hint) }

        fun setOnInputLeftButtonClickListener(listener: View.OnClickListener) = apply { leftButtonClickListener = listener }

        /**
         * The Bundle is set as the fragment's arguments and the two objects are written straight
         * into its fields.
         */
        fun build() = ChatInputFragment().also {
            it.arguments = args
            it.messageAdapter = adapter
            it.leftButtonClickListener = leftButtonClickListener
        }
    }

    companion object {
        private const val KEY_CHANNEL_URL = "KEY_CHANNEL_URL"
        private const val KEY_THEME_RES_ID = "KEY_THEME_RES_ID"
        private const val KEY_LEFT_ICON_RES_ID = "KEY_LEFT_ICON_RES_ID"
        private const val KEY_USE_HEADER = "KEY_USE_HEADER"
        private const val KEY_INPUT_HINT = "KEY_INPUT_HINT"
        /**
         * Number of messages loaded when the channel opens.
         */
        private const val MESSAGE_PAGE_SIZE = 30
    }
}
