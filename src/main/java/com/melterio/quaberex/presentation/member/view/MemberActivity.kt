/*
 * Renders a member's profile screen, which is either another member's profile or the signed-in
 * user's own. The member id and an optional chat index arrive as intent extras, and the id is
 * handed to MemberViewModel.loadMember. The view model's subjects then drive the header, the score
 * summary, the post list, the tab state, the skeleton, and the toast and sneaker messages. Taps,
 * bottom sheets and dialogs route back into view model calls, and a RESULT_OK from the Setting or
 * Post screens reloads the member. Every Rx subscription is collected in one CompositeDisposable
 * that onDestroy clears.
 */
package com.melterio.quaberex.presentation.member.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager

import app.quaberex.util.plusAssign
import io.reactivex.disposables.CompositeDisposable
import ui.adapter2.ReviewAdapter

import app.base2.BaseActivity

import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.activity.result.contract.ActivityResultContracts

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.irozon.sneaker.Sneaker
import com.jakewharton.rxbinding3.view.scrollChangeEvents
import app.response.ChatFacade as SendbirdChat
import app.channel.GroupChannel
import app.query.GroupChannelCreateParams
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.OtherMember
import com.melterio.quaberex.data.entity.Review
import com.melterio.quaberex.presentation.member.viewModel.MemberViewModel
import com.melterio.quaberex.presentation.post.view.PostActivity
import com.melterio.quaberex.presentation.reportPost.view.ReportPostActivity
import com.melterio.quaberex.presentation.setting.view.SettingActivity

import app.binding.ActivityMemberBinding
import app.binding.MemberMoreBinding
import app.binding.OpenProfileSettingBinding
import app.binding.PostDeletePopupBinding
import app.binding.ShopDetailMoreBottomSheetBinding
import app.binding.ShopDetailMoreBottomSheetForOtherPostBinding

import app.dialog.DialogSingle as RxDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.toast
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import app.quaberex.util.toVisibleObservable

/**
 * Whether this is the user's own profile is decided in many places by comparing userId or mem_id
 * with AgmGlobal's stored id. The own profile gets the settings button, no more menu, a review
 * menu with delete, and live profile image updates.
 */
