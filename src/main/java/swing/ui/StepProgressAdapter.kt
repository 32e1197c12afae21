/*
 * Shows each swing analysis step title in a list and styles it from completedList. Completed steps
 * get white text, an added completion suffix and the completion icon. Unfinished steps get dimmed
 * text, and only the first unfinished step in IntentExtras.swingStepList other than SUMMARY shows
 * the loading animation. The steps themselves arrive through submitList. Completion state is
 * replaced as a whole through setCompletedList, which rebinds every row.
 */
package swing.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemCreateSwingAnalysisStepTitleBinding
import app.quaberex.util.IntentExtras
import app.quaberex.util.ItemDiffCallback
import app.quaberex.util.toSwingAnalysisTitle
import com.airbnb.lottie.LottieAnimationView
import com.melterio.quaberex.R
import java.util.ArrayList

/**
 * 스윙 분석 스텝 진행 어댑터
 *
 * 항목: [ItemCreateSwingAnalysisStepTitleBinding] 참고
 */
class StepProgressAdapter :  ListAdapter<String, StepProgressAdapter.StepViewHolder>(ItemDiffCallback()) {

    inner class StepViewHolder(binding: ItemCreateSwingAnalysisStepTitleBinding) : RecyclerView.ViewHolder(binding.root) {
        val stepTitleTextView: TextView = binding.stepTitleTextView
        val completedImageView: ImageView = binding.completedImageView
        val loadingLottieAnimationView: LottieAnimationView = binding.loadingLottieAnimationView
    }

    /**
     * Steps are matched by exact string equality with the items, and the list starts empty, so
     * every step begins as unfinished.
     */
    private var completedList: List<String> = ArrayList()

    override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
        val item = getItem(position)
        // Both branches set the icon and animation visibility explicitly because a recycled holder
        // keeps whatever state the previous row left on it.
        if (item !in completedList) {
            // 완료되지 않는 경우
            holder.stepTitleTextView.text = item.toSwingAnalysisTitle()
            holder.stepTitleTextView.setTextColor(holder.itemView.context.getColor(R.color.white_opacity_50))

            // 완료 아이콘을 감춤
            holder.completedImageView.isGone = true

            // 로딩 애니메이션이 가장 먼저 등장해야 하는 녀석을 가리킴
            // "SUMMARY"는 따로 로딩이 필요하지 않으므로 제외
            val itemToShowLoading: String? = IntentExtras.swingStepList.find { it !in completedList && it != "SUMMARY" }

            // The loading target is looked up in IntentExtras.swingStepList, not in the adapter's
            // items. Example: steps A, B, SUMMARY with completedList [A] gives B, so only B's row
            // animates. Once every step except SUMMARY is complete the result is null, and no row
            // animates.
            if (item == itemToShowLoading) {
                holder.loadingLottieAnimationView.isVisible = true
            } else {
                holder.loadingLottieAnimationView.isGone = true
            }
        } else {
            // 완료된 경우
            holder.stepTitleTextView.text = item.toSwingAnalysisTitle() + " 분석완료"
            holder.stepTitleTextView.setTextColor(holder.itemView.context.getColor(R.color.white))

            // 로딩 애니메이션은 감춤
            holder.loadingLottieAnimationView.isGone = true

            // 완료 아이콘을 표시
            holder.completedImageView.isVisible = true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepViewHolder {
        val binding = ItemCreateSwingAnalysisStepTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StepViewHolder(binding)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCompletedList(list: List<String>) {
        // A full rebind is needed because completing one step can move the loading animation to a
        // different row, and the diff callback cannot see that since the item strings themselves
        // do not change.
        completedList = list
        notifyDataSetChanged()
    }

}
