/*
 * Shows a screen where the user picks tags for an instructor in a wrapping list, passing tag
 * clicks to the view model and reflecting its selection back into the adapter. onCreate inflates
 * the binding, then setupViews wires the list and throttled exit and save clicks, then
 * bindObservers subscribes to the view model's toast, result and tag-list streams. Every
 * subscription goes into one CompositeDisposable, which is cleared in onDestroy. Callers open the
 * screen through the companion helper and get RESULT_OK once saving reports success.
 */
package com.melterio.quaberex.presentation.editInstructor.editInstructorTag.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import app.base2.BaseActivity
import app.binding.ActivityEditInstructorTagBinding
import app.quaberex.util.plusAssign
import com.google.android.flexbox.FlexboxLayoutManager
import com.melterio.quaberex.presentation.editInstructor.editInstructorTag.viewModel.EditInstructorTagViewModel
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.jetbrains.anko.toast
import tags.TagAdapter
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.internals.AnkoInternals

class EditInstructorTagActivity : BaseActivity() {

    lateinit var binding: ActivityEditInstructorTagBinding
    val viewModel: EditInstructorTagViewModel by viewModel()
    private val disposables = CompositeDisposable()

    /**
     * The click callback reaches the view model only when a tag is tapped, so the lazily resolved
     * view model is not needed while the adapter is built.
     */
    private val tagAdapter = TagAdapter { viewModel.onTagClicked(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditInstructorTagBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // setupViews reads binding and viewModel.newList, so it must run after inflation;
        // bindObservers comes next so selection updates reach an adapter that already holds its
        // list.
        setupViews()
        bindObservers()
    }

    private fun setupViews() = with(binding) {
        tagRecyclerView.run {
            layoutManager = FlexboxLayoutManager(this@EditInstructorTagActivity)
            adapter = tagAdapter.apply {
                // newList supplies the items; which of them are selected comes separately from
                // tagListLiveData in bindObservers.
                submitList(viewModel.newList)
            }
        }

        disposables += ClickThrottle.throttleClick(exitButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ finish() }, Throwable::printStackTrace)
        // Saving is only handed to the view model; the screen closes later, when resultSubject
        // emits true.
        disposables += ClickThrottle.throttleClick(saveContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // at least one tag has to be selected before saving
                if (viewModel.tagListLiveData.value.isNullOrEmpty()) {
                    toast("전문분야를 최소 1개 선택해주세요.")
                } else {
                    viewModel.onSaveClicked()
                }
            }, Throwable::printStackTrace)
    }

    private fun bindObservers() {
        disposables += viewModel.toastSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ text -> toast(text) }, Throwable::printStackTrace)
        disposables += viewModel.resultSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }, Throwable::printStackTrace)
        // The tag-list LiveData is turned into an Rx stream tied to this activity, and each
        // emission is passed to setSelected.
        disposables += ClickThrottle.toObservable(this, viewModel.tagListLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ tagAdapter.setSelected(it) }, Throwable::printStackTrace)
    }

    companion object {
        /**
         * The instructor id travels as an extra under EDATA_INSTRUCTOR_ID, and launching through
         * the launcher lets the caller receive the result.
         */
        fun startActivity(activity: AppCompatActivity, launcher: ActivityResultLauncher<Intent>, instructorId: Int) {
            val pairs = arrayOf(
                IntentExtras.EDATA_INSTRUCTOR_ID to instructorId
            )
            launcher.launch(AnkoInternals.createIntent(activity, EditInstructorTagActivity::class.java, pairs))
        }
    }

    override fun onDestroy() {
        // Clearing stops the subscriptions, so no toast, setResult or finish call runs after the
        // activity is destroyed.
        disposables.clear()
        super.onDestroy()
    }
}
