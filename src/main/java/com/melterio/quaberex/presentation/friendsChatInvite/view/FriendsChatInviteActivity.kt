/*
 * Lets the user invite friends into a chat channel whose URL arrives in the intent. onCreate sets
 * the layout, then processChannelUrl takes one of two paths. A missing or empty URL is rejected
 * with a toast and finish; otherwise the activity subscribes to the view model's invite user list.
 * Each list emission builds an invite fragment around InviteFragment and adds it to
 * R.id.frameLayout. Subscriptions live in disposables, which are cleared in onDestroy.
 */
package com.melterio.quaberex.presentation.friendsChatInvite.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.quaberex.util.plusAssign
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.friendsChatInvite.viewModel.FriendsChatInviteViewModel
import org.jetbrains.anko.internals.AnkoInternals
import com.sendbird.uikit.fragments.InviteUserFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.jetbrains.anko.toast
import app.quaberex.util.IntentExtras
import util.LiveDataObservable

class FriendsChatInviteActivity : AppCompatActivity() {
    val viewModel by viewModel<FriendsChatInviteViewModel>()
    private val disposables = CompositeDisposable()

    private fun subscribeInviteList(channelUrl: String) {
        // Each emission adds the invite fragment listing the emitted friends; delivery on the main
        // thread is required for the fragment transaction.
        disposables += LiveDataObservable.toObservable(this, viewModel.inviteUserInfoListLiveData)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    // The header title and button text are fixed Korean strings. setUsers hands
                    // the emitted list to the fragment before it is added.
                    val fragment = InviteUserFragment.Builder(channelUrl).setCustomFragment(InviteFragment.newInstance()).setUseHeader(true).setHeaderTitle("채팅 친구 초대")
                        .setInviteButtonText("초대").build().apply { setUsers(it) }
                    supportFragmentManager.beginTransaction().add(R.id.frameLayout, fragment).commit()
                }, Throwable::printStackTrace
            )
    }

    private fun processChannelUrl() {
        val channelUrl = intent.getStringExtra(IntentExtras.EDATA_CHANNEL_URL)
        // A null or empty URL is rejected, so subscribeInviteList only ever receives a non-empty
        // channel URL.
        if (!channelUrl.isNullOrEmpty()) {
            subscribeInviteList(channelUrl)
        } else {
            toast("잘못된 접근입니다.")
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_friends_chat_invite)
        // This runs after setContentView because the fragment transaction needs the frameLayout
        // container in the inflated layout.
        processChannelUrl()
    }

    companion object {
        fun startActivity(activity: AppCompatActivity, channelUrl: String) {
            activity.startActivity(
                AnkoInternals.createIntent(
                    activity,
                    FriendsChatInviteActivity::class.java,
                    IntentExtras.EDATA_CHANNEL_URL to channelUrl
                )
            )
        }
    }

    override fun onDestroy() {
        // Drops the invite-list subscription before the activity goes away.
        disposables.clear()
        super.onDestroy()
    }
}