class MemberActivity: BaseActivity() {
    companion object {
        /**
         * Logs the entry event, then starts the screen for a result with REQUEST_CODE_MEMBER so
         * the caller receives the RESULT_OK that initViews sets. An empty chatIdx means the screen
         * was not opened from a chat, so showMoreMenu hides the delegate and kick-out buttons.
         */
        fun startActivity(activity: AppCompatActivity, userId: String, source: String = "기타", chatIdx: String = "") {
            AnalyticsTracker.logEvent(activity, "join_profile_click", "source" to source)
            activity.startActivityForResult<MemberActivity>(
                IntentExtras.REQUEST_CODE_MEMBER,
                IntentExtras.EDATA_MEMBER_USER_ID to userId,
                IntentExtras.EDATA_SOURCE to source,
                IntentExtras.EDATA_CHAT_IDX to chatIdx
            )

        }

        /**
         * Context overload with no result callback. FLAG_ACTIVITY_NEW_TASK is added because
         * Android requires it when the Context passed in is not an Activity.
         */
        fun startActivity(context: Context, userId: String, source: String = "기타", chatIdx: String = "") {
            AnalyticsTracker.logEvent(context, "join_profile_click", "source" to source)
            val intent = context.intentFor<MemberActivity>(
                IntentExtras.EDATA_MEMBER_USER_ID to userId,
                IntentExtras.EDATA_SOURCE to source,
                IntentExtras.EDATA_CHAT_IDX to chatIdx
            )
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
            )
            context.startActivity(intent)
        }
    }
    /**
     * Resolved through Koin; the subscriptions in bindViewModel and the click handlers all talk to
     * this one instance.
     */
    val viewModel: MemberViewModel by viewModel()
    private val disposables = CompositeDisposable()

    /**
     * Koin-provided Context, separate from the activity itself; showReviewOptions uses it for the
     * login check and to start the report screen.
     */
    val context: Context by inject()

    private val reviewActionHandler = { _: Review -> }

    private lateinit var binding: ActivityMemberBinding

    /**
     * Set back to false after every combined member/post-list emission in bindViewModel.
     */
    private var isLoading: Boolean = false

    /**
     * Re-entry guard for createOneOnOneChat. It is set before the connect call and cleared on a
     * connect error, on a channel error, and when onChannelCreated completes or fails, so taps
     * during creation are ignored.
     */
    var isCreatingChat = false


    /**
     * Requires a signed-in user first. The check compares the profile owner (the userId field),
     * not the review author, so on your own profile every review opens the owner menu. A
     * sub_category of "RS" hides the edit button there, and a null author id becomes "".
     */
    private val reviewClickHandler: (Review) -> Unit = { post: Review ->
        if (AgmGlobal.getKakaoId(this).isNullOrEmpty()) {
            AppUtils.checkLoginAndStartLoginActivity(this)
        } else {
            if (userId == AgmGlobal.getKakaoId(this)) {
                showReviewMenu(post.idx, post.sub_category == "RS")
            } else {
                showReviewOptions(post.idx, post.nickname, post.userid ?: "", post.content)
            }
        }
    }

    /**
     * Opens the post through postLauncher with an empty shop name, so returning with RESULT_OK
     * reloads the member; the analytics event is logged after the launch call.
     */
    private val postClickHandler = { idx: Int ->
        postLauncher.launch(
            intentFor<PostActivity>(
            IntentExtras.EDATA_POST_ID to idx,
            IntentExtras.EDATA_SHOP_NAME to "")
        )
        AnalyticsTracker.logEvent(this, "review_detail_view",
            "source" to "멤버")
    }

    /**
     * Passes only the post index; the view model decides whether the tap means like or unlike.
     */
    private val likeClickHandler = { idx: Int ->
        viewModel.onLikeUnlikeButtonClicked(idx)
    }

    private val deleteClickHandler = { _: String -> }

    private val loadMoreHandler = { }

    /**
     * Kotlin initializes properties in declaration order, so the handler lambdas must be declared
     * above this adapter or it would receive nulls. postLauncher is only referenced inside a
     * lambda body, so it may be declared below.
     */
    val adapter = ReviewAdapter(
        app.quaberex.util.ReviewDiffCallback(), reviewClickHandler,
        postClickHandler, likeClickHandler,
        deleteClickHandler, loadMoreHandler,
        false, true
    )

    /**
     * registerForActivityResult must run before the activity is started, which a property
     * initializer satisfies. userId is read when the callback fires, so it holds the value set in
     * initViews.
     */
    private val settingLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                viewModel.loadMember(userId)
            }
        }

    /**
     * Same reload-on-RESULT_OK contract as settingLauncher, used for returns from PostActivity.
     */
    private val postLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                viewModel.loadMember(userId)
            }
        }

    /**
     * Both are filled from intent extras in initViews and fall back to "" when an extra is
     * missing.
     */
    private var userId = ""
    private var chatIdx = ""

    private fun bindViewModel() {
        // zip pairs the n-th emission of each subject, so the score row updates only after all
        // three have emitted again; a member emission without a fresh average and best score
        // waits. first is the average, second the best score and third the member.
        disposables += Observables.zip(
            viewModel.averageScoreSubject,
            viewModel.bestScoreSubject,
            viewModel.memberSubject
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A null score_public does not count as private here, and blocked_by_other must be
                // exactly false. A null blocked flag therefore falls through every branch to the
                // hidden container.
                if (it.third.score_public == false && it.third.blocked_by_other == false) {
                    binding.scoreTextView.text = "비공개"
                    binding.scoreTextView.typeface = AppUtils.getSpoqaRegularNeoTypeFace(this)
                    binding.scoreTextView.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.color9fa6aa,
                            null
                        )
                    )
                    binding.divider.visibility = View.GONE
                    binding.scoreContainer.visibility= View.GONE
                } else {
                    // An explicit score string wins over the averages. For example, score "88"
                    // shows "88타" with the divider hidden.
                    if (!it.third.score.isNullOrEmpty() && it.third.blocked_by_other == false) {
                        binding.scoreTextView.text = it.third.score + "타"
                        binding.divider.visibility = View.GONE
                        binding.scoreContainer.visibility= View.VISIBLE
                    } else {
                        // Both numbers must be positive. With an average of 85.5 and a best of 80
                        // the texts become "평균 85.5타" and "최고 80타"; an average of 85.0 prints as
                        // "85.0".
                        if (it.first > 0.0 && it.second > 0 && it.third.blocked_by_other == false) {
                            binding.scoreTextView.text =
                                "평균 " + it.first + "타"
                            binding.maxScoreTextView.text =
                                "최고 " + it.second + "타"
                            binding.divider.visibility = View.VISIBLE
                            binding.maxScoreTextView.visibility = View.VISIBLE
                            binding.scoreContainer.visibility = View.VISIBLE
                        } else {
                            binding.scoreContainer.visibility= View.GONE
                        }
                    }
                }

            }, {
                it.printStackTrace()
            })

        // combineLatest re-renders whenever either the member or the post list changes, but only
        // after each has emitted at least once.
        disposables += Observables.combineLatest(
            viewModel.memberSubject,
            ClickThrottle.toObservable(this, viewModel.postLiveData)
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Posts are visible when the member is public and not blocking the viewer, or when
                // the profile is the viewer's own, regardless of the public flag.
                if ((it.first.public && it.first.blocked_by_other == false) || userId == AgmGlobal.getKakaoId(
                        this
                    )) {
                    binding.lockedMemberContainer.visibility = View.GONE
                    // An empty list never reaches submitList, so the adapter keeps its previous
                    // items while the recycler view is hidden.
                    if (it.second.isNotEmpty()) {
                        binding.reviewRecyclerView.visibility = View.VISIBLE
                        binding.noReviewTextView.visibility = View.GONE
                        adapter.submitList(it.second)
                    } else {
                        binding.reviewRecyclerView.visibility = View.GONE
                        binding.noReviewTextView.visibility = View.VISIBLE
                    }
                } else {
                    binding.reviewRecyclerView.visibility = View.GONE
                    binding.noReviewTextView.visibility = View.GONE
                    binding.lockedMemberContainer.visibility = View.VISIBLE
                }
                isLoading = false
            }, {
                it.printStackTrace()
            })

        // Every member emission redraws the whole header through bindMember, including after the
        // reloads triggered by the result launchers.
        disposables += viewModel.memberSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                bindMember(it)
            }, {
                it.printStackTrace()
            })

        disposables += ClickThrottle.toObservable(this, viewModel.postTypeLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Each tab flips the selected state, typeface and underline of both tabs together
                // so exactly one is highlighted; any other PostType value changes nothing.
                when (it) {
                    MemberViewModel.PostType.REVIEW -> {
                        binding.reviewTabTextView.isSelected = true
                        binding.scoreTabTextView.isSelected = false
                        binding.reviewTabTextView.typeface = AppUtils.getSpoqaBoldTypeFace(this)
                        binding.scoreTabTextView.typeface = AppUtils.getSpoqaRegularNeoTypeFace(this)
                        binding.reviewTabUnderLine.visibility = View.VISIBLE
                        binding.scoreTabUnderLine.visibility = View.GONE
                    }

                    MemberViewModel.PostType.SCORE -> {
                        binding.reviewTabTextView.isSelected = false
                        binding.scoreTabTextView.isSelected = true
                        binding.reviewTabTextView.typeface = AppUtils.getSpoqaRegularNeoTypeFace(this)
                        binding.scoreTabTextView.typeface = AppUtils.getSpoqaBoldTypeFace(this)
                        binding.reviewTabUnderLine.visibility = View.GONE
                        binding.scoreTabUnderLine.visibility = View.VISIBLE
                    }
                    else -> {}
                }
            }, {
                it.printStackTrace()
            })


        // toVisibleObservable turns the progress value into a View visibility constant that is
        // applied directly to the skeleton overlay.
        disposables += viewModel.progressSubject
            .subscribeOn(Schedulers.io())
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.memberSkeletonLayout.memberSkeletonContainer.visibility = it
            }, {
                it.printStackTrace()
            })

        disposables += viewModel.friendSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

            }, {
                it.printStackTrace()
            })

        // Only the viewer's own profile follows this live image stream. bindMember loads the image
        // for other members, so the same id comparison splits the two paths.
        disposables += ClickThrottle.toObservable(this, viewModel.profileImageLiveData)
            .subscribeOn(Schedulers.io())
            .filter {
                AgmGlobal.getKakaoId(this) == userId
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Glide.with(this)
                    .load(it)
                    .apply(RequestOptions.centerCropTransform())
                    .into(binding.userProfileImageView)
            }, {
                it.printStackTrace()
            })

        disposables += viewModel.toastSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                toast(it)
            }, {
                it.printStackTrace()
            })

        // false values are filtered out; a true result closes the screen through the overridden
        // finish.
        disposables += viewModel.resultSubject
            .subscribeOn(Schedulers.io())
            .filter {
                it
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                finish()
            }, {
                it.printStackTrace()
            })

        disposables += viewModel.sneakerSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // true shows the large two-line blocked message, false the small one-line
                // unblocked message; both use a duration of 4000 and attach to binding.container.
                if (it) {
                    binding.container.let {
                        val sneaker = Sneaker.with(it)
                        val view = LayoutInflater.from(this)
                            .inflate(R.layout.layout_big_sneaker, sneaker.getView(), false)
                        view.findViewById<TextView>(R.id.titleTextView).text = "차단되었습니다."
                        view.findViewById<TextView>(R.id.contentTextView).text = "차단 해제 : 마이페이지 - 차단 친구 관리"
                        sneaker.setDuration(4000)
                        sneaker.sneakCustom(view)
                    }
                } else {
                    binding.container.let {
                        val sneaker = Sneaker.with(it)
                        val view = LayoutInflater.from(this)
                            .inflate(R.layout.layout_small_sneaker, sneaker.getView(), false)
                        view.findViewById<TextView>(R.id.titleTextView).text = "차단이 해제되었습니다."
                        sneaker.setDuration(4000)
                        sneaker.sneakCustom(view)
                    }
                }
            }, {
                it.printStackTrace()
            })
    }

    /**
     * The dialog cannot be cancelled by tapping outside, and only a positive-button emission
     * passes the filter. The subscription goes into disposables so it ends with the activity.
     */
    private fun showDeleteDialog(d: Int) {
        val inflated = PostDeletePopupBinding.inflate(layoutInflater)

        disposables += RxDialog.Builder(this)
            .view(inflated.root)
            .positiveButtonId(inflated.yesButtonOnDeletePopup.id)
            .negativeButtonId(inflated.noButtonOnDeletePopup.id)
            .cancelable(false)
            .build()
            .filter { it == true }
            .subscribe({
                // Setting RESULT_OK here repeats the result that initViews already set, so the
                // caller sees it even if that result had been changed.
                viewModel.onDeleteButtonClicked(d)
                setResult(Activity.RESULT_OK)
            }, {
                (it as Throwable).printStackTrace()
            })
    }

    /**
     * A new sheet is inflated on every call, so the chat-only buttons and the block label always
     * reflect the current chatIdx and member state.
     */
    private fun showMoreMenu() {
        val bottomSheetDialog = BottomSheetDialog(this)
        val bottomSheetView = MemberMoreBinding.inflate(layoutInflater)

        bottomSheetView.reportUserButton.setOnClickListener {
            // Reports the member by mem_id from memberLiveData, sending "" if no member has loaded
            // yet.
            ReportPostActivity.startActivity(this, viewModel.memberLiveData.value?.mem_id ?: "")
            bottomSheetDialog.dismiss()
        }

        if (chatIdx.isNotEmpty()) {
            bottomSheetView.delegateUserButton.visibility = View.VISIBLE
            bottomSheetView.kickOutUserButton.visibility = View.VISIBLE

            bottomSheetView.delegateUserButton.setOnClickListener {
                viewModel.onDelegateClicked(chatIdx)
                bottomSheetDialog.dismiss()
            }

            bottomSheetView.kickOutUserButton.setOnClickListener {
                viewModel.onKickOutClicked(chatIdx)
                bottomSheetDialog.dismiss()
            }
        } else {
            bottomSheetView.delegateUserButton.visibility = View.GONE
            bottomSheetView.kickOutUserButton.visibility = View.GONE
        }

        // Only an explicit true shows unblock; a null blocked_by_me offers blocking.
        if (viewModel.memberLiveData.value?.blocked_by_me == true) {
            bottomSheetView.blockButton.text = "차단 해제"
            bottomSheetView.blockButton.setOnClickListener {
                viewModel.onUnblockMemberClicked()
                bottomSheetDialog.dismiss()
            }
        } else {
            bottomSheetView.blockButton.text = "차단 하기"
            bottomSheetView.blockButton.setOnClickListener {
                toast(resources.getString(R.string.block_user_post))
                viewModel.onBlockMemberClicked()
                bottomSheetDialog.dismiss()
            }
        }

        bottomSheetDialog.window?.setBackgroundDrawableResource(R.color.transparent)
        bottomSheetDialog.setContentView(bottomSheetView.root)
        bottomSheetDialog.show()
    }

    /**
     * i is the review index handed to showDeleteDialog. The moreButton view is the one wired to
     * deletion here.
     */
    private fun showReviewMenu(i: Int, hidden: Boolean) {
        val bottomSheetDialog = BottomSheetDialog(this)
        val bottomSheetView = ShopDetailMoreBottomSheetBinding.inflate(layoutInflater)

        bottomSheetView.moreButton.setOnClickListener {
            showDeleteDialog(i)
            bottomSheetDialog.dismiss()
        }

        if (hidden) {
            bottomSheetView.editButton.visibility = View.GONE
        } else {
            bottomSheetView.editButton.visibility = View.VISIBLE
            bottomSheetView.editButton.setOnClickListener {
                bottomSheetDialog.dismiss()
            }
        }

        bottomSheetDialog.window?.setBackgroundDrawableResource(R.color.transparent)
        bottomSheetDialog.setContentView(bottomSheetView.root)
        bottomSheetDialog.show()
    }

    /**
     * The userId parameter shadows the field: it is the review author's id, and it is passed to
     * onBlockUserClicked, while the field remains the profile owner.
     */
    private fun showReviewOptions(postIdx: Int, userName: String, userId: String, content: String) {
        val bottomSheetDialog = BottomSheetDialog(this)
        val bottomSheetView = ShopDetailMoreBottomSheetForOtherPostBinding.inflate(layoutInflater)

        bottomSheetView.reportButton.setOnClickListener {
            // Uses the injected Context for both the login check and the report screen. The sheet
            // is dismissed on either outcome.
            if (AgmGlobal.getKakaoId(context).isNullOrEmpty()) {
                AppUtils.checkLoginAndStartLoginActivity(this)
            } else {
                ReportPostActivity.startActivity(context, postIdx, userName = userName, content = content)
            }
            bottomSheetDialog.dismiss()
        }

        bottomSheetView.blockUserButton.setOnClickListener {
            toast(resources.getString(R.string.block_user_post))
            viewModel.onBlockUserClicked(userId)
            bottomSheetDialog.dismiss()
        }

        bottomSheetDialog.window?.setBackgroundDrawableResource(R.color.transparent)
        bottomSheetDialog.setContentView(bottomSheetView.root)
        bottomSheetDialog.show()
    }

    /**
     * Routes through settingLauncher, so coming back from settings with RESULT_OK reloads the
     * member.
     */
    private fun showProfileSettingPrompt() {
        val bottomSheetDialog = BottomSheetDialog(this)
        val bottomSheetView = OpenProfileSettingBinding.inflate(layoutInflater)

        bottomSheetView.openProfileSettingTextView.setOnClickListener {
            settingLauncher.launch(
                intentFor<SettingActivity>()
            )
            bottomSheetDialog.dismiss()
        }

        bottomSheetDialog.window?.setBackgroundDrawableResource(R.color.transparent)
        bottomSheetDialog.setContentView(bottomSheetView.root)
        bottomSheetDialog.show()
    }

    private fun bindMember(member: OtherMember) {
        // Compares against mem_id from the loaded member, whereas initViews compares the intent's
        // userId to set the same title before any data arrives.
        if (member.mem_id == AgmGlobal.getKakaoId(this)) {
            binding.settingButton.visibility = View.VISIBLE
            binding.titleTextView.text = "나의 프로필"
        } else {
            binding.settingButton.visibility = View.GONE
            binding.titleTextView.text = member.mem_nickname?:""
        }
        binding.titleTextView.visibility = View.VISIBLE

        // Follow controls appear only for another member with no block in either direction;
        // followed == true swaps the follow button for the followed container.
        if (member.mem_id != AgmGlobal.getKakaoId(this) && member.blocked_by_other != true && member.blocked_by_me != true) {
            binding.socialContainer.visibility = View.VISIBLE
            if (member.followed == true) {
                binding.followButton.visibility = View.GONE
                binding.followedContainer.visibility = View.VISIBLE
            } else {
                binding.followButton.visibility = View.VISIBLE
                binding.followedContainer.visibility = View.GONE
            }
        } else {
            binding.socialContainer.visibility = View.GONE
        }

        // The image falls back from the thumbnail to the full image to a logo resource chosen from
        // the userId field. For the viewer's own profile, profileImageLiveData supplies the image
        // instead.
        if (AgmGlobal.getKakaoId(this) != member.mem_id) {
            Glide.with(this)
                .load(
                    member.profile_image_thumbnail
                        ?: member.profile_image
                        ?: AppUtils.getQuaberexLogoIdByUserId(this, userId)
                )
                .apply(RequestOptions.centerCropTransform())
                .into(binding.userProfileImageView)
        }

        binding.userNameTextView.text = member.mem_nickname?:""

        // Mirrors the private rule in the score row. For example, a book_count of 3 shows "3회 예약",
        // while 0 or null hides the container.
        if (member.score_public == false && member.blocked_by_other == false) {
            binding.bookCountTextView.text = "비공개"
            binding.bookCountTextView.typeface = AppUtils.getSpoqaRegularNeoTypeFace(this)
            binding.bookCountTextView.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.color9fa6aa,
                    null
                )
            )
            binding.bookCountContainer.visibility = View.GONE
        } else {
            if (member.book_count != null && member.book_count!! > 0 && member.blocked_by_other == false) {
                binding.bookCountTextView.text = "${member.book_count}회 예약"
                binding.bookCountContainer.visibility = View.VISIBLE
            } else {
                binding.bookCountContainer.visibility = View.GONE
            }
        }

        // "-" is treated as no age range. Unlike the score rules, a null score_public or a null
        // blocked flag still shows the age range.
        if (member.ageRange != "-" && member.blocked_by_other != true && member.score_public != false) {
            binding.ageRangeTextView.text = member.ageRange
            binding.ageRangeContainer.visibility = View.VISIBLE
        } else {
            binding.ageRangeContainer.visibility = View.GONE
        }

        // Each code is normalized to its integer string before the locationHashMap lookup. Misses
        // map to "", and results that are null, empty or the text "null" after the area conversion
        // are dropped.
        val locationList = member.locations?.map { IntentExtras.locationHashMap[
            it.toInt().toString()
        ] ?: ""
        }?.map { IntentExtras.getGuGunForSelectedArea(it) }?.filter { !it.isNullOrEmpty() && it != "null"}
        if (locationList?.isNotEmpty() == true && member.blocked_by_other != true && member.score_public != false) {
            // reduce throws on an empty list, so the isNotEmpty check above must stay in front of
            // it. For example, ["A", "B"] becomes "A\nB".
            binding.locationTextView.text = locationList.reduce { acc, s ->
                "$acc\n$s"
            }
            binding.locationContainer.visibility = View.VISIBLE
        } else {
            binding.locationContainer.visibility = View.GONE

        }

        // The self-introduction is hidden when it is empty or when the member blocks the viewer; a
        // null blocked flag still shows it.
        if (!member.statement.isNullOrEmpty() && member.blocked_by_other != true) {
            binding.introduceTextView.text = member.statement
            binding.introduceTextView.visibility = View.VISIBLE
        } else {
            binding.introduceTextView.visibility = View.GONE
        }
    }

    private fun createOneOnOneChat(userId: String) {
        if (isCreatingChat) return
        isCreatingChat = true

        // A missing source extra is logged as the text "null", because toString is called on the
        // nullable value.
        AnalyticsTracker.logEvent(this, "join_chat_create_one_on_one",
            "source" to intent.getStringExtra(IntentExtras.EDATA_SOURCE).toString(),
            "join_type" to "private_one",
            "member_limit" to "2",
            "join_title" to "",
            "join_profile" to "name",
            "join_location" to "")

        // Builds a private, non-ephemeral, distinct channel that invites the other member and
        // makes the signed-in user its operator.
        val params = GroupChannelCreateParams().apply {
            isPublic = false
            isEphemeral = false
            isDistinct = true
            userIds = listOf(userId)
            operatorUserIds = listOf(AgmGlobal.getKakaoId(applicationContext))
        }

        // The chat facade connects as the signed-in user before the channel is created. Every
        // early return clears isCreatingChat so a later tap can retry.
        SendbirdChat.connect(AgmGlobal.getKakaoId(applicationContext), null) { _, e ->
            if (e != null) {
                isCreatingChat = false
                return@connect
            }

            GroupChannel.createChannel(params) { groupChannel, channelError ->
                if (channelError != null || groupChannel == null) {
                    isCreatingChat = false
                    return@createChannel
                }

                // The view model receives the new channel; the guard is released whether its work
                // completes or fails.
                viewModel.onChannelCreated(
                    groupChannel,
                    userId
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        isCreatingChat = false
                    }, {
                        isCreatingChat = false
                    })
            }
        }
    }

    /**
     * Must run after bindViewModel, because loadMember below makes the view model emit into the
     * subscriptions that method sets up.
     */
    private fun initViews() {
        userId = intent.getStringExtra(IntentExtras.EDATA_MEMBER_USER_ID) ?: ""
        chatIdx = intent.getStringExtra(IntentExtras.EDATA_CHAT_IDX) ?: ""

        // Sets the own-profile title immediately from the intent id so the header is not blank
        // while the member is loading.
        if (userId == AgmGlobal.getKakaoId(this)) {
            binding.titleTextView.text = "나의 프로필"
            binding.titleTextView.visibility = View.VISIBLE
        }

        binding.reviewRecyclerView.adapter = adapter
        binding.reviewRecyclerView.layoutManager = LinearLayoutManager(this)

        disposables += ClickThrottle.throttleClick(binding.backButtonOnPost)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                finish()
            }, {
                it.printStackTrace()
            })

        viewModel.loadMember(userId)

        // Set up front so any way of leaving the screen, including back, reports RESULT_OK to a
        // caller started with REQUEST_CODE_MEMBER.
        setResult(Activity.RESULT_OK)

        // On the viewer's own profile the more button stays hidden and no click subscription is
        // created for it.
        if (userId == AgmGlobal.getKakaoId(this)) {
            binding.memberMoreButton.visibility = View.GONE
        } else {
            binding.memberMoreButton.visibility = View.VISIBLE
            disposables += ClickThrottle.throttleClick(binding.memberMoreButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    showMoreMenu()
                }, {
                    it.printStackTrace()
                })
        }

        disposables += ClickThrottle.throttleClick(binding.reviewTabContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewModel.onTabClicked(MemberViewModel.PostType.REVIEW)
            }, {
                it.printStackTrace()
            })

        disposables += ClickThrottle.throttleClick(binding.scoreTabContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewModel.onTabClicked(MemberViewModel.PostType.SCORE)
            }, {
                it.printStackTrace()
            })

        disposables += ClickThrottle.throttleClick(binding.followButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The source is read from the intent again on each tap, and the event is logged
                // before the view model call.
                AnalyticsTracker.logEvent(this, "join_profile_follow",
                    "source" to intent.getStringExtra(IntentExtras.EDATA_SOURCE).toString())
                viewModel.onFollowButtonClicked()
            }, {
                it.printStackTrace()
            })

        disposables += ClickThrottle.throttleClick(binding.followedContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                AnalyticsTracker.logEvent(this, "join_profile_unfollow",
                    "source" to intent.getStringExtra(IntentExtras.EDATA_SOURCE).toString())
                viewModel.onUnfollowButtonClicked()
            }, {
                it.printStackTrace()
            })

        disposables += ClickThrottle.throttleClick(binding.chatButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The checks run in order: a profile that needs setup gets the prompt first.
                // following_me blocks the chat only when it is explicitly false or another
                // non-null, non-true value; a null value goes straight to chat creation.
                if (viewModel.checkNeedOpenProfileSetting()) {
                    showProfileSettingPrompt()
                } else if (viewModel.memberLiveData.value?.following_me != null &&
                    viewModel.memberLiveData.value?.following_me != true
                ) {
                    toast("서로 친구인 경우에만 대화하실 수 있어요!")
                } else {
                    // Uses viewModel.userId rather than this activity's userId field as the chat
                    // partner.
                    createOneOnOneChat(viewModel.userId)
                }
            }, {
                it.printStackTrace()
            })

        // Load posts once the scroll view can no longer scroll down. The view takes one scroll
        // listener, so the title fade below shares these events instead of subscribing again.
        val scrollEvents = binding.scrollView.scrollChangeEvents().share()
        disposables += scrollEvents
            .filter {
                // canScrollVertically(1) is also false when the content is shorter than the scroll
                // view, so loadPost(false) can fire without any real scrolling.
                !binding.scrollView.canScrollVertically(1)
            }.subscribe({
                viewModel.loadPost(false)
            }, {
                it.printStackTrace()
            })

        disposables += ClickThrottle.throttleClick(binding.settingButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                settingLauncher.launch(
                    intentFor<SettingActivity>()
                )
            }, {
                it.printStackTrace()
            })


        // Title fades in with the scroll position
        val observable = BehaviorSubject.create<Int>()
        disposables += scrollEvents
            .subscribe({
                observable.onNext(it.scrollY)
            }, {
                it.printStackTrace()
            })

        // Alpha is scrollY divided by 100: scrollY 0 gives 0, 50 gives 0.5 and 100 gives 1.0.
        // distinctUntilChanged skips repeated positions.
        disposables += observable
            .subscribeOn(Schedulers.io())
            .map { it.toFloat() / 100 }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.titleTextView.alpha = it
            }, {
                it.printStackTrace()
            })
    }

    /**
     * Every exit, whether from the back button, resultSubject or another finish call, plays the
     * slide-down exit animation over a staying enter animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_stay, R.anim.slide_down_200)
    }

    /**
     * The binding must be inflated and set as content before either setup method, since both touch
     * views through it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMemberBinding.inflate(layoutInflater)
        setContentView(binding.root)

        bindViewModel()
        initViews()
    }

    /**
     * Clearing before super.onDestroy stops every subscription, including dialog and scroll
     * streams, so no callback touches the binding after the activity is destroyed.
     */
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
