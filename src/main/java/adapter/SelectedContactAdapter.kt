/*
 * Binds the chosen ContactItem values into ItemSelectedContactBinding rows, using the diff rule
 * the caller passes in. onBindViewHolder draws a name, a photo and a key from whichever of three
 * contact types the item is. It sets the name and loads the photo with Glide, or, when there is no
 * photo, a logo picked through AppUtils.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSelectedContactBinding
import app.quaberex.util.AppUtils
import com.bumptech.glide.Glide
import com.melterio.quaberex.data.entity.Contact
import com.melterio.quaberex.data.entity.ContactItem
import com.melterio.quaberex.data.entity.KakaoContact
import com.melterio.quaberex.data.entity.RecentContact

/**
 * The chosen contacts in a row above the list; tapping one hands it to onRemoveSelectedContact.
 */
class SelectedContactAdapter(
    private val context: Context,
    diffCallback: DiffUtil.ItemCallback<ContactItem>,
    private val onRemoveSelectedContact: (ContactItem) -> Unit
) : ListAdapter<ContactItem, SelectedContactAdapter.SelectedContactViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SelectedContactViewHolder(
        ItemSelectedContactBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: SelectedContactViewHolder, position: Int) {
        val item = getItem(position)
        // Contact and RecentContact key on phone, and the third type keys on id. Any other
        // ContactItem yields three nulls, so the name is blank and the logo lookup gets a null.
        val (name, photo, key) = when (item) {
            is Contact -> Triple(item.name, item.photo, item.phone)
            is RecentContact -> Triple(item.name, item.photo, item.phone)
            is KakaoContact -> Triple(item.name, item.photo, item.id)
            else -> Triple(null, null, null)
        }
        holder.binding.nameTextView.text = name
        // The fallback index is the code of the key's last character: a key ending in '7' passes
        // 55, and an empty or null key passes null.
        Glide.with(context)
            .load(photo ?: AppUtils.getQuaberexLogoIdByIndex(context, key?.lastOrNull()?.code))
            .into(holder.binding.profileImageView)
        // The tapped item itself goes out to the callback; its row stays until the caller submits
        // a list without it.
        holder.binding.container.setOnClickListener { onRemoveSelectedContact(item) }
    }

    class SelectedContactViewHolder(val binding: ItemSelectedContactBinding) : RecyclerView.ViewHolder(binding.root)
}
