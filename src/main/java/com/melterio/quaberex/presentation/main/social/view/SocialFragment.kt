/*
 * Shows two child screens in one frame layout as a two-tab view and switches between them. The
 * view model's view type stream picks which child is visible and which tab label is styled as
 * selected. Tab taps only report to the view model, so every switch, tapped or requested from
 * outside, goes through that one stream. Other streams set badge visibility. All subscriptions
 * live in viewDisposables and are cleared in onDestroyView.
 */
package com.melterio.quaberex.presentation.main.social.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import app.binding.FragmentSocialBinding
import util.FontUtils
import app.quaberex.util.ClickThrottle as RxUtils
import app.quaberex.util.toVisibleObservable
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.selteTec.selteTecDetail.SelteTecDetailActivity
import com.melterio.quaberex.presentation.main.community.view.CommunityFragment
import com.melterio.quaberex.presentation.main.social.viewModel.SocialViewModel
import com.melterio.quaberex.presentation.main.social.viewModel.SocialViewModel.ViewType
import com.melterio.quaberex.presentation.main.view.ContainerActivity
import seltetec.SelteTecFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.viewModel
import qiu.niorgai.StatusBarCompat

class SocialFragment : Fragment() {

    private lateinit var binding: FragmentSocialBinding
    val viewModel: SocialViewModel by viewModel()
    /**
     * Tied to the view's lifetime, not the fragment's: it is filled in each onCreateView and
     * cleared in onDestroyView, so a re-created view does not stack duplicate subscriptions.
     */
    private val viewDisposables = CompositeDisposable()

