/*
 * Shows the user's own posts in a paged list fed by MyPostViewModel. setupViews connects the exit
 * button, pull-to-refresh and scroll paging to the view model's loadItem. bindObservables draws
 * the progress and list emissions on the main thread. The isLoading flag is set by the scroll
 * handler and cleared by the list subscriber, and all subscriptions share one CompositeDisposable
 * that is cleared in onDestroy.
 */
package com.melterio.quaberex.presentation.myPost.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import app.binding.MyPostBinding
import app.quaberex.util.ClickThrottle
import app.quaberex.util.toVisibleObservable
import app.review.ReviewAdapter
import com.melterio.quaberex.presentation.myPost.viewModel.MyPostViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.jakewharton.rxbinding3.recyclerview.scrollEvents
import java.util.concurrent.TimeUnit
import io.reactivex.disposables.CompositeDisposable
import app.quaberex.util.plusAssign

class MyPostActivity : BaseActivity() {

    val viewModel: MyPostViewModel by viewModel()

    private val disposables = CompositeDisposable()
    private val adapter = ReviewAdapter()
    private lateinit var binding: MyPostBinding
    /**
     * Stays true from a next-page request until the list subscriber gets an emission, so scroll
     * events in between request nothing.
     */
    private var isLoading = false

    /**
     * Each error handler here only prints the stack trace, so an error ends that stream with no
     * message shown.
     */
    private object LoadErrorPrinter : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            p1.printStackTrace()
        }
    }



    private fun bindObservables() {
        disposables += viewModel.progressSubject.subscribeOn(Schedulers.io()).toVisibleObservable().observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe({
            binding.progressBar.visibility = it
        }, LoadErrorPrinter)

        disposables += ClickThrottle.toObservable(this, viewModel.reviewLiveData).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe({
            // An empty list shows the empty-state container without calling submitList, so the
            // adapter keeps its earlier items.
            val hasItem = it.second.isNotEmpty()

            if (hasItem.not()) {
                binding.noPostContainer.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
            } else {
                adapter.submitList(it.second)
                binding.noPostContainer.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
            }
            isLoading = false
        }, ReviewErrorPrinter)
    }

    private object ReviewErrorPrinter : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            p1.printStackTrace()
        }
    }

    private object ExitErrorPrinter : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            p1.printStackTrace()
        }
    }



    private fun setupViews() {

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        disposables += ClickThrottle.throttleClick(binding.exitButton).observeOn(AndroidSchedulers.mainThread()).subscribe({
            this.finish()
        }, ExitErrorPrinter)

        disposables += binding.swipeRefreshLayout.refreshes().observeOn(AndroidSchedulers.mainThread()).subscribe({
            // Clears the swipe spinner at once, so progress is then shown only through
            // progressBar.
            binding.swipeRefreshLayout.isRefreshing = false
            viewModel.loadItem(true)
        }, RefreshErrorPrinter)

        disposables += binding.recyclerView.scrollEvents().throttleLast(300, TimeUnit.MILLISECONDS).
        distinctUntilChanged().
        observeOn(AndroidSchedulers.mainThread()).
        subscribe({

            // Load the next page once the list is scrolled to within 5 items of its end
            if (isLoading.not()) {
                // Falls back to 0 when the layout manager is not linear.
                // findLastCompletelyVisibleItemPosition gives -1 when no item is fully visible.
                val position = (binding.recyclerView.layoutManager as? LinearLayoutManager)?.findLastCompletelyVisibleItemPosition() ?: 0
                // With 20 items the threshold is 15, so position 15 or more loads. With fewer than
                // 5 items the threshold is negative and any position, even -1, passes.
                if (position >= (adapter.itemCount - 5)) {
                    isLoading = true
                    viewModel.loadItem(false)
                }
            }

        },ScrollErrorPrinter)

        viewModel.loadItem(true)
    }

    private object RefreshErrorPrinter : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            p1.printStackTrace()
        }
    }

    private object ScrollErrorPrinter : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            p1.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be assigned before setupViews and bindObservables, which both read this lateinit
        // field.
        binding = MyPostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        bindObservables()
    }

    override fun onDestroy() {
        // Disposing before super stops callbacks from touching the views of the destroyed
        // activity.
        disposables.clear()
        super.onDestroy()
    }
}
