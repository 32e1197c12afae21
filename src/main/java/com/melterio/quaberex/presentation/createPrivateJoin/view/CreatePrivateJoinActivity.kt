/*
 * Screen for picking members from a filterable list and opening a private chat with them. Filter
 * text goes to the view model, whose filtered member subject fills the adapter. The
 * selected-members LiveData updates the count label and the adapter's highlighted items. A tap on
 * the select view calls onChannelCreated, and a returned chat URL opens FriendsChatActivity and
 * finishes this screen. All subscriptions share one CompositeDisposable that is cleared in
 * onDestroy.
 */
package com.melterio.quaberex.presentation.createPrivateJoin.view

import app.quaberex.util.plusAssign
import io.reactivex.disposables.CompositeDisposable
import member.adapter.MemberAdapter
import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import com.jakewharton.rxbinding2.widget.RxTextView
import com.melterio.quaberex.presentation.chat.view.FriendsChatActivity
import com.melterio.quaberex.presentation.createPrivateJoin.viewModel.CreatePrivateJoinViewModel
import app.binding.CreatePrivateJoinBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.ClickThrottle

class CreatePrivateJoinActivity : BaseActivity() {

    val viewModel: CreatePrivateJoinViewModel by viewModel()
    private val disposables = CompositeDisposable()
    /**
     * Row taps only go to the view model; the adapter shows the selection later through
     * setSelectedItem, fed by the LiveData subscription.
     */
    private val memberAdapter = MemberAdapter { viewModel.onMemberSelected(it) }
    private lateinit var binding: CreatePrivateJoinBinding
    /**
     * Set and reset only on the main thread, in both the success and error callbacks, so one
     * failed request does not block later taps.
     */
    private var channelCreationInProgress = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CreatePrivateJoinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        bindMemberSubscriptions()
    }

    private fun setupViews() {
        binding.friendsListRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@CreatePrivateJoinActivity)
            adapter = memberAdapter
        }
        disposables += RxTextView.textChangeEvents(binding.filterEditText)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Trimmed, so " ab " filters the same as "ab".
                viewModel.onTextFilterChanged(it.text().toString().trim())
            }, Throwable::printStackTrace)
        disposables += ClickThrottle.throttleClick(binding.selectMemberTextView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ createPrivateChannel() }, Throwable::printStackTrace)
    }

    private fun createPrivateChannel() {
        // Ignore repeated taps while a channel request is still running
        if (channelCreationInProgress) {
            return
        }
        // A null or empty selection returns before the flag is set, so no request starts and the
        // next tap is still handled.
        val selectedMembers = viewModel.selectedMemberListLiveData.value ?: return
        if (selectedMembers.isEmpty()) return
        channelCreationInProgress = true
        disposables += viewModel.onChannelCreated()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ channelResponse ->
                channelCreationInProgress = false
                Log.d("JOIN_DEBUG", channelResponse.toString())
                // When data or chatUrl is null the flag is already reset and the screen stays
                // open, so the user can tap again.
                channelResponse.data?.chatUrl?.let {
                    FriendsChatActivity.startActivity(this, it, "friends_list")
                    finish()
                }
            }, {
                Log.d("JOIN_DEBUG", it.stackTraceToString())
                channelCreationInProgress = false
            })
    }

    private fun bindMemberSubscriptions() {
        disposables += viewModel.filteredRoundingMemberListSubject
            .subscribeOn(Schedulers.io())
            .map { it.toMutableList() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ members ->
                memberAdapter.submitList(members)
            }, Throwable::printStackTrace)

        disposables += ClickThrottle.toObservable(this, viewModel.selectedMemberListLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ members ->
                binding.selectMemberCountTextView.text = members.size.toString()
                memberAdapter.setSelectedItem(members)
            }, Throwable::printStackTrace)
    }

    override fun onDestroy() {
        // Disposes every subscription, including a pending channel request, so its callbacks
        // cannot open a chat after the screen is destroyed.
        disposables.clear()
        super.onDestroy()
    }

}
