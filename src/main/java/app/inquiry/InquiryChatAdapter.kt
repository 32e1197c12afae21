/*
 * Shows a one-to-one inquiry chat as a RecyclerView list and picks one of nine row layouts for
 * each message. The choice depends on the message's type flags, its position, and whether the
 * viewer is on the member side or the instructor side. getItemViewType returns an integer view
 * type, onCreateViewHolder inflates the matching binding into an inner holder, and
 * onBindViewHolder fills that holder from the item and from adapter-wide state. That state is the
 * inquiry form data, the two participants and the last-question marker, and it is set through
 * three setters that each rebind every row. Row taps and long-presses leave the adapter only
 * through the constructor callbacks.
 */
package app.inquiry

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.View.OnLongClickListener
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.AddressQuestionItemBinding
import app.binding.InquiryFormAnswerBinding
import app.binding.InquiryFormQuestionBinding
import app.binding.InquiryNoticeBinding
import app.binding.ItemInquiryChatAddressAnswerBinding
import app.binding.ItemInquiryChatAnswerBinding
import app.binding.ItemInquiryChatDateBinding
import app.binding.ItemInquiryChatQuestionBinding
import app.binding.ItemInquiryTipBinding
import org.jetbrains.anko.internals.AnkoInternals
import app.quaberex.util.AppUtils
import app.quaberex.util.AppUtils.setSpanTextWithMap
import app.quaberex.util.LessonInquiryChatDiffCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import com.melterio.quaberex.R
import com.melterio.quaberex.activity.WebViewActivity
import com.melterio.quaberex.common.VideoPager
import com.melterio.quaberex.data.entity.InquiryInfo
import com.melterio.quaberex.data.entity.InquiryUser
import com.melterio.quaberex.data.entity.Instructor
import com.melterio.quaberex.data.entity.LessonInquiryChat
import com.melterio.quaberex.data.entity.RemotePostMediaItem
import com.melterio.quaberex.data.entity.Type
import com.melterio.quaberex.presentation.media.view.MediaActivity
import com.melterio.quaberex.view.SquareImageView
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Diffing of submitted lists is handed to LessonInquiryChatDiffCallback. urlCallBack gets the
 * first URL found in a text message. copyCallBack gets the raw content on long-press.
 * instructorCallBack gets instructor.id converted with toInt, and memberCallBack gets the member's
 * mem_id. mapCallBack gets the instructor name, or an empty string, together with the tapped
 * address item. tipCallBack gets a tip's title and link.
 */
