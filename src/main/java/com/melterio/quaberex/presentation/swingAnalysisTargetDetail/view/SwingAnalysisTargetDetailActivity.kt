/*
 * Shows the detail of one swing analysis target: a score chart, labels and texts. onCreate
 * inflates the binding and subscribes to the view model's target through bindTarget. It then reads
 * the "step" and "target" extras and passes the target to the view model, or shows a toast and
 * finishes if the target is missing. Each emitted target fills the text views and then shows
 * either a failure image or a gradient chart whose segment weights, marker position and edge
 * labels depend on the target's type and point. Every subscription goes into one
 * CompositeDisposable, which is cleared in onDestroy.
 */
package com.melterio.quaberex.presentation.swingAnalysisTargetDetail.view

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import app.base2.BaseActivity
import app.binding.SwingAnalysisTargetDetailBinding
import org.jetbrains.anko.internals.AnkoInternals
import app.quaberex.util.ClickThrottle as RxUtils
import io.reactivex.disposables.CompositeDisposable
import util.SwingAnalysisUtils
import app.quaberex.util.toSwingAnalysisTitle
import app.quaberex.util.toTargetTitleText
import io.reactivex.android.schedulers.AndroidSchedulers
import org.jetbrains.anko.toast
import qiu.niorgai.StatusBarCompat
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.SwingAnalysisStepTarget
import com.melterio.quaberex.presentation.swingAnalysisTargetDetail.viewModel.SwingAnalysisTargetDetailViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SwingAnalysisTargetDetailActivity : BaseActivity() {
    private lateinit var binding: SwingAnalysisTargetDetailBinding
    /**
     * Supplied by Koin's viewModel delegate; bindTarget observes its target and onCreate sets it
     * through initTarget.
     */
    val viewModel: SwingAnalysisTargetDetailViewModel by viewModel()
    /**
     * Holds the target subscription and the back-button subscription so both are released together
     * in onDestroy.
     */
    private val disposables = CompositeDisposable()

    private fun bindTarget() {
        disposables.add(
            RxUtils.toObservable(this, viewModel.swingAnalysisStepTargetLiveData).subscribe({ target ->
                binding.targetTextView.text = target.target?.toTargetTitleText().orEmpty()
                binding.targetTitleTextView.text = target.title
                binding.targetSummaryTextView.text = target.summary
                binding.targetContentTextView.text = target.content
                // Content is hidden when it is null or empty so no blank block is left behind.
                binding.targetContentTextView.isVisible = target.content.isNullOrEmpty().not()

                // A null or negative point counts as a failed measurement: the chart and its
                // description are hidden, the failure image is shown, and the early return skips
                // all chart setup.
                if (target.point == null || target.point < 0) {
                    binding.chartContainer.isVisible = false
                    binding.chartDescriptionTextView.isVisible = false
                    binding.failedImageView.isVisible = true
                    return@subscribe
                }
                binding.failedImageView.isVisible = false

                // The description is shown only when it has text; otherwise it is hidden so an
                // earlier value does not stay on screen.
                if (target.measurementMethodDescription.isNullOrEmpty().not()) {
                    binding.chartDescriptionTextView.text = target.measurementMethodDescription
                    binding.chartDescriptionTextView.isVisible = true
                } else {
                    binding.chartDescriptionTextView.isVisible = false
                }
                // The same color, computed from the type (an empty string when null) and the
                // point, fills both the marker icon and its triangle.
                binding.pointImageView.setImageDrawable(
                    ColorDrawable(
                        SwingAnalysisUtils.getSwingAnalysisMyPointIcon(target.type ?: "", target.point)
                    )
                )
                binding.triangleView.setColor(
                    SwingAnalysisUtils.getSwingAnalysisMyPointIcon(
                        target.type ?: "", target.point
                    )
                )

                // The set is cloned from the container so its existing constraints are kept and
                // only the marker bias changes.
                ConstraintSet().apply {
                    clone(binding.chartContainer)
                    // Gradation segment widths depend on the target type
                    var params = (binding.gradationFf2939ToFff500View.layoutParams as LinearLayout.LayoutParams).apply {
                        // The four segments run red-yellow, yellow-green, green-yellow,
                        // yellow-red. "np" uses 4:3:0:0, so only the red-to-green half is drawn
                        // and green ends on the right. "pn" uses 0:0:3:4, the mirror image. Any
                        // other type uses the symmetric 2:1:1:2 with green in the middle.
                        weight = when (target.type) {
                            "np" -> 4f
                            "pn" -> 0f
                            else -> 2f
                        }
                    }
                    binding.gradationFf2939ToFff500View.layoutParams = params

                    params = (binding.gradationFff500To00e894View.layoutParams as LinearLayout.LayoutParams).apply {
                        weight = when (target.type) {
                            "np" -> 3f
                            "pn" -> 0f
                            else -> 1f
                        }
                    }
                    binding.gradationFff500To00e894View.layoutParams = params

                    params = (binding.gradation00e894ToFff500View.layoutParams as LinearLayout.LayoutParams).apply {
                        weight = when (target.type) {
                            "np" -> 0f
                            "pn" -> 3f
                            else -> 1f
                        }
                    }
                    binding.gradation00e894ToFff500View.layoutParams = params

                    params = (binding.gradationFff500ToFf2939View.layoutParams as LinearLayout.LayoutParams).apply {
                        weight = when (target.type) {
                            "np" -> 0f
                            "pn" -> 4f
                            else -> 2f
                        }
                    }
                    binding.gradationFff500ToFf2939View.layoutParams = params

                    // The horizontal bias runs from 0 at the left edge to 1 at the right, so a
                    // point of 0.5 centres the marker and 0.25 puts it a quarter of the way in.
                    target.point?.let { setHorizontalBias(R.id.pointContainer, it.toFloat()) }

                    // The weights were set through layoutParams, but the marker bias only takes
                    // effect once this set is applied.
                    binding.chartContainer.setConstraintSet(this)
                }

                // The edge labels follow the gradient: the text "average of tour pros" in green
                // sits wherever the green end is, and the min and max descriptions sit in orange
                // at the red ends. The middle label is shown only for "npn". Other types leave the
                // labels unchanged.
                when (target.type) {
                    "npn" -> {
                        binding.leftTextView.text = target.minDescription ?: ""
                        binding.leftTextView.setTextColor(ResourcesCompat.getColor(resources, R.color.colorff5101, null))
                        binding.rightTextView.text = target.maxDescription ?: ""
                        binding.rightTextView.setTextColor(ResourcesCompat.getColor(resources, R.color.colorff5101, null))
                        binding.midTextView.text = "투어 프로들의 평균"
                        binding.midTextView.setTextColor(ResourcesCompat.getColor(resources, R.color.color00e894, null))
                        binding.midTextView.isVisible = true
                    }

                    "np" -> {
                        binding.midTextView.isVisible = false
                        binding.leftTextView.text = target.minDescription ?: ""
                        binding.leftTextView.setTextColor(ResourcesCompat.getColor(resources, R.color.colorff5101, null))
                        binding.rightTextView.text = "투어 프로들의 평균"
                        binding.rightTextView.setTextColor(ResourcesCompat.getColor(resources, R.color.color00e894, null))
                    }

                    "pn" -> {
                        binding.midTextView.isVisible = false
                        binding.leftTextView.text = "투어 프로들의 평균"
                        binding.leftTextView.setTextColor(ResourcesCompat.getColor(resources, R.color.color00e894, null))
                        binding.rightTextView.text = target.maxDescription ?: ""
                        binding.rightTextView.setTextColor(ResourcesCompat.getColor(resources, R.color.colorff5101, null))
                    }
                }
                // The chart becomes visible only after its weights, bias and labels are set.
                binding.chartContainer.isVisible = true
            }, {
                // Stream errors are only printed, so the screen stays as it was last drawn.
                it.printStackTrace()
            })
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SwingAnalysisTargetDetailBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        // Subscribing comes before the target is handed to the view model below.
        bindTarget()

        // The title comes from the "step" extra and is empty when the extra is absent.
        binding.titleTextView.text = intent.getStringExtra("step")?.toSwingAnalysisTitle().orEmpty()
        // On API 33 and above the typed overload is used. Older versions use the untyped overload
        // with a safe cast, so a value of another type becomes null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("target", SwingAnalysisStepTarget::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("target") as? SwingAnalysisStepTarget
        }?.also {
            viewModel.initTarget(it)
        } ?: let {
            toast("잘못된 접근입니다!")
            finish()
        }

        // Back clicks are throttled and handled on the main thread before finish is called.
        disposables.add(
            RxUtils.throttleClick(binding.backButton).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe({
                finish()
            }, {
                it.printStackTrace()
            })
        )
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the dark status bar is set again each time the screen returns to
        // the foreground.
        StatusBarCompat.setStatusBarColor(
            this, ResourcesCompat.getColor(resources, R.color.color0f0f0f, null)
        )
    }

    companion object {
        /**
         * Puts both extras that onCreate reads, "target" and "step", under the same keys, then
         * starts this screen from the given activity.
         */
        fun startActivity(activity: BaseActivity, step: String, target: SwingAnalysisStepTarget) {
            AnkoInternals.createIntent(
                activity, SwingAnalysisTargetDetailActivity::class.java, arrayOf()
            ).apply {
                putExtra("target", target)
            }.also {
                it.putExtra("step", step)
                activity.startActivity(it)
            }
        }
    }

    override fun onDestroy() {
        // Clearing disposes both subscriptions before the activity is torn down.
        disposables.clear()
        super.onDestroy()
    }
}
