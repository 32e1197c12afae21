/*
 * Binds each SwingAnalysisStepTarget to one card that shows its target, title, summary and
 * single-line content, plus a horizontal score chart when a usable point exists. All per-row work
 * happens in onBindViewHolder: it sets the texts, toggles the content and more button, then either
 * configures the chart or shows a failure image. The item's type sets the weights of four gradient
 * views and which labels appear at the ends and in the middle, while the point positions the
 * marker through a ConstraintSet horizontal bias. Tapping the more button passes the whole item to
 * the constructor callback.
 */
package swing.analysis.adapter

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.SwingAnalysisTargetItemBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.SwingAnalysisStepTargetDiffCallback
import app.quaberex.util.toTargetTitleText
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.SwingAnalysisStepTarget

/**
 * targetCallBack receives the full item, and only from the more button, which is visible only when
 * content is non-empty.
 */
class TargetStepAdapter(private val targetCallBack: (SwingAnalysisStepTarget) -> Unit) :
    ListAdapter<SwingAnalysisStepTarget, TargetStepAdapter.TargetViewHolder>(
        SwingAnalysisStepTargetDiffCallback()
    ) {

    override fun onBindViewHolder(holder: TargetViewHolder, position: Int) {
        getItem(position).let {
            holder.apply {
                targetTextView.text = it.target?.toTargetTitleText() ?: ""
                targetTitleTextView.text = it.title
                targetSummaryTextView.text = it.summary
                // Line breaks become spaces so the content reads as one line; for example "a\r\nb"
                // becomes "a  b" with two spaces, since each character is replaced separately.
                targetContentTextView.text =
                    it.content?.replace("\n", " ")?.replace("\r", " ") ?: ""
                // The visibility test uses the raw content, so content made only of line breaks
                // still counts as non-empty and keeps the more button visible.
                if (it.content.isNullOrEmpty()) {
                    targetContentTextView.visibility = View.GONE
                    moreButton.visibility = View.GONE
                } else {
                    targetContentTextView.visibility = View.VISIBLE
                    moreButton.visibility = View.VISIBLE
                    // Set on each bind so a recycled holder passes the item it currently shows.
                    moreButton.setOnClickListener { view -> notifyTargetClicked(view, item = it) }
                }

                // Any non-null point that is not below zero draws the chart, so 0.0 counts as a
                // score while -1.0 or null goes to the failure branch.
                if (it.point != null && !(it.point < 0.0)) {
                    failedImageView.visibility = View.GONE
                    // The description is shown only when measurementMethodDescription is
                    // non-empty, and is hidden otherwise and in the failure branch.
                    if (!it.measurementMethodDescription.isNullOrEmpty()) {
                        chartDescriptionTextView.text = it.measurementMethodDescription
                        chartDescriptionTextView.visibility = View.VISIBLE
                    } else {
                        chartDescriptionTextView.visibility = View.GONE
                    }
                    // 차트 설정
                    pointImageView.setImageDrawable(
                        ColorDrawable(
                            AppUtils.getSwingAnalysisMyPointIcon(
                                it.type ?: "", it.point
                            )
                        )
                    )
                    // The same color int from AppUtils colors both the point drawable and the
                    // triangle, so the marker parts match for a given type and point.
                    triangleView.setColor(
                        AppUtils.getSwingAnalysisMyPointIcon(
                            it.type ?: "", it.point
                        )
                    )

                    // 그라데이션 부분 조정
                    ConstraintSet().apply { clone(chartContainer) }
                        .let { constraintSet ->
                            gradation_ff2939_to_fff500_view.let { view ->
                                val layoutParams =
                                    (view.layoutParams as LinearLayout.LayoutParams).apply {
                                        // Weights are relative shares among the four gradient
                                        // views: for "np" they get 4, 3, 0, 0, so this view takes
                                        // 4/7 of their combined width and the last two collapse;
                                        // "pn" mirrors this as 0, 0, 3, 4, and every other type,
                                        // "npn" included, gets 2, 1, 1, 2.
                                        weight = when (it.type) {
                                            "np" -> 4f
                                            "pn" -> 0f
                                            else -> 2f
                                        }
                                    }
                                // Assigning layoutParams back, rather than only mutating them,
                                // makes the view request a new layout so the changed weight takes
                                // effect.
                                view.layoutParams = layoutParams
                            }

                            gradation_fff500_to_00e894_view.let { view ->
                                val layoutParams =
                                    (view.layoutParams as LinearLayout.LayoutParams).apply {
                                        weight = when (it.type) {
                                            "np" -> 3f
                                            "pn" -> 0f
                                            else -> 1f
                                        }
                                    }
                                view.layoutParams = layoutParams
                            }

                            gradation_00e894_to_fff500_view.let { view ->
                                val layoutParams =
                                    (view.layoutParams as LinearLayout.LayoutParams).apply {
                                        weight = when (it.type) {
                                            "np" -> 0f
                                            "pn" -> 3f
                                            else -> 1f
                                        }
                                    }
                                view.layoutParams = layoutParams
                            }

                            gradation_fff500_to_ff2939_view.let { view ->
                                val layoutParams =
                                    (view.layoutParams as LinearLayout.LayoutParams).apply {
                                        weight = when (it.type) {
                                            "np" -> 0f
                                            "pn" -> 4f
                                            else -> 2f
                                        }
                                    }
                                view.layoutParams = layoutParams
                            }

                            // The bias places pointContainer within its constrained span, where
                            // 0.0 is at the start, 0.5 centered and 1.0 at the end; a point of
                            // 0.25 puts the marker a quarter of the way across.
                            it.point?.let { point ->
                                constraintSet.setHorizontalBias(
                                    R.id.pointContainer, point.toFloat()
                                )
                            }
                            // The set was cloned from chartContainer, so applying it keeps the
                            // container's existing constraints and changes only the marker's bias.
                            chartContainer.setConstraintSet(constraintSet)
                        }

                    // 텍스트 내용
                    when (it.type) {
                        "pn" -> {
                            // For "pn" and "np" only the two end labels are used and the middle
                            // one is hidden; here the fixed label sits on the left in color00e894
                            // and maxDescription on the right in colorff5101.
                            midTextView.visibility = View.GONE
                            leftTextView.text = "투어 프로들의 평균"
                            leftTextView.setTextColor(
                                ResourcesCompat.getColor(
                                    itemView.context.resources,
                                    R.color.color00e894,
                                    null
                                )
                            )
                            rightTextView.text = it.maxDescription ?: ""
                            rightTextView.setTextColor(
                                ResourcesCompat.getColor(
                                    itemView.context.resources,
                                    R.color.colorff5101,
                                    null
                                )
                            )
                        }
                        "np" -> {
                            // Mirror of "pn": minDescription goes on the left in colorff5101 and
                            // the fixed label on the right in color00e894, matching the "np"
                            // weights that collapse the right-hand gradient views.
                            midTextView.visibility = View.GONE
                            leftTextView.text = it.minDescription ?: ""
                            leftTextView.setTextColor(
                                ResourcesCompat.getColor(
                                    itemView.context.resources,
                                    R.color.colorff5101,
                                    null
                                )
                            )
                            rightTextView.text = "투어 프로들의 평균"
                            rightTextView.setTextColor(
                                ResourcesCompat.getColor(
                                    itemView.context.resources,
                                    R.color.color00e894,
                                    null
                                )
                            )
                        }
                        "npn" -> {
                            // "npn" shows both descriptions at the ends in colorff5101 and puts
                            // the fixed label in the middle, the only case that makes midTextView
                            // visible.
                            leftTextView.text = it.minDescription ?: ""
                            leftTextView.setTextColor(
                                ResourcesCompat.getColor(
                                    itemView.context.resources,
                                    R.color.colorff5101,
                                    null
                                )
                            )
                            rightTextView.text = it.maxDescription ?: ""
                            rightTextView.setTextColor(
                                ResourcesCompat.getColor(
                                    itemView.context.resources,
                                    R.color.colorff5101,
                                    null
                                )
                            )
                            midTextView.text = "투어 프로들의 평균"
                            midTextView.setTextColor(
                                ResourcesCompat.getColor(
                                    itemView.context.resources,
                                    R.color.color00e894,
                                    null
                                )
                            )
                            midTextView.visibility = View.VISIBLE
                        }
                    }
                    // The two branches set chartContainer and failedImageView to opposite
                    // visibilities, so a recycled row never shows the chart and the failure image
                    // together.
                    chartContainer.visibility = View.VISIBLE
                } else {
                    chartContainer.visibility = View.GONE
                    chartDescriptionTextView.visibility = View.GONE
                    failedImageView.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Only one layout exists, so viewType does not affect what is inflated.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TargetViewHolder {
        val binding = SwingAnalysisTargetItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return TargetViewHolder(binding)
    }

    private fun notifyTargetClicked(view: View, item: SwingAnalysisStepTarget) {
        targetCallBack(item)
    }

    /**
     * Holds the binding's views once per holder so onBindViewHolder can reach them on every rebind
     * without further lookups.
     */
    inner class TargetViewHolder(binding: SwingAnalysisTargetItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val targetTextView = binding.targetTextView
        val targetTitleTextView = binding.targetTitleTextView
        val targetSummaryTextView = binding.targetSummaryTextView
        val targetContentTextView = binding.targetContentTextView

        val chartDescriptionTextView = binding.chartDescriptionTextView
        val chartContainer = binding.chartContainer
        val pointImageView = binding.pointImageView
        val triangleView = binding.triangleView
        val gradation_ff2939_to_fff500_view = binding.gradationFf2939ToFff500View
        val gradation_fff500_to_00e894_view = binding.gradationFff500To00e894View
        val gradation_00e894_to_fff500_view = binding.gradation00e894ToFff500View
        val gradation_fff500_to_ff2939_view = binding.gradationFff500ToFf2939View
        val leftTextView = binding.leftTextView
        val rightTextView = binding.rightTextView
        val midTextView = binding.midTextView
        val failedImageView = binding.failedImageView
        val moreButton = binding.moreButton
    }
}
