package com.melterio.quaberex.presentation.main.community.view

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.main.community.nearJoin.view.NearJoinFragment
import com.melterio.quaberex.presentation.main.community.viewModel.CommunityViewModel
import com.melterio.quaberex.presentation.setting.view.SettingActivity
import app.binding.CommunityFragmentBinding
import app.binding.OpenProfileSettingBinding
import app.friendsList.FriendsListFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import joinchat.JoinChatListFragment
import org.jetbrains.anko.internals.AnkoInternals
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle
import app.quaberex.util.plusAssign

class CommunityFragment @Keep constructor() : Fragment() {
    companion object {
        val POSITION_NEAR_JOIN_LIST = 0
        val POSITION_CHAT_LIST = 1
        val POSITION_FRIENDS_LIST = 2

        @JvmStatic
        fun newInstance() : CommunityFragment {
            return CommunityFragment()
        }
    }

    val viewModel: CommunityViewModel by viewModel()

    private val fragments = listOf(
        NearJoinFragment.newInstance(),
        JoinChatListFragment.newInstance(),
        FriendsListFragment.newInstance()
    )

    private lateinit var binding : CommunityFragmentBinding

    private val viewDisposables = CompositeDisposable()

    private fun initContacts() {
        val fragment = this.fragments.getOrNull(POSITION_FRIENDS_LIST) as? FriendsListFragment
        fragment?.let {
            it.initContacts()
            Log.d("CONTACT_DEBUG", "initContacts")
        }
    }

    private fun updateTabSelection() {
        (fragments.getOrNull(POSITION_FRIENDS_LIST) as? FriendsListFragment)?.hideKeyboard()
        binding.friendTabTextView.isSelected = false
        binding.nearJoinTabTextView.isSelected = false
        binding.chatTabTextView.isSelected = false
        binding.friendTabTextView.typeface = AppUtils.getPretendardRegular(requireContext())
        binding.nearJoinTabTextView.typeface = AppUtils.getPretendardRegular(requireContext())
        binding.chatTabTextView.typeface = AppUtils.getPretendardRegular(requireContext())
    }

    private fun setupSubscriptions() {
        childFragmentManager.fragments.filter { it.id == R.id.communityFrameLayout && it !in fragments }.forEach {
            childFragmentManager.beginTransaction().remove(it).commit()
        }
        fragments.filter { !it.isAdded }.forEach {
            childFragmentManager
                .beginTransaction()
                .add(R.id.communityFrameLayout, it)
                .hide(it)
                .commit()
        }
        viewDisposables += ClickThrottle.toObservable(this, this.viewModel.unreadJoinMessageCountLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ unreadJoinMessageCount ->
                if (unreadJoinMessageCount > 0) {
                    this.binding.unreadMessageCountTextView.text = if (unreadJoinMessageCount >= 10) "9+" else "$unreadJoinMessageCount"
                    this.binding.unreadMessageCountTextView.visibility = View.VISIBLE
                } else {
                    this.binding.unreadMessageCountTextView.visibility = View.GONE
                }
            }, { it.printStackTrace() })