    // Indexed by POSITION_GOLF_TALK and POSITION_COMMUNITY
    private val fragments: List<Fragment> = listOf(
        SelteTecFragment.newInstance(),
        CommunityFragment.newInstance()
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentSocialBinding.inflate(inflater).also {
        binding = it

        // After re-creation the fragment manager can restore earlier child instances into the
        // frame, while this list holds new ones. Removing any child in the frame that is not in
        // the list stops stale screens from piling up under the current ones.
        childFragmentManager.fragments
            .filter { it.id == R.id.socialFrameLayout && it !in fragments }
            .forEach { stale -> childFragmentManager.beginTransaction().remove(stale).commit() }
        // Each child is added once and hidden at once. The isAdded check stops a second
        // onCreateView from adding it again, and the view type stream decides which child is
        // shown.
        fragments.forEach { fragment ->
            if (!fragment.isAdded) {
                childFragmentManager
                    .beginTransaction()
                    .add(R.id.socialFrameLayout, fragment)
                    .hide(fragment)
                    .commit()
            }
        }

        // Work starts on the io scheduler, and results are observed on the main thread because
        // they touch views and fragment transactions.
        viewDisposables += RxUtils.toObservable(this, viewModel.viewTypeLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe ({ type ->
                resetTabStyles()
                // Any type other than SOCIAL_VIEW_TYPE_GOLF_TALK falls to the community branch.
                // For example, SOCIAL_VIEW_TYPE_GOLF_COMMUNITY gives position 1.
                val position = when (type) {
                    ViewType.SOCIAL_VIEW_TYPE_GOLF_TALK -> {
                        binding.selteTecTabTextView.isSelected = true
                        binding.selteTecTabTextView.typeface = FontUtils.getPretendardBold(requireContext())
                        binding.selteTecTabUnderLine.visibility = View.VISIBLE
                        // The notification entry is only shown while the first tab is active. The
                        // else branch sets it to GONE.
                        binding.selteTecNotificationContainer.visibility = View.VISIBLE
                        POSITION_GOLF_TALK
                    }
                    else -> {
                        binding.communityTabTextView.isSelected = true
                        binding.communityTabTextView.typeface = FontUtils.getPretendardBold(requireContext())
                        binding.communityTabUnderLine.visibility = View.VISIBLE
                        binding.selteTecNotificationContainer.visibility = View.GONE
                        POSITION_COMMUNITY
                    }
                }
                // Every child is hidden before the chosen one is shown. Fragment transactions run
                // in the order they are committed, so fragments[position] ends up as the only
                // visible child.
                fragments.forEach { f ->
                    childFragmentManager.beginTransaction().hide(f).commit()
                }
                childFragmentManager.beginTransaction().show(fragments[position]).commit()
                (activity as? ContainerActivity)?.updateCreateJoinFloatingButton()
            }, { it.printStackTrace() })

        // A count above zero shows the badge. For example, 3 maps to true (shown), and 0 maps to
        // false.
        viewDisposables += RxUtils.toObservable(this, viewModel.unreadJoinMessageCountLiveData)
            .subscribeOn(Schedulers.io())
            .map { it > 0 }
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe ({
                binding.newJoinNotificationImageView.visibility = it
            }, { it.printStackTrace() })

        viewDisposables += RxUtils.toObservable(this, viewModel.showSelteTecNotificationLiveData)
            .subscribeOn(Schedulers.io())
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe ({
                binding.newNotificationImageView.visibility = it
            }, { it.printStackTrace() })

        // Taps do not restyle the tabs directly. The view model's new view type comes back through
        // the stream above, which does the switch.
        viewDisposables.add(RxUtils.throttleClick(binding.selteTecTabContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewModel.onViewTabClicked(ViewType.SOCIAL_VIEW_TYPE_GOLF_TALK)
            }, {
                it.printStackTrace()
            }))

        viewDisposables.add(RxUtils.throttleClick(binding.communityTabContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewModel.onViewTabClicked(ViewType.SOCIAL_VIEW_TYPE_GOLF_COMMUNITY)
            }, {
                it.printStackTrace()
            }))

        viewDisposables.add(RxUtils.throttleClick(binding.selteTecNotificationContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The detail screen only opens while the fragment is attached to an activity.
                activity?.let {
                    SelteTecDetailActivity.startActivity(it, "https://app.example/seltetec/mypage")
                }
            }, {
                it.printStackTrace()
            }))
    }.root

    override fun onDestroyView() {
        // clear, not dispose, so the same container can take new subscriptions on the next
        // onCreateView.
        viewDisposables.clear()
        super.onDestroyView()
    }

    /**
     * Runs when a parent shows or hides this whole fragment. On showing, it refreshes the
     * notification state and sets a white status bar with the light style.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            viewModel.updateSelteTecNotification()
            activity?.let {
                StatusBarCompat.setStatusBarColor(it, ResourcesCompat.getColor(resources, R.color.white, null))
                StatusBarCompat.changeToLightStatusBar(it)
            }
        }
    }

    /**
     * Both tabs are reset to the unselected look so that only the tab the caller then styles
     * appears selected. INVISIBLE keeps the underline's space, so the layout does not shift.
     */
    private fun resetTabStyles() {
        binding.selteTecTabTextView.isSelected = false
        binding.communityTabTextView.isSelected = false
        binding.selteTecTabTextView.typeface = FontUtils.getPretendardRegular(requireContext())
        binding.communityTabTextView.typeface = FontUtils.getPretendardRegular(requireContext())
        binding.selteTecTabUnderLine.visibility = View.INVISIBLE
        binding.communityTabUnderLine.visibility = View.INVISIBLE
    }

    /**
     * The filter is passed straight to the first child. A null or empty filter leaves that child's
     * current filter unchanged.
     */
    fun onSelteTecSelected(filter: String? = null) {
        viewModel.onViewTabClicked(ViewType.SOCIAL_VIEW_TYPE_GOLF_TALK)
        if (!filter.isNullOrEmpty()) (fragments.getOrNull(POSITION_GOLF_TALK) as? SelteTecFragment)?.setFilter(filter)
    }

    fun onJoinSelected() {
        viewModel.onViewTabClicked(ViewType.SOCIAL_VIEW_TYPE_GOLF_COMMUNITY)
    }

    /**
     * Returns false when the stream has not yet held a value.
     */
    fun isJoin(): Boolean = viewModel.viewTypeLiveData.value == ViewType.SOCIAL_VIEW_TYPE_GOLF_COMMUNITY

    /**
     * Returns false if the child at POSITION_COMMUNITY is not a CommunityFragment.
     */
    fun checkNeedOpenProfileSetting(): Boolean = (fragments.getOrNull(POSITION_COMMUNITY) as? CommunityFragment)?.checkNeedOpenProfileSetting() ?: false

    fun scrollToTop() {
        (fragments.getOrNull(POSITION_COMMUNITY) as? CommunityFragment)?.scrollToTop()
    }

    companion object {

        /**
         * These are indices into fragments and must match the order of listOf.
         */
        val POSITION_GOLF_TALK = 0
        val POSITION_COMMUNITY = 1

        @JvmStatic
        fun newInstance() = SocialFragment()
    }
}
