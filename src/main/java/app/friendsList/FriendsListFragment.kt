/*
 * Shows the friends list: a RecyclerView adapter whose callbacks open member profiles or the
 * invitation screen and pass filter text and score-visibility toggles to the view model.
 * onCreateView subscribes to the view model's member, progress and filtered-member streams,
 * turning members into Contact or KakaoContact rows framed by header and footer rows. Those view
 * subscriptions live in viewDisposables and are cleared in onDestroyView. initContacts, gated by
 * the view model, asks for READ_CONTACTS and fetches Kakao friends side by side, passing each
 * result, or null on denial or failure, to the view model and registering those subscriptions with
 * it through +=.
 */
package app.friendsList

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FriendsListFragmentBinding
import app.contacts.ContactListAdapter
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.BaseFragment
import app.quaberex.util.ClickThrottle
import app.quaberex.util.hideKeyboard
import app.quaberex.util.toVisibleObservable
import com.gun0912.tedpermission.rx2.TedRxPermission
import com.jakewharton.rxbinding3.recyclerview.scrollStateChanges
import com.kakao.sdk.auth.rx.RxAuthOperations
import com.kakao.sdk.talk.TalkApiClient
import com.kakao.sdk.talk.rx
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Contact
import com.melterio.quaberex.data.entity.FriendsListBottom
import com.melterio.quaberex.data.entity.FriendsListTop
import com.melterio.quaberex.data.entity.FriendsListTopCount
import com.melterio.quaberex.data.entity.FriendsListTopMyProfile
import com.melterio.quaberex.data.entity.KakaoContact
import com.melterio.quaberex.presentation.friendsInvitation.view.FriendsInvitationActivity
import com.melterio.quaberex.presentation.main.community.friendsList.viewModel.FriendsListViewModel
import com.melterio.quaberex.presentation.member.view.MemberActivity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.TimeUnit

