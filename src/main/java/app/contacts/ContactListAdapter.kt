/*
 * Feeds a RecyclerView with a mixed friends list: a filter text row, the user's own profile, a
 * friend count with an invite button, section headers, three kinds of contact rows and an invite
 * footer. getItemViewType maps each ContactItem subtype to an integer, onCreateViewHolder inflates
 * the matching binding, and onBindViewHolder fills it from the item or, for the profile row, from
 * the member field. Holders don't act on clicks themselves; they forward them to the constructor
 * callbacks, so the owner decides what a tap, a filter string, an invite or a switch change does.
 * setMember only refreshes position 1, so the profile row has to be there.
 */
package app.contacts

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.ContactKakaoBinding
import app.binding.FriendsListBottomBinding
import app.binding.FriendsListCountBinding
import app.binding.FriendsListTopBinding
import app.binding.FriendsMyProfileBinding
import app.binding.ItemContactBinding
import app.binding.ItemContactHeaderBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.ContactDiffCallback
import com.bumptech.glide.Glide
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Contact
import com.melterio.quaberex.data.entity.ContactHeader
import com.melterio.quaberex.data.entity.ContactItem
import com.melterio.quaberex.data.entity.FriendsListBottom
import com.melterio.quaberex.data.entity.FriendsListTop
import com.melterio.quaberex.data.entity.FriendsListTopCount
import com.melterio.quaberex.data.entity.FriendsListTopMyProfile
import com.melterio.quaberex.data.entity.KakaoContact
import com.melterio.quaberex.data.entity.Member
import com.melterio.quaberex.data.entity.RecentContact
import de.hdodenhof.circleimageview.CircleImageView

/**
 * The constructor callbacks are the adapter's only outputs: item taps get the bound ContactItem,
 * the filter field sends its trimmed text on every edit, the two invite buttons send a fixed tag,
 * and the profile switch sends its new checked state. The InputMethodManager is only used to close
 * the soft keyboard from the filter row.
 */
