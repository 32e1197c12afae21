/*
 * Shows frequently used addresses in a RecyclerView, each row showing the address text with share
 * and delete actions. The ListAdapter diffs submitted lists with the callback below.
 * onBindViewHolder writes the text and gives the row's holder the current item and both adapter
 * lambdas, so the holder's onClick can pass that item to callBack or deleteCallBack.
 */
package evrino

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemFrequentlyUsedAddressBinding
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.FrequentlyUsedAddress

class FrequentlyUsedAddressAdapter(
    private val callBack: (FrequentlyUsedAddress) -> Unit,
    private val deleteCallBack: (FrequentlyUsedAddress) -> Unit
) : ListAdapter<FrequentlyUsedAddress, FrequentlyUsedAddressAdapter.AddressViewHolder>(
    object : DiffUtil.ItemCallback<FrequentlyUsedAddress>() {
        override fun areItemsTheSame(
            oldItem: FrequentlyUsedAddress,
            newItem: FrequentlyUsedAddress
        ): Boolean {
            // Items match only when fully equal, so an edited address counts as a different item
            // and DiffUtil reports a removal plus an insertion rather than a change.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: FrequentlyUsedAddress,
            newItem: FrequentlyUsedAddress
        ): Boolean {
            // Reached only for pairs that passed the equality above, so this returns true.
            return oldItem == newItem
        }
    }
) {
    inner class AddressViewHolder(binding: ItemFrequentlyUsedAddressBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        val textView: TextView = binding.textView
        val shareTextView: TextView = binding.shareTextView
        val deleteTextView: TextView = binding.deleteTextView
        /**
         * Set by initAddress on each bind; a recycled holder has these overwritten, so taps act on
         * the item currently shown.
         */
        lateinit var address: FrequentlyUsedAddress
        lateinit var callBack: (FrequentlyUsedAddress) -> Unit
        lateinit var deleteCallBack: (FrequentlyUsedAddress) -> Unit

        init {
            shareTextView.setOnClickListener(this)
            deleteTextView.setOnClickListener(this)
        }

        fun initAddress(
            address: FrequentlyUsedAddress,
            callBack: (FrequentlyUsedAddress) -> Unit,
            deleteCallBack: (FrequentlyUsedAddress) -> Unit
        ) {
            this.address = address
            this.callBack = callBack
            this.deleteCallBack = deleteCallBack
        }

        /**
         * Dispatches by view id; only the share and delete views register this listener, so taps
         * on textView never arrive here.
         */
        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.shareTextView -> {
                    // Guards a tap before the first bind, when the lateinit fields are still
                    // unset.
                    if (::address.isInitialized && ::callBack.isInitialized) {
                        callBack.invoke(address)
                    }
                }
                R.id.deleteTextView -> {
                    if (::address.isInitialized && ::deleteCallBack.isInitialized) {
                        deleteCallBack.invoke(address)
                    }
                }
                else -> {
                    //do nothing
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        val viewDataBinding = ItemFrequentlyUsedAddressBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AddressViewHolder(viewDataBinding)
    }

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        val item = getItem(position)
        // A null addr shows as empty text.
        holder.textView.text = item.addr ?: ""
        holder.initAddress(item, callBack, deleteCallBack)
    }
}