class FriendsListFragment: BaseFragment() {
    private lateinit var binding: FriendsListFragmentBinding
    val applicationContext: Context by inject()
    val viewModel by viewModel<FriendsListViewModel>()
    /**
     * Cleared rather than disposed in onDestroyView, because a disposed CompositeDisposable would
     * dispose every later add at once when the view is recreated.
     */
    private val viewDisposables = CompositeDisposable()
    /**
     * Built when the fragment is constructed, before it is attached, so activity is null at that
     * point and the injected application context supplies the InputMethodManager.
     */
    private val adapter = ContactListAdapter(
            inputMethodManager = (activity ?: applicationContext).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager,
            itemCallBack = { contactItem ->
                if (contactItem is KakaoContact) {
                    // Only KakaoContact rows with a non-null id open a profile; taps on plain
                    // Contact rows do nothing.
                    contactItem.id?.let {
                        activity?.let { activity ->
                            MemberActivity.startActivity(activity, it, "friend_list")
                            // Called right after starting the activity so the new screen slides up
                            // while this one stays put.
                            activity.overridePendingTransition(
                                R.anim.slide_up_200,
                                R.anim.slide_stay
                            )
                        }
                    }
                }
            },
            textFilterCallBack = { text ->
                viewModel.onTextFilterChanged(text)
            },
            myProfileCallBack = {
                activity?.let { activity ->
                    MemberActivity.startActivity(activity, AgmGlobal.getKakaoId(activity), "친구리스트-나의프로필")
                }
            },
            inviteCallBack = { from ->
                AnalyticsTracker.logEvent(applicationContext, "join_friend_invite_click", "action" to from)
                activity?.let { activity ->
                    FriendsInvitationActivity.startActivity(activity)
                }
            },
            publicCallBack = { isPublic ->
                viewModel.onScorePublicClicked(isPublic)
            }
        )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FriendsListFragmentBinding.inflate(inflater)
        //observe the filter text
        ClickThrottle.toObservable(this, viewModel.filterTextLiveData)
            .subscribeOn(Schedulers.io())
            .map { it.trim().isNotEmpty() }
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            }, Throwable::printStackTrace)
            .let { viewDisposables.add(it) }

        // Each member emission replaces the adapter's member, which feeds the profile header rows.
        ClickThrottle.toObservable(this, viewModel.memberLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ member ->
                adapter.member = member
            }, Throwable::printStackTrace)
            .let { viewDisposables.add(it) }

        // Exactly one of the skeleton and the real list is visible at a time: the skeleton while
        // loading, the list otherwise.
        viewModel.progressSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ isLoading ->
                if(isLoading){
                    binding.friendsListRecyclerView.visibility = View.GONE
                    binding.friendsListSkeletonView.visibility = View.VISIBLE
                }else{
                    binding.friendsListSkeletonView.visibility = View.GONE
                    binding.friendsListRecyclerView.visibility = View.VISIBLE
                }
            }, Throwable::printStackTrace)
            .let { viewDisposables.add(it) }

        // The filtered list is mapped on the io thread and submitted on the main thread, so every
        // emission rebuilds the whole row list.
        viewModel.filteredRoundingMemberListSubject
            .subscribeOn(Schedulers.io())
            .map { list ->
                list.map { member ->
                    val contact = viewModel.contactLiveData.value?.get(member.memPhone)
                    val contactName = contact?.name ?: member.memName
                    // Falls back to the full profile image when no thumbnail exists.
                    val thumbnail = member.profileImageThumbnail ?: member.profileImage
                    // members with a temporary id are shown as plain contacts
                    if(member.memId.startsWith("temp")) Contact("$contactName(${member.memNickname})", thumbnail, member.memPhone, scorePublic = member.score_public)
                    else KakaoContact(contactName.toString(), thumbnail, member.memId, member.memNickname, member.score, member.bookCount, scorePublic = member.score_public)
                }.let {
                    // Three header rows go in front in this order and one footer row goes at the
                    // end. For example, 3 members give 7 rows, with the members at positions 3 to
                    // 5.
                    it.toMutableList().apply {
                        addAll(0, listOf(FriendsListTop(), FriendsListTopMyProfile(), FriendsListTopCount()))
                        add(FriendsListBottom())
                    }
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                adapter.submitList(list)
            }, Throwable::printStackTrace)
            .let { viewDisposables.add(it) }

        setupRecyclerView()

        return binding.root
    }

    /**
     * Clears the view subscriptions before the view is torn down, so no later emission touches a
     * stale binding.
     */
    override fun onDestroyView() {
        viewDisposables.clear()
        super.onDestroyView()
    }



    override fun onResume() {
        super.onResume()
        // The member is refreshed on every resume. Contacts are reloaded only when the block flag
        // is set.
        viewModel.updateMember()
        if (viewModel.needUpdateContactsByBlock()) {
            initContacts()
            // The flag is reset after initContacts starts the loads, so one block triggers one
            // reload.
            viewModel.setNeedUpdateContactsByBlockFalse()
        }
    }

    private fun setupRecyclerView() {
        binding.friendsListRecyclerView.apply {
            // No item animator, so resubmitting the full list does not animate row changes.
            itemAnimator = null
            layoutManager = LinearLayoutManager(applicationContext)
            adapter = this@FriendsListFragment.adapter
        }

        // 1 is RecyclerView's dragging state. Starting a drag hides the keyboard, at most once per
        // second because of throttleFirst.
        binding.friendsListRecyclerView.scrollStateChanges()
            .filter { state -> state == 1 }
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.friendsListRecyclerView.hideKeyboard()
            }, Throwable::printStackTrace)
            .let { viewDisposables.add(it) }

        ClickThrottle.throttleClick(binding.tooltip)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The tooltip fades over one second and then stays invisible. Later clicks only
                // repeat this on a view that is already hidden.
                val anim = AlphaAnimation(1f, 0f)
                anim.duration = 1000
                binding.tooltip.animation = anim
                binding.tooltip.visibility = View.INVISIBLE
            }, Throwable::printStackTrace)
            .let { viewDisposables.add(it) }
    }

    /**
     * Reads name, number and thumbnail URI from ContactsContract.Data, sorted by display name. A
     * null cursor yields an empty list. On an empty cursor moveToFirst leaves it after the last
     * row, so the loop never runs.
     */
    private fun queryContacts() : List<Triple<String?, String?, String?>>{
        val list = ArrayList<Triple<String?, String?, String?>>()
        val cursor = applicationContext.contentResolver.query(ContactsContract.Data.CONTENT_URI, arrayOf(ContactsContract.Data.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.Data.PHOTO_THUMBNAIL_URI), null, null, ContactsContract.Data.DISPLAY_NAME)
        if (cursor != null) {
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                list.add(Triple(cursor.getString(0), cursor.getString(1), cursor.getString(2)))
                cursor.moveToNext()
            }
            cursor.close()
        }
        return list
    }

    /**
     * Runs the contacts query off the main thread and hands the list to the view model on the io
     * scheduler.
     */
    private fun loadContacts() {
        Single.fromCallable(this::queryContacts)
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            .subscribe({ list ->
                viewModel.initContact(list)
            }, Throwable::printStackTrace)
            .let { viewModel += it }
    }

    /**
     * Fetches Kakao friends. When extra consent is required, retryWhen starts incremental
     * authorization and retries the call.
     */
    private fun loadKakaoFriends() {
        TalkApiClient.rx.friends()
            .retryWhen(RxAuthOperations.instance.incrementalAuthorizationRequired(applicationContext))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                viewModel.initKakaoFriends(response)
            }, {
                // Any failure, including a declined consent, reports null so the view model can go
                // on without Kakao friends.
                viewModel.initKakaoFriends(null)
            })
            .let { viewModel += it }
    }

    private fun requestContactsPermission() {
        // When the fragment is not attached, no permission is requested and the view model
        // receives no contact result.
        activity?.let { activity ->
            TedRxPermission.with(activity)
                .setRationaleTitle("주소록 접근 권한이 필요해요")
                .setRationaleMessage("주소록에서 라운딩 멤버를\n등록하는 데만 사용돼요.")
                .setDeniedTitle("주소록 접근 허용이 필요해요")
                .setDeniedMessage("설정 -> 권한에서 주소록 접근을 허용해주세요.")
                .setPermissions(Manifest.permission.READ_CONTACTS)
                .request()
                .subscribe({ permissionResult ->
                    if (permissionResult.isGranted) {
                        // Granted: the address book is queried. Denied: the view model gets null
                        // in place of a list.
                        loadContacts()
                    } else {
                        //denied
                        viewModel.initContact(null)
                    }
                }, Throwable::printStackTrace)
                .let { viewModel += it }
        }
    }

    /**
     * Public so code outside the fragment can dismiss the keyboard through the list view.
     */
    fun hideKeyboard(){
        binding.friendsListRecyclerView.hideKeyboard()
    }

    /**
     * Both loads start only when the view model reports that contacts need updating. They run
     * independently, each reporting to the view model on its own.
     */
    fun initContacts() {
        if(viewModel.needUpdateContacts()){
            requestContactsPermission()
            loadKakaoFriends()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): FriendsListFragment = FriendsListFragment()
    }
}
