/*
 * Shows bookable options as text chips and highlights one of them. Lists are diffed with
 * ImmediateBookableOptionDiffCallback. A tap only reports the option through callBack, so the
 * caller must call setSelected to move the highlight, and that call redraws every row.
 */
package app.lesson.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImmediateBookableOptionItemBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.ImmediateBookableOptionDiffCallback
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.ImmediateBookableOption

class ImmediateBookableOptionAdapter(private val callBack: (option: ImmediateBookableOption) -> Unit) : ListAdapter<ImmediateBookableOption, ImmediateBookableOptionAdapter.OptionViewHolder>(
    ImmediateBookableOptionDiffCallback()
) {

    /**
     * This is null until setSelected is first called, so at first no row is highlighted. Because
     * rows are matched by reference, a newly submitted list of equal but distinct objects shows no
     * highlight until setSelected runs again.
     */
    private var selectedOption: ImmediateBookableOption? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val binding = ImmediateBookableOptionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return OptionViewHolder(binding)
    }

    /**
     * Both branches set background, text colour and typeface, so a recycled row never keeps the
     * previous item's styling.
     */
    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val option = getItem(position)

        holder.optionTextView.text = option.displayText
        // The selected option is matched by identity
        if (selectedOption?.let { it === option } == true) {
            holder.optionTextView.setBackgroundResource(R.drawable.background_4dp_rounded_f0f4f8)
            holder.optionTextView.setTextColor(holder.itemView.context.getColor(R.color.color42484c))
            holder.optionTextView.typeface = AppUtils.getPretendardMedium(holder.itemView.context)
        } else {
            holder.optionTextView.setBackgroundResource(R.drawable.background_4dp_rounded_stroke_d9dfed_1dp)
            holder.optionTextView.setTextColor(holder.itemView.context.getColor(R.color.color9fa6aa))
            holder.optionTextView.typeface = AppUtils.getPretendardRegular(holder.itemView.context)
        }
        // The listener is replaced on each bind, so it captures the option now shown at this
        // position.
        holder.optionTextView.setOnClickListener { invokeCallback(option, it) }
    }

    private fun invokeCallback(option: ImmediateBookableOption, view: View) {
        callBack.invoke(option)
    }

    inner class OptionViewHolder : RecyclerView.ViewHolder {

        val optionTextView: TextView

        constructor(binding: ImmediateBookableOptionItemBinding): super(binding.root) {
            optionTextView = binding.optionTextView
        }
    }

    /**
     * notifyDataSetChanged rebinds all rows, because both the old and the new selected row must
     * restyle and their positions are not tracked here.
     */
    fun setSelected(option: ImmediateBookableOption) {
        selectedOption = option
        notifyDataSetChanged()
    }
}
