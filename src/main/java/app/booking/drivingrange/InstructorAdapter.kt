/*
 * Displays instructor cards with a profile image, a name, an optional sex shown in parentheses,
 * and an optional bottom line of category and age. The diff callback identifies instructors by
 * name alone and compares five fields to detect content changes, so edits to those fields rebind
 * the card in place. onBindViewHolder loads the image with Glide, falling back to a bundled
 * drawable when profile_image is null, then decides which parts of the bottom line to show.
 */
package app.booking.drivingrange

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.LessonDrivingRangeInstructor

import de.hdodenhof.circleimageview.CircleImageView

import app.binding.AcademyInstructorItemBinding

class InstructorAdapter : ListAdapter<LessonDrivingRangeInstructor, InstructorAdapter.InstructorViewHolder>(object :
    DiffUtil.ItemCallback<LessonDrivingRangeInstructor>() {
    override fun areItemsTheSame(oldItem: LessonDrivingRangeInstructor, newItem: LessonDrivingRangeInstructor): Boolean {
        // Identity is the name alone, so a null name on both sides also counts as the same item.
        return oldItem.name == newItem.name
    }

    override fun areContentsTheSame(oldItem: LessonDrivingRangeInstructor, newItem: LessonDrivingRangeInstructor): Boolean {
        return oldItem.name == newItem.name &&
                oldItem.age == newItem.age &&
                oldItem.category == newItem.category &&
                oldItem.profile_image == newItem.profile_image &&
                oldItem.sex == newItem.sex
    }
}) {

    inner class InstructorViewHolder(binding: AcademyInstructorItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val academyInstructorProfileImageView: CircleImageView = binding.academyInstructorProfileImageView
        val academyInstructorNameTextView: TextView = binding.academyInstructorNameTextView
        val bottomContainer: LinearLayout = binding.bottomContainer
        val categoryTextView: TextView = binding.categoryTextView
        val divider : FrameLayout = binding.divider
        val ageTextView: TextView = binding.ageTextView
        val academyInstructorSexTextView: TextView = binding.academyInstructorSexTextView
    }

    override fun onBindViewHolder(holder: InstructorViewHolder, position: Int) {
        val item = getItem(position)
        // Glide ties the request to the target view, so a recycled holder's earlier image load is
        // replaced by this one.
        Glide.with(holder.itemView.context)
            .load(item.profile_image ?: R.drawable.ic_quaberex_logo_00)
            .into(holder.academyInstructorProfileImageView)

        holder.academyInstructorNameTextView.text = item.name ?: ""
        holder.ageTextView.text = item.age ?: ""
        holder.categoryTextView.text = item.category ?: ""

        // Each branch sets every view it shows, because holders are recycled and would otherwise
        // keep visibility left over from a previous instructor. For example, category "Pro" with
        // an empty age shows only the category, with no divider.
        when {
            // [age, category] 모두 있는 경우
            !item.category.isNullOrEmpty() && !item.age.isNullOrEmpty() -> {
                holder.bottomContainer.visibility = View.VISIBLE
                holder.categoryTextView.visibility = View.VISIBLE
                holder.divider.visibility = View.VISIBLE
                holder.ageTextView.visibility = View.VISIBLE
            }

            // category 만 있는 경우
            !item.category.isNullOrEmpty() -> {
                holder.bottomContainer.visibility = View.VISIBLE
                holder.categoryTextView.visibility = View.VISIBLE
                holder.divider.visibility = View.GONE
                holder.ageTextView.visibility = View.GONE
            }

            // age 만 있는 경우
            !item.age.isNullOrEmpty() -> {
                holder.bottomContainer.visibility = View.VISIBLE
                holder.categoryTextView.visibility = View.GONE
                holder.divider.visibility = View.GONE
                holder.ageTextView.visibility = View.VISIBLE
            }

            // 둘 다 없는 경우
            else -> {
                // Hiding the container hides its children too, so their own visibility is left
                // unchanged here; the next branch that shows the container resets each of them.
                holder.bottomContainer.visibility = View.GONE
            }
        }

        // An empty sex string is treated like null, so the label is hidden rather than showing
        // empty parentheses.
        if(item.sex.isNullOrEmpty() == false){
            holder.academyInstructorSexTextView.text = "(${item.sex})"
            holder.academyInstructorSexTextView.visibility = View.VISIBLE
        }else{
            holder.academyInstructorSexTextView.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstructorViewHolder {
        val binding = AcademyInstructorItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return InstructorViewHolder(binding)
    }
}
