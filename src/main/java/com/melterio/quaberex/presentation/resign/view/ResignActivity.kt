/*
 * Runs the account resignation screen. The user picks reasons in a list and may type a reason of
 * their own, and a throttled button sends both to the view model. View model streams fill the
 * point label and the reason list, and a resign result shows a toast and opens login. onCreate
 * must set binding before setupViews and observeViewModel, because the adapter callbacks and
 * subscriptions read it. Every subscription goes into viewDisposables, which is cleared in
 * onDestroy.
 */
package com.melterio.quaberex.presentation.resign.view

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.resign.ReasonAdapter
import app.base2.BaseActivity
import app.binding.ResignBinding
import com.melterio.quaberex.presentation.login.view.LoginActivity
import com.melterio.quaberex.presentation.resign.viewModel.ResignViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.jetbrains.anko.toast
import app.quaberex.util.ClickThrottle as ClickThrottler
import app.quaberex.util.hideKeyboard
import app.quaberex.util.showKeyboard
import com.jakewharton.rxbinding3.widget.textChanges
import java.text.NumberFormat
import java.util.Locale

class ResignActivity : BaseActivity() {
    private lateinit var binding: ResignBinding
    private val viewDisposables = CompositeDisposable()
    val viewModel by viewModel<ResignViewModel>()
    /**
     * The first callback focuses the edit text and opens the keyboard on true, or clears the text
     * and hides the keyboard on false. The second sets the button's selected flag when at least
     * one reason is chosen. Both read the lateinit binding.
     */
    private val reasonAdapter: ReasonAdapter = ReasonAdapter(
        { show ->
            if (show) {
                binding.reasonEditText.requestFocus()
                showKeyboard()
            } else {
                binding.reasonEditText.setText("")
                hideKeyboard()
            }
        },
        { selectionCount ->
            binding.resignButton.isSelected = selectionCount > 0
        }
    )


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ResignBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        observeViewModel()
    }

    override fun onDestroy() {
        // clear() disposes the held subscriptions but leaves the container usable.
        viewDisposables.clear()
        super.onDestroy()
    }


    private fun setupViews() {
        binding.reasonRecyclerView.apply {
            adapter = reasonAdapter
            layoutManager = LinearLayoutManager(this@ResignActivity)
        }

        // Clicks only count while the button is enabled by a selected reason.
        ClickThrottler.throttleClick(binding.resignButton)
            .filter {
                // This flag is set only by the adapter's selection-count callback.
                binding.resignButton.isSelected
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Trimming makes whitespace-only input reach the view model as an empty string.
                viewModel.onResignClicked(reasonAdapter.getSelectedReasonList(), binding.reasonEditText.text.toString().trim())
            }, Throwable::printStackTrace).also { viewDisposables.add(it) }
    }


    private fun observeViewModel() {

        ClickThrottler.toObservable(this, viewModel.memberLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A null point shows as 0. For example, 12345 is grouped for the Korean locale as
                // "12,345" and then gets the suffix.
                binding.pointTextView.text = String.format("%s원",NumberFormat.getInstance(Locale.KOREA).format(it.point ?: 0))
            }, Throwable::printStackTrace).also { viewDisposables.add(it) }

        viewModel.resignResultSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                this@ResignActivity.toast("탈퇴가 완료되었습니다!")
                LoginActivity.startActivityFromSetting(this)
            }, Throwable::printStackTrace)
            .also { viewDisposables.add(it) }


        // The text is reduced to a has-text flag, and distinctUntilChanged notifies the adapter
        // only when that flag flips. Typing "a" and then "ab" gives one true.
        binding.reasonEditText.textChanges()
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.toString().trim() }
            .map { it.isNotEmpty() }
            .distinctUntilChanged()
            .subscribe({
                reasonAdapter.onReasonWritten(it)
            }, Throwable::printStackTrace).also { viewDisposables.add(it) }

        ClickThrottler.toObservable(this, viewModel.reasonListLiveData)
            .subscribeOn(Schedulers.io())
            .map {
                // Hands the adapter a fresh list instance rather than the emitted one.
                it.toMutableList()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                reasonAdapter.submitList(it)
            }, Throwable::printStackTrace).also { viewDisposables.add(it) }
    }


}
