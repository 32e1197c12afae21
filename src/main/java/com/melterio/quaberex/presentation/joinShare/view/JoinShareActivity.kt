/*
 * Reads a shop id from the launching intent, passes it to the view model, and shows two lists:
 * members on a friends tab and group channels on a join tab. Input from the filter text, the tab
 * buttons, item taps and the select button goes to the view model. The view model's streams come
 * back through Rx subscriptions that update the adapters, the tab styling and the select button.
 * Every subscription goes into one CompositeDisposable that is cleared in onDestroy. A non-empty
 * string on the result stream opens FriendsChatActivity and closes this screen.
 */
package com.melterio.quaberex.presentation.joinShare.view

import ui.adapter.GroupChannelAdapter
import ui.adapter.MemberAdapter
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.chat.view.FriendsChatActivity
import com.melterio.quaberex.presentation.joinShare.viewModel.JoinShareViewModel
import app.binding.JoinShareBinding
import org.jetbrains.anko.internals.AnkoInternals
import org.koin.androidx.viewmodel.ext.android.viewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import com.jakewharton.rxbinding3.widget.textChangeEvents
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.toast
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras

class JoinShareActivity : AppCompatActivity() {
    companion object {
        /**
         * Stores shopId under IntentExtras.EDATA_SHOP_ID, the same key setUpScreen reads back; a
         * null or empty value makes the new screen close itself.
         */
        fun startActivity(activity: AppCompatActivity, shopId: String) {
            AnkoInternals.internalStartActivity(activity, JoinShareActivity::class.java, arrayOf(IntentExtras.EDATA_SHOP_ID to shopId))
        }
    }
    /**
     * Resolved lazily through Koin on first access, so the adapter lambdas below can refer to it
     * before onCreate runs.
     */
    val viewModel: JoinShareViewModel by viewModel()
    private lateinit var binding: JoinShareBinding
    /**
     * Holds all subscriptions made in setUpScreen and observeViewModel, so one clear() in
     * onDestroy disposes them together.
     */
    private val viewDisposables = CompositeDisposable()

    /**
     * Forwards the tapped member to the view model, then recomputes the select button from the
     * selection LiveData values as they stand after that call.
     */
    private val memberAdapter: MemberAdapter = MemberAdapter {
            user ->
        viewModel.onMemberSelected(user)
        updateSelectButtonState()
    }
    /**
     * Same flow as memberAdapter, for group channel taps.
     */
    private val groupChannelAdapter: GroupChannelAdapter = GroupChannelAdapter {
            groupChannel ->
        viewModel.onSendBirdGroupChannelSelected(groupChannel)
        updateSelectButtonState()
    }

