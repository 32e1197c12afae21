/*
 * Shows the blocked members in a list, forwards a row's unblock click to the view model, and
 * updates the screen from three view model streams. onCreate inflates the binding first, then
 * setupViews and bindSubscriptions, which both use it. Every subscription is added to one
 * CompositeDisposable that onDestroy clears.
 */
package com.melterio.quaberex.presentation.blockedMemberList.view

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import app.binding.ActivityBlockedMemberListBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle as RxUtils
import app.quaberex.util.toVisibleObservable
import app.member.OtherMemberAdapter
import com.melterio.quaberex.presentation.blockedMemberList.viewModel.BlockedMemberListViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.viewModel

class BlockedMemberListActivity: BaseActivity() {

    val viewModel : BlockedMemberListViewModel by viewModel()
    private lateinit var binding: ActivityBlockedMemberListBinding
    private val disposables = CompositeDisposable()
    /**
     * The adapter is built with the activity, but the lambda reads viewModel only when a click
     * arrives, so the lazy Koin lookup happens later.
     */
    private val adapter = OtherMemberAdapter {
        viewModel.onUnblockMemberClicked(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be set before setupViews and bindSubscriptions run, or the lateinit
        // field throws on first access.
        binding = ActivityBlockedMemberListBinding.inflate(layoutInflater).apply {
            setContentView(this.root)
        }

        setupViews()
        bindSubscriptions()
    }

    override fun onDestroy() {
        // Clearing before super.onDestroy stops callbacks from touching views of a destroyed
        // activity.
        disposables.clear()
        super.onDestroy()
    }

    private fun setupViews() {
        binding.blockedMemberRecyclerView.apply {
            // Inside apply, a bare adapter would mean the RecyclerView's own property, so the
            // activity's field needs the qualified this.
            adapter = this@BlockedMemberListActivity.adapter
            layoutManager = LinearLayoutManager(this@BlockedMemberListActivity)
        }

        // The disposable is held by the activity and cleared at destroy, like every subscription here.
        RxUtils.throttleClick(binding.backButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    finish()
                },
                {
                    it.printStackTrace()
                }
            )
            .let(disposables::add)
    }

    private fun bindSubscriptions() {
        viewModel.showNoBlockedMemberSubject
            .subscribeOn(Schedulers.io())
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The value is assigned straight to visibility, so toVisibleObservable must
                    // emit a View visibility constant.
                    binding.noBlockedMemberContainer.visibility = it
                },
                {
                    it.printStackTrace()
                }
            )
            .let(disposables::add)


        viewModel.showUnblockSneakerSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The emitted value is ignored, and each emission shows the same short
                    // message.
                    AppUtils.showShortSneaker(binding.container, "차단이 해제되었습니다.")
                },
                {
                    it.printStackTrace()
                }
            )
            .let(disposables::add)


        // Bridge the LiveData into an Observable bound to this activity's lifecycle
        RxUtils.toObservable(this, viewModel.blockedMemberListLiveData)
            .subscribeOn(Schedulers.io())
            .map {
                // Each emitted list is copied into a new MutableList before it reaches the
                // adapter.
                it.toMutableList()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    adapter.submitList(it)
                },
                {
                    it.printStackTrace()
                }
            )
            .let(disposables::add)

    }

}
