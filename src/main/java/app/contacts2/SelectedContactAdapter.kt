/*
 * Binds a list of selected contacts into rows that show a name and a round profile picture, and
 * reports a tapped row's item through a callback. ListAdapter diffs each submitted list with the
 * given item callback. onCreateViewHolder inflates a row, and onBindViewHolder fills it according
 * to the item's type. It then stores the item and callback in the holder so the click listener can
 * hand back the row's current item.
 */
package app.contacts2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSelectedContactBinding
import app.quaberex.util.AppUtils
import com.bumptech.glide.Glide
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Contact
import com.melterio.quaberex.data.entity.ContactItem
import com.melterio.quaberex.data.entity.KakaoContact
import com.melterio.quaberex.data.entity.RecentContact
import de.hdodenhof.circleimageview.CircleImageView

class SelectedContactAdapter(
    private val context: Context,
    diffCallBack: DiffUtil.ItemCallback<ContactItem>,
    private val itemCallBack: (ContactItem) -> Unit
) : ListAdapter<ContactItem, SelectedContactAdapter.ContactViewHolder>(diffCallBack) {

    /**
     * Holds one row's views and the item last bound to it. The click listener is registered once
     * at creation, while the item and callback are replaced on every bind.
     */
    inner class ContactViewHolder(binding: ItemSelectedContactBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        val container: ConstraintLayout = binding.container
        val profileImageView: CircleImageView = binding.profileImageView
        val nameTextView: TextView = binding.nameTextView
        private var item: ContactItem? = null
        private var itemCallBack: ((ContactItem) -> Unit)? = null

        init {
            container.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.container -> {
                    // Before the first setItem call both fields are null, so a tap does nothing.
                    item?.let { itemCallBack?.invoke(it) }
                }
            }
        }

        fun setItem(contactItem: ContactItem, itemCallBack: (ContactItem) -> Unit) {
            this.item = contactItem
            this.itemCallBack = itemCallBack
        }
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val item = getItem(position)
        if (item is Contact) {
            with(holder) {
                nameTextView.text = item.name
                // With no photo, the code of the phone number's last character is passed instead:
                // a phone ending in '7' passes 55, and a null or empty phone passes null.
                val profileIcon =
                    item.photo ?: AppUtils.getQuaberexLogoIdByIndex(context, item.phone?.lastOrNull()?.code)
                Glide.with(context).load(profileIcon).into(profileImageView)
            }
        }
        if (item is KakaoContact) {
            with(holder) {
                nameTextView.text = item.name
                val profileIcon =
                    item.photo ?: AppUtils.getQuaberexLogoIdByIndex(context, item.id?.lastOrNull()?.code)
                Glide.with(context).load(profileIcon).into(profileImageView)
            }
        }
        if (item is RecentContact) {
            with(holder) {
                nameTextView.text = item.name
                val profileIcon =
                    item.photo ?: AppUtils.getQuaberexLogoIdByIndex(context, item.phone?.lastOrNull()?.code)
                Glide.with(context).load(profileIcon).into(profileImageView)
            }
        }

        // Runs for every item, whatever its type, so the holder never keeps a previous row's item.
        holder.setItem(item, itemCallBack)
    }

    /**
     * attachToParent is false because RecyclerView adds the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        return ContactViewHolder(
            ItemSelectedContactBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }
}
