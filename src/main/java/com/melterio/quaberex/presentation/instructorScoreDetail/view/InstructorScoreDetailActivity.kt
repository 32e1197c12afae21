/*
 * Shows an instructor's activity score detail screen, opened through the companion starter with an
 * instructor id passed as an intent extra. onCreate builds the view binding, rejects a missing id,
 * asks the view model to load that instructor's profile, then calls setupViews for click handling
 * and the list, and bindSubscriptions to render the view model's streams. The profile detail
 * drives the list contents, the edit button label, the progress bar and the total score sentence,
 * and the partner flag switches the score between visible and hidden. Every Rx subscription made
 * here goes into one CompositeDisposable, which onDestroy clears.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.melterio.quaberex.presentation.instructorScoreDetail.view

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.InstructorProfileDetail
import com.melterio.quaberex.presentation.instructorDetail.view.InstructorDetailActivity
import com.melterio.quaberex.presentation.instructorScoreDetail.viewModel.InstructorScoreDetailViewModel
import app.dialog.DialogSingle
import org.jetbrains.anko.browse
import org.jetbrains.anko.toast
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.resolveViewModel
import org.jetbrains.anko.internals.AnkoInternals
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import app.instructor2.InstructorScoreAdapter
import qiu.niorgai.StatusBarCompat
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import app.binding.InstructorRequestPartnerPopupBinding
import app.binding.InstructorScoreDetailBinding

@OptIn(KoinInternalApi::class)
class InstructorScoreDetailActivity : AppCompatActivity() {

    companion object {
        /**
         * Puts instructorId under EDATA_INSTRUCTOR_ID as the only extra; onCreate reads it back
         * with a default of 0, so passing 0 closes the screen at once.
         */
        fun startActivity(activity: Activity, instructorId: Int) {
            AnkoInternals.internalStartActivity(
                activity,
                InstructorScoreDetailActivity::class.java,
                arrayOf<Pair<String, Any?>>(IntentExtras.EDATA_INSTRUCTOR_ID to instructorId)
            )
        }
    }

    /**
     * Assigned in onCreate before setupViews and bindSubscriptions run; any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: InstructorScoreDetailBinding

    // Resolved from the Koin scope on first access.
    val viewModel: InstructorScoreDetailViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Resolves the view model from the activity's own viewModelStore and Koin scope, with the
        // remaining optional arguments left null.
        resolveViewModel(
            InstructorScoreDetailViewModel::class,
            viewModelStore,
            null,
            defaultViewModelCreationExtras,
            null,
            getKoinScope(),
            null
        )
    }

    /**
     * Created with the activity, attached to the RecyclerView in setupViews and filled by
     * renderProfileDetail.
     */
    private val adapter = InstructorScoreAdapter()
    /**
     * Holds the click, stream and dialog subscriptions alike; clear() disposes them but leaves the
     * container usable.
     */
    private val viewDisposables = CompositeDisposable()


    /**
     * Needs binding to be set, because three of these subscriptions write to views; two separate
     * streams are built from instructorProfileDetail.
     */
    private fun bindSubscriptions() {
        viewDisposables.add(
            ClickThrottle.toObservable(this, viewModel.instructorProfileDetail)
                .subscribeOn(Schedulers.io())
                .map {
                    it.is_partner
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, {
                    it.printStackTrace()
                })
        )

        viewDisposables.add(
            ClickThrottle.toObservable(this, viewModel.standardTextLiveData)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    it?.let {
                        if (it.isNotEmpty()) {
                            // Only non-empty text replaces the view's content; null or empty
                            // emissions leave the previous text in place.
                            binding.standardTextView.setText(it)
                        }
                    }
                }, {
                    it.printStackTrace()
                })
        )



        // combineLatest emits nothing until both the score and the profile have emitted once, then
        // emits again when either changes, giving a pair of (score, profile).
        viewDisposables.add(
            Observables.combineLatest(
                viewModel.scoreSubject,
                ClickThrottle.toObservable(this, viewModel.instructorProfileDetail)
            )
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Progress is the score as a percentage of 700 points.
                    if (it.second.is_partner == true) {
                        // Float division before toInt truncates: a score of 350 gives 0.5 × 100 =
                        // 50, and 699 gives 99.857, which becomes 99.
                        binding.progressView.setProgress(((it.first.toFloat() / 700.toFloat()) * 100).toInt())
                        binding.progressScoreTextView.setText("${it.first}점")
                    } else {
                        binding.progressView.setProgress(((it.first.toFloat() / 700.toFloat()) * 100).toInt())
                        // Non-partners still get a bar filled from the real score; only the number
                        // beside it is replaced.
                        binding.progressScoreTextView.setText("???")
                    }
                }, {
                    it.printStackTrace()
                })
        )


        viewDisposables.add(
            ClickThrottle.toObservable(this, viewModel.instructorProfileDetail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    renderProfileDetail(it)
                }, {
                    it.printStackTrace()
                })
        )
    }


    /**
     * A null is_partner counts as false for the adapter and the button label, but the span below
     * tests == false, so null falls into the else branch and shows the numeric score.
     */
    private fun renderProfileDetail(it: InstructorProfileDetail) {
        adapter.setIsPartner(it.is_partner ?: false)
        if (it.is_partner == true) {
            binding.editButton.setText("프로필 수정하기")
        } else {

            binding.editButton.setText("파트너 신청하고 활동 점수 확인하기")
        }
        // A null items list leaves whatever the adapter already shows.
        it.items?.let {
            adapter.submitList(it)
        }

        // A null total_score becomes 0 and toInt drops the fraction; the cap means a total of
        // 812.0 with max_score 800 is shown as 800/800.
        var totalScore = it.total_score?.toInt() ?: 0
        if (totalScore > it.max_score) {
            totalScore = it.max_score
        }


        // The second argument repeats the score part of the sentence exactly, so editing the
        // sentence means editing both strings together.
        val spannableStringBuilder = if (it.is_partner == false) {
            AppUtils.setSpanText(
                "나의 활동 점수는 ???점이에요",
                "???점",
                AppUtils.getColorSpan(this, R.color.color415fce)

            )
        } else {
            AppUtils.setSpanText(
                "나의 활동 점수는 $totalScore/${it.max_score}점이에요",
                "${totalScore}/${it.max_score}점",
                AppUtils.getColorSpan(this, R.color.color415fce)
            )
        }


        binding.totalScoreTextView.setText(spannableStringBuilder)
    }

    /**
     * Must run after binding is assigned; each click stream is added to viewDisposables so
     * onDestroy stops it.
     */
    private fun setupViews() {
        ClickThrottle.throttleClick(binding.backButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    finish()
                }, {
                    it.printStackTrace()
                }).also {
                    viewDisposables.add(it)
                }

        ClickThrottle.throttleClick(binding.editButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Reads the LiveData value at click time; a profile not yet loaded, or a
                    // non-partner profile, opens the partner dialog instead.
                    viewModel.instructorProfileDetail.value?.let {
                        if (it.is_partner == true) {
                            AnalyticsTracker.logEvent(
                                this, "lesson_edit_profile_click",
                                *AnalyticsTracker.makeInstructorProperty(viewModel.instructorEventPropertyLiveData.value
                                        ?: emptyMap()),
                                "source" to "score_detail",
                                "partner" to true
                            )
                            // A missing instructor falls back to id 0; the two empty strings and
                            // the source tag are passed through to InstructorDetailActivity as
                            // given.
                            InstructorDetailActivity.startActivity(
                                this,
                                viewModel.instructorLiveData.value?.id ?: 0,
                                "",
                                "",
                                "score_detail"
                            )
                        } else {
                            showLessonProDialog()
                        }
                    } ?: let {
                        showLessonProDialog()
                    }
                }, {
                    it.printStackTrace()
                }).also {
                    viewDisposables.add(it)
                }

        ClickThrottle.throttleClick(binding.profileStandardContainer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Each tap flips the text between VISIBLE and GONE, and the check below reads
                    // the new state.
                    binding.standardTextView.visibility =
                            if (binding.standardTextView.visibility == View.VISIBLE) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                    if (binding.standardTextView.visibility == View.VISIBLE) {
                        // The 200 ms delay lets the newly shown text be laid out before
                        // fullScroll, so the scroll reaches the bottom that includes it.
                        binding.scrollView.postDelayed(Runnable {
                            binding.scrollView.fullScroll(View.FOCUS_DOWN)

                        }, 200)

                    }


                }, {
                    it.printStackTrace()
                }).also {
                    viewDisposables.add(it)
                }


        binding.cardRecyclerView.adapter = adapter
        binding.cardRecyclerView.layoutManager = LinearLayoutManager(this)
    }

    private fun showLessonProDialog() {
        // A new binding is inflated for each call, so every tap builds a fresh dialog view.
        val popUpBinding: InstructorRequestPartnerPopupBinding = InstructorRequestPartnerPopupBinding.inflate(layoutInflater)
        // Not cancelable, so the dialog closes only through its yes or no button, and the
        // subscriber receives true for yes.
        DialogSingle.Builder(this)
                .view(popUpBinding.root)
                .positiveButtonId(popUpBinding.yesButton.id)
                .negativeButtonId(popUpBinding.noButton.id)
                .cancelable(false)
                .build()
                .subscribe({
                    if (it) {
                        // Logs the same event as the partner path, with partner set to false.
                        AnalyticsTracker.logEvent(
                            this, "lesson_edit_profile_click",
                            *AnalyticsTracker.makeInstructorProperty(viewModel.instructorEventPropertyLiveData.value
                                    ?: emptyMap()),
                            "source" to "score_detail",
                            "partner" to false
                        )
                        // A missing phone number leaves the phone parameter empty; the true
                        // argument asks Anko to open the browser as a new task.
                        browse(
                            "https://owner.example/lessonpro?phone=${viewModel.instructorLiveData.value?.phone
                                    ?: ""}&commission=true&step=3",
                            true
                        )
                    }

                }, {
                    it.printStackTrace()
                }).also {
                    viewDisposables.add(it)
                }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and before any helper below touches a view.
        binding = InstructorScoreDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarCompat.setStatusBarColor(this, ResourcesCompat.getColor(resources, R.color.colorf0f4f8, null))
        StatusBarCompat.changeToLightStatusBar(this)

        val instructorId = getIntent().getIntExtra(IntentExtras.EDATA_INSTRUCTOR_ID, 0)
        // A missing extra reads as 0, so 0 is rejected and onCreate returns right after finish().
        if (instructorId == 0) {
            toast("잘못된 접근입니다!")
            finish()
            return
        }
        // Runs only for a non-zero id, because of the early return above.
        viewModel.initInstructorProfileDetail(instructorId)


        // setupViews and bindSubscriptions both rely on the binding and view model being ready,
        // which is why they come last.
        setupViews()
        bindSubscriptions()




    }

    override fun onDestroy() {
        // Disposing before super.onDestroy stops callbacks from writing to this activity's views
        // after it is destroyed.
        viewDisposables.clear()
        super.onDestroy()
    }
}
