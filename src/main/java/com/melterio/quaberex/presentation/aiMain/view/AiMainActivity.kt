/*
 * Shows the AI main screen: a list of swing analyses, an entry point for starting a new analysis
 * and a link to a chat web page. onCreate inflates the binding first. setupViews then wires up the
 * list, the throttled buttons and the scroll-driven reloads, and observeViewModel binds the view
 * model's processing flag and analysis list to the views. onResume asks the view model for the
 * list, and that list stream feeds both the adapter and the empty-state toggle. Both ways of
 * starting an analysis go through requestVideoPermission before the video selection screen opens.
 */
package com.melterio.quaberex.presentation.aiMain.view

import app.quaberex.util.plusAssign
import io.reactivex.disposables.CompositeDisposable
import ui.swinganalysis.SwingAnalysisAdapter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jakewharton.rxbinding3.recyclerview.scrollStateChanges
import com.melterio.quaberex.R
import com.melterio.quaberex.activity.WebViewActivity
import com.melterio.quaberex.presentation.aiMain.viewModel.AiMainViewModel
import com.melterio.quaberex.presentation.swingAnalysisDetail.view.SwingAnalysisDetailActivity
import com.melterio.quaberex.presentation.swingAnalysisVideoSelection.view.SwingAnalysisVideoSelectionActivity
import com.tedpark.tedpermission.rx2.TedRx2Permission
import app.binding.ActivityAiMainBinding
import app.binding.LayoutRequestSwingAnalysisDeletePopupBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.internals.AnkoInternals
import org.koin.androidx.viewmodel.ext.android.viewModel
import qiu.niorgai.StatusBarCompat
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle as ClickThrottler

class AiMainActivity : BaseActivity() {

    private lateinit var binding: ActivityAiMainBinding

    val viewModel by viewModel<AiMainViewModel>()
    /**
     * Collects every subscription made in this activity so that onDestroy can end them all in one
     * call.
     */
    private val disposables = CompositeDisposable()

    /**
     * Built at construction time, before binding exists. This works because the two callbacks only
     * run later, when a row or its delete button is tapped, after onCreate has finished.
     */
    private val swingAnalysisAdapter = SwingAnalysisAdapter(
        onClick(),
        onDeleteButtonClick()
    )

    /**
     * The Int the adapter supplies is passed on unchanged and becomes the id the dialog deletes.
     */
    private fun onDeleteButtonClick(): (Int) -> Unit {
        return { position ->
            showDeleteDialog(position)
        }
    }

    /**
     * Passes the adapter's Int straight to the detail screen, tagged with the ai_main source.
     */
    private fun onClick(): (Int) -> Unit {
        return { position ->
            SwingAnalysisDetailActivity.startActivity(this, position, source = "ai_main")
        }
    }

