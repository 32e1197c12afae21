/*
 * A screen where the user types an area name, picks a match from a suggestion list, and the view
 * model registers it. Text edits go into the view model. Its location list, current location and
 * result streams come back on the main thread to the adapter and to toasts. Every subscription is
 * held in one CompositeDisposable, which is cleared in onDestroy. The binding must be inflated in
 * onCreate before setupViews runs, because setupViews reads its views.
 */
package com.melterio.quaberex.presentation.addJoinArea.view

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import com.jakewharton.rxbinding2.widget.RxTextView
import com.melterio.quaberex.presentation.addJoinArea.viewModel.AddJoinAreaViewModel
import app.binding.AddJoinAreaBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.toast
import org.koin.androidx.viewmodel.ext.android.viewModel
import search.SuggestAdapter
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import app.quaberex.util.showKeyboard

class AddJoinAreaActivity : BaseActivity() {

    private lateinit var binding: AddJoinAreaBinding

    /**
     * The adapter is built when the activity is created, but the lambda reads the intent and view
     * model only when a suggestion is clicked. A missing source extra is passed on as an empty
     * string.
     */
    private val adapter: SuggestAdapter = SuggestAdapter({
        val source = intent.getStringExtra(IntentExtras.EDATA_SOURCE)
        viewModel.onLocationClicked(it, source.orEmpty())
    }, false)
    val viewModel: AddJoinAreaViewModel by viewModel()
    private val disposables = CompositeDisposable()

    private fun observeViewModel() = with(viewModel) {
        // Each emitted list is copied into a new MutableList before submitList, so the adapter
        // gets a new list instance every time.
        disposables.add(
            locationSubject.
                subscribeOn(Schedulers.io())
                .map{ it.toMutableList() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ adapter.submitList(it)

                },{
                    it.printStackTrace()
                })
        )

        disposables.add(
            currentLocationSubject.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    adapter.setLocation(it)
                }, {
                    it.printStackTrace()
                })
        )

        disposables.add(
            resultSubject.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // True means the area was registered, so a toast is shown and the screen
                    // closes. False means it was already registered, so the screen stays open.
                    if (it) {
                        this@AddJoinAreaActivity.toast("등록되었습니다!")
                        finish()
                    }
                    else {
                        this@AddJoinAreaActivity.toast("이미 등록된 지역입니다!")
                    }
                }, {
                    it.printStackTrace()
                })
        )

    }

    private fun setupViews() = with(binding) {
        locationRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@AddJoinAreaActivity)
            adapter = this@AddJoinAreaActivity.adapter

        }

        disposables.add(
            ClickThrottle.throttleClick(backButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    finish()
                }, {
                    it.printStackTrace()
                })
        )

        disposables.add(
            ClickThrottle.throttleClick(deleteSearchText)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    // Clearing the text also fires the afterTextChangeEvents subscriber below,
                    // which sends "" to the view model and hides this button.
                    binding.editText.setText("")
                }, {
                    it.printStackTrace()
                })
        )

        // Empty text still reaches the view model as "" so it can reset its suggestions. Only
        // non-empty text makes the clear button visible.
        disposables.add(
            RxTextView.afterTextChangeEvents(editText)
                .subscribe({ event ->

                    if (event.editable().toString().isEmpty()) {
                        viewModel.onTextChanged("")
                        deleteSearchText.visibility = View.GONE
                        return@subscribe
                    }

                    viewModel.onTextChanged(event.editable().toString())

                    deleteSearchText.visibility = View.VISIBLE
                }, {
                    it.printStackTrace()
                })
        )

        // Focusing the field and opening the keyboard lets the user start typing as soon as the
        // screen appears.
        editText.requestFocus()
        this@AddJoinAreaActivity.showKeyboard()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AddJoinAreaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
        observeViewModel()
    }

    companion object {

        /**
         * The source passed here becomes the EDATA_SOURCE extra, which the adapter's click
         * callback later reads.
         */
        fun startActivity(activity: Activity, source: String) {
            val extras = arrayOf(IntentExtras.EDATA_SOURCE to source)

            AnkoInternals.internalStartActivity(activity, AddJoinAreaActivity::class.java, extras)
        }
    }

    override fun onDestroy() {
        // Clearing first ends all click, text and view-model subscriptions, so no callback runs
        // against this activity once it is destroyed.
        disposables.clear()
        super.onDestroy()
    }


}
