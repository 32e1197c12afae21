/*
 * Shows the detail screen for one lesson instructor or academy, loaded by the lesson pro id in the
 * intent and redrawn whenever the view model's LiveData and subjects emit. onCreate inflates the
 * binding, wires the click streams in setupViews, subscribes to the view model in
 * observeViewModel, then asks the view model to load the instructor. Each instructor emission goes
 * through bindInstructor, which picks the owner, other-instructor or ordinary-user controls and
 * the academy or individual content. Editors and write screens start through resultLauncher, whose
 * OK result reloads the instructor. All Rx subscriptions collect in viewDisposables and are
 * cleared in onDestroy, after the price WebView is destroyed.
 */
package com.melterio.quaberex.presentation.instructorDetail.view

import io.reactivex.subjects.PublishSubject
import com.google.android.material.bottomsheet.BottomSheetDialog
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.ParcelableSpan
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.base2.BaseActivity
import app.binding.InstructorDetailBinding
import app.binding.ShopDetailMoreBottomSheetBinding
import app.binding.ShopDetailShareBottomSheet
import app.binding.ShopDetailTrafficPopupBinding
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.FacebookEventTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.AppsFlyerTracker
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import app.quaberex.util.plusAssign
import app.quaberex.util.priceFormat
import app.quaberex.util.toVisibleObservable
import app.shop.ui.ParkingLotAdapter
import app.ui.list.OptionAdapter
import app.ui.profile.AcademyInstructorAdapter
import app.ui.profile.InstructorAdapter
import app.ui.profile.InstructorReviewAdapter
import app.ui.profile.InstructorVideoAdapter
import app.ui.profile.ProfileInfoAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import com.irozon.sneaker.Sneaker
import com.jakewharton.rxbinding3.view.scrollChangeEvents
import com.jakewharton.rxbinding3.widget.textChangeEvents
import com.kakao.sdk.link.LinkClient
import com.kakao.sdk.link.rx.rx
import com.kakao.sdk.navi.NaviClient
import com.kakao.sdk.navi.model.CoordType
import com.kakao.sdk.navi.model.Location
import com.kakao.sdk.navi.model.NaviOption
import com.kakao.sdk.template.model.Content
import com.kakao.sdk.template.model.FeedTemplate
import com.kakao.sdk.template.model.Link
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.activity.WebViewActivity
import com.melterio.quaberex.data.entity.Instructor
import com.melterio.quaberex.data.entity.InstructorTeamSet
import com.melterio.quaberex.data.entity.Option
import com.melterio.quaberex.data.entity.RemotePostMediaItem
import com.melterio.quaberex.data.entity.Review
import com.melterio.quaberex.data.entity.Type
import com.melterio.quaberex.presentation.editInstructor.editInstructorAddress.view.EditInstructorAddressActivity
import com.melterio.quaberex.presentation.editInstructor.editInstructorCareer.view.EditInstructorCareerAndCurriculumActivity
import com.melterio.quaberex.presentation.editInstructor.editInstructorImage.view.EditInstructorImageListActivity
import com.melterio.quaberex.presentation.editInstructor.editInstructorInfo.view.EditInstructorInfoActivity
import com.melterio.quaberex.presentation.editInstructor.editInstructorPrice.view.EditInstructorPriceActivity
import com.melterio.quaberex.presentation.editInstructor.editInstructorSchedule.view.EditInstructorScheduleActivity
import com.melterio.quaberex.presentation.editInstructor.editInstructorTag.view.EditInstructorTagActivity
import com.melterio.quaberex.presentation.editInstructor.editInstructorVideo.view.EditInstructorVideoActivity
import com.melterio.quaberex.presentation.inquiryDetail.view.InquiryDetailActivity
import com.melterio.quaberex.presentation.instructorDetail.viewModel.InstructorDetailViewModel
import com.melterio.quaberex.presentation.instructorReviewList.view.InstructorReviewListActivity
import com.melterio.quaberex.presentation.instructorVideo.view.InstructorVideoActivity
import com.melterio.quaberex.presentation.lessonInquiryCreate.view.LessonInquiryCreateActivity
import com.melterio.quaberex.presentation.login.view.LoginActivity
import com.melterio.quaberex.presentation.mapDetail.view.MapDetailActivity
import com.melterio.quaberex.presentation.media.view.MediaActivity
import com.melterio.quaberex.presentation.postCreate.view.PostCreateActivity
import com.melterio.quaberex.presentation.sales.view.SalesActivity
import com.melterio.quaberex.presentation.teamDetail.view.TeamDetailActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.browse
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.toast
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import qiu.niorgai.StatusBarCompat
import util.AddressUtils
import app.quaberex.util.ClickThrottle as RxUtil

class InstructorDetailActivity : BaseActivity() {

    /**
     * Assigned in onCreate before setupViews and observeViewModel. Every handler in this class
     * reads it, so none of them may run before that assignment.
     */
    private lateinit var binding: InstructorDetailBinding
    /**
     * View model provided by Koin. It holds every LiveData and subject this screen reads, and all
     * loading, review, like and comment actions go through it.
     */
    val viewModel: InstructorDetailViewModel by viewModel()
    /**
     * Collects the subscriptions made in setupViews, observeViewModel and bindInstructor,
     * including those added again each time bindInstructor runs. clear in onDestroy disposes them
     * all, and the container itself stays usable afterwards.
     */
    private val viewDisposables = CompositeDisposable()
    /**
     * Horizontal list of profile key/value pairs filled by bindInstructor. Its click callback is
     * empty, so taps do nothing.
     */
    private val headerAdapter = ProfileInfoAdapter { }
    /**
     * Parking photo strip. A tap opens the media viewer over every academy parking image at the
     * tapped index. The list is rebuilt from the current instructor, not read from the adapter's
     * items.
     */
    private val imageGallery = ParkingLotAdapter { index ->
        val item = viewModel.instructorLiveData.value ?: return@ParkingLotAdapter
        val academy = item.academyinfo_set ?: return@ParkingLotAdapter
        // Each image string is passed as both URL arguments of its media item.
        MediaActivity.startActivity(this, academy.academyParkImageList.map { image ->
            RemotePostMediaItem(
                Type.IMAGE,
                image,
                image
            )
        }, index, true)
    }
    /**
     * Lazy, so onStart and onStop pass the very same callback instance. Unregistering only works
     * with the instance that was registered.
     */
    private val screenCaptureCallback: Activity.ScreenCaptureCallback
            by lazy {
                Activity.ScreenCaptureCallback {
                    // Logs an analytics event each time the platform reports a screen capture
                    // while this activity is started.
                    AnalyticsTracker.logEvent(this, "page_capture", "page" to "shop_instructor_detail")
                }
            }

    /**
     * Resolved on first use, which happens when a post is selected and the comment field needs the
     * soft keyboard.
     */
    private val inputMethodManager: InputMethodManager by lazy {
        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
    }

    /**
     * Review list adapter with four callbacks. They route to comment creation in the view model,
     * the edit sheet, the copy/delete sheet and startReviewWrite. Its header values are pushed in
     * from observeViewModel.
     */
    private val commentSection = InstructorReviewAdapter(
        { viewModel.onCreateCommentClicked(it) },
        { showReviewEditDialog(it) },
        { showReviewMenu(it) },
        { startReviewWrite() }
    )

    private val instructorAdapter = InstructorAdapter {
        // Opens another instance of this screen for the tapped instructor, with empty shop id and
        // name and a fixed source tag.
        InstructorDetailActivity.startActivity(this, it, "", "", "instructor_detail")
    }

    /**
     * Opens the video player over the view model's full video list, starting at the tapped item.
     * indexOf gives -1 if the item is not in that list.
     */
    private val instructorVideoAdapter = InstructorVideoAdapter(videoCallBack = {
        val videos = viewModel.instructorVideoListLiveData.value ?: return@InstructorVideoAdapter
        val index = videos.indexOf(it)
        InstructorVideoActivity.startActivity(
            this,
            videos,
            index,
            "instructor_detail"
        )
    })

    /**
     * One launcher shared by every editor started from this screen. Only RESULT_OK shows the
     * notice and reloads; any other result is ignored.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Inflates a custom layout into the notice's own container view, so the notice
                // shows this screen's title text instead of a default one.
                val sneaker = Sneaker.with(this)
                val view = LayoutInflater.from(this)
                    .inflate(R.layout.layout_small_sneaker, sneaker.getView(), false)
                view.findViewById<TextView>(R.id.titleTextView).text =
                    "수정 완료! 내용이 맞는지 확인해주세요."
                // The notice stays on screen for 4000 ms.
                sneaker.setDuration(4000)
                sneaker.sneakCustom(view)

                // Reloading pushes a fresh instructor into instructorLiveData. The subscription in
                // observeViewModel then reruns bindInstructor, so the edited values appear without
                // restarting the screen.
                viewModel.loadInstructor()
            }
        }

    /**
     * Runs only after the send tap passes its selected-state filter in observeViewModel. Clearing
     * the field also fires a text change, which reaches onTextChanged with an empty string.
     */
    private fun onCommentPosted(it: Any) {
        viewModel.onCreateCommentCompleted()
        binding.commentEditText.setText("")
    }

    /**
     * Target of the no-video edit button. The argument is ignored, and the result comes back
     * through resultLauncher.
     */
    private fun openVideoEditor(it: Any) {
        EditInstructorVideoActivity.startActivity(this, resultLauncher)
    }

    /**
     * Opens the lesson payment page in the in-app WebView. The current instructor id is appended
     * to the server URL as a query parameter.
     */
    private fun openLessonPayment(it: Any) {
        AnkoInternals.internalStartActivity(
            this,
            WebViewActivity::class.java,
            arrayOf(
                "EDATA_WEB_URL" to "${AgmGlobal.serverUrl}/payment/lesson-coupon/?instructor_id=${viewModel.instructorLiveData.value?.id}",
                "EDATA_TITLE" to "레슨 결제",
                "URL_TYPE" to "internal"
            )
        )
    }

    /**
     * Opens the full review list only when the instructor has loaded with a non-null id; otherwise
     * the tap does nothing.
     */
    private fun openReviewList(it: Any) {
        viewModel.instructorLiveData.value?.id?.toInt()?.let { id ->
            InstructorReviewListActivity.startActivity(this, id)
        }
    }

    /**
     * Career and curriculum share one editor screen; the third argument picks which section it
     * opens on.
     */
    private fun openCareerEditor(it: Any) {
        EditInstructorCareerAndCurriculumActivity.startActivity(
            this,
            resultLauncher,
            "VIEW_TYPE_CAREER"
        )
    }