        viewDisposables += ClickThrottle.toObservable(this, this.viewModel.viewTypeLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewType ->
                updateTabSelection()
                (this.fragments[POSITION_CHAT_LIST] as? JoinChatListFragment)?.stopTimer()
                val tabContainer = when (viewType) {
                    CommunityViewModel.CommunityViewType.COMMUNITY_VIEW_TYPE_NEAR_JOIN -> {
                        binding.nearJoinTabTextView.isSelected = true
                        binding.nearJoinTabTextView.typeface = AppUtils.getPretendardBold(requireContext())
                        POSITION_NEAR_JOIN_LIST to R.id.nearJoinTabContainer
                    }
                    CommunityViewModel.CommunityViewType.COMMUNITY_VIEW_TYPE_FRIENDS_LIST -> {
                        binding.friendTabTextView.isSelected = true
                        binding.friendTabTextView.typeface = AppUtils.getPretendardBold(requireContext())
                        POSITION_FRIENDS_LIST to R.id.friendTabContainer
                    }
                    else -> {
                        (this.fragments[POSITION_CHAT_LIST] as? JoinChatListFragment)?.startTimer()
                        binding.chatTabTextView.isSelected = true
                        binding.chatTabTextView.typeface = AppUtils.getPretendardBold(requireContext())
                        POSITION_CHAT_LIST to R.id.chatTabContainer
                    }
                }
                this.fragments.forEach {
                    childFragmentManager
                        .beginTransaction()
                        .hide(it)
                        .commit()
                }
                childFragmentManager
                    .beginTransaction()
                    .show(this.fragments[tabContainer.first])
                    .commit()
                val tabContainerId = tabContainer.second
                // Move the selected-tab background onto the chosen tab with a short animation
                ConstraintSet().apply {
                    this.clone(binding.tabLayout)
                    connect(R.id.selectedBackground, ConstraintSet.TOP, tabContainerId, ConstraintSet.TOP)
                    connect(R.id.selectedBackground, ConstraintSet.BOTTOM, tabContainerId, ConstraintSet.BOTTOM)
                    connect(R.id.selectedBackground, ConstraintSet.LEFT, tabContainerId, ConstraintSet.LEFT)
                    connect(R.id.selectedBackground, ConstraintSet.RIGHT, tabContainerId, ConstraintSet.RIGHT)
                    TransitionManager.beginDelayedTransition(
                        binding.selectedBackground,
                        AutoTransition().setDuration(200)
                    )
                    applyTo(binding.tabLayout)
                }
                if (tabContainer.first == POSITION_FRIENDS_LIST) {
                    initContacts()
                }
            }, {
                it.printStackTrace()
            })
        viewDisposables += ClickThrottle.throttleClick(binding.friendTabContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onFriendsTabClicked(it)
            }, {
                it.printStackTrace()
            })
        viewDisposables += ClickThrottle.throttleClick(binding.nearJoinTabContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onNearJoinTabClicked(it)
            }, {
                it.printStackTrace()
            })
        viewDisposables += ClickThrottle.throttleClick(binding.chatTabContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onChatTabClicked(it)
            }, {
                it.printStackTrace()
            })

    }

    private fun onFriendsTabClicked(unit: Any?) {
        activity?.let {
            AnalyticsTracker.logEvent(
                it,
                "join_navi_click",
                "type" to "friends_list"
            )
        }
        viewModel.onViewTabClicked(CommunityViewModel.CommunityViewType.COMMUNITY_VIEW_TYPE_FRIENDS_LIST)
    }

    private fun onNearJoinTabClicked(unit: Any?) {
        activity?.let {
            AnalyticsTracker.logEvent(
                it,
                "join_navi_click",
                "type" to "join_list"
            )
        }
        viewModel.onViewTabClicked(CommunityViewModel.CommunityViewType.COMMUNITY_VIEW_TYPE_NEAR_JOIN)
    }

    private fun onChatTabClicked(unit: Any?) {
        activity?.let {
            AnalyticsTracker.logEvent(
                it,
                "join_navi_click",
                "type" to "chat_list"
            )
        }
        viewModel.onViewTabClicked(CommunityViewModel.CommunityViewType.COMMUNITY_VIEW_TYPE_CHAT_LIST)
    }

    private fun showProfileSettingDialog() {
        activity?.let {
            val dialog = BottomSheetDialog(it)
            val openProfileSettingBinding = OpenProfileSettingBinding.inflate(LayoutInflater.from(it))

            openProfileSettingBinding.openProfileSettingTextView.setOnClickListener { view ->
                onProfileSettingClicked(it, dialog, view)
            }
            dialog.window?.setBackgroundDrawableResource(R.color.transparent)
            dialog.setContentView(openProfileSettingBinding.root)
            dialog.show()
        }
    }

    private fun onProfileSettingClicked(activity: FragmentActivity, dialog: BottomSheetDialog, v: View?) {
        AnkoInternals.internalStartActivity(activity, SettingActivity::class.java, arrayOf())
        dialog.dismiss()
    }

    fun checkNeedOpenProfileSetting(): Boolean {
        return if (viewModel.checkNeedOpenProfileSetting()) {
            showProfileSettingDialog()
            true
        } else {
            false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        binding = CommunityFragmentBinding.inflate(inflater)
        setupSubscriptions()
        return binding.root
    }

    override fun onDestroyView() {
        viewDisposables.clear()
        super.onDestroyView()
    }

    fun scrollToTop() {
        (this.fragments.getOrNull(POSITION_NEAR_JOIN_LIST) as? NearJoinFragment)?.scrollToTop()
        (this.fragments.getOrNull(POSITION_CHAT_LIST) as? JoinChatListFragment)?.scrollToTop()
    }
}
