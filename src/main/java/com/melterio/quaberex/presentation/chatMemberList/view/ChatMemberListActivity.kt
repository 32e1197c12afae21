/*
 * Shows a filterable member list for one channel and returns the members picked for invitation to
 * the screen that launched it. The caller passes a channel URL and a join limit through the launch
 * intent, and onCreate hands them to the view model before any view or stream is set up. The view
 * model's streams then drive the two lists, the toasts and the invite button's selected state,
 * while the search box and that button feed input back to it. All subscriptions sit in one
 * CompositeDisposable that is cleared in onDestroy.
 */
package com.melterio.quaberex.presentation.chatMemberList.view

import app.quaberex.util.plusAssign
import invite.list.InviteContactAdapter
import invite.list.InviteNameAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.jakewharton.rxbinding2.widget.RxTextView
import com.melterio.quaberex.presentation.chatMemberList.viewModel.ChatMemberListViewModel
import app.binding.ChatMemberListBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.toast
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.ClickThrottle as RxUtils

class ChatMemberListActivity : AppCompatActivity() {
    companion object {
        const val EDATA_CHANNEL_URL = "EDATA_CHANNEL_URL"
        const val EDATA_JOIN_LIMIT = "EDATA_JOIN_LIMIT"

        /**
         * Launches through the given result launcher, so the selection comes back to that
         * launcher's callback rather than to onActivityResult.
         */
        fun startActivity(
            activity: AppCompatActivity,
            launcher: ActivityResultLauncher<Intent>,
            channelUrl: String,
            joinLimit: Int
        ) {
            val intent = activity.intentFor<ChatMemberListActivity>(
                EDATA_CHANNEL_URL to channelUrl,
                EDATA_JOIN_LIMIT to joinLimit
            )
            launcher.launch(intent)
        }
    }

    private lateinit var binding: ChatMemberListBinding
    val viewModel: ChatMemberListViewModel by viewModel()
    private val disposables = CompositeDisposable()

    private val memberAdapter = InviteContactAdapter {
        viewModel.onDeselectMember(it)
    }

    private val selectedMemberAdapter = InviteNameAdapter {
        viewModel.onDeselectMember(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChatMemberListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing join-limit extra falls back to 500, so a bare intent still gets a limit.
        val joinLimit = intent.getIntExtra(EDATA_JOIN_LIMIT, 500)
        val channelUrl = intent.getStringExtra(EDATA_CHANNEL_URL)
        // Exits before setupViews and subscribeViewModel, so a screen opened without a channel URL
        // never builds its lists or subscribes to anything.
        if (channelUrl.isNullOrEmpty()) {
            toast("잘못된 접근입니다!")
            finish()
            return
        }
        viewModel.initChannelUrl(
            channelUrl,
            joinLimit
        )
        setupViews()
        subscribeViewModel()
    }

    private fun subscribeViewModel() {
        // Each selection update goes to both adapters: the main list marks the chosen rows, and
        // the horizontal strip shows only the chosen members.
        disposables += RxUtils.toObservable(this, viewModel.selectedMemberListLiveData)
            .subscribeOn(Schedulers.io())
            .map { it.toMutableList() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    memberAdapter.setSelectedItemList(it)
                    selectedMemberAdapter.submitList(it)
                    // The strip is shown only while the selection is non-empty; an empty list sets
                    // it to GONE so it takes no space.
                    if (it.size > 0) {
                        binding.selectedContactRecyclerView.visibility = View.VISIBLE
                    } else {
                        binding.selectedContactRecyclerView.visibility = View.GONE
                    }
                }, Throwable::printStackTrace
            )

        // The view model's filtered list replaces the main list's contents on each emission, after
        // each search-text change it handles.
        disposables += viewModel.filteredRoundingMemberListSubject
            .subscribeOn(Schedulers.io())
            .map {
                it.toMutableList()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    memberAdapter.submitList(it)
                }, Throwable::printStackTrace
            )

        disposables += viewModel.toastSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                toast(it)
            }, Throwable::printStackTrace)

        disposables += RxUtils.toObservable(this, viewModel.invitableLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Reflects whether inviting is currently allowed as the share button's selected
                // state.
                binding.shareTextView.isSelected = it
            }, Throwable::printStackTrace)
    }

    private fun setupViews() {
        binding.contactRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.contactRecyclerView.adapter = memberAdapter
        // Removes item animations on both lists, so rows are redrawn without change animations
        // each time a new list arrives.
        binding.contactRecyclerView.itemAnimator = null

        binding.selectedContactRecyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.selectedContactRecyclerView.adapter = selectedMemberAdapter
        binding.selectedContactRecyclerView.itemAnimator = null

        disposables += RxTextView.textChangeEvents(binding.editTextOnContact)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Trims the text, so input made only of spaces reaches the view model as an empty
                // filter.
                viewModel.onTextFilterChanged(it.text().toString().trim())
            }, Throwable::printStackTrace)

        // Hands the chosen members back to the caller and closes the screen
        disposables += RxUtils.throttleClick(binding.shareTextView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val result = Intent()
                // The caller reads the chosen members from the result extra named
                // "invite_user_id".
                result.putExtra("invite_user_id", viewModel.membersToInvite)
                setResult(Activity.RESULT_OK, result)
                finish()
            }, Throwable::printStackTrace)
    }

    override fun onDestroy() {
        // Clearing the disposables stops every subscription made in setupViews and
        // subscribeViewModel, so no callback reaches this activity's views after it is destroyed.
        disposables.clear()
        super.onDestroy()
    }
}