    /**
     * Gate for writing a review. createReviewTextView is selected only while inquiryLiveData holds
     * an inquiry whose is_confirmed is true, as set in observeViewModel.
     */
    private fun startReviewWrite() {
        if (!binding.instructorReviewLayout.createReviewTextView.isSelected) {
            toast("채팅 상담에서 레슨 약속을 먼저 잡아주세요!")
            return
        }
        // True only when at least one appointment exists. Elvis binds tighter than the comparison,
        // so a null list counts as 0 and gives false.
        val hasLessonHistory = viewModel.appointmentListLiveData.value?.size ?: 0 > 0
        if (hasLessonHistory) {
            // With lesson history, the write screen opens with the instructor id, name and inquiry
            // id. Each falls back to 0 or an empty string if not loaded.
            PostCreateActivity.startActivityForInstructorWrite(
                this,
                viewModel.instructorLiveData.value?.id ?: 0,
                viewModel.instructorLiveData.value?.name ?: "",
                viewModel.inquiryLiveData.value?.id ?: 0
            )
        } else {
            // Without lesson history, the user is sent to the inquiry chat instead, with inquiry
            // id 0 if none is loaded.
            InquiryDetailActivity.startActivity(
                this,
                viewModel.inquiryLiveData.value?.id ?: 0,
                "instructor_detail"
            )
        }
    }

    /**
     * Same editor as openCareerEditor, opened on its curriculum section.
     */
    private fun openCurriculumEditor(it: Any) {
        EditInstructorCareerAndCurriculumActivity.startActivity(
            this,
            resultLauncher,
            "VIEW_TYPE_CURRICULUM"
        )
    }

    /**
     * Opens the schedule editor; an OK result reloads the instructor through resultLauncher.
     */
    private fun openScheduleEditor(it: Any) {
        EditInstructorScheduleActivity.startActivity(this, resultLauncher)
    }

    /**
     * url is the value emitted on the view model's share subject and is used for both web link
     * fields.
     */
    private fun shareInstructorLink(url: String) {
        // Sharing does nothing until the instructor is loaded. The subscription is cleared when
        // this activity is destroyed.
        viewModel.instructorLiveData.value?.let {
            // The feed template's title joins the name and a shortened address, and its image is
            // the profile thumbnail. Both execution-parameter maps carry the instructor id. The
            // SDK call runs on the io scheduler and its returned intent is started on the main
            // thread.
            viewDisposables += LinkClient.rx.defaultTemplate(
                this, FeedTemplate(
                    content = Content(
                        title = """
								${it.name} 프로를 소개합니다!
								지역 : ${AddressUtils.cutAddressText(it.address)}
								그린메이트에서 나에게 딱 맞는 프로님을 만나보세요 🏌🏻
							""".trimIndent(),
                        imageUrl = "${it.profile_thumbnail}",
                        link = Link(
                            url,
                            url,
                            mapOf("instructorId" to "${it.id}"),
                            mapOf("instructorId" to "${it.id}")
                        )
                    ),
                    buttonTitle = "가격 및 정보 전체보기"
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    startActivity(result.intent)
                }, { throwable ->
                    throwable.printStackTrace()
                })
        }
    }


    // The address and tag editors of the instructor's own profile; results come back through resultLauncher.
    private fun openInstructorAddressEditor(activity: InstructorDetailActivity, o: Any?) {
                // Neither parameter is read; the editor always launches from this activity.
                EditInstructorAddressActivity.startActivity(this@InstructorDetailActivity, resultLauncher)
    }

    private fun openInstructorTagEditor(activity: InstructorDetailActivity, o: Any?) {
                // The tag editor also gets the instructor id, with 0 when the instructor is not
                // loaded.
                EditInstructorTagActivity.startActivity(
                    this@InstructorDetailActivity,
                    resultLauncher,
                    viewModel.instructorLiveData.value?.id ?: 0
                )
    }

    /**
     * Builds a ViewPager adapter that creates one profile image page per URL on demand. The
     * inflated view itself is the page key returned from instantiateItem.
     */
    private fun createImagePagerAdapter(imageUrls: List<String>) =
        object : PagerAdapter() {
            // The page count is fixed by the list captured when the adapter was built; a later
            // bind supplies a new adapter.
            override fun getCount(): Int = imageUrls.size

            // Works because instantiateItem returns the page view as its key, so the pager
            // compares each view with itself.
            override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // context here resolves to this activity's Koin-injected context property, not the
                // container's context.
                val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.layout_instructor_profile_image, container, false)

                val imageView = view.findViewById<ImageView>(R.id.profileImageView)

                // Glide loads each URL center-cropped into the page's ImageView.
                Glide.with(context)
                    .load(imageUrls[position])
                    .apply(RequestOptions.centerCropTransform())
                    .into(imageView)

                // Opens the media viewer with all images, starting at the tapped one
                view.setOnClickListener {
                    // Media items are built from every URL, so the viewer can page through the
                    // whole gallery, starting at this page's position.
                    MediaActivity.startActivity(
                        context,
                        imageUrls.map {
                            RemotePostMediaItem(
                                Type.IMAGE,
                                it,
                                it,
                            )
                        },
                        position
                    )
                }