class ContactListAdapter(
    private val inputMethodManager: InputMethodManager,
    private val itemCallBack: (ContactItem) -> Unit,
    private val textFilterCallBack: (String) -> Unit,
    private val myProfileCallBack: (Unit) -> Unit,
    private val inviteCallBack: (String) -> Unit,
    private val publicCallBack: (Boolean) -> Unit
) : ListAdapter<ContactItem, ContactListAdapter.BaseViewHolder>(ContactDiffCallback()) {
    /**
     * Profile data for the MyProfileViewHolder row; while null that row is not filled. Assigning
     * this property directly does not notify the list, unlike setMember.
     */
    var member:Member? = null
    /**
     * View type ids are private constants with public read-only getters that return the same
     * values, so outside code can compare against them but not change them. Each id must stay
     * distinct, since onCreateViewHolder picks a layout by value alone.
     */
    companion object {
        private const val headerViewType = 0
        private const val contactViewType = 1
        private const val kakaoContactViewType = 2
        private const val recentContactViewType = 3
        private const val topViewType = 4
        private const val bottomViewType = 5
        private const val myProfileViewType = 6
        private const val friendsCountViewType = 7

        val VIEW_TYPE_TOP: Int
            get() {
                return topViewType
            }
        val VIEW_TYPE_BOTTOM: Int
            get() {
                return bottomViewType
            }

        val VIEW_TYPE_HEADER: Int
            get() {
                return headerViewType
            }

        val VIEW_TYPE_CONTACT_ITEM: Int
            get() {
                return contactViewType
            }

        val VIEW_TYPE_KAKAO_CONTACT_ITEM: Int
            get() {
                return kakaoContactViewType
            }

        val VIEW_TYPE_TOP_MY_PROFILE: Int
            get() {
                return myProfileViewType
            }
        val VIEW_TYPE_TOP_FIRENDS_COUNT: Int
            get() {
                return friendsCountViewType
            }

        val VIEW_TYPE_RECENT_CONTACT_ITEM: Int
            get() {
                return recentContactViewType
            }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is ContactViewHolder -> {
                // The cast holds because this holder class is only created for contactViewType,
                // which getItemViewType returns only for Contact items.
                val contactItem = getItem(position) as Contact

                // A null name shows as empty text; surrounding whitespace is trimmed.
                holder.nameTextView.text = contactItem.name?.trim() ?: ""
                holder.phoneNumberTextView.text = contactItem.phone

                // Without a photo, Glide loads whatever getQuaberexLogoIdByIndex returns for the
                // phone's last character code; for phone "010-1234-5678" that is '8', code 56, and
                // a null or empty phone passes null.
                Glide.with(holder.itemView.context)
                    .load(contactItem.photo ?: AppUtils.getQuaberexLogoIdByIndex(holder.itemView.context,contactItem.phone?.lastOrNull()?.code))
                    .into(holder.contactImageView)
                // The checkbox is hidden on every bind, so a reused view does not keep it shown.
                holder.checkboxImageView.visibility = View.GONE

                // Set Listeners
                holder.setItem(contactItem, itemCallBack)
            }
            is RecentContactViewHolder -> {
                // Same binding steps as the Contact row, with RecentContact fields in the same
                // ItemContactBinding layout.
                val contactItem = getItem(position) as RecentContact

                holder.nameTextView.text = contactItem.name?.trim() ?: ""
                holder.phoneNumberTextView.text = contactItem.phone

                Glide.with(holder.itemView.context)
                    .load(contactItem.photo ?: AppUtils.getQuaberexLogoIdByIndex(holder.itemView.context,contactItem.phone?.lastOrNull()?.code))
                    .into(holder.contactImageView)
                holder.checkboxImageView.visibility = View.GONE

                // Set Listeners
                holder.setItem(contactItem, itemCallBack)
            }
            is KakaoContactViewHolder -> {
                val kakaoContactItem = getItem(position) as KakaoContact

                // The nickname is used only when the name is null; a blank but non-null name such
                // as "  " trims to empty text and does not fall back.
                holder.nameTextView.text = kakaoContactItem.name?.trim() ?: kakaoContactItem.nickName ?: ""

                holder.kakaoNickNameTextView.text = kakaoContactItem.nickName?.trim() ?: ""

                Glide.with(holder.itemView.context)
                    .load(kakaoContactItem.photo ?: AppUtils.getQuaberexLogoIdByIndex(holder.itemView.context,kakaoContactItem.id?.lastOrNull()?.code))
                    .into(holder.contactImageView)
                holder.checkboxImageView.visibility = View.GONE

                // && binds tighter than ||, so the stats block hides when both stats are null, or
                // when scorePublic is false; a null scorePublic counts as public. Example:
                // bookCount 0, score null, scorePublic true keeps the block visible while both
                // rows inside it are hidden below.
                if (kakaoContactItem.bookCount == null && kakaoContactItem.score == null || kakaoContactItem.scorePublic == false) {
                    holder.bookCountAndScoreContainer.visibility = View.GONE
                } else {
                    holder.bookCountAndScoreContainer.visibility = View.VISIBLE
                }


                // Zero is treated like missing: bookCount 5 shows "5" plus the unit suffix with
                // its title, while 0 or null hides both views.
                if (kakaoContactItem.bookCount != null && kakaoContactItem.bookCount != 0) {
                    holder.bookCountTextView.text = kakaoContactItem.bookCount.toString() + "회"
                    holder.bookCountTitleTextView.visibility = View.VISIBLE
                    holder.bookCountTextView.visibility = View.VISIBLE
                } else {
                    holder.bookCountTitleTextView.visibility = View.GONE
                    holder.bookCountTextView.visibility = View.GONE
                }


                // Score follows the same rule as bookCount: 0 or null hides both the title and the
                // value.
                if (kakaoContactItem.score != null && kakaoContactItem.score != 0) {
                    holder.scoreTitleTextView.visibility = View.VISIBLE
                    holder.scoreTextView.visibility = View.VISIBLE
                    holder.scoreTextView.text = kakaoContactItem.score.toString() + "타"
                } else {
                    holder.scoreTitleTextView.visibility = View.GONE
                    holder.scoreTextView.visibility = View.GONE
                }

                // Set Listeners
                holder.setItem(kakaoContactItem, itemCallBack)

            }
            is HeaderViewHolder -> {
                // Headers carry only a title and never get setItem, so taps on them reach no
                // callback.
                val headerItem = getItem(position) as ContactHeader

                holder.headerTextView.text = headerItem.title

            }
            is FilterViewHolder -> {


            }
            is MyProfileViewHolder -> {
                 // Views are filled only when member is set; otherwise the row stays as it is
                 // until setMember rebinds position 1.
                 member?.let {
                     Glide.with(holder.itemView.context)
                         .load(it.profileImage)
                         .into(holder.profileImageView)

                     holder.myNameTextView.text = it.mem_name ?: ""
                     holder.myNickNameTextView.text = it.mem_nickname ?: ""

                     // Missing counts show as 0, e.g. a null all_rounding_count displays "0" with
                     // the suffix.
                     holder.myBookCountTextView.text = (it.all_rounding_count ?: 0).toString() + "회"
                     holder.myScoreTextView.text = (it.score ?: 0).toString()+"타"
                     // The listener is removed before isChecked is set so that restoring the saved
                     // state during bind does not fire publicCallBack; it is attached again
                     // afterwards for user toggles. Setting isChecked with the listener still
                     // attached would report every rebind as a change.
                     holder.profilePublicSwitch.setOnCheckedChangeListener(null)
                     // A null score_public shows the switch off.
                     holder.profilePublicSwitch.isChecked = it.score_public ?:false
                     holder.profilePublicSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                         onPublicSwitchChanged(buttonView, isChecked)
                     }
                 }
            }
            is FriendsCountViewHolder -> {
                // The friends are the contact rows at bind time (not the header and footer rows),
                // and this row is not rebound when other rows change.
                holder.friendsCountTextView.text = currentList.count { it is Contact || it is KakaoContact }.toString() + "명의 친구"
            }
            is BottomInviteViewHolder -> {

            }
            else -> {

            }
        }
    }

    /**
     * Forwards only the new checked state; the switch view itself is not passed on.
     */
    private fun onPublicSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        publicCallBack.invoke(isChecked)
    }

    /**
     * The public member property already compiles to a JVM setter named setMember taking a Member,
     * so this function needs another JVM name to avoid a clashing signature.
     */
    @JvmName("updateMember")
    fun setMember(member: Member) {
        this.member = member
        // Only position 1 is refreshed, so the MyProfile row must sit at that position for the new
        // member to appear.
        this.notifyItemChanged(1)
    }
    /**
     * Dispatches on the runtime subtype of the item at this position; the first matching is-check
     * wins.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ContactHeader -> headerViewType
            is Contact -> contactViewType
            is KakaoContact -> kakaoContactViewType
            is FriendsListTop -> topViewType
            is FriendsListBottom -> bottomViewType
            is FriendsListTopMyProfile -> myProfileViewType
            is FriendsListTopCount -> friendsCountViewType
            is RecentContact -> recentContactViewType
            else -> {
                // Any other ContactItem subtype throws here during layout, so a new item class
                // needs a branch here and in onCreateViewHolder.
                throw ClassNotFoundException("Not Contact Item or Header!")
            }
        }
    }

    /**
     * Creates a holder with a fresh binding for each view type; holders attach their own listeners
     * in init, so onBindViewHolder only has to set per-item content.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            headerViewType -> {
                val binding = ItemContactHeaderBinding.inflate(inflater, parent, false)
                HeaderViewHolder(binding)
            }
            kakaoContactViewType -> {
                val binding = ContactKakaoBinding.inflate(inflater, parent, false)
                KakaoContactViewHolder(binding)
            }
            // Recent contacts reuse the plain contact layout but get their own holder type.
            recentContactViewType -> {
                val binding = ItemContactBinding.inflate(inflater, parent, false)
                RecentContactViewHolder(binding)
            }
            // The top row holds the filter field.
            topViewType -> {
                val binding = FriendsListTopBinding.inflate(inflater, parent, false)
                FilterViewHolder(binding)
            }
            bottomViewType -> {
                val binding = FriendsListBottomBinding.inflate(inflater, parent, false)
                BottomInviteViewHolder(binding)
            }
            myProfileViewType -> {
                val binding = FriendsMyProfileBinding.inflate(inflater, parent, false)
                MyProfileViewHolder(binding)
            }
            friendsCountViewType -> {
                val binding = FriendsListCountBinding.inflate(inflater, parent, false)
                FriendsCountViewHolder(binding)
            }
            else -> {
                // contactViewType lands here along with any unmatched value.
                val binding = ItemContactBinding.inflate(inflater, parent, false)
                ContactViewHolder(binding)
            }
        }
    }

    /**
     * Inner, so subclasses can reach the adapter's callbacks and InputMethodManager directly.
     * Declaring View.OnClickListener here makes each holder implement onClick, even those with
     * nothing to do.
     */
    abstract inner class BaseViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {
        /**
         * Both fields are set only through setItem and stay null for holders that never call it,
         * such as headers, the profile row and the invite rows. Click handlers read them at tap
         * time, so a recycled holder reports the item it was last bound to.
         */
        private var itemCallback: ((ContactItem) -> Unit)? = null
        private var contactItem: ContactItem? = null

        fun setItem(
            contactItem: ContactItem,
            itemCallBack: (ContactItem) -> Unit) {
            this.contactItem = contactItem
            itemCallback = itemCallBack
        }

        protected fun getContactItem(): ContactItem? {
            return contactItem
        }

        protected fun getItemCallback() : ((ContactItem) -> Unit)? {
            return itemCallback
        }
    }

    inner class HeaderViewHolder(binding: ItemContactHeaderBinding) : BaseViewHolder(binding) {
        val headerTextView: TextView = binding.headerTextView

        override fun onClick(v: View?) {
            // Do nothing
        }
    }

    inner class RecentContactViewHolder(binding: ItemContactBinding) : BaseViewHolder(binding),
        View.OnClickListener {
        val container: ConstraintLayout = binding.container
        val contactImageView: CircleImageView = binding.contactImageView
        val nameTextView: TextView = binding.nameTextView
        val phoneNumberTextView: TextView = binding.phoneNumberTextView
        val checkboxImageView: ImageView = binding.checkboxImageView

        init {
            container.setOnClickListener(this)
        }

        /**
         * No view id check is needed here, since the container is the only view this holder
         * registers.
         */
        override fun onClick(v: View?) {
            val contactItem = getContactItem()
            contactItem?.let {
                getItemCallback()?.invoke(it)
            }
        }
    }

    inner class ContactViewHolder(binding: ItemContactBinding) : BaseViewHolder(binding),
        View.OnClickListener {
        val container: ConstraintLayout = binding.container
        val contactImageView: CircleImageView = binding.contactImageView
        val nameTextView: TextView = binding.nameTextView
        val phoneNumberTextView: TextView = binding.phoneNumberTextView
        val checkboxImageView: ImageView = binding.checkboxImageView

        init {
            container.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // The id check passes only for the container, the one view this holder registers; the
            // null check covers a tap before the first bind.
            if (v?.id == R.id.container &&getContactItem() != null) {
                val contactItem = getContactItem()!!
                getItemCallback()?.invoke(contactItem)
            }
        }
    }

    inner class KakaoContactViewHolder(binding: ContactKakaoBinding) :
        BaseViewHolder(binding), View.OnClickListener {
        val kakaoContainer: ConstraintLayout = binding.kakaoContainer
        val contactImageView: CircleImageView = binding.kakaoContactImageView
        val nameTextView: TextView = binding.kakaoNameTextView
        val kakaoNickNameTextView: TextView = binding.kakaoNickNameTextView
        val checkboxImageView: ImageView = binding.kakaoCheckboxImageView

        val bookCountAndScoreContainer = binding.bookCountAndScoreContainer
        val bookCountTitleTextView = binding.bookCountTitleTextView
        val bookCountTextView = binding.bookCountTextView
        val scoreTitleTextView = binding.scoreTitleTextView
        val scoreTextView = binding.scoreTextView

        init {
            kakaoContainer.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // Same guard as ContactViewHolder, keyed to kakaoContainer.
            if (v?.id == R.id.kakaoContainer &&getContactItem() != null) {
                val contactItem = getContactItem()!!
                getItemCallback()?.invoke(contactItem)
            }
        }
    }

    /**
     * Taps on the profile container go to myProfileCallBack; the switch inside reports through
     * publicCallBack instead, wired in onBindViewHolder.
     */
    inner class MyProfileViewHolder(binding: FriendsMyProfileBinding) : BaseViewHolder(binding), View.OnClickListener {
        val profileContainer: ConstraintLayout = binding.profileContainer
        val profileImageView: CircleImageView = binding.profileImageView
        val myNameTextView: TextView = binding.myNameTextView
        val myNickNameTextView: TextView = binding.myNickNameTextView
        val myBookCountTextView: TextView = binding.myBookCountTextView
        val myScoreTextView: TextView = binding.myScoreTextView
        val profilePublicSwitch: SwitchCompat = binding.profilePublicSwitch

        init {
            profileContainer.setOnClickListener(this)
        }
        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.profileContainer -> {
                    myProfileCallBack.invoke(Unit)
                }
                else -> {}
            }
        }

    }
    inner class BottomInviteViewHolder(binding: FriendsListBottomBinding) : BaseViewHolder(binding), View.OnClickListener {
        val bottomInviteTextView = binding.bottomInviteTextView

        init {
            bottomInviteTextView.setOnClickListener(this)
        }
        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.bottomInviteTextView -> {
                    // The tag lets a shared inviteCallBack tell this footer button apart from the
                    // "top_invite" button in the count row.
                    inviteCallBack.invoke("bottom_invite")
                }
                else -> {}
            }
        }
    }

    /**
     * The count text is filled in onBindViewHolder; this holder only handles the top invite
     * button.
     */
    inner class FriendsCountViewHolder(binding: FriendsListCountBinding) : BaseViewHolder(binding), View.OnClickListener {
        val friendsCountTextView = binding.friendsCountTextView
        val topInviteButton = binding.topInviteButton
        init {
            topInviteButton.setOnClickListener(this)
        }
        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.topInviteButton -> {
                    inviteCallBack.invoke("top_invite")
                }
                else -> {}
            }
        }

    }

    /**
     * Acts as its own TextWatcher, key listener and click listener; it keeps no filter state, and
     * each edit goes out at once through textFilterCallBack.
     */
    inner class FilterViewHolder(binding: FriendsListTopBinding) : BaseViewHolder(binding),
        TextWatcher, View.OnKeyListener, View.OnClickListener {
        val filterEditText: EditText = binding.filterEditText
        val clearFilterImageView: ImageView = binding.clearFilterImageView

        init {
            filterEditText.addTextChangedListener(this)
            filterEditText.setOnKeyListener(this)
            clearFilterImageView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.clearFilterImageView -> {
                    // setText triggers onTextChanged, so clearing also sends an empty filter
                    // string to textFilterCallBack before the keyboard closes.
                    filterEditText.setText("")
                    inputMethodManager.hideSoftInputFromWindow(filterEditText.windowToken, 0)
                }
                else -> {}
            }
        }

        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            // Do nothing
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            // Fires on every change, programmatic ones included; text "  kim " is sent as "kim",
            // and whitespace-only text as an empty string.
            textFilterCallBack.invoke(text?.toString()?.trim() ?: "")
        }

        override fun afterTextChanged(editable: Editable?) {
            // Do nothing
        }

        /**
         * Returning true consumes the key event, so the EditText does not handle Enter itself and
         * only the keyboard is closed. Any other key returns false and passes through to the
         * field.
         */
        override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
            return when {
                keyCode == KeyEvent.KEYCODE_ENTER -> {
                    inputMethodManager.hideSoftInputFromWindow(filterEditText.windowToken, 0)
                    true
                }
                event?.action == EditorInfo.IME_ACTION_SEARCH -> {
                    inputMethodManager.hideSoftInputFromWindow(filterEditText.windowToken, 0)
                    true
                }
                else -> {
                    false
                }
            }
        }
    }
}
