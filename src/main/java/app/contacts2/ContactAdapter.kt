/*
 * Shows a mixed list of section headers, phone contacts, recent contacts and Kakao contacts in a
 * RecyclerView, with a checkbox state for each row. getItemViewType maps each item's class to a
 * view-type constant, onCreateViewHolder inflates the matching binding for that constant, and
 * onBindViewHolder casts the item back to its class and fills the holder. Selection lives in
 * selectedItems, which updateSelectedItemList replaces and then rebinds every row. A tap on a
 * non-header row passes the holder's stored item to itemCallBack and logs an analytics event.
 */
package app.contacts2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.ContactKakaoBinding
import app.binding.ItemContactBinding
import app.binding.ItemContactHeaderBinding
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.ContactDiffCallback
import com.bumptech.glide.Glide
import com.melterio.quaberex.data.entity.Contact
import com.melterio.quaberex.data.entity.ContactHeader
import com.melterio.quaberex.data.entity.ContactItem
import com.melterio.quaberex.data.entity.KakaoContact
import com.melterio.quaberex.data.entity.RecentContact
import de.hdodenhof.circleimageview.CircleImageView

class ContactAdapter(private val context: Context, private val itemCallBack: (item: ContactItem) -> Unit) : ListAdapter<ContactItem, ContactAdapter.BaseViewHolder>(ContactDiffCallback()) {
    /**
     * Rows whose item is contained in this list show a selected checkbox. It is replaced only
     * through updateSelectedItemList.
     */
    private var selectedItems = mutableListOf<ContactItem>()
    companion object{
        // These values must match the checks in both getItemViewType and onCreateViewHolder. Any
        // number not listed here is inflated as a plain contact row.
        val VIEW_TYPE_HEADER = 0
        val VIEW_TYPE_CONTACT_ITEM = 1
        val VIEW_TYPE_KAKAO_CONTACT_ITEM = 2
        val VIEW_TYPE_RECENT_CONTACT_ITEM = 3
    }

    /**
     * Holders are recycled, so setItem must run on every bind; otherwise a tap would report the
     * item of whatever row last used this holder.
     */
    abstract inner class BaseViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        protected var item: ContactItem? = null
        protected var itemCallBack: ((ContactItem) -> Unit)? = null

