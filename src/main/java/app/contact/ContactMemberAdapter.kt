/*
 * Binds a list of contact items into rounded member cards: phone-contact members, kakao-linked
 * members, and a special add-member card that is also a `KakaoRoundingMember`. `onBindViewHolder`
 * picks each card's look and hands the holder the callbacks it may fire through `setUserInfo`. The
 * holder's `onClick` later sends taps on the container to those stored callbacks. The `isShared`
 * flag hides delete buttons and withholds the delete callback, but it is read only at bind time,
 * so rows already on screen keep the old state until they are rebound.
 */
package app.contact

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.AppUtils
import app.binding.RoundingMemberOnBookItemBinding
import com.bumptech.glide.Glide
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.ContactItem
import com.melterio.quaberex.data.entity.ContactRoundingMember
import com.melterio.quaberex.data.entity.KakaoRoundingMember

class ContactMemberAdapter(
    private val context: Context,
    diffCallBack: DiffUtil.ItemCallback<ContactItem>,
    private val deleteCallBack: (ContactItem) -> Unit,
    private val contactCallBack: () -> Unit,
    private val selfDeleteCallBack: () -> Unit,
) :
    ListAdapter<ContactItem, ContactMemberAdapter.ContactMemberViewHolder>(
        diffCallBack
    ) {

    /**
     * Starts false, so every row is deletable until `setIsShared(true)` is called.
     */
    private var isShared = false

    override fun onBindViewHolder(holder: ContactMemberViewHolder, position: Int) {
        val item = getItem(position)
        // Items that are neither subtype fall through both branches and keep whatever the recycled
        // holder last showed.
        if (item is ContactRoundingMember) {
            holder.memberNameTextView.text = item.name
            holder.memberNameTextView.setTextColor(
                ResourcesCompat.getColor(
                    holder.itemView.context.resources,
                    R.color.color0f0f0f,
                    null
                )
            )
            holder.background.setBackgroundResource(R.drawable.background_8dp_rounded_stroke_e6ebf4_1dp)
            // Without a photo, a logo is picked from the last character of the phone number
            Glide.with(context)
                .load(if (item.photo.isNullOrEmpty()) AppUtils.getQuaberexLogoIdByIndex(
                    context,
                    item.phone?.lastOrNull()?.code
                ) else item.photo)
                .into(holder.memberProfileImageView)
            // Both visibilities are set because a recycled holder may last have shown the
            // add-member card.
            holder.addImageView.visibility = View.GONE
            holder.memberProfileImageView.visibility = View.VISIBLE
            // When shared, a null callback makes any tap on this row do nothing in `onClick`.
            holder.setUserInfo(item, if (!isShared) deleteCallBack else null, null)
            holder.deleteButton.visibility = if (isShared) View.GONE else View.VISIBLE
        }

        if (item is KakaoRoundingMember) {
            // Compared with `true` because the flag is nullable; a null `addMember` is drawn as a
            // regular member.
            if(item.addMember == true) {
                holder.deleteButton.visibility = View.GONE
                // Only the contact callback is stored, so a tap on this card opens the add flow
                // and never deletes.
                holder.setUserInfo(item, null, contactCallBack)
                holder.memberNameTextView.also { textView ->
                    textView.text = "멤버 추가"
                    textView.setTextColor(
                        ResourcesCompat.getColor(
                            holder.itemView.context.resources,
                            R.color.color415fce,
                            null
                        )
                    )
                }
                holder.background.setBackgroundResource(R.drawable.background_8dp_rounded_f5f7fa_stroke_d0def4_1dp)
                holder.addImageView.visibility = View.VISIBLE
                holder.memberProfileImageView.visibility = View.GONE
            } else {
                holder.background.setBackgroundResource(R.drawable.background_8dp_rounded_stroke_e6ebf4_1dp)
                // The logo index comes from the last character of the id, for example an id ending
                // in '7' passes code 55; a null or empty id passes null.
                Glide.with(context)
                    .load(if (item.photo.isNullOrEmpty()) AppUtils.getQuaberexLogoIdByIndex(
                        context,
                        item.id?.lastOrNull()?.code
                    ) else item.photo)
                    .into(holder.memberProfileImageView)
                holder.memberNameTextView.also { textView ->
                    textView.text = item.name
                    textView.setTextColor(
                        ResourcesCompat.getColor(
                            holder.itemView.context.resources,
                            R.color.color0f0f0f,
                            null
                        )
                    )
                }
                // The delete callback is given only for other users' rows and only when not
                // shared, so the signed-in user's own row never stores it.
                holder.setUserInfo(
                    item, if (AgmGlobal.getKakaoId(context) != item.id &&
                        !isShared) deleteCallBack else null, null
                )
                holder.addImageView.visibility = View.GONE
                holder.memberProfileImageView.visibility = View.VISIBLE
                // When shared, the button shows only on the user's own row; otherwise it shows on
                // every row except their own.
                if(isShared) {
                    holder.deleteButton.visibility =
                        if (AgmGlobal.getKakaoId(context) != item.id) View.GONE else View.VISIBLE
                } else {
                    holder.deleteButton.visibility =
                        if (AgmGlobal.getKakaoId(context) == item.id) View.GONE else View.VISIBLE
                }
            }
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactMemberViewHolder {
        return ContactMemberViewHolder(
            RoundingMemberOnBookItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    /**
     * Inner so that `onClick` can reach the adapter's `context` and `selfDeleteCallBack`.
     */
    inner class ContactMemberViewHolder(binding: RoundingMemberOnBookItemBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        /**
         * Item and callbacks cached by the last `setUserInfo`, read later by `onClick`.
         */
        private var item: ContactItem? = null
        private var deleteCallback: ((ContactItem) -> Unit)? = null
        private var contactCallback: (() -> Unit)? = null
        val memberProfileImageView = binding.memberProfileImageView
        val memberNameTextView = binding.memberNameTextView
        val addImageView = binding.addImageView
        val container = binding.container
        val deleteButton = binding.deleteButton
        val background = binding.background

        init {
            // Only the container listens; `deleteButton` gets no listener here, so its visibility
            // is only a visual cue.
            container.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            // For a phone-contact member, any tap fires the stored delete callback, if one was
            // given.
            if (item is ContactRoundingMember) {
                item?.let { deleteCallback?.invoke(it) }
                return
            }
            if (item is KakaoRoundingMember) {
                (item as KakaoRoundingMember).also { info ->
                    if(info.isBooker == false && info.addMember != true && AgmGlobal.getKakaoId(context) == info.id) {
                        selfDeleteCallBack.invoke()
                    }
                    // Fires only if bind stored a callback, which it does only when not shared.
                    if(info.isBooker == false && info.addMember != true && AgmGlobal.getKakaoId(context) != info.id) {
                        deleteCallback?.invoke(info)
                    }
                    // Only add-member rows receive a contact callback at bind time.
                    if(info.addMember == true) {
                        contactCallback?.invoke()
                    }
                }

            }
        }

        /**
         * Must run on every bind, because holders are recycled and stale callbacks would otherwise
         * fire for a new item.
         */
        fun setUserInfo(
            item: ContactItem?,
            deleteCallback: ((ContactItem) -> Unit)?,
            contactCallback: (() -> Unit)?,
        ) {
            this.item = item
            this.deleteCallback = deleteCallback
            this.contactCallback = contactCallback
        }
    }

    /**
     * Does not notify the adapter, so the caller must trigger a rebind for visible rows to change.
     */
    fun setIsShared(isShared: Boolean) {
        this.isShared = isShared
    }
}
