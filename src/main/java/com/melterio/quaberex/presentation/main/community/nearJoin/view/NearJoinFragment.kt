package com.melterio.quaberex.presentation.main.community.nearJoin.view

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Chat
import com.melterio.quaberex.data.entity.ChatMember
import com.melterio.quaberex.data.entity.JoinBanner
import com.melterio.quaberex.data.entity.JoinItem
import com.melterio.quaberex.presentation.member.view.MemberActivity

/**
 * 근처 벙개(Near Join) 목록을 보여주는 화면
 */
class NearJoinFragment: BaseFragmentVM() {
    override val lifecycleOwner: LifecycleOwner by lazy { this }
    override val vm: NearJoinViewModel by lazy {
        getViewModelProvider(this, NearJoinViewModel::class.java).also {
            it.repository = NearJoinRepository()
        }
    }

    private lateinit var binding: NearJoinBinding
    private lateinit var joinAdapter: JoinAdapter
    private lateinit var searchButton: MenuItem

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?) = NearJoinBinding.inflate(inflater, container, false).also {
        binding = it
    }

    override fun initVariable() {

    }

    override fun initToolbar() {
        with(binding) {
            toolbar.setTitle("근처에서 벙개")
        }
    }

    override fun initViews() {
        with(binding.recyclerView) {
            adapter = JoinAdapter()
                .also {
                    joinAdapter = it
                }
        }

        with(binding.joinListFilterBinding) {
            publicFilterTextView.setOnClickListener {
                vm.togglePublicFilter()
            }
        }
    }

    override fun initListeners() {
        // Every subscription goes into compositeDisposable, so all of them are released together
        // when it is cleared.
        compositeDisposable.addAll(
            vm.chatsWithBanners
                .map { pair: Pair<List<Chat>, List<JoinBanner>> ->
                    val items: List<JoinItem>
                    // With no banners, the chat list is passed through unchanged.
                    if (pair.second.isNotEmpty()) {
                        // 배너는 2, 5, 8... 번째 위치에 끼워 넣고, 채팅이 모자라면 맨 뒤에 붙인다
                        val merged = ArrayList<JoinItem>()
                        merged.addAll(pair.first)
                        pair.second.forEachIndexed { index, banner ->
                            val position = index * 3 + 2
                            // Banners go in at index × 3 + 2, counted in the list as it grows.
                            // With 4 chats and 2 banners: banner 0 goes to index 2 (size becomes
                            // 5), and banner 1's target 5 is past the last index, so it is
                            // appended. Result: C C B C C B.
                            if (merged.size - 1 >= position) {
                                merged.add(position, banner)
                            } else {
                                merged.add(banner)
                            }
                        }
                        items = merged
                    } else {
                        items = pair.first
                    }
                    items
                }
                .subscribe(joinAdapter::replaceItems, Throwable::printStackTrace),

            vm.searchResults
                .map { it.toMutableList() }
                .subscribe(joinAdapter::replaceItems, Throwable::printStackTrace),

            vm.showAreaPopup
                .filter { it }
                .subscribe({ showNearJoinAreaPopup() }, Throwable::printStackTrace),

            with(binding.joinListFilterBinding) {
                vm.filterPublicOnly
                    .subscribe({
                        // Image and text share one selected state so the filter icon and label
                        // always match.
                        publicFilterImageView.isSelected = it
                        publicFilterTextView.isSelected = it
                    }, Throwable::printStackTrace)
            }
        )
    }

    private fun showNearJoinAreaPopup() {
        val activity = activity
        NearJoinAreaPopup(requireContext()).apply {
            with(popupBinding) {
                with(memberRecyclerView) {
                    // 팝업 안의 목록은 스크롤하지 않는다
                    layoutManager = object : LinearLayoutManager(activity) {
                        override fun canScrollVertically(): Boolean = false
                    }
                    adapter = NearJoinMemberAdapter(vm.areaMembers) { member: ChatMember ->
                        MemberActivity.startActivity(activity!!, member.memId ?: "", "near_join_popup")
                    }
                }
            }
        }.show()
    }

    override fun initMenu(inflater: MenuInflater, menu: Menu) {
        inflater.inflate(R.menu.menu_nearjoin, menu)

        searchButton = menu.findItem(R.id.search_button).apply {
            // Visibility is read from vm.showChat only when the menu is inflated.
            isVisible = vm.showChat
        }

        super.initMenu(inflater, menu)
    }

    override fun onMenuItemSelected(item: MenuItem) = when(item.itemId) {
        R.id.search_button-> {
            with(binding) {
                toolbar.activateSearchMode(hint = "채팅방, 채팅방 태그, 위치, 내 닉네임", maxLength = 55)
            }

            // Returning true consumes the event; other ids fall through to the base handling.
            true
        }

        else-> super.onMenuItemSelected(item)
    }

}