        /**
         * Header rows never call this, so their item and callback stay null.
         */
        fun setItem(item: ContactItem, itemCallBack: (ContactItem) -> Unit) {
            this.item = item
            this.itemCallBack = itemCallBack
        }
    }


    inner class ContactViewHolder(binding: ItemContactBinding) : BaseViewHolder(binding) {
        val contactImageView: CircleImageView = binding.contactImageView
        val nameTextView: TextView = binding.nameTextView
        val phoneNumberTextView: TextView = binding.phoneNumberTextView
        val checkboxImageView: ImageView = binding.checkboxImageView
        val container: ConstraintLayout = binding.container

        init {
            container.setOnClickListener(this)
        }

        /**
         * The callback fires only if an item was bound. The analytics event is logged either way,
         * and a null item takes the non-recent label.
         */
        override fun onClick(v: View) {
            item?.let {
                itemCallBack?.invoke(it)
            }
            AnalyticsTracker.logEvent(v.context, "share_rounding_friend_select", "type" to (if(item?.isRecent == true) "최근" else "연락처"))
        }
    }

    inner class HeaderViewHolder(binding: ItemContactHeaderBinding) : BaseViewHolder(binding) {
        val headerTextView: TextView = binding.headerTextView
        /**
         * No click listener is attached to header rows, so this is never triggered by a tap.
         */
        override fun onClick(v: View?) {
        }
    }

    inner class KakaoContactViewHolder(binding: ContactKakaoBinding) : BaseViewHolder(binding) {
        val contactImageView: CircleImageView = binding.kakaoContactImageView
        val nameTextView: TextView = binding.kakaoNameTextView
        val checkboxImageView: ImageView = binding.kakaoCheckboxImageView
        val container: ConstraintLayout = binding.kakaoContainer
        val bookCountTitleTextView: TextView = binding.bookCountTitleTextView
        val bookCountTextView: TextView = binding.bookCountTextView
        val scoreTitleTextView: TextView = binding.scoreTitleTextView
        val scoreTextView: TextView = binding.scoreTextView
        val bookCountAndScoreContainer: ConstraintLayout = binding.bookCountAndScoreContainer
        init {
            container.setOnClickListener(this)
        }
        override fun onClick(v: View) {
            item?.let {
                itemCallBack?.invoke(it)
            }
            // The label depends on item.isRecent and not on the holder class, so a Kakao item
            // marked recent is logged as recent.
            AnalyticsTracker.logEvent(v.context, "share_rounding_friend_select", "type" to (if(item?.isRecent == true) "최근" else "카카오톡"))
        }
    }

    /**
     * Uses the same layout as ContactViewHolder but is a separate view type, so its click always
     * logs the recent label whatever the item's flag says.
     */
    inner class RecentContactViewHolder(binding: ItemContactBinding) : BaseViewHolder(binding) {
        val contactImageView: CircleImageView = binding.contactImageView
        val nameTextView: TextView = binding.nameTextView
        val phoneNumberTextView: TextView = binding.phoneNumberTextView
        val checkboxImageView: ImageView = binding.checkboxImageView
        val container: ConstraintLayout = binding.container

        init {
            container.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            item?.let {
                itemCallBack?.invoke(it)
            }
            // The label is fixed here, unlike the other holders, which read item.isRecent.
            AnalyticsTracker.logEvent(v.context, "share_rounding_friend_select", "type" to "최근")
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_HEADER) {
            val binding = ItemContactHeaderBinding.inflate(inflater, parent, false)
            HeaderViewHolder(binding)
        }else if(viewType == VIEW_TYPE_KAKAO_CONTACT_ITEM){
            val binding = ContactKakaoBinding.inflate(inflater, parent, false)
            KakaoContactViewHolder(binding)
        } else if(viewType == VIEW_TYPE_RECENT_CONTACT_ITEM) {
            val binding = ItemContactBinding.inflate(inflater, parent, false)
            RecentContactViewHolder(binding)
        }else {
            // Reached for VIEW_TYPE_CONTACT_ITEM and for any view type not listed above.
            val binding = ItemContactBinding.inflate(inflater, parent, false)
            ContactViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is ContactViewHolder -> {
                // The cast holds because getItemViewType returns VIEW_TYPE_CONTACT_ITEM only for
                // Contact, and only that type builds a ContactViewHolder.
                val contact = getItem(position) as Contact
                holder.nameTextView.text = contact.name
                holder.phoneNumberTextView.text = contact.phone
                // Without a photo, a logo is picked by the last character of the phone number
                Glide.with(context)
                    .load(contact.photo ?: AppUtils.getQuaberexLogoIdByIndex(context,contact.phone?.lastOrNull()?.code))
                    .into(holder.contactImageView)
                // contains compares items with equals, so the selected state depends on how
                // ContactItem subclasses define equality.
                holder.checkboxImageView.isSelected = selectedItems.contains(contact)
                holder.setItem(contact, itemCallBack)
            }
            is RecentContactViewHolder -> {
                val contact = getItem(position) as RecentContact
                holder.nameTextView.text = contact.name
                holder.phoneNumberTextView.text = contact.phone
                // Uses the same photo-or-logo fallback as contacts. For example, phone "010-5678"
                // passes the code of '8'; a null or empty phone passes null.
                Glide.with(context)
                    .load(contact.photo ?: AppUtils.getQuaberexLogoIdByIndex(context,contact.phone?.lastOrNull()?.code))
                    .into(holder.contactImageView)
                holder.checkboxImageView.isSelected = selectedItems.contains(contact)
                holder.setItem(contact, itemCallBack)
            }
            is KakaoContactViewHolder -> { val contact = getItem(position) as KakaoContact
                holder.nameTextView.text = contact.name
                Glide.with(context)
                    .load(contact.photo ?: AppUtils.getQuaberexLogoIdByIndex(context,contact.id?.lastOrNull()?.code))
                    .into(holder.contactImageView)
                holder.checkboxImageView.isSelected = selectedItems.contains(contact)
                contact.apply {
                    // The four count and score views are hidden if either value is null or zero.
                    // For example, bookCount 3 with score 0 hides all four; bookCount 3 with score
                    // 85 shows "3회" and "85타".
                    if(bookCount == null || bookCount == 0 || score == null || score == 0){
                        holder.bookCountTitleTextView.visibility= View.GONE
                        holder.bookCountTextView.visibility=View.GONE
                        holder.scoreTitleTextView.visibility = View.GONE
                        holder.scoreTextView.visibility = View.GONE
                    }else{
                        holder.bookCountTextView.text = "${bookCount.toString()}회"
                        holder.scoreTextView.text =  "${score.toString()}타"
                        // Visibility is set back explicitly because a recycled holder may have
                        // been hidden by an earlier bind.
                        holder.scoreTitleTextView.visibility = View.VISIBLE
                        holder.scoreTextView.visibility = View.VISIBLE
                        holder.bookCountTitleTextView.visibility= View.VISIBLE
                        holder.bookCountTextView.visibility=View.VISIBLE
                    }
                }
                holder.setItem(contact, itemCallBack)
            }
            is HeaderViewHolder -> {
                // Headers get only their title; setItem is not called, matching their empty click
                // handler.
                val header = getItem(position) as ContactHeader
                holder.headerTextView.text = header.title
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ContactHeader -> VIEW_TYPE_HEADER
            is Contact -> VIEW_TYPE_CONTACT_ITEM
            is KakaoContact -> VIEW_TYPE_KAKAO_CONTACT_ITEM
            is RecentContact -> VIEW_TYPE_RECENT_CONTACT_ITEM
            else -> throw ClassNotFoundException("Not Contact Item or Header!")
        }
    }

    /**
     * Stores the given list itself, so later changes to it by the caller appear on the next bind.
     * notifyDataSetChanged rebinds every row because any checkbox may have changed.
     */
    fun updateSelectedItemList(list: MutableList<ContactItem>) {
        selectedItems= list
        notifyDataSetChanged()
    }
}
