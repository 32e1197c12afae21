/*
 * Shows UserArea items in a RecyclerView, where each row is either a selectable area or the
 * add-area button, depending on isAddUserAreaButton. The selected areas live in selectedAreas,
 * which both binding and click handling read. Bound rows in that list get the selected state and
 * the medium typeface. A click on an area row toggles it only when multiSelect is true, then calls
 * callBack; a click on the add row calls addCallback. addSelected, onUserAreaClicked and
 * setSelected redraw every row, while clearSelectedArea does not.
 */
package app.zenterel.ui

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.CustomLessonAreaBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.AreaDiffCallback
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.UserArea

class UserAreaAdapter (
    private val callBack : (Unit)->Unit, private val addCallback: (Unit) -> Unit, private val multiSelect: Boolean = true
) : ListAdapter<UserArea, UserAreaAdapter.UserAreaViewHolder>(
    AreaDiffCallback()
) {


    private var selectedAreas = mutableListOf<UserArea>()

    override fun onBindViewHolder(holder: UserAreaViewHolder, position: Int) {
        val userArea = getItem(position)
        // Membership uses UserArea equality, and the add-button item is never shown as selected
        // even if it is in the list.
        holder.container.isSelected = selectedAreas.contains(userArea) && !userArea.isAddUserAreaButton()
        holder.areaContainer.visibility = if(!userArea.isAddUserAreaButton()) View.VISIBLE else View.GONE
        holder.addAreaContainer.visibility = if(!userArea.isAddUserAreaButton()) View.GONE else View.VISIBLE
        holder.areaTextView.typeface = if(selectedAreas.contains(userArea) && !userArea.isAddUserAreaButton()) AppUtils.getSpoqaMediumTypeFace(holder.itemView.context) else AppUtils.getSpoqaRegularNeoTypeFace(holder.itemView.context)
        holder.areaTextView.text = userArea.name
        holder.setItem(userArea)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserAreaViewHolder {
        val binding = CustomLessonAreaBinding.inflate(LayoutInflater.from(parent.context), parent ,false)
        return UserAreaViewHolder(binding)
    }


    fun addSelected(selected: UserArea) {
        // Builds a new list rather than mutating, so a list returned earlier by getSelectedArea
        // keeps its old contents; there is no contains check, so duplicates can be added.
        selectedAreas = selectedAreas.toMutableList().apply {
            add(selected)
        }
        notifyDataSetChanged()
    }

    fun clearSelectedArea(list: List<UserArea>) {
        // Keeps only selections still present in list, and does not notify, so rows keep their old
        // look until they are next bound.
        selectedAreas = selectedAreas.filter { list.contains(it) }.toMutableList()
        Log.d("CUSTOM_LESSON_DEBUG", selectedAreas.toString())
    }

    fun getSelectedArea(): List<UserArea> {
        // Returns the live list, so later in-place changes from onUserAreaClicked or setSelected
        // show through to the caller.
        return selectedAreas
    }

    inner class UserAreaViewHolder(binding: CustomLessonAreaBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        lateinit var userArea : UserArea
        val container: ConstraintLayout = binding.container
        val areaContainer: ConstraintLayout = binding.areaContainer
        val areaTextView: TextView = binding.areaTextView
        val addAreaContainer: ConstraintLayout = binding.addAreaContainer


        init {
            areaContainer.setOnClickListener(this)
            addAreaContainer.setOnClickListener(this)
        }


        fun setItem(userArea: UserArea) {
            this.userArea = userArea
        }

        override fun onClick(view: View?) {
            when(view?.id) {
                R.id.areaContainer -> {
                    // userArea is set only via setItem in onBindViewHolder, so a click before the
                    // first bind is ignored.
                    if(this::userArea.isInitialized) {
                        if(multiSelect) {
                            onUserAreaClicked(userArea)
                            callBack(Unit)
                        }
                    }
                }
                R.id.addAreaContainer -> {
                    addCallback(Unit)
                }
            }
        }

    }

    fun onUserAreaClicked(userArea: UserArea) {
        // Toggles membership: with [A] selected, clicking A gives [] and clicking B gives [A, B].
        if(selectedAreas.contains(userArea)) {
            selectedAreas.remove(userArea)
        } else {
            selectedAreas.add(userArea)
        }
        notifyDataSetChanged()
    }

    fun setSelected(selected: List<UserArea>) {
        // Copying first keeps this working when selected is the list from getSelectedArea, which
        // clear would otherwise empty before addAll.
        val copy = selected.toList()
        selectedAreas.clear()
        selectedAreas.addAll(copy)
        notifyDataSetChanged()
    }
}
