/*
 * Shows the user's joined group chat channels in a list and swaps to an empty-state container when
 * there are none. onCreateView sets up the views and two subscriptions to the view model's channel
 * list, and keeps them in one CompositeDisposable that onDestroyView clears. One subscription
 * feeds the adapter and switches visibility; the other scrolls to the top when the channel count
 * rises. Lifecycle events, hidden state, resume and timer calls are passed on to the view model,
 * which reloads channels on every resume.
 */
package joinchat

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.JoinChatListBinding
import app.chat.channel.ChannelListAdapter
import app.quaberex.util.BaseFragment
import app.quaberex.util.ClickThrottle as ClickThrottler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import com.melterio.quaberex.data.entity.SendBirdGroupChannel
import com.melterio.quaberex.presentation.chat.view.FriendsChatActivity
import com.melterio.quaberex.presentation.createNearJoin.view.CreateNearJoinActivity
import com.melterio.quaberex.presentation.joinChatList.viewModel.JoinChatListViewModel
import com.melterio.quaberex.presentation.main.community.view.CommunityFragment
import org.jetbrains.anko.internals.AnkoInternals
import org.koin.androidx.viewmodel.ext.android.viewModel
import io.reactivex.android.schedulers.AndroidSchedulers

class JoinChatListFragment : BaseFragment(), LifecycleEventObserver {


    /**
     * A tapped channel opens its chat only when the parent is a CommunityFragment whose
     * checkNeedOpenProfileSetting returns false. With any other parent, or with no attached
     * activity, the tap does nothing.
     */
    val friendsChatListAdapter =
        ChannelListAdapter(object : (SendBirdGroupChannel) -> Unit {
            override fun invoke(channel: SendBirdGroupChannel) {

                val rootFragment = parentFragment

                if (rootFragment is CommunityFragment) {
                    if (!rootFragment.checkNeedOpenProfileSetting()) {
                        activity?.let {
                            // The elvis return leaves invoke, so a channel with a null channel_url
                            // never starts the activity.
                            FriendsChatActivity.startActivity(
                                it,
                                channel.channel_url ?: return,
                                "chat_list"
                            )
                        }
                    }
                }
            }
        })

    val viewModel: JoinChatListViewModel by viewModel()
    /**
     * Holds the subscriptions tied to the current view; clear rather than dispose keeps the
     * container usable for the next view.
     */
    private val viewDisposables = CompositeDisposable()
    /**
     * Assigned in onCreateView, so scrollToTop and the subscriptions must not touch it before
     * that.
     */
    private lateinit var binding: JoinChatListBinding

    companion object {
        @JvmStatic
        fun newInstance() = JoinChatListFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = JoinChatListBinding.inflate(inflater)
        // Registers the fragment for its own lifecycle events, which onStateChanged relays;
        // onDestroy removes it.
        lifecycle.addObserver(this)
        setUpViews()
        observeChannelList()
        return binding.root
    }

    override fun onDestroyView() {
        viewDisposables.clear()
        super.onDestroyView()
    }

    private fun setUpViews() {
        binding.joinChatRecyclerView.layoutManager = LinearLayoutManager(activity)
        binding.joinChatRecyclerView.adapter = friendsChatListAdapter

        // Throttled taps on the empty-state create button open CreateNearJoinActivity; errors are
        // only printed.
        ClickThrottler.throttleClick(binding.createNearJoinButtonOnNoJoinRoomContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                activity?.let {
                    AnkoInternals.internalStartActivity(
                        it,
                        CreateNearJoinActivity::class.java,
                    )
                }

            }, Throwable::printStackTrace)
            .let(viewDisposables::add)

        // A tooltip tap sets a 1000 ms fade-out and hides the view; INVISIBLE keeps its layout
        // space.
        ClickThrottler.throttleClick(binding.tooltip)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val anim = AlphaAnimation(1.0f, 0.0f)
                anim.duration = 1000
                binding.tooltip.animation = anim
                binding.tooltip.visibility = View.INVISIBLE
            }, Throwable::printStackTrace)
            .let(viewDisposables::add)
    }

    fun scrollToTop() {
        // The scroll runs on the view's message queue 100 ms after the call rather than at once.
        binding.joinChatRecyclerView.postDelayed({
            binding.joinChatRecyclerView.scrollToPosition(0)
        }, 100)
    }

    private fun observeChannelList() {
        // Each emitted list is copied into a new mutable list before the adapter receives it on
        // the main thread.
        ClickThrottler.toObservable(this, viewModel.groupChannelListLiveData)
            .subscribeOn(Schedulers.io())
            .map(List<SendBirdGroupChannel>::toMutableList)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.functions.Consumer<List<SendBirdGroupChannel>> {
                override fun accept(list: List<SendBirdGroupChannel>) {
                    // An empty list shows noJoinContainer and hides the RecyclerView, and any
                    // other size does the reverse; submitList still runs for an empty list,
                    // clearing the adapter.
                    when (list.size) {
                        0 -> {
                            binding.joinChatRecyclerView.visibility = View.GONE
                            binding.noJoinContainer.visibility = View.VISIBLE
                        }
                        else -> {
                            binding.noJoinContainer.visibility = View.GONE
                            binding.joinChatRecyclerView.visibility = View.VISIBLE
                        }
                    }

                    friendsChatListAdapter.submitList(list)
                }
            }, Throwable::printStackTrace)
            .let(viewDisposables::add)

        // Scrolls to the top when the number of channels grows
        ClickThrottler.toObservable(this, viewModel.groupChannelListLiveData)
            .subscribeOn(Schedulers.io())
            .map(List<SendBirdGroupChannel>::size)
            .distinctUntilChanged()
            .buffer(2, 1)
            .map {
                // buffer(2, 1) groups sizes into overlapping pairs: sizes 3, 5, 7 give [3, 5] →
                // true and [5, 7] → true; a trailing single size at completion gives false.
                it.size == 2 && it[0] < it[1]
            }
            .filter {
                // Only growth passes: sizes 5, 5, 4, 6 become 5, 4, 6 after distinctUntilChanged,
                // giving pairs [5, 4] false and [4, 6] true, so one scroll.
                it
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The logged value is always true, since the filter drops false.
                Log.d("CHAT_SIZE_DEBUG", it.toString())

                scrollToTop()
            }, Throwable::printStackTrace)
            .let(viewDisposables::add)
    }

    override fun onDestroy() {
        // Matches the addObserver in onCreateView.
        lifecycle.removeObserver(this)
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Passes the inverse of hidden, so hiding the fragment sends false.
        viewModel.updateIsShown(!hidden)
    }

    override fun onResume() {
        super.onResume()
        // Channels are reloaded on every resume, not only the first.
        viewModel.loadChannelList()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Every lifecycle event of this fragment is passed on unchanged.
        viewModel.updateLifeCycle(event)
    }

    /**
     * Both timer methods only delegate to the view model; callers outside this class decide when
     * the timer runs.
     */
    internal fun startTimer() {
        viewModel.startTimer()
    }

    internal fun stopTimer() {
        viewModel.stopTimer()
    }
}
