/*
 * Shows academy instructors in a RecyclerView, binding each row's photo, name, optional sex and a
 * bottom line of category and age. DiffUtil treats rows with the same name as one item and rebinds
 * that row when its age, category, image or sex changes. onBindViewHolder sets every visibility
 * explicitly because recycled views keep their state from the previous bind.
 */
package app.ui.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.AcademyInstructor

import app.binding.AcademyInstructorItemBinding

class AcademyInstructorAdapter : ListAdapter<AcademyInstructor, AcademyInstructorAdapter.AcademyInstructorViewHolder>(
    object : DiffUtil.ItemCallback<AcademyInstructor>() {
        /**
         * Name is the identity key, so two instructors who share a name are treated as the same
         * row.
         */
        override fun areItemsTheSame(
            oldItem: AcademyInstructor,
            newItem: AcademyInstructor
        ): Boolean = (oldItem.name == newItem.name)

        override fun areContentsTheSame(
            oldItem: AcademyInstructor,
            newItem: AcademyInstructor
        ): Boolean = (oldItem.name == newItem.name && oldItem.age == newItem.age &&
                oldItem.category == newItem.category && oldItem.profile_image == newItem.profile_image &&
                oldItem.sex == newItem.sex)

    }
) {
    override fun onBindViewHolder(holder: AcademyInstructorViewHolder, position: Int) {
        val item = getItem(position)
        // Falls back to the logo drawable only when profile_image is null. An empty string is
        // still passed to Glide as is.
        Glide.with(holder.itemView.context)
            .load(item.profile_image ?: R.drawable.ic_quaberex_logo_00)
            .into(holder.academyInstructorProfileImageView)
        holder.academyInstructorNameTextView.text = item.name ?: ""
        holder.ageTextView.text = item.age ?: ""
        holder.categoryTextView.text = item.category ?: ""
        // Four cases set the bottom row. With both values, category, divider and age show. With
        // only one value, just that text shows. With neither, the whole container is hidden. For
        // example, category Math with age null shows only the category text.
        if (!item.category.isNullOrEmpty() && !item.age.isNullOrEmpty()) {
            holder.bottomContainer.visibility = View.VISIBLE
            holder.categoryTextView.visibility = View.VISIBLE
            holder.divider.visibility = View.VISIBLE
            holder.ageTextView.visibility = View.VISIBLE
        } else if (!item.category.isNullOrEmpty()) {
            holder.bottomContainer.visibility = View.VISIBLE
            holder.categoryTextView.visibility = View.VISIBLE
            holder.divider.visibility = View.GONE
            holder.ageTextView.visibility = View.GONE
        } else if (!item.age.isNullOrEmpty()) {
            holder.bottomContainer.visibility = View.VISIBLE
            holder.categoryTextView.visibility = View.GONE
            holder.divider.visibility = View.GONE
            holder.ageTextView.visibility = View.VISIBLE
        } else {
            // The children keep stale visibility here, but every branch that shows the container
            // resets all three.
            holder.bottomContainer.visibility = View.GONE
        }

        // Sex is wrapped in parentheses, so F becomes (F). The view is hidden when the value is
        // null or empty, so a recycled row never shows the previous instructor's value.
        if (!item.sex.isNullOrEmpty()) {
            holder.academyInstructorSexTextView.text = "(${item.sex})"
            holder.academyInstructorSexTextView.visibility = View.VISIBLE
        } else {
            holder.academyInstructorSexTextView.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AcademyInstructorViewHolder(
            AcademyInstructorItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    inner class AcademyInstructorViewHolder(
        binding: AcademyInstructorItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        val academyInstructorProfileImageView = binding.academyInstructorProfileImageView
        val academyInstructorNameTextView = binding.academyInstructorNameTextView
        val bottomContainer = binding.bottomContainer
        val categoryTextView = binding.categoryTextView
        val divider = binding.divider
        val ageTextView = binding.ageTextView
        val academyInstructorSexTextView = binding.academyInstructorSexTextView
    }
}