class InquiryChatAdapter(
    private val urlCallBack: ((String) -> Unit),
    private val copyCallBack: ((String) -> Unit),
    private val instructorCallBack: ((Int) -> Unit),
    private val memberCallBack: ((String) -> Unit),
    private val mapCallBack: ((String, LessonInquiryChat) -> Unit),
    private val tipCallBack: ((String, String) -> Unit)
) : ListAdapter<LessonInquiryChat, InquiryChatAdapter.BaseViewHolder>(
    LessonInquiryChatDiffCallback()
) {
    /**
     * These view type ids are returned by getItemViewType and matched in onCreateViewHolder.
     * VIEW_TYPE_ANSWER has no branch of its own there, so it falls to the else branch, as does any
     * other id not listed.
     */
    companion object {
        val VIEW_TYPE_QUESTION = 0
        val VIEW_TYPE_ANSWER = 1
        val VIEW_TYPE_NOTICE = 2
        val VIEW_TYPE_INFO_QUESTION = 3
        val VIEW_TYPE_INFO_ANSWER = 4
        val VIEW_TYPE_TIP = 5
        val VIEW_TYPE_LOCATION_QUESTION = 6
        val VIEW_TYPE_LOCATION_ANSWER = 7
        val VIEW_TYPE_DATE = 9
    }

    private val urlRegex =
        "(https?:\\/\\/(?:www\\.|(?!www))[a-zA-Z0-9][a-zA-Z0-9-]+[a-zA-Z0-9]\\.[^\\s]{2,}|www\\.[a-zA-Z0-9][a-zA-Z0-9-]+[a-zA-Z0-9]\\.[^\\s]{2,}|https?:\\/\\/(?:www\\.|(?!www))[a-zA-Z0-9]+\\.[^\\s]{2,}|www\\.[a-zA-Z0-9]+\\.[^\\s]{2,})".toRegex()
    /**
     * Position of the one row allowed to show the unread label. The default of -1 matches no
     * position, so no label appears until setLastQuestionIndex is called.
     */
    private var lastQuestionIndex = -1
    /**
     * A value of 0 selects the member-side layout mapping and shows the instructor as the other
     * party. Any other value selects the mirrored instructor-side mapping and shows inquiryUser
     * instead.
     */
    private var myInstructorId = 0
    /**
     * Supplies the fields of both form cards. getItemViewType also calls hasAllData on it to
     * decide whether position 2 becomes a form card.
     */
    private var inquiryInfo: InquiryInfo? = null
    /**
     * Read by the answer, address-answer, form and tip rows for the other party's name, image and
     * mem_id. It is replaced only through setInquiryInfo.
     */
    private var inquiryUser: InquiryUser? = null
    /**
     * Read on the member side for profile data and instructorCallBack. The address holders also
     * read its name when they call mapCallBack, on either side.
     */
    private var instructor: Instructor? = null
    /**
     * The unread label shows only when all of these hold: item.read is true, the position equals
     * lastQuestionIndex, this flag is true and the pending flag is false.
     */
    private var lastQuestionVisible = false
    private var lastQuestionPending = false

    /**
     * A common base lets one adapter type hold every row kind. onBindViewHolder tells the rows
     * apart by their concrete class, which onCreateViewHolder chose from the view type.
     */
    abstract inner class BaseViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Notice row. It shows the content as a title and, when tapped, opens the item's link in
     * WebViewActivity.
     */
    inner class NoticeViewHolder(binding: InquiryNoticeBinding) : BaseViewHolder(binding),
        OnClickListener {
        val titleTextView: TextView = binding.titleTextView
        val moreContainer: LinearLayout = binding.moreContainer
        val noticeContainer: ConstraintLayout = binding.noticeContainer

        /**
         * Holds the link of the item currently bound. An empty value makes taps do nothing, so
         * every bind must call setLink, even with an empty string, to replace the link left by the
         * previous item.
         */
        private var link = ""

        init {
            noticeContainer.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            v?.context?.let { context ->
                if (link.isNotEmpty()) {
                    // Builds an explicit intent to WebViewActivity whose extras carry the link, an
                    // internal URL type and a fixed title.
                    val intent = AnkoInternals.createIntent(
                        context,
                        WebViewActivity::class.java,
                        arrayOf<Pair<String, Any?>>(
                            "EDATA_WEB_URL" to link,
                            "URL_TYPE" to "internal",
                            "EDATA_TITLE" to "안내"
                        )
                    )
                    // The context comes from a view. Starting an activity from a context that is
                    // not an Activity needs this flag, and adding it keeps the call working either
                    // way.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }

            }
        }

        fun setLink(link: String) {
            this.link = link
        }
    }

    /**
     * Member-side form card, used at position 2 when every inquiry form field is present. Unlike
     * the instructor-side card, it has an unread label.
     */
    inner class QuestionInfoViewHolder(binding: InquiryFormQuestionBinding) :
        BaseViewHolder(binding) {
        val nameTextView: TextView = binding.nameTextView
        val ageTextView: TextView = binding.ageTextView
        val scoreTextView: TextView = binding.scoreTextView
        val weekdayTextView: TextView = binding.weekdayTextView
        val etcTextView: TextView = binding.etcTextView
        val timeTextView: TextView = binding.timeTextView
        val timeStampTextView: TextView = binding.timeStampTextView
        val contactTypeTitleTextView: TextView = binding.contactTypeTitleTextView
        val contactTypeTextView: TextView = binding.contactTypeTextView
        val formUnReadTextView: TextView = binding.formUnReadTextView
    }

    /**
     * Instructor-side form card. It shows the same form fields plus inquiryUser's profile image
     * and name, both of which can be tapped.
     */
    inner class AnswerInfoViewHolder(binding: InquiryFormAnswerBinding) :
        BaseViewHolder(binding) {
        val nameTextView: TextView = binding.nameTextView
        val ageTextView: TextView = binding.ageTextView
        val scoreTextView: TextView = binding.scoreTextView
        val weekdayTextView: TextView = binding.weekdayTextView
        val etcTextView: TextView = binding.etcTextView
        val timeTextView: TextView = binding.timeTextView
        val timeStampTextView: TextView = binding.answerTimeStampTextView
        val contactTypeTitleTextView: TextView = binding.contactTypeTitleTextView
        val contactTypeTextView: TextView = binding.contactTypeTextView

        val answerFormProfileImageView: CircleImageView = binding.answerFormProfileImageView
        val answerFormNameTextView: TextView = binding.answerFormNameTextView
    }

    inner class DateViewHolder(binding: ItemInquiryChatDateBinding) : BaseViewHolder(binding) {
        val dateTextView = binding.dateTextView
    }

    /**
     * Question-side message row. One layout holds both the text and the media variant, and
     * onBindViewHolder toggles which set of views is visible.
     */
    inner class CommentViewHolder(binding: ItemInquiryChatQuestionBinding) :
        BaseViewHolder(binding), OnClickListener {
        val container: ConstraintLayout = binding.container
        val commentTextView: TextView = binding.commentTextView
        val timeStampTextView: TextView = binding.timeStampTextView
        val commentImageView: SquareImageView = binding.commentImageView
        val imageQuestionTimeStampTextView: TextView = binding.imageQuestionTimeStampTextView
        val commentVideoStartImageView: ImageView = binding.commentVideoStartImageView
        val unReadTextView: TextView = binding.unReadTextView
        val imageQuestionUnReadTextView: TextView = binding.imageQuestionUnReadTextView
        /**
         * Targets for the image tap. setMediaUrl sets them on every media bind, and only onClick
         * reads them.
         */
        private var imageUrl = ""
        private var videoUrl: String? = null

        init {
            commentImageView.setOnClickListener(this)
        }

        fun setMediaUrl(image: String, video: String? = null) {
            imageUrl = image
            videoUrl = video
        }

        /**
         * A non-empty videoUrl opens MediaActivity with a single VIDEO item, passing imageUrl
         * twice along with the video. Otherwise it opens a single IMAGE item. Either way the list
         * has one entry and the viewer starts at index 0.
         */
        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.commentImageView -> {
                    view.context?.let {
                        // The isNotEmpty test inside the null-safe call makes sure videoUrl is
                        // non-null before the !! below.
                        if (videoUrl?.isNotEmpty() == true) {
                            MediaActivity.startActivity(
                                it,
                                listOf(
                                    RemotePostMediaItem(
                                        Type.VIDEO,
                                        imageUrl,
                                        imageUrl,
                                        videoUrl!!
                                    )
                                ),
                                0, false, videoType = VideoPager.VideoSourceType.PROGRESSIVE
                            )
                        } else {
                            MediaActivity.startActivity(
                                it,
                                listOf(RemotePostMediaItem(Type.IMAGE, imageUrl, imageUrl)),
                                0, false
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Answer-side twin of CommentViewHolder. It adds the other party's profile image and name,
     * whose click listeners are set during bind.
     */
    inner class AnswerViewHolder(binding: ItemInquiryChatAnswerBinding) : BaseViewHolder(binding),
        OnClickListener {
        val container: ConstraintLayout = binding.answerContainer
        val commentTextView: TextView = binding.answerCommentTextView
        val timeStampTextView: TextView = binding.answerTimeStampTextView
        val answerImageView: SquareImageView = binding.answerImageView
        val imageAnswerTimeStampTextView: TextView = binding.imageAnswerTimeStampTextView
        val answerVideoStartImageView: ImageView = binding.answerVideoStartImageView
        val answerProfileImageView: CircleImageView = binding.answerProfileImageView
        val answerNameTextView: TextView = binding.answerNameTextView

        private var imageUrl = ""
        private var videoUrl: String? = null

        init {
            answerImageView.setOnClickListener(this)
        }

        fun setMediaUrl(image: String, video: String? = null) {
            imageUrl = image
            videoUrl = video
        }

        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.answerImageView -> {
                    view.context?.let {
                        if (videoUrl?.isNotEmpty() == true) {
                            MediaActivity.startActivity(
                                it,
                                listOf(
                                    RemotePostMediaItem(
                                        Type.VIDEO,
                                        imageUrl,
                                        imageUrl,
                                        videoUrl!!
                                    )
                                ),
                                0, false, videoType = VideoPager.VideoSourceType.PROGRESSIVE
                            )
                        } else {
                            MediaActivity.startActivity(
                                it,
                                listOf(RemotePostMediaItem(Type.IMAGE, imageUrl, imageUrl)),
                                0, false
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Answer-side address row with a static map image. Tapping the container calls mapCallBack,
     * and long-pressing it copies the address text.
     */
    inner class AddressAnswerViewHolder(binding: ItemInquiryChatAddressAnswerBinding) :
        BaseViewHolder(binding), OnClickListener, OnLongClickListener {
        val addressAnswerProfileImageView: CircleImageView = binding.addressAnswerProfileImageView
        val addressAnswerNameTextView: TextView = binding.addressAnswerNameTextView
        val addressAnswerContainer: ConstraintLayout = binding.addressAnswerContainer
        val addressAnswerImageView: ImageView = binding.addressAnswerImageView
        val addressAnswerTextView: TextView = binding.addressAnswerTextView
        val addressAnswerTimeStampTextView: TextView = binding.addressAnswerTimeStampTextView
        /**
         * Set by setItem during bind. The click handlers read this field rather than a position,
         * so they act on the item last bound to this holder.
         */
        private lateinit var lessonInquiryChat: LessonInquiryChat

        init {
            addressAnswerContainer.setOnClickListener(this)
            addressAnswerContainer.setOnLongClickListener(this)
        }

        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.addressAnswerContainer -> {
                    // If the row is tapped before its first bind, this check skips the call
                    // instead of letting the lateinit access throw.
                    if (::lessonInquiryChat.isInitialized) {
                        mapCallBack.invoke(instructor?.name ?: "", lessonInquiryChat)
                    }
                }
            }
        }

        override fun onLongClick(view: View?): Boolean {
            when (view?.id) {
                R.id.addressAnswerContainer -> {
                    if (::lessonInquiryChat.isInitialized) {
                        copyCallBack.invoke(lessonInquiryChat.content ?: "")
                    }
                }
            }
            // Returning true consumes the long-press, so the container's click listener does not
            // also run for the same gesture.
            return true
        }

        fun setItem(lessonInquiryChat: LessonInquiryChat) {
            this.lessonInquiryChat = lessonInquiryChat
        }
    }

    /**
     * Question-side counterpart of AddressAnswerViewHolder. It has no profile views but adds an
     * unread label, and its tap and long-press behave the same way.
     */
    inner class AddressQuestionViewHolder(binding: AddressQuestionItemBinding) :
        BaseViewHolder(binding), OnClickListener, OnLongClickListener {
        val addressQuestionTimeStampTextView: TextView = binding.addressQuestionTimeStampTextView
        val addressQuestionContainer: ConstraintLayout = binding.addressQuestionContainer
        val addressQuestionImageView: ImageView = binding.addressQuestionImageView
        val addressQuestionTextView: TextView = binding.addressQuestionTextView
        val addressQuestionUnReadTextView: TextView = binding.addressQuestionUnReadTextView
        private lateinit var lessonInquiryChat: LessonInquiryChat

        init {
            addressQuestionContainer.setOnClickListener(this)
            addressQuestionContainer.setOnLongClickListener(this)
        }

        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.addressQuestionContainer -> {
                    if (::lessonInquiryChat.isInitialized) {
                        mapCallBack.invoke(instructor?.name ?: "", lessonInquiryChat)
                    }
                }
            }
        }

        override fun onLongClick(view: View?): Boolean {
            when (view?.id) {
                R.id.addressQuestionContainer -> {
                    if (::lessonInquiryChat.isInitialized) {
                        copyCallBack.invoke(lessonInquiryChat.content ?: "")
                    }
                }
            }
            return true
        }

        fun setItem(lessonInquiryChat: LessonInquiryChat) {
            this.lessonInquiryChat = lessonInquiryChat
        }
    }

    /**
     * Tip card with a fixed icon, the member's name, a title, the content and an optional detail
     * action.
     */
    inner class TipViewHolder(binding: ItemInquiryTipBinding) : BaseViewHolder(binding) {
        val titleTextView: TextView = binding.titleTextView
        val contentTextView: TextView = binding.contentTextView
        val profileImageView: CircleImageView = binding.profileImageView
        val userNameTextView: TextView = binding.userNameTextView
        val detailTextView: TextView = binding.detailTextView
        val tipTimeStampTextView: TextView = binding.tipTimeStampTextView
    }

    /**
     * findUrl is computed for every item, but only the text branches of the comment and answer
     * rows use it. Each branch sets visibility and listeners both ways, because holders are
     * recycled and would otherwise keep views and listeners from the item they showed before.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item: LessonInquiryChat = getItem(position)
        val content = item.content
        val matchResult = urlRegex.find(content ?: "")
        val findUrl = matchResult?.value
        when (holder) {
            is NoticeViewHolder -> {
                holder.titleTextView.text = content ?: ""

                // A non-empty link both stores the target and shows the "more" area. Without one,
                // the link is cleared and the area hidden, so a recycled holder cannot open the
                // previous notice's page.
                if (item.link?.isNotEmpty() == true) {
                    holder.setLink(item.link ?: "")
                    holder.moreContainer.visibility = View.VISIBLE
                } else {
                    holder.setLink("")
                    holder.moreContainer.visibility = View.GONE
                }
            }
            is DateViewHolder -> {
                // Takes the part of reg_date before "T" and splits it on "-". For a value shaped
                // like YYYY-MM-DDThh:mm, it writes YYYY, MM and DD, each followed by its year,
                // month or day unit. A date part with fewer than three dash-separated pieces,
                // including an empty reg_date, throws IndexOutOfBoundsException.
                item.reg_date.split("T").getOrNull(0)?.run {
                    val split = this.split("-")
                    holder.dateTextView.text = "${split[0]}년 ${split[1]}월 ${split[2]}일"
                }
            }
            is CommentViewHolder -> {
                // Media branch. A non-empty image shows the square image with its own timestamp
                // and hides the text and the text timestamp.
                if (!item.image.isNullOrEmpty()) {
                    Glide.with(holder.itemView.context).load(item.image)
                        .apply(
                            RequestOptions.centerCropTransform()
                        )
                        .into(holder.commentImageView)
                    // Clips the drawn image to the view's outline, so the picture takes the
                    // outline's shape.
                    holder.commentImageView.clipToOutline = true
                    holder.imageQuestionTimeStampTextView.text =
                        AppUtils.getTimeFromDate(item.reg_date)
                    holder.commentImageView.visibility = View.VISIBLE
                    holder.commentTextView.visibility = View.GONE
                    holder.imageQuestionTimeStampTextView.visibility = View.VISIBLE
                    holder.timeStampTextView.visibility = View.GONE
                    // Gives onClick the image and video to open. A null video leads onClick to
                    // open a plain image.
                    holder.setMediaUrl(item.image ?: "", item.video)

                    // The play icon depends only on whether video is non-null, not on its content.
                    if (item.video != null) {
                        holder.commentVideoStartImageView.visibility = View.VISIBLE
                    } else {
                        holder.commentVideoStartImageView.visibility = View.GONE
                    }

                    // Example: with lastQuestionIndex 5, visible true and pending false, the label
                    // appears on row 5 only if that item's read is true. Every other row gets
                    // GONE.
                    holder.imageQuestionUnReadTextView.visibility =
                        if (item.read == true && lastQuestionIndex == position && lastQuestionVisible && !lastQuestionPending)
                            View.VISIBLE else View.GONE
                    // The text-branch label is always hidden here, so a holder recycled from a
                    // text row cannot show two labels.
                    holder.unReadTextView.visibility = View.GONE
                } else {
                    // Text branch. When a URL is found, the whole text view sends findUrl on tap,
                    // not only the underlined span. When none is found, the previous listener is
                    // removed.
                    if (!findUrl.isNullOrEmpty()) {
                        item.content?.let {
                            holder.commentTextView.text = setSpanTextWithMap(it,
                                mapOf(
                                    findUrl to Pair(listOf(AppUtils.underLineSpan), null)
                                )
                            )
                        }
                        holder.commentTextView.setOnClickListener {
                            urlCallBack.invoke(findUrl)
                        }
                    } else {
                        holder.commentTextView.text = item.content ?: ""
                        holder.commentTextView.setOnClickListener(null)
                    }

                    // A long-press always copies the full raw content, including any URL.
                    // Returning true keeps the tap listener from also running.
                    holder.commentTextView.setOnLongClickListener {
                        copyCallBack.invoke(item.content ?: "")
                        true
                    }

                    // Restores the text-layout visibilities, because the same holder may last have
                    // shown an image.
                    holder.timeStampTextView.text = AppUtils.getTimeFromDate(item.reg_date)
                    holder.commentImageView.visibility = View.GONE
                    holder.commentTextView.visibility = View.VISIBLE
                    holder.imageQuestionTimeStampTextView.visibility = View.GONE
                    holder.timeStampTextView.visibility = View.VISIBLE
                    holder.commentVideoStartImageView.visibility = View.GONE

                    holder.unReadTextView.visibility =
                        if (item.read == true && lastQuestionIndex == position && lastQuestionVisible && !lastQuestionPending)
                            View.VISIBLE else View.GONE
                    holder.imageQuestionUnReadTextView.visibility = View.GONE
                }
            }
            is AnswerViewHolder -> {
                // On the member side (myInstructorId 0), the profile shows the instructor: the
                // thumbnail, falling back to profile_image1, and the name. Taps on either view
                // pass instructor.id. On the instructor side, the row shows inquiryUser's
                // thumbnail or image and name, and taps pass mem_id.
                if (myInstructorId == 0) {
                    val thumbnail = instructor?.profile_thumbnail ?: instructor?.profile_image1

                    Glide.with(holder.itemView.context).load(thumbnail)
                        .into(holder.answerProfileImageView)
                    holder.answerNameTextView.text = instructor?.name ?: ""
                    holder.answerProfileImageView.setOnClickListener {
                        // A null instructor or id turns the tap into a no-op rather than calling
                        // back with a default value.
                        instructor?.id?.let {
                            instructorCallBack.invoke(it.toInt())
                        }
                    }
                    holder.answerNameTextView.setOnClickListener {
                        instructor?.id?.let {
                            instructorCallBack.invoke(it.toInt())
                        }
                    }
                } else {
                    val thumbnail =
                        inquiryUser?.profile_image_thumbnail ?: inquiryUser?.profile_image

                    Glide.with(holder.itemView.context).load(thumbnail)
                        .into(holder.answerProfileImageView)
                    holder.answerNameTextView.text = inquiryUser?.mem_name ?: ""
                    holder.answerProfileImageView.setOnClickListener {
                        inquiryUser?.mem_id?.let {
                            memberCallBack.invoke(it)
                        }
                    }
                    holder.answerNameTextView.setOnClickListener {
                        inquiryUser?.mem_id?.let {
                            memberCallBack.invoke(it)
                        }
                    }
                }

                // Same media handling as the comment row, but this side has no unread label.
                if (!item.image.isNullOrEmpty()) {
                    Glide.with(holder.itemView.context).load(item.image)
                        .apply(
                            RequestOptions.centerCropTransform()
                        )
                        .into(holder.answerImageView)
                    holder.answerImageView.clipToOutline = true

                    holder.imageAnswerTimeStampTextView.text =
                        AppUtils.getTimeFromDate(item.reg_date)
                    holder.answerImageView.visibility = View.VISIBLE
                    holder.commentTextView.visibility = View.GONE
                    holder.imageAnswerTimeStampTextView.visibility = View.VISIBLE
                    holder.timeStampTextView.visibility = View.GONE

                    holder.setMediaUrl(item.image ?: "", item.video)
                    // As on the question side, a non-null video shows the play icon.
                    if (item.video == null) {
                        holder.answerVideoStartImageView.visibility = View.GONE
                    } else {
                        holder.answerVideoStartImageView.visibility = View.VISIBLE
                    }
                } else {
                    // The text branch mirrors CommentViewHolder. A found URL makes the whole text
                    // view send findUrl to urlCallBack.
                    if (!findUrl.isNullOrEmpty()) {
                        item.content?.let {
                            holder.commentTextView.text = setSpanTextWithMap(it,
                                mapOf(
                                    findUrl to Pair(listOf(AppUtils.underLineSpan), null)
                                )
                            )
                        }
                        holder.commentTextView.setOnClickListener {
                            urlCallBack.invoke(
                                findUrl
                            )
                        }
                    } else {
                        holder.commentTextView.text = item.content ?: ""
                        holder.commentTextView.setOnClickListener(null)
                    }
                    holder.commentTextView.setOnLongClickListener {
                        copyCallBack.invoke(item.content ?: "")
                        true
                    }

                    holder.timeStampTextView.text = AppUtils.getTimeFromDate(item.reg_date)
                    holder.answerImageView.visibility = View.GONE
                    holder.commentTextView.visibility = View.VISIBLE
                    holder.imageAnswerTimeStampTextView.visibility = View.GONE
                    holder.timeStampTextView.visibility = View.VISIBLE

                    holder.answerVideoStartImageView.visibility = View.GONE
                }
            }
            is QuestionInfoViewHolder -> {
                // The form fields are written only when inquiryInfo is set. etc falls back to "-"
                // and the other fields to an empty string.
                inquiryInfo?.let { info ->
                    holder.nameTextView.text = info.name ?: ""
                    holder.ageTextView.text = info.ageRange ?: ""
                    holder.etcTextView.text = info.etc ?: "-"
                    holder.weekdayTextView.text = info.weekDay ?: ""
                    holder.scoreTextView.text = info.score ?: ""
                    holder.timeTextView.text = info.time ?: ""
                    holder.contactTypeTextView.text = info.contactType ?: ""
                }

                // The timestamp and unread label come from the chat item itself, not from
                // inquiryInfo, so they are set even when the form data is null.
                holder.timeStampTextView.text = AppUtils.getTimeFromDate(item.reg_date)

                // Same unread rule as the comment rows, applied to the member-side form card.
                holder.formUnReadTextView.visibility = if (item.read == true
                    && lastQuestionIndex == position
                    && lastQuestionVisible
                    && !lastQuestionPending
                ) View.VISIBLE else View.GONE
            }
            is AnswerInfoViewHolder -> {
                inquiryInfo?.let { info ->
                    holder.nameTextView.text = info.name ?: ""
                    holder.ageTextView.text = info.ageRange ?: ""
                    holder.etcTextView.text = info.etc ?: "-"
                    holder.weekdayTextView.text = info.weekDay ?: ""
                    holder.scoreTextView.text = info.score ?: ""
                    holder.timeTextView.text = info.time ?: ""
                    holder.contactTypeTextView.text = info.contactType ?: ""

                    // On this card, the header always shows inquiryUser, whatever myInstructorId
                    // holds. Taps on the image or name pass mem_id.
                    holder.answerFormNameTextView.text = inquiryUser?.mem_name ?: ""

                    val profileUrl =
                        inquiryUser?.profile_image_thumbnail ?: inquiryUser?.profile_image

                    Glide.with(holder.itemView.context).load(profileUrl)
                        .into(holder.answerFormProfileImageView)

                    holder.answerFormProfileImageView.setOnClickListener {
                        inquiryUser?.mem_id?.let {
                            memberCallBack.invoke(it)
                        }
                    }

                    holder.answerFormNameTextView.setOnClickListener {
                        inquiryUser?.mem_id?.let {
                            memberCallBack.invoke(it)
                        }
                    }
                }

                // Written outside the let, so the time still appears when inquiryInfo is null.
                holder.timeStampTextView.text = AppUtils.getTimeFromDate(item.reg_date)
            }
            is TipViewHolder -> {
                // The profile image is a fixed drawable, not a user picture.
                Glide.with(holder.itemView.context).load(R.drawable.ico_tip_mypage)
                    .into(holder.profileImageView)
                holder.tipTimeStampTextView.text = AppUtils.getTimeFromDate(item.reg_date)
                // The name falls back from mem_name to mem_nickname and then to an empty string.
                holder.userNameTextView.text = inquiryUser?.mem_name ?: inquiryUser?.mem_nickname
                ?: ""
                holder.profileImageView.visibility = View.VISIBLE
                holder.userNameTextView.visibility = View.VISIBLE
                holder.titleTextView.text = item.title

                // The detail action appears only when the link is non-empty, and tapping it passes
                // the title and link to tipCallBack. When there is no link the view is only
                // hidden, so the listener from an earlier bind stays attached but cannot be
                // reached.
                if (item.link?.isNotEmpty() == true) {
                    holder.detailTextView.visibility = View.VISIBLE
                    holder.detailTextView.setOnClickListener {
                        tipCallBack.invoke(item.title, item.link ?: "")
                    }
                } else {
                    holder.detailTextView.visibility = View.GONE
                }

                holder.contentTextView.text = item.content ?: ""
            }
            is AddressAnswerViewHolder -> {
                val addressItem = getItem(position)

                // Static map requests need two API key headers. They are read from string
                // resources and attached through LazyHeaders, and the GlideUrl below sends them
                // with addressStaticMapUrl.
                val glideUrl = LazyHeaders.Builder().addHeader(
                    "X-NCP-APIGW-API-KEY-ID",
                    holder.itemView.context.resources.getString(R.string.naver_api_client_id)
                ).addHeader(
                    "X-NCP-APIGW-API-KEY",
                    holder.itemView.context.resources.getString(R.string.naver_api_secret)
                ).build()

                // Uses the same side rule as the answer rows: instructor data when myInstructorId
                // is 0, otherwise inquiryUser. A null name sets null text, which leaves the view
                // empty.
                val profileUrl = if (myInstructorId == 0)
                    instructor?.profile_thumbnail ?: instructor?.profile_image1
                else
                    inquiryUser?.profile_image_thumbnail ?: inquiryUser?.profile_image

                Glide.with(holder.itemView.context).load(profileUrl)
                    .into(holder.addressAnswerProfileImageView)
                holder.addressAnswerNameTextView.text =
                    if (myInstructorId == 0) instructor?.name else inquiryUser?.mem_name
                holder.addressAnswerTextView.text = addressItem.content
                holder.addressAnswerTimeStampTextView.text = AppUtils.getTimeFromDate(item.reg_date)

                holder.addressAnswerImageView.clipToOutline = true
                // Stores the item for the tap and long-press handlers before the map image load
                // starts.
                holder.setItem(addressItem)
                // DiskCacheStrategy.ALL keeps both the downloaded map and the center-cropped
                // result on disk, so a rebind of the same row can be served from the cache.
                Glide.with(holder.itemView.context)
                    .load(GlideUrl(addressItem.addressStaticMapUrl, glideUrl))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions.centerCropTransform())
                    .into(holder.addressAnswerImageView)
            }
            is AddressQuestionViewHolder -> {
                val addressItem = getItem(position)

                val glideUrl = LazyHeaders.Builder().addHeader(
                    "X-NCP-APIGW-API-KEY-ID",
                    holder.itemView.context.resources.getString(R.string.naver_api_client_id)
                ).addHeader(
                    "X-NCP-APIGW-API-KEY",
                    holder.itemView.context.resources.getString(R.string.naver_api_secret)
                ).build()

                // The address text is the raw content. The long-press handler copies this same
                // text, or an empty string when it is null.
                holder.addressQuestionTextView.text = addressItem.content
                holder.addressQuestionTimeStampTextView.text = AppUtils.getTimeFromDate(item.reg_date)
                holder.addressQuestionImageView.clipToOutline = true
                holder.setItem(addressItem)

                Glide.with(holder.itemView.context)
                    .load(GlideUrl(addressItem.addressStaticMapUrl, glideUrl))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions.centerCropTransform())
                    .into(holder.addressQuestionImageView)

                // Same unread rule as the comment rows. Only question-side rows carry this label.
                holder.addressQuestionUnReadTextView.visibility = if (item.read == true
                    && lastQuestionIndex == position
                    && lastQuestionVisible
                    && !lastQuestionPending
                ) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * The checks run in order: tip type "T", then notice type "N", then isDate, then the side
     * mapping. Position 2 is special. If inquiryInfo.hasAllData() is true, that row becomes a form
     * card whatever its own type; otherwise it is mapped by type without the address check.
     */
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position).type == "T") {
            //팁
            VIEW_TYPE_TIP
        } else if (getItem(position).type == "N") {
            //안내
            VIEW_TYPE_NOTICE
        } else if (getItem(position).isDate == true) {
            //날짜
            VIEW_TYPE_DATE
        } else if (myInstructorId == 0) {
            //회원
            if (position == 2) {
                //여기서 정보 체크
                if (inquiryInfo?.hasAllData() == true) {
                    VIEW_TYPE_INFO_QUESTION
                } else if (getItem(position).type == "Q") {
                    VIEW_TYPE_QUESTION
                } else {
                    VIEW_TYPE_ANSWER
                }
            } else if (getItem(position).isDate == true) {
                VIEW_TYPE_DATE
            } else {
                // A non-empty addressStaticMapUrl takes priority over text or image content.
                // Example: on the member side, a type "Q" item at position 4 with a map URL gives
                // VIEW_TYPE_LOCATION_QUESTION, and any other type gives VIEW_TYPE_LOCATION_ANSWER.
                if (!getItem(position).addressStaticMapUrl.isNullOrEmpty()) {
                    if (getItem(position).type == "Q") {
                        VIEW_TYPE_LOCATION_QUESTION
                    } else {
                        VIEW_TYPE_LOCATION_ANSWER
                    }

                } else {
                    if (getItem(position).type == "Q") {
                        VIEW_TYPE_QUESTION
                    } else {
                        VIEW_TYPE_ANSWER
                    }
                }
            }
        } else {
            //강사
            if (position == 2) {
                // The instructor side mirrors the member side. Type "Q" maps to the answer layouts
                // and every other type to the question layouts, for plain, location and index-2
                // rows alike. The same "Q" item with a map URL therefore becomes
                // VIEW_TYPE_LOCATION_ANSWER here.
                if (inquiryInfo?.hasAllData() == true) {
                    VIEW_TYPE_INFO_ANSWER
                } else if (getItem(position).type == "Q") {
                    VIEW_TYPE_ANSWER
                } else {
                    VIEW_TYPE_QUESTION
                }
            } else if (getItem(position).isDate == true) {
                VIEW_TYPE_DATE
            } else {
                if (!getItem(position).addressStaticMapUrl.isNullOrEmpty()) {
                    if (getItem(position).type == "Q") {
                        VIEW_TYPE_LOCATION_ANSWER
                    } else {
                        VIEW_TYPE_LOCATION_QUESTION
                    }

                } else {
                    if (getItem(position).type == "Q") {
                        VIEW_TYPE_ANSWER
                    } else {
                        VIEW_TYPE_QUESTION
                    }
                }
            }
        }
    }

    /**
     * Each view type inflates its binding with attachToRoot false, as RecyclerView requires.
     * VIEW_TYPE_ANSWER and any unmatched value fall to the else branch and get an
     * AnswerViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = when (viewType) {
        VIEW_TYPE_NOTICE -> {
            NoticeViewHolder(
                InquiryNoticeBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
            )
        }

        VIEW_TYPE_DATE -> {
            DateViewHolder(
                ItemInquiryChatDateBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        VIEW_TYPE_INFO_QUESTION -> {
            QuestionInfoViewHolder(
                InquiryFormQuestionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
            )
        }

        VIEW_TYPE_INFO_ANSWER -> {
            AnswerInfoViewHolder(
                InquiryFormAnswerBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
            )
        }

        VIEW_TYPE_QUESTION -> {
            CommentViewHolder(
                ItemInquiryChatQuestionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        VIEW_TYPE_TIP -> {
            TipViewHolder(
                ItemInquiryTipBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

        VIEW_TYPE_LOCATION_ANSWER -> {
            AddressAnswerViewHolder(
                ItemInquiryChatAddressAnswerBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        VIEW_TYPE_LOCATION_QUESTION -> {
            AddressQuestionViewHolder(
                AddressQuestionItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        else -> {
            AnswerViewHolder(
                ItemInquiryChatAnswerBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Replaces all three pieces of participant data together, and passing null for any of them
     * clears it. notifyDataSetChanged is needed because getItemViewType and every bind read these
     * fields, and the list diff only compares items, so it cannot see changes made here.
     */
    fun setInquiryInfo(
        inquiryInfo: InquiryInfo?,
        inquiryUser: InquiryUser?,
        instructor: Instructor?
    ) {
        this.inquiryInfo = inquiryInfo
        this.inquiryUser = inquiryUser
        this.instructor = instructor
        notifyDataSetChanged()
    }

    /**
     * Moves the unread label. The full rebind clears the label from the old row and draws it on
     * the new one, even when neither row's item has changed.
     */
    fun setLastQuestionIndex(index: Int, visible: Boolean, pending: Boolean) {
        lastQuestionIndex = index
        lastQuestionVisible = visible
        lastQuestionPending = pending
        notifyDataSetChanged()
    }

    /**
     * Switches the layout mapping between the member side and the instructor side. Rows already on
     * screen need new view types and holders, which the full refresh causes RecyclerView to
     * request.
     */
    fun setMyInstructorId(id: Int) {
        myInstructorId = id
        notifyDataSetChanged()
    }
}