    private fun observeViewModel() {
        // Whenever the processing flag emits, switches the create icon and label between the
        // processing and idle states; observeOn moves the view changes onto the main thread.
        disposables += ClickThrottler.toObservable(this, viewModel.isAnalysisProcessingLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it!!) {
                    binding.createSwingImageView.visibility = View.GONE
                    binding.swingAnalysisProcessingImageView.visibility = View.VISIBLE
                    binding.aiSwingTextView.text = "분석 중입니다"
                } else {
                    binding.createSwingImageView.visibility = View.VISIBLE
                    binding.swingAnalysisProcessingImageView.visibility = View.GONE
                    binding.aiSwingTextView.text = "내 스윙 분석하기"
                }
            }, {
                it.printStackTrace()
            })

        disposables += ClickThrottler.toObservable(this, viewModel.swingAnalysisListLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                swingAnalysisAdapter.submitList(it)
            }, {
                it.printStackTrace()
            })

        // A second subscription to the same list stream, reduced to whether it has items. A
        // non-empty list shows the RecyclerView and hides the placeholder, and an empty list does
        // the reverse.
        disposables += ClickThrottler.toObservable(this, viewModel.swingAnalysisListLiveData)
            .subscribeOn(Schedulers.io())
            .map { it.isNotEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it!!) {
                    binding.noSwingAnalysisListContainer.visibility = View.GONE
                    binding.swingAnalysisRecyclerView.visibility = View.VISIBLE
                } else {
                    binding.noSwingAnalysisListContainer.visibility = View.VISIBLE
                    binding.swingAnalysisRecyclerView.visibility = View.GONE
                }
            }, {
                it.printStackTrace()
            })
    }

    private fun setupViews() {

        // Loads the empty-state illustration, scaled to fit inside the image view without
        // cropping.
        Glide.with(this)
            .load(R.drawable.first_swing_analysis_highlited_image)
            .apply(RequestOptions.centerInsideTransform())
            .into(binding.noSwingAnalysisImageView)

        binding.swingAnalysisRecyclerView.adapter = swingAnalysisAdapter
        binding.swingAnalysisRecyclerView.layoutManager = LinearLayoutManager(this)

        disposables += ClickThrottler.throttleClick(binding.noSwingAnalysisButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                requestVideoPermission()
            }, {
                it.printStackTrace()
            })

        // Reloads the list whenever the scroll view's ability to scroll further down changes
        disposables += binding.swingAnalysisRecyclerView
            .scrollStateChanges()
            .map {
                // canScrollVertically(1) asks whether the outer scroll view can still move down,
                // so false means the bottom has been reached. For example, idle, dragging and idle
                // again at the bottom map to false three times, and only the first false passes
                // distinctUntilChanged.
                binding.scrollView.canScrollVertically(1)
            }
            .distinctUntilChanged()
            .observeOn(Schedulers.io())
            .subscribe({
                // The load starts on an io thread, and its results reach the views through the
                // list stream bound in observeViewModel.
                viewModel.loadSwingAnalysisList(false)
            }, {
                it.printStackTrace()
            })

        disposables += ClickThrottler.throttleClick(binding.backButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                finish()
            }, {
                it.printStackTrace()
            })

        disposables += ClickThrottler.throttleClick(binding.aiGptContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Logs the chat click, then opens the web view with the chat address passed under
                // the EDATA_WEB_URL extra.
                AnalyticsTracker.logEvent(this, "ai_main_chat_click")
                val i = AnkoInternals.createIntent(
                    this,
                    WebViewActivity::class.java,
                    arrayOf("EDATA_WEB_URL" to "https://gpt.app.example/")
                )
                startActivity(i)
            }, {
                it.printStackTrace()
            })

        disposables += ClickThrottler.throttleClick(binding.aiSwingAnalysisContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .filter {
                // Ignores taps while an analysis is running. Because the check is == false, a flag
                // that has not been set yet (null) also blocks the tap.
                viewModel.isAnalysisProcessingLiveData.value == false
            }
            .subscribe({
                requestVideoPermission()
            }, {
                it.printStackTrace()
            })
    }

    private fun requestVideoPermission() {
        // Requests the video permissions from AppUtils, showing a rationale first. The click is
        // logged and the selection screen opened only when the permissions are granted; a denial
        // ends here with no further action.
        disposables += TedRx2Permission.with(this)
            .setRationaleTitle("권한이 필요합니다.")
            .setRationaleMessage("비디오를 가져오기 위해서는 권한이 필요합니다.")
            .setPermissions(*AppUtils.getVideoPermission())
            .request()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isGranted) {
                    AnalyticsTracker.logEvent(this, "ai_main_swing_click")
                    AnkoInternals.internalStartActivity(
                        this,
                        SwingAnalysisVideoSelectionActivity::class.java,
                        emptyArray()
                    )
                }
            }, {
                it.printStackTrace()
            })
    }

    private fun showDeleteDialog(swingAnalysisId: Int) {
        // This local binding belongs to the popup and shadows the activity's binding field inside
        // this method.
        val binding = LayoutRequestSwingAnalysisDeletePopupBinding.inflate(layoutInflater)
        val alertDialog = AlertDialog.Builder(this)
            .setView(binding.root)
            .create()

        // Confirming hands the id to the view model and closes the dialog, while cancelling only
        // closes it.
        binding.yesButtonOnRequestPopup.setOnClickListener {
            viewModel.onDeleteButtonClicked(swingAnalysisId)
            alertDialog.dismiss()
        }

        binding.noButtonOnRequestPopup.setOnClickListener {
            alertDialog.dismiss()
        }

        alertDialog.show()

        // Applied after show(), so the transparent background and the fixed 328 by 169 dp size,
        // converted to pixels by AppUtils, are set on the shown window.
        alertDialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(
                AppUtils.convertDpToPixel(328f, this@AiMainActivity),
                AppUtils.convertDpToPixel(169f, this@AiMainActivity),
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setupViews and observeViewModel run, since both read the
        // lateinit field and would throw if it were unset.
        binding = ActivityAiMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the screen comes back into view, for example after video selection or the
        // detail screen closes, so the list is requested again.
        viewModel.loadSwingAnalysisList(true)
    }

    override fun onStart() {
        super.onStart()
        // Sets the status bar colour each time the activity becomes visible.
        StatusBarCompat.setStatusBarColor(this, ResourcesCompat.getColor(resources, R.color.color0f0f0f, null))
    }

    override fun onDestroy() {
        // Ends the throttled clicks, view-model streams and any pending permission request started
        // here before the superclass finishes destruction.
        disposables.clear()
        super.onDestroy()
    }
}