                // A ViewPager adapter must attach the page to the container itself before
                // returning it.
                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                // Removes the page the pager is discarding. The cast depends on instantiateItem
                // having returned a View.
                container.removeView(`object` as View)
            }
        }

    /**
     * Menu sheet that reuses the more-sheet layout. editButton is relabeled and copies the review,
     * moreButton deletes it, and both dismiss the sheet after telling the view model.
     */
    private fun showReviewMenu(review: Review) {
        val dialog: BottomSheetDialog = BottomSheetDialog(this@InstructorDetailActivity)
        val binding = ShopDetailMoreBottomSheetBinding.inflate(layoutInflater)

        binding.editButton.text = "복사하기"

        // 수정 버튼 클릭 리스너 설정
        binding.editButton.setOnClickListener {

            // The copy itself is left to the view model.
            viewModel.onCopyClicked(review)
            dialog.dismiss()
        }

        // 삭제 버튼 클릭 리스너 설정
        binding.moreButton.setOnClickListener {
            viewModel.onDeleteCommentClicked(review)
            dialog.dismiss()
        }

        // A transparent window background lets the layout's own shape show instead of the default
        // sheet background.
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)

        // 다이얼로그에 설정한 binding의 루트 뷰를 설정
        dialog.setContentView(binding.root)
        dialog.show()
    }

    /**
     * Edit-only sheet: moreButton is hidden, so the edit action is the only one left.
     */
    private fun showReviewEditDialog(review: Review) {
        val dialog: BottomSheetDialog = BottomSheetDialog(this@InstructorDetailActivity)
        val binding = ShopDetailMoreBottomSheetBinding.inflate(layoutInflater)
        binding.moreButton.visibility = View.GONE

        // 수정 버튼 클릭 리스너 설정
        binding.editButton.setOnClickListener {
            // The review's idx goes to the edit screen as a string.
            PostCreateActivity.startActivityForInstructorEdit(
                this@InstructorDetailActivity,
                review.idx.toString()
            )
            dialog.dismiss()
        }

        dialog.window?.setBackgroundDrawableResource(R.color.transparent)

        // 다이얼로그에 설정한 binding의 루트 뷰를 설정
        dialog.setContentView(binding.root)
        dialog.show()
    }


    /**
     * Runs once from onCreate, before the instructor loads. The handlers it wires therefore read
     * the view model at tap time, not at setup.
     */
    private fun setupViews() {
        // Lets content draw under the status bar. The scroll pipelines below switch the status bar
        // style as the header background appears and disappears.
        StatusBarCompat.translucentStatusBar(this, true)

        // The memo entry is shown and wired only in the sales build.
        if (AppUtils.isSalesBuild()) {
            binding.instructorInfoLayout.salesContainer.visibility = View.VISIBLE
            viewDisposables += ClickThrottle.throttleClick(binding.instructorInfoLayout.memoContainer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    openInstructorMemo(this, it)
                }, { it.printStackTrace() })
        }

        // Horizontal layout for the profile info chips.
        binding.instructorProfileInfoRecyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.instructorProfileInfoRecyclerView.adapter = headerAdapter

        binding.instructorReviewLayout.instructorReviewRecyclerView.apply {
            adapter = commentSection
            // Item animations are turned off, so list and header updates redraw without them.
            itemAnimator = null
        }

        binding.instructorInfoLayout.instructorVideoListRecyclerView.apply {
            adapter = instructorVideoAdapter
            layoutManager = LinearLayoutManager(this@InstructorDetailActivity, LinearLayoutManager.HORIZONTAL, false)
        }

        binding.instructorInfoLayout.nearInstructorRecyclerView.apply {
            adapter = instructorAdapter
            layoutManager = LinearLayoutManager(this@InstructorDetailActivity)
        }

        binding.instructorInfoLayout.instructorDetailTrafficLayout.parkingPhotoView.apply {
            adapter = imageGallery
            layoutManager =
                LinearLayoutManager(this@InstructorDetailActivity, LinearLayoutManager.HORIZONTAL, false)
        }

        // The info tab shows the info layout and hides the review layout by setting visibility
        // directly. observeViewModel applies its own toggle when the view model's view type
        // changes.
        viewDisposables += ClickThrottle.throttleClick(binding.instructorDetailInfoTabContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                with(binding) {
                    instructorDetailInfoIndicator.visibility = View.VISIBLE
                    instructorDetailReviewIndicator.visibility = View.GONE
                    instructorInfoLayout.root.visibility = View.VISIBLE
                    instructorReviewLayout.root.visibility = View.GONE
                }
            }, { it.printStackTrace() })

        // Mirror of the info tab: shows the review layout and its indicator and hides the info
        // side.
        viewDisposables += ClickThrottle.throttleClick(binding.instructorDetailReviewTabContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                with(binding) {
                    instructorDetailInfoIndicator.visibility = View.GONE
                    instructorDetailReviewIndicator.visibility = View.VISIBLE
                    instructorInfoLayout.root.visibility = View.GONE
                    instructorReviewLayout.root.visibility = View.VISIBLE
                }
            }, { it.printStackTrace() })

        // The route button opens the navigation app chooser sheet.
        viewDisposables += ClickThrottle.throttleClick(binding.instructorInfoLayout.instructorDetailTrafficLayout.routeContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                showNaviChooser()
            }, { it.printStackTrace() })

        viewDisposables += ClickThrottle.throttleClick(binding.instructorInfoLayout.instructorDetailTrafficLayout.roadViewContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // openRoadView takes a nullable Unit that it never reads, hence the null.
                openRoadView(null)
            }, { it.printStackTrace() })

        // The back button simply finishes this activity.
        viewDisposables += ClickThrottle.throttleClick(binding.blackBackButtonOnDetail)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                finish()
            }, { it.printStackTrace() })

        // Both share buttons open the same share sheet.
        viewDisposables += ClickThrottle.throttleClick(binding.blackShareButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                showShareSheet()
            }, { it.printStackTrace() })

        viewDisposables += ClickThrottle.throttleClick(binding.layoutShare)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                showShareSheet()
            }, { it.printStackTrace() })

        // layoutCall is visible only for academies, as set in bindInstructor.
        viewDisposables += ClickThrottle.throttleClick(binding.layoutCall)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                dialInstructorPhone()
            }, { it.printStackTrace() })

        // Scroll position drives the header background alpha and the floating buttons' elevation.
        val scrollSubject = PublishSubject.create<Int>()

        // Forwards raw scroll offsets into the subject, so the two pipelines below share a single
        // view subscription.
        viewDisposables += binding.scrollView.scrollChangeEvents()
            .subscribe({ scrollSubject.onNext(it.scrollY) }, { it.printStackTrace() })

        // Maps the offset to 0 or 1, and distinctUntilChanged emits only when crossing the top.
        // For example, 0→12 emits 1f, 12→300 emits nothing, and a return to 0 emits 0f.
        viewDisposables += scrollSubject
            .subscribeOn(Schedulers.io())
            .map { scrollY -> if (scrollY > 0) 1f else 0f }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.background.alpha = it
                // Alpha is only ever 0 or 1 here, so the 0.5 threshold simply separates the at-top
                // state from the scrolled state.
                if (it > 0.5) {
                    StatusBarCompat.changeToLightStatusBar(this@InstructorDetailActivity)
                } else {
                    StatusBarCompat.cancelLightStatusBar(this@InstructorDetailActivity)
                }
            }, { it.printStackTrace() })

        // Converts 4 dp to pixels once; this is the raised elevation for the three floating
        // buttons.
        val compatMinElevation = AppUtils.convertDpToPixel(4F, this)
        // Same crossing logic as the alpha pipeline: the buttons get 0 elevation at the top and
        // the 4 dp value once scrolled. Negative offsets are clamped to 0 first.
        viewDisposables += scrollSubject
            .subscribeOn(Schedulers.io())
            .map { scrollY -> scrollY.coerceAtLeast(0) }
            .map { it > 0 }
            .map { scrolled -> if (scrolled) compatMinElevation.toFloat() else 0f }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.blackBackButtonOnDetail.elevation = it
                binding.blackShareButton.elevation = it
                binding.blackLikeButton.elevation = it
            }, { it.printStackTrace() })

        // The inquiry button goes to onInquiryClick, which decides between login, owner pages and
        // chat.
        viewDisposables += ClickThrottle.throttleClick(binding.inquiryButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onInquiryClick(it) }, { it.printStackTrace() })

        // The review write tap goes through requestReviewWrite, which applies the
        // confirmed-inquiry and lesson-history checks.
        viewDisposables += ClickThrottle.throttleClick(binding.instructorReviewLayout.createReviewTextView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ requestReviewWrite(this, it) }, { it.printStackTrace() })

        // Every text change, including the programmatic clear after posting, is reported to the
        // view model.
        viewDisposables += binding.commentEditText.textChangeEvents()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewModel.onTextChanged(it.text.toString()) }, { it.printStackTrace() })

        // Both like buttons set RESULT_OK and toggle the like through the view model.
        viewDisposables += ClickThrottle.throttleClick(binding.likeButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onLikeButtonClicked(this, it) }, { it.printStackTrace() })

        viewDisposables += ClickThrottle.throttleClick(binding.blackLikeButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onLikeButtonAgainClicked(this, it) }, { it.printStackTrace() })

        // The payment entry is visible only for payable instructors, as set in bindInstructor.
        viewDisposables += ClickThrottle.throttleClick(binding.instructorInfoLayout.instructorPaymentTextView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ openLessonPayment(it) }, { it.printStackTrace() })
    }


    /**
     * Share sheet with two actions. Each logs the same click event with a type property plus the
     * instructor properties, tells the view model, then dismisses the sheet.
     */
    private fun showShareSheet() {
        val bottomSheetDialog: BottomSheetDialog = BottomSheetDialog(this)
        val bind: ShopDetailShareBottomSheet =
            ShopDetailShareBottomSheet.inflate(this.layoutInflater)
        bind.exitButtonOnShare.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        bind.kakaoShareContainer.setOnClickListener {
            // Missing properties become an empty map, so the event still logs with only the type.
            val property = (viewModel.instructorEventPropertyLiveData.value ?: emptyMap())
            val list = mutableListOf<Pair<String, Any?>>()
            list.add("type" to "kakao")
            list.addAll(AnalyticsTracker.makeInstructorProperty(property))
            AnalyticsTracker.logEvent(this@InstructorDetailActivity, "lesson_profile_share_click", *list.toTypedArray())
            // The share flow continues in the view model; its share subject is handled in
            // observeViewModel.
            viewModel.onKakaoLinkClicked()
            bottomSheetDialog.dismiss()
        }
        bind.copyLinkContainer.setOnClickListener {
            val property = (viewModel.instructorEventPropertyLiveData.value ?: emptyMap())
            val list = mutableListOf<Pair<String, Any?>>()
            list.add("type" to "copy_link")
            list.addAll(AnalyticsTracker.makeInstructorProperty(property))
            AnalyticsTracker.logEvent(this@InstructorDetailActivity, "lesson_profile_share_click", *list.toTypedArray())
            viewModel.onUrlCopyButtonClicked()
            bottomSheetDialog.dismiss()
        }
        // The join option in this shared layout is always hidden on this screen.
        bind.shareShopToJoinContainer.visibility = View.GONE
        bottomSheetDialog.window?.setBackgroundDrawableResource(R.color.transparent)
        bottomSheetDialog.setContentView(bind.root)
        bottomSheetDialog.show()
    }

    /**
     * Navigation chooser. Each option opens an app by URL scheme or SDK intent, falls back to that
     * app's store page when it cannot, logs the tapped option, and closes the sheet.
     */
    private fun showNaviChooser() {
        val bottomSheetDialog = BottomSheetDialog(this)
        val inflate = ShopDetailTrafficPopupBinding.inflate(this.layoutInflater)

        // Missing coordinates default to 0.0 and are sent as they are.
        val latitude = viewModel.instructorLiveData.value?.latitude ?: 0.0
        val longitude = viewModel.instructorLiveData.value?.longitude ?: 0.0
        // The destination label prefers the academy name, then the instructor name, then an empty
        // string.
        val false_name = viewModel.instructorLiveData.value?.academyinfo_set?.name ?: viewModel.instructorLiveData.value?.name ?: ""

        inflate.tmapNaviContainer.setOnClickListener {
            // browse with newTask set returns false when no app can open the URL, which triggers
            // the store fallback below. This scheme takes longitude as goalx and latitude as
            // goaly.
            this@InstructorDetailActivity.browse(
                "tmap://route?goalx=$longitude&goaly=$latitude&goalname=${Uri.encode(false_name)}",
                true
            ).let {
                if (!it) {
                    startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("market://details?id=com.skt.tmap.ku")
                        )
                    )
                }
            }
            AnalyticsTracker.logEvent(
                this@InstructorDetailActivity,
                "navigation_popup_click",
                "source" to "instructor_academy_detail",
                "action" to "티맵"
            )
            bottomSheetDialog.dismiss()
        }

        inflate.naverNaviContainer.setOnClickListener {
            // This scheme names lat and lng explicitly, unlike the x/y pair above; the label is
            // URI-encoded the same way.
            this@InstructorDetailActivity.browse(
                "navermaps://?menu=location&pinType=place&lat=$latitude&lng=$longitude&title=${Uri.encode(false_name)}",
                true
            ).let {
                if (!it) {
                    startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("market://details?id=com.nhn.android.nmap")
                        )
                    )
                }
            }
            AnalyticsTracker.logEvent(
                this@InstructorDetailActivity,
                "navigation_popup_click",
                "source" to "instructor_academy_detail",
                "action" to "네이버"
            )
            bottomSheetDialog.dismiss()
        }

        // 카카오내비를 수행하기 위하여 실행되는 코드
        inflate.kakaoNaviContainer.setOnClickListener {
            // This option checks the package up front instead of relying on browse. The SDK
            // location takes longitude before latitude, both as strings, in WGS84.
            if (AppUtils.isInstalledPackage(this@InstructorDetailActivity, "com.locnall.KimGiSa")) {
                // 카카오내비 실행
                startActivity(NaviClient.instance.navigateIntent(
                    Location(false_name, longitude.toString(), latitude.toString()),
                    NaviOption(coordType = CoordType.WGS84)))
            } else {
                // 카카오내비 설치 유도
                startActivity(
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("market://details?id=com.locnall.KimGiSa")
                    )
                )
            }
            // This option and the map option below log the same action label.
            AnalyticsTracker.logEvent(
                this@InstructorDetailActivity,
                "navigation_popup_click",
                "source" to "instructor_academy_detail",
                "action" to "카카오"
            )
            bottomSheetDialog.dismiss()
        }

        inflate.kakaoMapContainer.setOnClickListener {
            // Opens the map app at latitude,longitude when its package is installed; otherwise
            // opens its store page.
            if (AppUtils.isInstalledPackage(this@InstructorDetailActivity, "net.daum.android.map")) {
                startActivity(
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("daummaps://look?p=$latitude,$longitude")
                    )
                )
            } else {
                startActivity(
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("market://details?id=net.daum.android.map")
                    )
                )
            }
            AnalyticsTracker.logEvent(
                this@InstructorDetailActivity,
                "navigation_popup_click",
                "source" to "instructor_academy_detail",
                "action" to "카카오"
            )
            bottomSheetDialog.dismiss()
        }

        bottomSheetDialog.window?.setBackgroundDrawableResource(R.color.transparent)
        bottomSheetDialog.setContentView(inflate.root)
        bottomSheetDialog.show()
    }

    /**
     * The parameter is not read. Builds a panorama URL from the instructor coordinates (0.0 when
     * absent) and opens it in the WebView screen under the location title, with a road-view user
     * agent.
     */
    private fun openRoadView(few: Unit?) {
        val latitude = viewModel.instructorLiveData.value?.latitude ?: 0.0
        val longitude = viewModel.instructorLiveData.value?.longitude ?: 0.0
        val title = viewModel.instructorLiveData.value?.academyinfo_set?.name ?: viewModel.instructorLiveData.value?.name ?: ""

        // 거리뷰
        val roadViewUrl = "https://golf-maps.example/panorama?lat=$latitude&lng=$longitude"
        val intent = AnkoInternals.createIntent(
            this,
            WebViewActivity::class.java,
            "EDATA_WEB_URL" to roadViewUrl,
            "EDATA_TITLE" to "$title - 거리뷰",
            "EDATA_USER_AGENT" to AppUtils.getWebViewUserAgent("roadview").toString()
        )
        // The WebView screen is started with the new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        AnalyticsTracker.logEvent(
            this,
            "road_view_click",
            "source" to "instructor_academy_detail"
        )
    }

    /**
     * Opens map detail using the same name fallback as the chooser. Does nothing before the
     * instructor loads.
     */
    private fun openMapDetail() {
        viewModel.instructorLiveData.value?.let { instructor ->
            MapDetailActivity.startActivity(
                this,
                viewModel.instructorLiveData.value?.academyinfo_set?.name ?: viewModel.instructorLiveData.value?.name ?: "",
                instructor.latitude ?: 0.0,
                instructor.longitude ?: 0.0,
                instructor.address ?: "",
                "instructor_academy_detail"
            )
        }
    }



    /*
     * Binds the loaded instructor to the screen, covering profile, images,
     * schedule, options, team, parking, map, address and curriculum.
     */
    @SuppressLint("SetTextI18n")
    private fun bindInstructor(instructor: Instructor) {
        Log.d("INSTRUCTOR_DEBUG", instructor.toString())

        // Read once and reused for the pager below.
        val imageList = instructor.getProfileImageList()

        // These Boolean fields may be null; comparing with true shows the view only for an
        // explicit true.
        binding.safeInstructorContainer.isVisible = instructor.agreements_safe_leeson_info == true
        binding.instructorInfoLayout.instructorPaymentTextView.isVisible = instructor.payable == true

        binding.topTextView.isVisible = instructor.is_top_score == true
        binding.newTextView.isVisible = instructor.is_new == true

        // The profile row is hidden when the map is null or empty; submitList below still receives
        // an empty list in that case.
        if (instructor.instructorprofile_set.isNullOrEmpty()) {
            binding.instructorProfileInfoRecyclerView.isVisible = false
        } else {
            binding.instructorProfileInfoRecyclerView.isVisible = true
        }

        // Turns the profile map into key/value pairs for the adapter; a null map gives an empty
        // list.
        val profileSet = instructor.instructorprofile_set
            ?.map { it.key to it.value }
            .orEmpty()

        headerAdapter.submitList(profileSet)

        // Owner case: a non-zero my-instructor id equal to this instructor's id. Like, inquiry and
        // divider are hidden, the review adapter gets the owner's id, and the edit buttons are
        // enabled.
        if (viewModel.myInstructorIdLiveData.value != 0 && instructor.id == viewModel.myInstructorIdLiveData.value) {
            binding.likeButton.isVisible = false
            binding.blackLikeButton.isVisible = false
            binding.inquiryButton.isVisible = false
            binding.instructorBottomDivider.isVisible = false
            Log.d("bottomDivider_DEBUG", "본인 GONE")

            commentSection.setMyInstructorId(
                viewModel.myInstructorIdLiveData.value ?: 0,
                instructor.name ?: "",
                instructor.id ?: 0,
                AgmGlobal.getKakaoId(this)
            )

            // The edit buttons are shown and wired only in this branch, so non-owners never see
            // them.
            bindButtonClicks()
        } else if (viewModel.myInstructorIdLiveData.value != 0 && instructor.id != viewModel.myInstructorIdLiveData.value) {
            // 다른 강습산이 들어왔을 때

            binding.likeButton.isVisible = true
            binding.blackLikeButton.isVisible = true

            // A different instructor is viewing: the inquiry button is left unselected, and
            // reviews get owner id 0.
            binding.inquiryButton.text = "1:1 채팅 상담"
            binding.inquiryButton.isSelected = false

            commentSection.setMyInstructorId(
                0,
                instructor.name ?: "",
                instructor.id ?: 0,
                AgmGlobal.getKakaoId(this)
            )

            binding.instructorBottomDivider.isVisible = true
            Log.d("bottomDivider_DEBUG", "다른프로 VISIIBLE")


        } else {
            // 유저
            binding.likeButton.isVisible = true
            binding.blackLikeButton.isVisible = true

            binding.inquiryButton.text = "1:1 채팅 상담"
            // Ordinary user, with my-instructor id 0: the inquiry button is selected. The review
            // adapter again gets owner id 0.
            binding.inquiryButton.isSelected = true

            commentSection.setMyInstructorId(
                0,
                instructor.name ?: "",
                instructor.id ?: 0,
                AgmGlobal.getKakaoId(this)
            )

            binding.instructorBottomDivider.isVisible = true
            Log.d("bottomDivider_DEBUG", "유저 VISIIBLE")

        }

        // 강습료 포함항목
        val feeIncludeVisible =
            !instructor.fee_include.isNullOrEmpty()
        // Fee-include text is shown only when non-empty; otherwise the view is hidden so old text
        // cannot linger.
        binding.instructorInfoLayout.instructorFeeIncludeTextView.apply {
            if (feeIncludeVisible) {
                text = instructor.fee_include.toString()
                isVisible = true
            } else {
                isVisible = false
            }
        }


        // region 프로필 이미지

        val isDefaultImage = instructor.isProfileDefaultImage()
        val hasImages = imageList.isNotEmpty()
        // Equals hasImages && (!isDefaultImage || academy). For example, an individual with only
        // the default image gets the placeholder layout, while an academy with any image gets the
        // pager.
        val showImages = hasImages && !isDefaultImage || hasImages && instructor.academyinfo_set != null

        when {
            // Individuals use instructorImagePager and academies use academyImagePager. Only the
            // chosen pager is visible, and both drive the same pageIndicatorView.
            showImages -> {
                if (instructor.academyinfo_set == null) {
                    binding.instructorImagePager.isVisible = true
                    binding.academyImagePager.isVisible = false
                    binding.instructorImagePager.adapter = createImagePagerAdapter(imageList)
                    // The pager advances automatically every 5000 ms.
                    binding.instructorImagePager.startAutoScroll(5000)
                    // A page listener is added on each bind; it only moves the indicator
                    // selection.
                    binding.instructorImagePager.addOnPageChangeListener(
                        object : ViewPager.OnPageChangeListener {
                            override fun onPageSelected(position: Int) {
                                binding.pageIndicatorView.setSelection(position)
                            }

                            override fun onPageScrolled(
                                position: Int,
                                positionOffset: Float,
                                positionOffsetPixels: Int
                            ) {
                            }

                            override fun onPageScrollStateChanged(state: Int) {}
                        }
                    )

                } else {
                    binding.academyImagePager.isVisible = true
                    binding.instructorImagePager.isVisible = false
                    binding.academyImagePager.adapter = createImagePagerAdapter(imageList)
                    binding.academyImagePager.startAutoScroll(5000)
                    binding.academyImagePager.addOnPageChangeListener(
                        object : ViewPager.OnPageChangeListener {
                            override fun onPageSelected(position: Int) {
                                binding.pageIndicatorView.setSelection(position)
                            }

                            override fun onPageScrolled(
                                position: Int,
                                positionOffset: Float,
                                positionOffsetPixels: Int
                            ) {
                            }

                            override fun onPageScrollStateChanged(state: Int) {}
                        }
                    )
                }
                // Indicator dots match the image count; for example, 3 URLs give 3 dots.
                binding.pageIndicatorView.setCount(imageList.size)

                binding.instructorPhotoContainer.isVisible = true
                binding.fakeView.isVisible = false

                // With the photo header, the status bar starts non-light; the scroll pipeline
                // switches it once the user scrolls.
                StatusBarCompat.cancelLightStatusBar(this)
            }

            else -> {
                binding.instructorPhotoContainer.isVisible = false
                binding.fakeView.isVisible = true

                // Without photos, fakeView stands in for the header, and the status bar is light
                // from the start.
                StatusBarCompat.changeToLightStatusBar(this)
            }
        }

        // Academies show their machine field in the category slot and never show an age range.
        val categoryText =
            if (instructor.academyinfo_set == null)
                instructor.category
            else
                instructor.academyinfo_set?.machine

        val ageRangeText =
            if (instructor.academyinfo_set == null)
                instructor.age
            else
                null

        val isAcademy = instructor.academyinfo_set != null

        // The call and share buttons in the header appear only for academies.
        binding.layoutCall.isVisible = isAcademy
        binding.layoutShare.isVisible = isAcademy

        val cat = categoryText
        val age = ageRangeText

        // Four cases choose how category and age show. A category of "other" is hidden when an age
        // exists (case 2), but with no age it reaches case 3 and is shown.
        when {
            // 1) category와 age 둘 다 있는 경우
            !cat.isNullOrEmpty() && cat != "other" && !age.isNullOrEmpty() -> {
                binding.categoryTextView.apply {
                    isVisible = true
                    text = cat.toString()
                }

                binding.categoryDivider.isVisible = true

                binding.ageRangeTextView.apply {
                    isVisible = true
                    text = age.toString()
                }
            }

            // 2) category 없고 age만 있는 경우
            !age.isNullOrEmpty() -> {
                binding.categoryTextView.isVisible = false
                binding.categoryDivider.isVisible = false

                binding.ageRangeTextView.apply {
                    isVisible = true
                    text = age.toString()
                }
            }

            // 3) age 없고 category만 있는 경우
            !cat.isNullOrEmpty() -> {
                binding.categoryTextView.apply {
                    isVisible = true
                    text = cat.toString()
                }

                binding.categoryDivider.isVisible = false
                binding.ageRangeTextView.isVisible = false
            }

            // 4) 둘 다 없는 경우
            else -> {
                binding.categoryTextView.isVisible = false
                binding.categoryDivider.isVisible = false
                binding.ageRangeTextView.isVisible = false
            }
        }

        // Follows plain emptiness, so the container stays visible when "other" is its only text.
        binding.categoryAndAgeRangeContainer.isVisible = !cat.isNullOrEmpty() || !age.isNullOrEmpty()


        val avgPoint = instructor.avg_point ?: 0.0
        // Stars show only at 8.0 or above: 7.9 hides them and 8.0 shows them. A null average
        // counts as 0.0.
        val avgPointVisible = avgPoint >= 8.0
        val inquiryCount = instructor.total_inquiry_count ?: 0
        val inquiryCountVisible = inquiryCount > 0

        when (avgPointVisible) {
            true -> {
                binding.starImageView.isVisible = true
                binding.pointTextView.apply {
                    // Prints the raw Double, so a value of 9.25 renders as "9.25".
                    text = instructor.avg_point.toString()
                    isVisible = true
                }
            }

            false -> {
                binding.starImageView.isVisible = false
                binding.pointTextView.isVisible = false
            }
        }

        // 별점 혹은 문의 카운트가 하나라도 있을 경우에만 컨테이너 보이게
        val hasStarOrCount = avgPointVisible || inquiryCountVisible
        // The container can also appear from a positive inquiry count alone; this method sets no
        // count text.
        binding.starAndLessonCountContainer.isVisible = hasStarOrCount

        // Academies show the academy name, individuals their own name.
        binding.instructorNameTextView.text = when (isAcademy) {
            false -> instructor.name
            true -> instructor.academyinfo_set?.name
        }

        binding.instructorSexTextView.apply {
            // The sex label appears only for individuals; any value other than M or F gives empty
            // text.
            isVisible = !instructor.sex.isNullOrEmpty() && !isAcademy
            text = when (instructor.sex) {
                "M" -> "(남)"
                "F" -> "(여)"
                else -> ""
            }
        }


        // Schedule, section title and curriculum below switch between academy and individual
        // fields using the same academy flag.
        val scheduleWeekday = when (isAcademy) {
            true -> instructor.academyinfo_set?.schedule_weekday
            false -> instructor.schedule_weekday
        }

        val scheduleSat = when (isAcademy) {
            true -> instructor.academyinfo_set?.schedule_sat
            false -> instructor.schedule_sat
        }

        val scheduleSun = when (isAcademy) {
            true -> instructor.academyinfo_set?.schedule_sun
            false -> instructor.schedule_sun
        }

        binding.instructorInfoLayout.lessonProTimeTitleTextView.text = when (isAcademy) {
            true -> "운영시간"
            false -> "스케줄"
        }

        // Missing or empty days print the day-off label. For example, weekday "10-20", sat null
        // and sun "" give three lines, the last two ending in 휴무.
        val scheduleText = buildString {
            append(if (!scheduleWeekday.isNullOrEmpty()) "평일 : $scheduleWeekday" else "평일 : 휴무")
            append(if (!scheduleSat.isNullOrEmpty()) "\n토요일 : $scheduleSat" else "\n토요일 : 휴무")
            append(if (!scheduleSun.isNullOrEmpty()) "\n일요일 : $scheduleSun" else "\n일요일 : 휴무")
        }

        binding.instructorInfoLayout.lessonProTimeTextView.text = scheduleText

        // also returns the non-null count, so run executes only when the academy or its count is
        // null, and then hides the container.
        instructor.academyinfo_set?.machine_count?.also { machineCount ->
            binding.instructorInfoLayout.machineCountTextView.text = machineCount.toString()
            binding.instructorInfoLayout.machineCountContainer.isVisible = true
        } ?: run {
            binding.instructorInfoLayout.machineCountContainer.isVisible = false
        }

        // Academy options grid with 5 columns. A new adapter is built and set on every bind.
        instructor.academyinfo_set?.run {
            val recyclerWidth = 5
            binding.instructorInfoLayout.optionRecyclerView.run {
                this.layoutManager = GridLayoutManager(this@InstructorDetailActivity, recyclerWidth)
                OptionAdapter().let { optionAdapter ->
                    optionAdapter.setItem(academyOptions.map {
                        Option(it.imageResourceId, it.text)
                    }.orEmpty())
                    adapter = optionAdapter
                }
            }
            binding.instructorInfoLayout.optionContainer.isVisible = true
        } ?: run {
            binding.instructorInfoLayout.optionContainer.isVisible = false
        }

        // Only the first team entry is shown.
        instructor.instructorteam_set?.getOrNull(0)?.let { instructorteamSet ->
            Glide.with(this)
                .load(instructorteamSet.team_badge_big)
                .into(binding.teamLogoImageView)

            // A null badge title shows as empty text.
            binding.teamTextView.text = instructorteamSet.team_badge_title ?: ""

            binding.teamContainer.isVisible = true

            viewModel.run {
                // The map step rereads the first team and substitutes an empty InstructorTeamSet
                // when none exists. The filter then drops anything equal to an empty one, so a
                // missing team never opens the detail screen.
                val disposable = ClickThrottle.throttleClick(binding.teamContainer)
                    .map { instructor.instructorteam_set?.getOrNull(0) ?: InstructorTeamSet() }
                    .filter { instructorTeamSet -> instructorTeamSet != InstructorTeamSet() }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { instructorteamSet ->
                            TeamDetailActivity.startActivity(
                                this@InstructorDetailActivity,
                                instructorteamSet.outside_button_title ?: "",
                                instructorteamSet.info ?: "",
                                instructorteamSet.outside_link ?: ""
                            )
                        },
                        {
                            it.printStackTrace()
                        }
                    )

                // The subscription is held by this activity and cleared when it is destroyed.
                viewDisposables += disposable
            }

        }

        // Hidden by default; the academy branch below shows it again when any parking data exists.
        binding.instructorInfoLayout.instructorDetailTrafficLayout.trafficContainer.isVisible = false

        instructor.academyinfo_set?.run {
            val isParkingInfoVisible = !parking_info.isNullOrEmpty()
            binding.instructorInfoLayout.instructorDetailTrafficLayout.let { trafficLayout ->

                with(trafficLayout.parkingInfoTextView) {
                    if (isParkingInfoVisible) {
                        // The text is read through instructor rather than the run receiver. The !!
                        // uses below depend on academyinfo_set being non-null inside this run
                        // block.
                        text = instructor.academyinfo_set?.parking_info.toString()
                        isVisible = true
                    } else {
                        isVisible = false
                    }
                }

                val isParkingTypeVisible = !parking_type.isNullOrEmpty()
                with(trafficLayout.parkingSubInfoTextView) {
                    if (isParkingTypeVisible) {
                        text = instructor.academyinfo_set?.parking_type.toString()
                        isVisible = true
                    } else {
                        isVisible = false
                    }
                }

                // The list is given to imageGallery, and the photo strip shows only when the list
                // is non-empty.
                instructor.academyinfo_set!!.academyParkImageList.let {
                    imageGallery.submitList(it)

                    if (it.isEmpty()) {
                        trafficLayout.parkingPhotoView.isVisible = false
                    } else {
                        trafficLayout.parkingPhotoView.isVisible = true
                    }
                }

                // The traffic section stays hidden only when info, type and images are all empty.
                if (!isParkingInfoVisible && instructor.academyinfo_set?.parking_type.isNullOrEmpty() && instructor.academyinfo_set!!.academyParkImageList.isEmpty()) {
                    trafficLayout.trafficContainer.isVisible = false
                } else {
                    trafficLayout.trafficContainer.isVisible = true
                }
            }

        }

        val academyInstructorlist = instructor.academyinfo_set?.academy_instructors

        // The academy staff list shows when the academy has at least one instructor; a new adapter
        // is set on each bind.
        if (instructor.academyinfo_set != null && academyInstructorlist != null && academyInstructorlist.isNotEmpty()) {
            binding.instructorInfoLayout.academyInstructorListRecyclerView.run {
                this.layoutManager = LinearLayoutManager(this@InstructorDetailActivity)
                val adapter = AcademyInstructorAdapter()
                adapter.submitList(instructor.academyinfo_set?.academy_instructors)
                this.adapter = adapter
            }

            binding.instructorInfoLayout.academyInstructorListContainer.isVisible = true
        } else {
            binding.instructorInfoLayout.academyInstructorListContainer.isVisible = false
        }

        if (instructor.academyinfo_set != null) {
            binding.instructorInfoLayout.mapContainer.isVisible = true
            // The static map request headers come from string resources, and GlideUrl attaches
            // them to the image request.
            val header = LazyHeaders.Builder()
                .addHeader("X-NCP-APIGW-API-KEY-ID", resources.getString(R.string.naver_api_client_id))
                .addHeader("X-NCP-APIGW-API-KEY", resources.getString(R.string.naver_api_secret))
                .build()

            // Primary coordinates fall back to the second pair when null.
            val longitude = instructor.longitude ?: instructor.longitude_2
            val latitude = instructor.latitude ?: instructor.latitude_2
            // Requests a 400x400 image at scale 2, with one marker placed at longitude then
            // latitude.
            val mapResUrl =
                "https://naveropenapi.apigw.ntruss.com/map-static/v2/raster?w=400&h=400&markers=type:d|size:mid|pos:${longitude}%20${latitude}&scale=2"
            binding.instructorInfoLayout.run {

                val glideUrl = GlideUrl(mapResUrl, header)
                // DiskCacheStrategy.ALL keeps this map image on disk, keyed by the GlideUrl.
                Glide.with(this@InstructorDetailActivity)
                    .load(glideUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions.centerCropTransform())
                    .into(mapImageView)

                addressDetailTextView.text = instructor.address ?: ""

                viewModel.run {
                    // The map image and the map button both open the map screen at the primary
                    // coordinates.
                    val disposable1 = ClickThrottle.throttleClick(mapImageView).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        {
                            openInstructorMap(instructor, it)
                        },
                        {
                            it.printStackTrace()
                        }
                    )

                    viewDisposables += disposable1
                }

                viewModel.run {
                    val disposable1 = ClickThrottle.throttleClick(mapButton).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        {
                            openInstructorMap(instructor, it)
                        },
                        {
                            it.printStackTrace()
                        }
                    )

                    viewDisposables += disposable1
                }
            }

        } else {
            binding.instructorInfoLayout.mapContainer.isVisible = false
        }

        if (!instructor.price_web_view_url.isNullOrEmpty()) {
            binding.instructorInfoLayout.run {
                // The price page loads from the server URL prefix plus the relative path. Its
                // request headers are built from the stored API key preference, which is an empty
                // string when absent.
                instructorPriceWebView.loadUrl(
                    AgmGlobal.serverUrl + instructor.price_web_view_url,
                    AppUtils.makeHeaderMap(
                        context, PreferenceHelper.getPreferenceString(
                            context, IntentExtras.PREF_QUABEREX_API_KEY, ""
                        )
                    )
                )
                instructorPriceWebView.setVerticalScrollBarEnabled(false)
                // Fixed 100% text zoom, a wide viewport and overview mode fit the page to the view
                // width, with zooming turned off.
                instructorPriceWebView.settings.apply {
                    this.setTextZoom(100)
                    this.setUseWideViewPort(true)
                    this.setDisplayZoomControls(false)
                    this.setSupportZoom(false)
                    this.setLoadWithOverviewMode(true)
                }

                instructorPriceTitleTextView.isVisible = true
                instructorPriceWebView.isVisible = true
                instructorPriceDivider.isVisible = true
            }
        } else {
            binding.instructorInfoLayout.run {
                instructorPriceTitleTextView.isVisible = false
                instructorPriceWebView.isVisible = false
                instructorPriceDivider.isVisible = false
            }
        }

        // Curriculum comes from the academy when there is one, otherwise from the individual's
        // text.
        val curriculumText =
            when (instructor.academyinfo_set != null) {
                true -> instructor.academyinfo_set?.curriculum
                false -> instructor.curriculum_text
            }

        // The owner always sees the curriculum section, with a placeholder when it is empty so
        // there is something to edit. Other viewers see it only when it has text.
        if (instructor.id == viewModel.myInstructorIdLiveData.value) {
            binding.instructorInfoLayout.run {
                instructorCurriculumTitleContainer.isVisible = true
                instructorCurriculumDivider.isVisible = true
                if (curriculumText.isNullOrEmpty()) {
                    curriculumTextView.isVisible = false
                    noCurriculumTextView.isVisible = true
                } else {
                    noCurriculumTextView.isVisible = false
                    curriculumTextView.isVisible = true
                    curriculumTextView.text = curriculumText
                }
            }
        } else {
            if (curriculumText.isNullOrEmpty()) {
                binding.instructorInfoLayout.run {
                    instructorCurriculumTitleContainer.isVisible = false
                    instructorCurriculumDivider.isVisible = false
                    curriculumTextView.isVisible = false
                    noCurriculumTextView.isVisible = false
                }
            } else {
                binding.instructorInfoLayout.run {
                    instructorCurriculumTitleContainer.isVisible = true
                    instructorCurriculumDivider.isVisible = true
                    noCurriculumTextView.isVisible = false
                    curriculumTextView.isVisible = true
                    curriculumTextView.text = curriculumText
                }
            }

        }

        // Career works the same way for the owner. Other viewers see it only for a non-empty
        // career on an individual profile.
        if (instructor.id == viewModel.myInstructorIdLiveData.value) {
            binding.instructorInfoLayout.run {
                careerTitleContainer.isVisible = true
                careerDivider.isVisible = true
                if (instructor.career.isNullOrEmpty()) {
                    noCareerTextView.isVisible = true
                    careerTextView.isVisible = false
                } else {
                    careerTextView.text = instructor.career.toString()
                    noCareerTextView.isVisible = false
                    careerTextView.isVisible = true
                }
            }
        } else {
            val careerTextViewVisible =
                !instructor.career.isNullOrEmpty() && instructor.academyinfo_set == null
            binding.instructorInfoLayout.run {
                if (careerTextViewVisible) {
                    careerTextView.text = instructor.career.toString()
                    careerTextView.isVisible = true
                    careerTitleContainer.isVisible = true
                    careerDivider.isVisible = true
                } else {
                    careerTextView.isVisible = false
                    careerTitleContainer.isVisible = false
                    careerDivider.isVisible = false
                }
            }
        }


        // The address shows only for individuals with a non-blank address; because of trim, a
        // whitespace-only address counts as empty.
        if (!instructor.address?.trim().isNullOrEmpty() && instructor.academyinfo_set == null) {
            binding.instructorInfoLayout.run {
                addressTitleTextView.isVisible = true
                addressContainer.isVisible = true
                addressDivider.isVisible = true
                addressTextView.text = instructor.address ?: ""

                viewModel.run {
                    val disposable1 = ClickThrottle.throttleClick(copyAddressTextView)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            {
                                // The copy tap emits the address on copySubject, which
                                // observeViewModel writes to the clipboard.
                                copySubject.onNext(instructor.address ?: "")
                            },
                            {
                                it.printStackTrace()
                            }
                        )

                    viewDisposables += disposable1
                }
            }
        } else {
            binding.instructorInfoLayout.run {
                addressTitleTextView.isVisible = false
                addressContainer.isVisible = false
                addressDivider.isVisible = false
            }
        }

        // 2번째 주소
        if (!instructor.address_2?.trim().isNullOrEmpty() && instructor.academyinfo_set == null) {
            // The second address follows the same visibility rules and the same copy path as the
            // first.
            binding.instructorInfoLayout.run {
                secondAddressContainer.isVisible = true
                secondAddressTextView.text = instructor.address_2 ?: ""

                viewModel.run {
                    val disposable1 = ClickThrottle.throttleClick(copySecondAddressTextView)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            {
                                copySubject.onNext(instructor.address_2 ?: "")
                            },
                            {
                                it.printStackTrace()
                            }
                        )

                    viewDisposables += disposable1
                }
            }
        } else {
            binding.instructorInfoLayout.run {
                secondAddressContainer.isVisible = false
            }
        }

        if (!instructor.skills.isNullOrEmpty() && instructor.academyinfo_set == null) {
            binding.instructorInfoLayout.run {
                // Clearing first keeps repeated binds from duplicating the tags.
                lessonProTagFlowLayout.removeAllViews()
                // Splits skills on commas and drops empty entries: "a,,b," gives a and b. Entries
                // are not trimmed.
                val lessonSkills = instructor.skills?.split(",")?.filter { it.isNotEmpty() }
                lessonSkills?.forEach {
                    lessonProTagFlowLayout.addView(
                        AppUtils.buildLessonSkillLabel(
                            context,
                            it
                        )
                    )
                }
                lessonProTagFlowLayout.isVisible = true
                lessonProTagTitleContainer.isVisible = true
                lessonProTagDivider.isVisible = true
            }
        } else {
            binding.instructorInfoLayout.run {
                lessonProTagFlowLayout.isVisible = false
                lessonProTagTitleContainer.isVisible = false
                lessonProTagDivider.isVisible = false
            }
        }


        // Once data is bound, the content is shown and the loading skeleton is hidden.
        binding.scrollView.isVisible = true
        binding.instructorDetailSkeletonLayout.instructorDetailSkeletonContainer.isVisible = false

        // The content-view events fire on every bind, including reloads after an editor returns
        // OK.
        AppsFlyerTracker.trackEvent(
            this,
            "af_lessonpro_contentview",
            "lessonpro_id" to instructor.id.toString()
        )

        FacebookEventTracker.trackEvent(
            this,
            "fb_mobile_lessonpro_contentview",
            "lessonpro_id" to instructor.id.toString()
        )
    }

    // Dials the instructor's safe number, falling back to the plain phone number.
    private fun dialInstructorPhone() {
        // Prefers phone_safe and uses phone only when it is null. ACTION_DIAL opens the dialer
        // without placing the call, and nothing happens when both numbers are null.
        val phone = viewModel.instructorLiveData.value?.phone_safe
            ?: viewModel.instructorLiveData.value?.phone
        if (phone != null) {
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
        }
    }


    /** Subscribes to the view model's streams and binds each emission to the screen's views. */
    private fun observeViewModel() {
        // Each emitted string is written to the clipboard as plain text; errors are ignored.
        viewDisposables += viewModel.copySubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("COPY_TEXT", it))
        }, {})

        // take(1) logs the detail-view event only for the first property map. Absent intent extras
        // become the string "null" through toString.
        viewDisposables += RxUtil.toObservable(this, viewModel.instructorEventPropertyLiveData).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).take(1).subscribe({
            val list: MutableList<Pair<String, Any?>> = mutableListOf()
            list.addAll(AnalyticsTracker.makeInstructorProperty(it))


            list.add("shop_id" to intent.getStringExtra(IntentExtras.EDATA_SHOP_ID).toString())
            list.add("title" to intent.getStringExtra(IntentExtras.EDATA_SHOP_NAME).toString())
            list.add("hashtag" to viewModel.instructorLiveData.value?.skills.toString())
            list.add("source" to intent.getStringExtra(IntentExtras.EDATA_SOURCE).toString())

            AnalyticsTracker.logEvent(this, "lesson_detail_view", *list.toTypedArray())
        }, {})

        // toList copies the list before it reaches the adapter, so later changes to the LiveData's
        // list do not alter what was submitted.
        viewDisposables += RxUtil.toObservable(this, viewModel.instructorVideoListLiveData)
            .subscribeOn(Schedulers.io())
            .map { it.toList() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    instructorVideoAdapter.submitList(it)
                    binding.instructorInfoLayout.videoContainer.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
                    // The no-video prompt shows only for an empty list when the viewer's
                    // instructor id equals the id this screen was opened with.
                    binding.instructorInfoLayout.noVideoContainer.visibility = if (it.isEmpty() && viewModel.myInstructorIdLiveData.value?.toInt() == intent.getIntExtra(IntentExtras.EDATA_LESSON_PRO_ID, 0)) View.VISIBLE else View.GONE
                },
                {}
            )

        viewDisposables += RxUtil.toObservable(this, viewModel.likeLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    binding.likeButton.setImageResource(if (it.second) R.drawable.ic_like_on else R.drawable.ic_like_off)
                    // Both like buttons reflect second. The animation plays only when first is
                    // false and second is true.
                    if (!it.first && it.second) {
                        binding.likeLottieView.visibility = View.VISIBLE
                        binding.likeLottieView.playAnimation()
                    }
                    binding.blackLikeButton.setImageResource(if (it.second) R.drawable.ic_like_black_on else R.drawable.ic_like_black_off)
                },
                {})

        viewDisposables += RxUtil.toObservable(this, viewModel.instructorReviewPointLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Point text that isn't a number counts as 0. The formatted point substring is
                    // colored and bolded within the sentence.
                    val num = it.toIntOrNull() ?: 0
                    val point = "${num.priceFormat()}포인트"
                    val sentence = "첫 레슨 후기 작성 시 $point 지급!"
                    binding.instructorReviewLayout.noReviewNoticeTextView.text = AppUtils.setSpanText(sentence, point, arrayOf<ParcelableSpan>(AppUtils.getColorSpan(this, R.color.color415fce)), AppUtils.getPretendardBoldSpan(this))
                },
                {})

        viewDisposables += RxUtil.toObservable(this, viewModel.inquiryLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // This selected state is what startReviewWrite checks before allowing a
                    // review.
                    binding.instructorReviewLayout.createReviewTextView.isSelected = it.is_confirmed == true
                },
                {})

        // Every instructor emission rebinds the whole screen: the initial load and each reload
        // after an editor returns OK.
        viewDisposables += RxUtil.toObservable(this, viewModel.instructorLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    bindInstructor(it)
                },
                {}
            )

        viewDisposables += RxUtil.toObservable(this, viewModel.nearInstructorListLiveData)
            .subscribeOn(Schedulers.io())
            .map { it.toList() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // An empty list hides the section without resubmitting, so the adapter keeps
                    // its previous items.
                    when (it.size) {
                        0 -> {
                            binding.instructorInfoLayout.nearInstructorTitleTextView.visibility = View.GONE
                            binding.instructorInfoLayout.nearInstructorRecyclerView.visibility = View.GONE
                        }
                        else -> {
                            instructorAdapter.submitList(it)
                            binding.instructorInfoLayout.nearInstructorTitleTextView.visibility = View.VISIBLE
                            binding.instructorInfoLayout.nearInstructorRecyclerView.visibility = View.VISIBLE
                        }
                    }
                },
                {}
            )

        // INFO shows the info container and bolds its tab label. Any other view type shows the
        // review container and bolds the review tab instead.
        viewDisposables += RxUtil.toObservable(this, viewModel.instructorViewTypeLiveData)
            .subscribeOn(Schedulers.io())
            .map { it == InstructorDetailViewModel.ViewType.INFO }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { isIntroMode ->
                    if (isIntroMode) {
                        binding.instructorInfoLayout.run {
                            instructorDetailInfoContainer.visibility = View.VISIBLE
                        }
                        binding.instructorDetailInfoIndicator.visibility = View.VISIBLE
                        binding.instructorDetailInfoTextView.isSelected = true
                        binding.instructorDetailInfoTextView.typeface = AppUtils.getPretendardBold(this)
                    } else {
                        binding.instructorInfoLayout.instructorDetailInfoContainer.visibility = View.GONE
                        binding.instructorDetailInfoIndicator.visibility = View.GONE
                        binding.instructorDetailInfoTextView.isSelected = false
                        binding.instructorDetailInfoTextView.typeface = AppUtils.getPretendardRegular(this)
                    }
                    if (!isIntroMode) {
                        binding.instructorReviewLayout.run {
                            instructorDetailReviewContainer.visibility = View.VISIBLE
                        }
                        binding.instructorDetailReviewIndicator.visibility = View.VISIBLE
                        binding.instructorDetailReviewTextView.isSelected = true
                        binding.instructorDetailReviewTextView.typeface = AppUtils.getPretendardBold(this)
                    } else {
                        binding.instructorReviewLayout.instructorDetailReviewContainer.visibility = View.GONE
                        binding.instructorDetailReviewIndicator.visibility = View.GONE
                        binding.instructorDetailReviewTextView.isSelected = false
                        binding.instructorDetailReviewTextView.typeface = AppUtils.getPretendardRegular(this)
                    }
                },
                {}
            )

        viewDisposables += viewModel.toastSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    toast(it)
                },
                {}
            )

        viewDisposables += viewModel.progressSubject
            .subscribeOn(Schedulers.io())
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    binding.progressContainer.visibility = it
                },
                {}
            )

        // Opens each emitted URL in the WebView screen under a fixed title.
        viewDisposables += viewModel.instructorFormUrlSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())


            .subscribe(
                {
                    startActivity(
                        intentFor<WebViewActivity>(
                            "EDATA_WEB_URL" to it,
                            "EDATA_TITLE" to "레슨 프로 정보 수정"
                        )
                    )
                },
                {}
            )

        viewDisposables += RxUtil.toObservable(this, viewModel.reviewCountLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())


            .subscribe(
                {
                    // The review tab label shows the count in parentheses.
                    binding.instructorDetailReviewTextView.text = "후기($it)"
                },
                {}
            )

        viewDisposables += RxUtil.toObservable(this, viewModel.instructorReviewInfoLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())


            .subscribe(
                {
                    // The tag map is cast to LinkedHashMap so its order carries into the header; a
                    // null map passes through as null. Point and count default to 0.
                    commentSection.setHeaderValue(it.point ?: 0.0, "${it.reviewcnt ?: 0}개의 전체 후기", tagCounts = it.review_evaluation_tag_info as LinkedHashMap<String, Int>?)
                },
                {}
            )

        viewDisposables += RxUtil.toObservable(this, viewModel.tagListLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())


            .subscribe(
                {
                    // Only the header's own tags change here; the values set by the review info
                    // subscription stay as they are.
                    commentSection.setHeaderValue(myTags = it)
                },
                {}
            )

        viewDisposables += viewModel.kakaoShareSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Shares only when the chat app's package is installed; otherwise shows a
                    // toast and stops.
                    when (AppUtils.isPackageInstalled(this, "com.kakao.talk")) {
                        true -> {
                            shareInstructorLink(it)
                        }
                        false -> {
                            toast("카카오톡 설치 후 이용해 주세요!")
                            return@subscribe
                        }
                    }
                },
                {}
            )

        viewDisposables += RxUtil.toObservable(this, viewModel.instructorReviewLiveData)
            .subscribeOn(Schedulers.io())
            .map { it.toList() }
            .observeOn(AndroidSchedulers.mainThread())


            .subscribe(
                {
                    // Shows at most five reviews, with a header row placed first when any exist.
                    // For example, 7 reviews give the header plus 5 rows, while 0 reviews submit
                    // an empty list.
                    val list = it.take(5).toMutableList()
                    if (list.size > 0) {
                        list.add(0, Review(isHeader = true))
                    }
                    commentSection.submitList(list)

                    when (it.size) {
                        0 -> {
                            binding.instructorReviewLayout.noReviewContainer.visibility = View.VISIBLE
                            binding.instructorReviewLayout.reviewTitleTextView.visibility = View.GONE
                            binding.instructorReviewLayout.instructorReviewRecyclerView.visibility = View.GONE
                            binding.instructorReviewLayout.moreInstructorReviewTextView.visibility = View.GONE

                        }
                        else -> {
                            binding.instructorReviewLayout.noReviewContainer.visibility = View.GONE
                            binding.instructorReviewLayout.reviewTitleTextView.visibility = View.VISIBLE
                            binding.instructorReviewLayout.instructorReviewRecyclerView.visibility = View.VISIBLE
                            // The more link needs at least 6 reviews, one more than the five
                            // shown; with exactly 5 it stays hidden.
                            binding.instructorReviewLayout.moreInstructorReviewTextView.visibility = if (it.size >= 6) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        }
                    }
                },
                {}
            )

        // Combines the instructor with the selected post id. Any non-zero post id switches the
        // bottom bar into comment mode and hides the inquiry and like buttons.
        viewDisposables += Observables.combineLatest(RxUtil.toObservable(this, viewModel.instructorLiveData), RxUtil.toObservable(this, viewModel.selectedPostIdLiveData))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())


            .subscribe(
                {
                    if (it.second != 0) {
                        binding.inquiryButton.visibility = View.GONE
                        binding.instructorBottomDivider.visibility = View.VISIBLE
                        Log.d("bottomDivider_DEBUG", "포스트O GONE")
                        binding.likeButton.visibility = View.GONE
                        binding.blackLikeButton.visibility = View.GONE
                        binding.createCommentContainer.visibility = View.VISIBLE
                        // Focuses the comment field and asks the input method to show the soft
                        // keyboard.
                        binding.commentEditText.requestFocus()

                        getInputMethodManager().showSoftInput(binding.commentEditText, 0)
                    } else {
                        binding.createCommentContainer.visibility = View.GONE
                        // Outside comment mode, the inquiry and like buttons come back unless the
                        // viewer is this instructor. A my-instructor id of 0 always counts as
                        // another viewer.
                        if (viewModel.myInstructorIdLiveData.value?.toInt() == 0 || it.first.id != viewModel.myInstructorIdLiveData.value?.toInt()) {
                            binding.inquiryButton.visibility = View.VISIBLE
                            binding.instructorBottomDivider.visibility = View.VISIBLE
                            binding.likeButton.visibility = View.VISIBLE
                            Log.d("bottomDivider_DEBUG", "포스트 본인아님 VISIBLE")


                        } else {
                            binding.inquiryButton.visibility = View.GONE
                            binding.instructorBottomDivider.visibility = View.GONE
                            Log.d("bottomDivider_DEBUG", "포스트 본인 GONE")
                            binding.likeButton.visibility = View.GONE
                        }
                        // The dark like button copies whatever visibility the main like button
                        // received.
                        binding.blackLikeButton.visibility = binding.likeButton.visibility
                    }
                },
                {}
            )

        viewDisposables += RxUtil.toObservable(this, viewModel.commentTextLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())


            .subscribe(
                {
                    // The send label is selected only for non-blank text; "  " leaves it
                    // unselected.
                    binding.addCommentTextView.isSelected = it.trim().isNotEmpty()
                },
                {}
            )

        // Taps pass only while the send label is selected, so blank comments never reach
        // onCommentPosted.
        viewDisposables += RxUtil.throttleClick(binding.addCommentTextView)
            .filter { binding.addCommentTextView.isSelected }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    onCommentPosted(it)
                },
                {}
            )

        // Tapping "more" opens the full review list; this screen keeps its five-item cap.
        viewDisposables += RxUtil.throttleClick(binding.instructorReviewLayout.moreInstructorReviewTextView)
            .observeOn(AndroidSchedulers.mainThread())


            .subscribe(
                {
                    openReviewList(it)
                },
                {}
            )
    }








    /**
     * Returns the lazily created input method manager.
     */
    @JvmName("inputMethodManagerOf")
    private fun getInputMethodManager() = inputMethodManager

    /**
     * Returns the lazy callback, so onStart and onStop pass the same instance.
     */
    @JvmName("screenCaptureCallbackOf")
    private fun getScreenCaptureCallback() = screenCaptureCallback

    // Opens the map screen at the instructor's primary location.
    private fun openInstructorMap(instructor: Instructor, name: Any?) {
        MapDetailActivity.startActivity(
            this,
            instructor.name.toString(),
            instructor.latitude ?: 0.0,
            instructor.longitude ?: 0.0,
            instructor.address ?: "",
            "instructor_detail"
        )
    }

    // Opens the map screen at the instructor's second set of coordinates.
    private fun openInstructorLocationMap(instructor: Instructor, name: Any?) {
        // Missing second coordinates become 0.0 and a missing second address becomes empty.
        MapDetailActivity.startActivity(
            this,
            instructor.name.toString(),
            instructor.latitude_2 ?: 0.0,
            instructor.longitude_2 ?: 0.0,
            instructor.address_2 ?: "",
            "instructor_detail"
        )
    }

    /**
     * Reports the inquiry button's selected state as set by bindInstructor; the argument is
     * ignored.
     */
    private fun isInquirySelected(item: Any) = binding.inquiryButton.isSelected

    // Requires login; the instructor viewing their own profile is sent to profile editing,
    // everyone else to their existing inquiry or to a new one.
    private fun onInquiryClick(instructor: Any?) {
        val kakaoId = AgmGlobal.getKakaoId(this)
        // A null or empty login id sends the user to login first, and nothing else happens on this
        // tap.
        if (kakaoId.isNullOrEmpty()) {
            LoginActivity.startActivity(this, false)
        } else if (viewModel.instructorLiveData.value?.id != null &&
            viewModel.instructorLiveData.value?.id == viewModel.myInstructorIdLiveData.value
        ) {
            // Owner path: logs an edit-profile click with a partner flag taken from payable (false
            // when null), then opens an external page. Individuals get the owner page with their
            // phone number; academies get a support page.
            viewModel.instructorLiveData.value?.let {
                AnalyticsTracker.logEvent(
                    this,
                    "lesson_edit_profile_click",
                    *AnalyticsTracker.makeInstructorProperty(viewModel.instructorEventPropertyLiveData.value ?: emptyMap()),
                    "partner" to (it.payable ?: false),
                    "source" to "profile"
                )

                if (it.academyinfo_set == null) {
                    val phoneNumber = viewModel.instructorLiveData.value?.phone ?: ""
                    browse(
                        "https://owner.golfapp.example/lessonpro?phone=${phoneNumber}",
                        true
                    )
                } else {
                    browse(
                        "https://support.golfapp.example/support-bots/44946"
                    )
                }
            }
        } else {
            val inquiryId = viewModel.instructorLiveData.value?.last_inquiry_id
            // An existing inquiry id that is non-null and non-zero reopens that chat instead of
            // creating a new one.
            if (inquiryId != null && inquiryId != 0) {
                InquiryDetailActivity.startActivity(
                    this,
                    inquiryId,
                    "instructor_detail"
                )
            } else {
                viewModel.instructorLiveData.value?.id?.let { instructorId ->
                    AppsFlyerTracker.trackEvent(
                        this,
                        "af_lessonpro_oneonone",
                        "lessonpro_id" to instructorId.toString()
                    )
                    FacebookEventTracker.trackEvent(
                        this,
                        "fb_mobile_lessonpro_oneonone",
                        "lessonpro_id" to instructorId.toString()
                    )

                    // Otherwise logs the two tracking events and opens inquiry creation. It passes
                    // whether prices exist and whether the instructor has at least one profile
                    // image.
                    LessonInquiryCreateActivity.startActivity(
                        this,
                        instructorId,
                        viewModel.instructorLiveData.value?.name ?: "",
                        (viewModel.instructorLiveData.value?.prices != null),
                        ((viewModel.instructorLiveData.value?.getProfileImageList()?.size ?: 0) > 0)
                    )
                }
            }
        }
    }


    /**
     * Context from Koin; the image pager adapter uses it to inflate pages and to load images with
     * Glide.
     */
    val context: Context by inject()




    // Shows the instructor edit buttons and opens the matching editor on a throttled click.
    private fun bindButtonClicks() {

        // Each edit button is made visible right before its click stream is wired.
        binding.editInstructorImageButton.isVisible = true
        // Each subscription is held by this activity until onDestroy. Handlers run on the main thread
        // because they start activities. In RxJava an error ends the stream, so after the printed
        // stack trace that button stops responding.
        viewDisposables += ClickThrottle.throttleClick(binding.editInstructorImageButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    EditInstructorImageListActivity.startActivity(this, resultLauncher)
                }, Throwable::printStackTrace)

        binding.editInstructorInfoButton.isVisible = true
        viewDisposables += ClickThrottle.throttleClick(binding.editInstructorInfoButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    EditInstructorInfoActivity.startActivity(this, resultLauncher)
                }, Throwable::printStackTrace)

        binding.instructorInfoLayout.editInstructorPriceButton.isVisible = true
        viewDisposables += ClickThrottle.throttleClick(binding.instructorInfoLayout.editInstructorPriceButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The price editor also needs the instructor id, which is 0 if the instructor
                    // has not loaded.
                    EditInstructorPriceActivity.startActivity(this, resultLauncher, viewModel.instructorLiveData.value?.id ?: 0)
                }, Throwable::printStackTrace)

        binding.instructorInfoLayout.editInstructorVideoListButton.isVisible = true
        viewDisposables += ClickThrottle.throttleClick(binding.instructorInfoLayout.editInstructorVideoListButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    EditInstructorVideoActivity.startActivity(this, resultLauncher)
                }, Throwable::printStackTrace)

        // The no-video edit button opens the same video editor through openVideoEditor.
        binding.instructorInfoLayout.editInstructorNoVideoListButton.isVisible = true
        viewDisposables += ClickThrottle.throttleClick(binding.instructorInfoLayout.editInstructorNoVideoListButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    openVideoEditor(it)
                }, Throwable::printStackTrace)

        binding.instructorInfoLayout.editInstructorCareerButton.isVisible = true
        viewDisposables += ClickThrottle.throttleClick(binding.instructorInfoLayout.editInstructorCareerButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    openCareerEditor(it)
                }, Throwable::printStackTrace)

        binding.instructorInfoLayout.editInstructorCurriculumButton.isVisible = true
        viewDisposables += ClickThrottle.throttleClick(binding.instructorInfoLayout.editInstructorCurriculumButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    openCurriculumEditor(it)
                }, Throwable::printStackTrace)

        binding.instructorInfoLayout.editInstructorTimeButton.isVisible = true
        viewDisposables += ClickThrottle.throttleClick(binding.instructorInfoLayout.editInstructorTimeButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    openScheduleEditor(it)
                }, Throwable::printStackTrace)

        binding.instructorInfoLayout.editInstructorAddressButton.isVisible = true
        viewDisposables += ClickThrottle.throttleClick(binding.instructorInfoLayout.editInstructorAddressButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    openInstructorAddressEditor(this, it)
                }, Throwable::printStackTrace)

        binding.instructorInfoLayout.editInstructorTagButton.isVisible = true
        viewDisposables += ClickThrottle.throttleClick(binding.instructorInfoLayout.editInstructorTagButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    openInstructorTagEditor(this, it)
                }, Throwable::printStackTrace)

    }

    /**
     * Delegates to startReviewWrite; the second argument is ignored.
     */
    private fun requestReviewWrite(activity: InstructorDetailActivity, o3: Any?) {
        activity.startReviewWrite()
    }

    private fun onLikeButtonClicked(activity: InstructorDetailActivity, o3: Any?) {
        // Sets RESULT_OK before toggling, so a caller that launched this screen for a result
        // receives OK. The toggle itself is left to the view model.
        activity.setResult(Activity.RESULT_OK)
        activity.viewModel.likeButtonClicked()
    }

    /**
     * Opens the instructor's memo page in the sales screen, with the current id in the URL and the
     * current name in the title.
     */
    private fun openInstructorMemo(activity: InstructorDetailActivity, o3: Any?) {
        SalesActivity.startActivity(activity, "http://admin.service.example/admin/instructor-memo/${activity.viewModel.instructorLiveData.value?.id}/", "레슨프로 메모 - ${activity.viewModel.instructorLiveData.value?.name}")
    }

    /**
     * Reports the send label's selected state; the second argument is ignored.
     */
    private fun isAddCommentSelected(activity: InstructorDetailActivity, it: Any): Boolean {
        return activity.binding.addCommentTextView.isSelected
    }

    /**
     * Same steps as onLikeButtonClicked, bound to the dark like button.
     */
    private fun onLikeButtonAgainClicked(activity: InstructorDetailActivity, o3: Any?) {
        activity.setResult(Activity.RESULT_OK)
        activity.viewModel.likeButtonClicked()
    }


    /**
     * Request-code result path: a post write that finishes with OK refreshes the reviews.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == IntentExtras.REQUEST_CODE_POST_WRITE && resultCode == Activity.RESULT_OK) {
            viewModel.updateInstructorReview()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = InstructorDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Views and subscriptions are set up before initInstructor runs, so the first emissions
        // are already observed.
        setupViews()
        observeViewModel()

        // A missing or 0 id shows a toast and finishes before anything is loaded.
        val lessonProId = intent.getIntExtra(
            IntentExtras.EDATA_LESSON_PRO_ID,
            0
        )
        if (lessonProId == 0) {
            toast("잘못된 접근입니다.")
            finish()
            return
        }

        // Starts loading; the results arrive through the LiveData subscribed above.
        viewModel.initInstructor(lessonProId)
    }

    override fun onDestroy() {
        // The price WebView is emptied and destroyed first, then subscriptions are cleared, before
        // the activity's own teardown.
        binding.instructorInfoLayout.instructorPriceWebView.removeAllViews()
        binding.instructorInfoLayout.instructorPriceWebView.destroy()
        viewDisposables.clear()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Reviews refresh every time the screen returns to the foreground, including after a
        // review is written elsewhere.
        viewModel.updateInstructorReview()
    }

    override fun onStart() {
        super.onStart()

        // Screen capture callbacks exist from API 34. The main executor delivers them on the main
        // thread.
        if (Build.VERSION.SDK_INT >= 34) registerScreenCaptureCallback(
            ContextCompat.getMainExecutor(this),
            getScreenCaptureCallback()
        )
    }

    override fun onStop() {
        super.onStop()

        // Unregisters the same lazy instance that onStart registered.
        if (Build.VERSION.SDK_INT >= 34) unregisterScreenCaptureCallback(
            getScreenCaptureCallback()
        )
    }

    companion object {
        /** Result extras the map tab reads when a simulator booking is picked here. */
        const val IS_PRIVATE_SIMUL_CLICK_KEY = "IS_PRIVATE_SIMUL_CLICK_KEY"
        const val SHOP_NAME_KEY = "SHOP_NAME_KEY"
        const val SHOP_ID_KEY = "SHOP_ID_KEY"
        /**
         * Starts from any Context. It adds the new-task flag, because a context that is not an
         * activity needs it to start an activity.
         */
        fun startActivity(
            context: Context,
            lessonProId: Int,
            shopId: String,
            shopName: String,
            source: String
        ) {
            context.startActivity(
                AnkoInternals.createIntent(
                    context,
                    InstructorDetailActivity::class.java,
                    arrayOf(
                        IntentExtras.EDATA_LESSON_PRO_ID to lessonProId,
                        IntentExtras.EDATA_SHOP_ID to shopId,
                        IntentExtras.EDATA_SHOP_NAME to shopName,
                        IntentExtras.EDATA_SOURCE to source
                    )
                ).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            )
        }

        /**
         * Starts from an activity, within its task, with the same four extras.
         */
        fun startActivity(
            activity: Activity,
            lessonProId: Int,
            shopId: String,
            shopName: String,
            source: String
        ) {
            activity.startActivity(
                AnkoInternals.createIntent(
                    activity,
                    InstructorDetailActivity::class.java,
                    arrayOf(
                        IntentExtras.EDATA_LESSON_PRO_ID to lessonProId,
                        IntentExtras.EDATA_SHOP_ID to shopId,
                        IntentExtras.EDATA_SHOP_NAME to shopName,
                        IntentExtras.EDATA_SOURCE to source
                    )
                )
            )
        }

        /**
         * Launches through the caller's launcher, so its result callback receives this screen's
         * result, such as the RESULT_OK set by a like tap.
         */
        fun startActivityForResult(
            activity: Activity,
            launcher: ActivityResultLauncher<Intent>,
            lessonProId: Int,
            shopId: String,
            shopName: String,
            source: String
        ) {
            launcher.launch(
                AnkoInternals.createIntent(
                    activity,
                    InstructorDetailActivity::class.java,
                    arrayOf(
                        IntentExtras.EDATA_LESSON_PRO_ID to lessonProId,
                        IntentExtras.EDATA_SHOP_ID to shopId,
                        IntentExtras.EDATA_SHOP_NAME to shopName,
                        IntentExtras.EDATA_SOURCE to source
                    )
                )
            )
        }
    }
}
