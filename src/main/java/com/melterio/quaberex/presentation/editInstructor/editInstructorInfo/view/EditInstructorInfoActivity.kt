/*
 * Lets the user edit an instructor's name, sex, age band, pro type and pro number, and hands
 * RESULT_OK back to the launching screen once the view model reports a successful save. onCreate
 * inflates the binding first. setupViews then wires the three selectable lists and the throttled
 * exit and save buttons, and observeResults prefills the form from the view model and reacts to
 * save results. Every subscription goes into one CompositeDisposable, which onDestroy clears.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.melterio.quaberex.presentation.editInstructor.editInstructorInfo.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.base2.BaseActivity
import app.binding.EditInstructorInfoBinding
import app.quaberex.util.ClickThrottle
import app.quaberex.util.fromMaleFemaleToSex
import app.quaberex.util.fromProTypeLabelToProTypeValue
import app.quaberex.util.fromProTypeValueToProTypeLabel
import app.quaberex.util.fromSexToMaleFemale
import app.quaberex.util.plusAssign
import app.ui.select.SelectableStringAdapter
import com.google.android.flexbox.FlexboxLayoutManager
import com.melterio.quaberex.presentation.editInstructor.editInstructorInfo.viewModel.EditInstructorInfoViewModel
import androidx.activity.result.ActivityResultLauncher
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.toast
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.jetbrains.anko.internals.AnkoInternals

class EditInstructorInfoActivity : BaseActivity() {
    companion object {
        /**
         * Launching through the caller's ActivityResultLauncher lets the caller receive the
         * RESULT_OK set after a successful save; the intent carries no extras.
         */
        fun startActivity(activity: AppCompatActivity, launcher: ActivityResultLauncher<Intent>) {
            launcher.launch(AnkoInternals.createIntent(activity, EditInstructorInfoActivity::class.java, emptyArray()))
        }
    }

    /**
     * Assigned in onCreate before setupViews or observeResults read it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: EditInstructorInfoBinding

    private val sexAdapter = SelectableStringAdapter().apply {
        submitList(listOf("남자", "여자"))
    }
    /**
     * The stored age is assigned and saved as one of these labels directly, with no conversion,
     * unlike sex and pro type.
     */
    private val ageAdapter = SelectableStringAdapter().apply {
        submitList(
            listOf(
                "20대",
                "30대",
                "40대",
                "50대",
                "60대 이상"
            )
        )
    }
    /**
     * The choices come from the view model's shared list, and the chosen label is mapped to a
     * stored value on save.
     */
    private val proTypeAdapter = SelectableStringAdapter().apply {
        submitList(EditInstructorInfoViewModel.newList)
    }

    // Resolves the view model through the Koin scope bound to this activity.
    val viewModel: EditInstructorInfoViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            EditInstructorInfoViewModel::class,
            viewModelStore,
            null,
            defaultViewModelCreationExtras,
            null,
            getKoinScope(),
            null
        )
    }
    private val disposables = CompositeDisposable()

    private fun observeResults() {
        // A save counts as done only when the emission is exactly true; false or any other value
        // keeps the screen open and shows a failure toast so the user can retry.
        viewModel.resultSubject.subscribeOn(
            Schedulers.io()
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe({
            if (it == true) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                toast("저장하지 못했습니다")
            }
        }) { it.printStackTrace() }.apply {
            disposables += this
        }

        // Each instructor emission overwrites all five form fields, so a later emission replaces
        // whatever the user has typed but not saved.
        ClickThrottle.toObservable(this, viewModel.instructorLiveData).subscribeOn(
            Schedulers.io()
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe({
            binding.nameEditText.setText(it.name)
            sexAdapter.selected = it.sex.fromMaleFemaleToSex()
            // A null age or category becomes an empty string, which the save check's isNullOrEmpty
            // treats as nothing selected.
            ageAdapter.selected = it.age ?: ""
            proTypeAdapter.selected = it.category?.let { value -> value.fromProTypeValueToProTypeLabel() } ?: ""
            binding.proNumberEditText.setText(it.instructorNumber ?: "")
        }) { it.printStackTrace() }.apply {
            disposables += this
        }
    }

    private fun setupViews() {
        binding.apply {
            sexRecyclerView.adapter = sexAdapter
            // FlexboxLayoutManager lets the option chips wrap onto further rows instead of
            // scrolling in one line.
            sexRecyclerView.layoutManager = FlexboxLayoutManager(this@EditInstructorInfoActivity)

            ageRecyclerView.adapter = ageAdapter
            ageRecyclerView.layoutManager = FlexboxLayoutManager(this@EditInstructorInfoActivity)

            proTypeRecyclerView.adapter = proTypeAdapter
            proTypeRecyclerView.layoutManager = FlexboxLayoutManager(this@EditInstructorInfoActivity)

            // Exit finishes without calling setResult, so the launcher receives the default
            // RESULT_CANCELED.
            ClickThrottle.throttleClick(exitButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ finish() }) { it.printStackTrace() }.apply {
                    disposables += this
                }

            // The checks run in order and stop at the first gap, so each click shows one message;
            // for example, a filled name with no sex chosen reports only the missing sex, even if
            // the age is also empty.
            ClickThrottle.throttleClick(saveTextView)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    when {
                        binding.nameEditText.text.isNullOrEmpty() -> {
                            toast("이름을 입력해주세요")
                        }
                        sexAdapter.selected.isNullOrEmpty() -> {
                            toast("성별을 선택해주세요")
                        }
                        ageAdapter.selected.isNullOrEmpty() -> {
                            toast("나이를 선택해주세요")
                        }
                        proTypeAdapter.selected.isNullOrEmpty() -> {
                            toast("프로 구분을 선택해주세요")
                        }
                        binding.proNumberEditText.text.isNullOrEmpty() -> {
                            toast("프로 번호를 입력해주세요")
                        }
                        else -> {
                            // Sex and pro type go back in the stored form they are read in (M/F, "other").
                            viewModel.onSaveButtonClicked(
                                binding.nameEditText.text.toString(),
                                sexAdapter.selected.fromSexToMaleFemale(),
                                ageAdapter.selected,
                                proTypeAdapter.selected.fromProTypeLabelToProTypeValue(),
                                binding.proNumberEditText.text.toString()
                            )
                        }
                    }
                }) { it.printStackTrace() }.apply {
                    disposables += this
                }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated and set as content before setupViews and observeResults
        // run, because both read its views.
        binding = EditInstructorInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        observeResults()
    }

    override fun onDestroy() {
        // Clearing disposes every subscription, so no late emission can touch the binding or call
        // finish after destruction; clear keeps the container usable, unlike dispose.
        disposables.clear()
        super.onDestroy()
    }
}