    /**
     * The binding must be inflated and set before setUpScreen and observeViewModel, because both
     * touch its views. observeViewModel still runs when setUpScreen has already called finish()
     * for a missing shop id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = JoinShareBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpScreen()
        observeViewModel()
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy stops every subscription, so no late emission can touch
        // the views or start another screen.
        viewDisposables.clear()
        super.onDestroy()
    }

    private fun updateSelectButtonState() {
        // Elvis binds tighter than ||, so this reads (channels non-empty) || (members non-empty),
        // and a null list counts as empty. Example: no channels and one selected member gives
        // false || true = true.
        val result = viewModel.selectedGroupChannelListLiveData.value?.let { it.size > 0 } ?: false || viewModel.selectedMemberListLiveData.value?.let { it.size > 0 } ?: false
        // This selected flag is what the share click filter in setUpScreen checks.
        binding.selectMemberTextView.setSelected(result)
    }

    private fun observeViewModel() {
        // Each selected-member list is copied into a mutable list and handed to the adapter on the
        // main thread. An error is only printed, and under Rx rules it also ends this
        // subscription.
        ClickThrottle
                .toObservable(this, viewModel.selectedMemberListLiveData)
                .subscribeOn(Schedulers.io())
                .map {
                    it.toMutableList()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    memberAdapter.setSelectedItem(it)
                }, {
                    it.printStackTrace()
                })
                .also { viewDisposables.add(it) }

        // Each emission replaces the member rows shown in the friends list through submitList.
        viewModel.filteredRoundingMemberListSubject
                .subscribeOn(Schedulers.io())
                .map {
                    it.toMutableList()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    memberAdapter.submitList(it)
                }, {
                    it.printStackTrace()
                })
                .also { viewDisposables.add(it) }



        // Marks the chosen group channels in the join list, in the same way as the member
        // selection.
        ClickThrottle
                .toObservable(this, viewModel.selectedGroupChannelListLiveData)
                .subscribeOn(Schedulers.io())
                .map {
                    it.toMutableList()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    groupChannelAdapter.setSelectedItem(it)
                }, {
                    it.printStackTrace()
                })
                .also { viewDisposables.add(it) }


        // Replaces the group channel rows shown in the join list.
        ClickThrottle
                .toObservable(this, viewModel.groupChannelListLiveData)
                .subscribeOn(Schedulers.io())
                .map {
                    it.toMutableList()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    groupChannelAdapter.submitList(it)
                }, {
                    it.printStackTrace()
                })
                .also { viewDisposables.add(it) }


        // FRIENDS styles the friends tab as active: bold face, dark color, its underline shown,
        // and friendTabContainer shown instead of joinRecyclerView. Any other view type applies
        // the mirror-image styling for the join tab.
        ClickThrottle
                .toObservable(this, viewModel.viewTypeLiveData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it == JoinShareViewModel.ViewType.FRIENDS) {
                        binding.friendTabTextView.setTypeface(AppUtils.getSpoqaBoldTypeFace(this))
                        binding.joinTabTextView.setTypeface(AppUtils.getSpoqaRegularNeoTypeFace(this))

                        binding.friendTabTextView.setTextColor(ResourcesCompat.getColor(resources, R.color.color42484c, null))
                        binding.joinTabTextView.setTextColor(ResourcesCompat.getColor(resources, R.color.color9fa6aa, null))

                        binding.friendTabUnderLine.setVisibility(View.VISIBLE)
                        binding.joinTabUnderLine.setVisibility(View.GONE)

                        binding.friendTabContainer.setVisibility(View.VISIBLE)
                        binding.joinRecyclerView.setVisibility(View.GONE)
                    } else {
                        binding.friendTabTextView.setTypeface(AppUtils.getSpoqaRegularNeoTypeFace(this))
                        binding.joinTabTextView.setTypeface(AppUtils.getSpoqaBoldTypeFace(this))

                        binding.friendTabTextView.setTextColor(ResourcesCompat.getColor(resources, R.color.color9fa6aa, null))
                        binding.joinTabTextView.setTextColor(ResourcesCompat.getColor(resources, R.color.color42484c, null))

                        binding.friendTabUnderLine.setVisibility(View.GONE)
                        binding.joinTabUnderLine.setVisibility(View.VISIBLE)


                        binding.friendTabContainer.setVisibility(View.GONE)
                        binding.joinRecyclerView.setVisibility(View.VISIBLE)

                    }
                }, {
                    it.printStackTrace()
                })
                .also { viewDisposables.add(it) }
    }

    private fun setUpScreen() {

        val shopId = intent.getStringExtra(IntentExtras.EDATA_SHOP_ID)
        // On a null or empty id, the screen shows a toast and finishes. initShopId is then never
        // called and none of the input handlers below are wired.
        if (shopId.isNullOrEmpty()) {
            toast("잘못된 접근입니다!")
            finish()
        } else {
            viewModel.initShopId(shopId)

            binding.friendsListRecyclerView.let {
                it.layoutManager = LinearLayoutManager(this)
                it.adapter = memberAdapter
            }
            binding.joinRecyclerView.let {
                it.layoutManager = LinearLayoutManager(this)
                it.adapter = groupChannelAdapter
            }

            // RxBinding's textChangeEvents emits the current text on subscribe, so the view model
            // gets an initial filter (normally empty) before any typing.
            binding.filterEditText.textChangeEvents()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Trimming keeps edge spaces out of the filter, e.g. " kim " is sent as
                        // "kim".
                        viewModel.onTextFilterChanged(it.text.toString().trim())
                    }, {
                        it.printStackTrace()
                    })
                    .also { viewDisposables.add(it) }


            // The tab buttons only report to the view model. The visual switch happens when
            // viewTypeLiveData emits in observeViewModel.
            ClickThrottle
                    .throttleClick(binding.friendButton)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        viewModel.onTabClicked(JoinShareViewModel.ViewType.FRIENDS)
                    }, {
                        it.printStackTrace()
                    })
                    .also { viewDisposables.add(it) }

            ClickThrottle
                    .throttleClick(binding.joinButton)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        viewModel.onTabClicked(JoinShareViewModel.ViewType.JOIN)
                    }, {
                        it.printStackTrace()
                    })
                    .also { viewDisposables.add(it) }



            // clicks only count while something is selected
            ClickThrottle
                    .throttleClick(binding.selectMemberTextView)
                    .filter {
                        // Drops clicks while nothing is selected, using the flag that
                        // updateSelectButtonState maintains.
                        binding.selectMemberTextView.isSelected
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        viewModel.onShareClicked()
                    }, {
                        it.printStackTrace()
                    })
                    .also { viewDisposables.add(it) }


            viewModel.resultSubject
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // A non-empty result is passed as the first argument to
                        // FriendsChatActivity, with an empty second argument. finish() then
                        // removes this screen from the back stack.
                        if (!it.isNullOrEmpty()) {
                            FriendsChatActivity.startActivity(this, it, "")
                            finish()
                        } else {
                            // A null or empty result leaves the screen open, so the user can try
                            // sharing again.
                            toast("오류가 발생했습니다!")
                        }
                    }, {
                        it.printStackTrace()
                    })
                    .also { viewDisposables.add(it) }


        }

    }
}
