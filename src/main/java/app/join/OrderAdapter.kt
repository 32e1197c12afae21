/*
 * Lists RoomSortType options, highlighting the one in selectedOrder with a color and a check icon,
 * and reports a tapped option through the constructor callback. Each bind passes the option and
 * the callback to the holder, whose container click listener returns the option. A tap does not
 * change selectedOrder. The highlight moves only when setSelectedOrder is called, and that redraws
 * every row.
 */
package app.join

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.NearJoinListOrderItemBinding
import app.quaberex.util.OrderDiffCallBack
import app.quaberex.util.RoomSortType
import com.melterio.quaberex.R

class OrderAdapter(private val callBack:(RoomSortType)->Unit) : ListAdapter<RoomSortType, OrderAdapter.OrderViewHolder>(OrderDiffCallBack()) {


    /**
     * Starts as DEFAULT, so that option is highlighted before setSelectedOrder is first called.
     * Each item is compared with it using ==.
     */
    private var selectedOrder: RoomSortType = RoomSortType.DEFAULT


    inner class OrderViewHolder(binding:NearJoinListOrderItemBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener{
        val container:FrameLayout = binding.container
        val titleTextView:TextView = binding.titleTextView
        val checkImageView:ImageView = binding.checkImageView
        
        private var order:RoomSortType? = null
        private var callBack: ((RoomSortType) -> Unit)? = null

        init{
            container.setOnClickListener(this)
        }

        /**
         * Forwards only clicks on the view with id container, and only once setId has stored an
         * option and a callback.
         */
        override fun onClick(view: View?) {
            val viewId = view?.id
            if(viewId != null){
                when(viewId){
                    R.id.container ->{
                        order?.let { order->
                            callBack?.let { callBack->
                                callBack(order)
                            }
                        }
                    }
                }
            }
        }

        /**
         * Stores the option and callback for onClick. It is called on every bind, so a recycled
         * holder reports its current option.
         */
        fun setId(order: RoomSortType, callBack: (RoomSortType) -> Unit) {
            this.order = order
            this.callBack = callBack
        }
    }


    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val item = getItem(position)
        holder.titleTextView.text = item.text

        // Both branches set the color and the check visibility, so a recycled row never keeps a
        // stale highlight.
        if (item == selectedOrder) {
            holder.titleTextView.setTextColor(ContextCompat.getColor(holder.itemView.context,R.color.color415fce))
            holder.checkImageView.isVisible = true
        }else {
            holder.titleTextView.setTextColor(ContextCompat.getColor(holder.itemView.context,R.color.color0f0f0f))
            holder.checkImageView.isVisible = false
        }
        holder.setId(item,callBack)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {

        val binding = NearJoinListOrderItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return OrderViewHolder(binding)
    }

    /**
     * The submitted list is unchanged, so DiffUtil would not rebind anything. Rebinding every row
     * is what moves the highlight from the old option to the new one.
     */
    fun setSelectedOrder(order: RoomSortType) {
        selectedOrder = order
        notifyDataSetChanged()
    }

}
