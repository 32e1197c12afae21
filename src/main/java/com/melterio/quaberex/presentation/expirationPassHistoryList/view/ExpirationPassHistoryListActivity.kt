/*
 * Lists expired pass credit history from the view model, with a placeholder message when the list
 * is empty. onCreate inflates the binding first, then wires the list and back button, and then
 * subscribes to the history data. Both Rx subscriptions are collected in one CompositeDisposable
 * that onDestroy clears.
 */
package com.melterio.quaberex.presentation.expirationPassHistoryList.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import credit.ExpirationCreditAdapter
import app.base2.BaseActivity
import com.melterio.quaberex.presentation.expirationPassHistoryList.viewModel.ExpirationPassHistoryListViewModel
import app.binding.ExpirationPassHistoryListBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.ClickThrottle

class ExpirationPassHistoryListActivity : BaseActivity() {

    /**
     * Resolved through Koin on first access.
     */
    val viewModel: ExpirationPassHistoryListViewModel by viewModel()
    /**
     * Holds the back-button and history subscriptions so they can be disposed together when the
     * activity ends.
     */
    private val disposables = CompositeDisposable()

    private lateinit var binding: ExpirationPassHistoryListBinding

    /**
     * Created with the activity and attached to the RecyclerView in setupList. It receives only
     * non-empty lists.
     */
    private val listAdapter = ExpirationCreditAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ExpirationPassHistoryListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Both helpers read binding, so they must run after it is assigned above.
        setupList()
        observeCreditHistory()
    }

    private fun setupList() {
        binding.apply {
            historyRecyclerView.apply {
                layoutManager = LinearLayoutManager(this@ExpirationPassHistoryListActivity)
                adapter = listAdapter
            }
        }

        // Back taps go through ClickThrottle before finishing; the subscription is handed to
        // disposables.
        disposables.add(
            ClickThrottle.throttleClick(binding.backButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onBackClicked, Throwable::printStackTrace)
        )
    }

    private fun observeCreditHistory() {
        disposables.add(
            ClickThrottle.toObservable(this, viewModel.expirationQuaberexPassCreditHistoryListLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // An empty list is never submitted, so the adapter keeps its previous items
                    // while hidden behind the empty-state text.
                    if(it.isNotEmpty()) {
                        listAdapter.submitList(it)
                        binding.historyRecyclerView.visibility = View.VISIBLE
                        binding.noExpirationPassHistoryTextView.visibility = View.GONE
                    } else {
                        binding.historyRecyclerView.visibility = View.GONE
                        binding.noExpirationPassHistoryTextView.visibility = View.VISIBLE
                    }
                }, Throwable::printStackTrace)
        )
    }

    /**
     * The emitted value is ignored; the parameter only matches the subscribe callback signature.
     */
    private fun onBackClicked(any: Any) {
        finish()
    }

    override fun onDestroy() {
        // Disposes the back-button and history subscriptions before the activity is torn down, so
        // no callback touches the binding afterwards.
        disposables.clear()
        super.onDestroy()
    }

}
