/*
 * Lists UserArea entries for choosing an area and reports a tapped entry through areaCallBack. The
 * selected entry gets a check icon, a color and a medium typeface. Row styling also depends on two
 * literal names: "현재위치" counts as selected whenever the selected area's isDefault() is true, and
 * "자주 가는 동네", when not selected, shows an add button in muted styling. The holder stores the bound
 * area and callback for its container click, and setSelectedUserArea redraws all rows.
 */
package app.join

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.NearJoinPopupItemBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.AreaDiffCallback
import com.melterio.quaberex.data.entity.UserArea

class UserAreaAdapter(private val areaCallBack: (UserArea) -> Unit) 
    : ListAdapter<UserArea, UserAreaAdapter.UserAreaViewHolder>(AreaDiffCallback()) {

    /**
     * Null until setSelectedUserArea is called. While null, no row is marked selected, because the
     * default-name rule needs isDefault() to return true.
     */
    private var selectedUserArea: UserArea? = null
    
    inner class UserAreaViewHolder(binding: NearJoinPopupItemBinding) : 
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        
        val addButton = binding.addButton
        val areaContainer = binding.areaContainer
        val topDivider = binding.topDivider
        val itemTextView = binding.itemTextView
        val selectedImageView = binding.selectedImageView
        
        private var userArea: UserArea? = null
        private var areaCallBack: ((UserArea) -> Unit)? = null
        
        init {
            areaContainer.setOnClickListener(this)
        }
        
        /**
         * No view id check is made, because only areaContainer has this listener. Nothing happens
         * until setUserArea has stored both values.
         */
        override fun onClick(view: View?) {
            areaCallBack?.let { callback ->
                userArea?.let { area ->
                    callback(area)
                }
            }
        }
        
        fun setUserArea(userArea: UserArea, areaCallBack: (UserArea) -> Unit) {
            this.userArea = userArea
            this.areaCallBack = areaCallBack
        }
        
    }
    
    override fun onBindViewHolder(holder: UserAreaViewHolder, position: Int) {
        // Hidden on the first row only, so dividers appear between rows and not above the list.
        holder.topDivider.isVisible = position != 0
        
        val item = getItem(position)
        holder.itemTextView.text = item.name ?: ""
        
        // 選択状態の表示ロジック
        // 選択した項目が現在適用されているものかデフォルト位置（現在位置）かを判断
        val shouldShowSelected = item == selectedUserArea || 
                (item.name == "현재위치" && selectedUserArea?.isDefault() == true)
        
        // Example: if the selected area's isDefault() returns true, the row named 현재위치 is marked
        // even when it is not equal to that area. Any other row is marked only when it equals the
        // selected area.
        if (shouldShowSelected) {
            holder.selectedImageView.isVisible = true
            holder.addButton.isVisible = false
            holder.itemTextView.setTextColor(Color.parseColor("#415fce"))
            holder.itemTextView.typeface = AppUtils.getPretendardMedium(holder.itemView.context)
        } else {
            // The add button is set in both inner branches, so rows reused from the selected state
            // get the right visibility.
            holder.selectedImageView.isVisible = false
            
            // This is an exact string match, so the add button appears only on an unselected row
            // with exactly this name.
            if (item.name == "자주 가는 동네") {
                holder.addButton.isVisible = true
                holder.itemTextView.typeface = AppUtils.getPretendardRegular(holder.itemView.context)
                holder.itemTextView.setTextColor(Color.parseColor("#b6bcbf"))
            } else {
                holder.addButton.isVisible = false
                holder.itemTextView.typeface = AppUtils.getPretendardMedium(holder.itemView.context)
                holder.itemTextView.setTextColor(Color.parseColor("#42484c"))
            }
        }
        
        // Rebinding replaces the stored area, so a tap on a recycled row reports its current
        // entry.
        holder.setUserArea(item, areaCallBack)
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserAreaViewHolder {
        val binding = NearJoinPopupItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UserAreaViewHolder(binding)
    }
    
    /**
     * The selection is read at bind time and the list is unchanged, so every row is rebound to
     * move the check mark.
     */
    fun setSelectedUserArea(userArea: UserArea) {
        selectedUserArea = userArea
        notifyDataSetChanged()
    }
}
