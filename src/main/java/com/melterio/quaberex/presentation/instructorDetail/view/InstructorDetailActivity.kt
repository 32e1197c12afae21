package com.melterio.quaberex.presentation.instructorDetail.view

import app.ui.profile.InstructorAdapter
import app.ui.profile.InstructorReviewAdapter
import app.ui.profile.InstructorVideoAdapter
import app.ui.profile.ProfileInfoAdapter
import android.app.Activity
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import app.base2.BaseActivity
import com.irozon.sneaker.Sneaker
import com.kakao.sdk.link.LinkClient
import com.kakao.sdk.link.rx.rx
import com.kakao.sdk.template.model.Content
import com.kakao.sdk.template.model.FeedTemplate
import com.kakao.sdk.template.model.Link
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.activity.WebViewActivity
import com.melterio.quaberex.data.entity.RemotePostMediaItem
import com.melterio.quaberex.data.entity.Type
import com.melterio.quaberex.presentation.editInstructor.editInstructorCareer.view.EditInstructorCareerAndCurriculumActivity
import com.melterio.quaberex.presentation.editInstructor.editInstructorSchedule.view.EditInstructorScheduleActivity
import com.melterio.quaberex.presentation.editInstructor.editInstructorVideo.view.EditInstructorVideoActivity
import com.melterio.quaberex.presentation.inquiryDetail.view.InquiryDetailActivity
import com.melterio.quaberex.presentation.instructorReviewList.view.InstructorReviewListActivity
import com.melterio.quaberex.presentation.instructorVideo.view.InstructorVideoActivity
import com.melterio.quaberex.presentation.media.view.MediaActivity
import com.melterio.quaberex.presentation.postCreate.view.PostCreateActivity
import app.binding.InstructorDetailBinding
import app.shop.ui.ParkingLotAdapter
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.toast
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.AddressUtils
import app.quaberex.util.AnalyticsTracker

class InstructorDetailActivity : BaseActivity() {

    private lateinit var binding: InstructorDetailBinding
    val viewModel: InstructorDetailViewModel by viewModel()
    private val headerAdapter = ProfileInfoAdapter { }
    /**
     * Clicks are ignored until both the instructor and the academy info are loaded. The clicked
     * index becomes the starting position, and each image string fills both URL fields.
     */
    private val imageGallery = ParkingLotAdapter { index ->
        val item = viewModel.instructorLiveData.value ?: return@ParkingLotAdapter
        val academy = item.academyinfo_set ?: return@ParkingLotAdapter
        MediaActivity.startActivity(this, academy.academyParkImageList.map { image ->
            RemotePostMediaItem(
                Type.IMAGE,
                image,
                image
            )
        }, index, true)
    }
    private val screenCaptureCallback: Activity.ScreenCaptureCallback
            by lazy {
                Activity.ScreenCaptureCallback {
                    AnalyticsTracker.logEvent(this, "page_capture", "page" to "shop_instructor_detail")
                }
            }

    private val inputMethodManager: InputMethodManager by lazy {
        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
    }

    private val commentSection = InstructorReviewAdapter(
        { viewModel.onCreateCommentClicked(it) },
        { showReviewEditDialog(it) },
        { showReviewMenu(it) },
        { startReviewWrite() }
    )

    private val instructorAdapter = InstructorAdapter {
        // Tapping a listed instructor opens another instance of this same screen.
        InstructorDetailActivity.startActivity(this, it, "", "", "instructor_detail")
    }

    private val instructorVideoAdapter = InstructorVideoAdapter(onItemClick = {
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
     * Registered as a property initializer so registration happens before the activity starts, as
     * the result API requires. All editors share this launcher.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val sneaker = Sneaker.with(this)
                val view = LayoutInflater.from(this)
                    .inflate(R.layout.layout_small_sneaker, sneaker.getView(), false)
                view.findViewById<TextView>(R.id.titleTextView).text =
                    "수정 완료! 내용이 맞는지 확인해주세요."
                // Duration is in milliseconds, so 4000 keeps the banner up for four seconds.
                sneaker.setDuration(4000)
                sneaker.sneakCustom(view)

                viewModel.loadInstructor()
            }
        }

    private fun onCommentPosted(it: Any) {
        // The input is cleared only after the view model reports that the comment is done.
        viewModel.onCreateCommentCompleted()
        binding.commentEditText.setText("")
    }

    private fun openVideoEditor(it: Any) {
        EditInstructorVideoActivity.startActivity(this, resultLauncher)
    }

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

    private fun openReviewList(it: Any) {
        // Does nothing until the instructor is loaded. The id is narrowed to Int for the list
        // screen.
        viewModel.instructorLiveData.value?.id?.toInt()?.let { id ->
            InstructorReviewListActivity.startActivity(this, id)
        }
    }

    private fun openCareerEditor(it: Any) {
        EditInstructorCareerAndCurriculumActivity.startActivity(
            this,
            resultLauncher,
            "VIEW_TYPE_CAREER"
        )
    }

    private fun startReviewWrite() {
        // The selected state of this view gates review writing. When it is not selected, the user
        // only sees a toast.
        if (!binding.instructorReviewLayout.createReviewTextView.isSelected) {
            toast("채팅 상담에서 레슨 약속을 먼저 잡아주세요!")
            return
        }
        // Elvis binds tighter than the comparison, so this reads (size ?: 0) > 0. A null list
        // counts as no lessons.
        val hasLessonHistory = viewModel.appointmentListLiveData.value?.size ?: 0 > 0
        // With lesson history the review form opens. Without it the inquiry chat opens instead.
        // Ids fall back to 0 and the name to an empty string.
        if (hasLessonHistory) {
            PostCreateActivity.startActivityForInstructorWrite(
                this,
                viewModel.instructorLiveData.value?.id ?: 0,
                viewModel.instructorLiveData.value?.name ?: "",
                viewModel.inquiryLiveData.value?.id ?: 0
            )
        } else {
            InquiryDetailActivity.startActivity(
                this,
                viewModel.inquiryLiveData.value?.id ?: 0,
                "instructor_detail"
            )
        }
    }

    private fun openCurriculumEditor(it: Any) {
        EditInstructorCareerAndCurriculumActivity.startActivity(
            this,
            resultLauncher,
            "VIEW_TYPE_CURRICULUM"
        )
    }

    private fun openScheduleEditor(it: Any) {
        EditInstructorScheduleActivity.startActivity(this, resultLauncher)
    }

    private fun shareInstructorLink(url: String) {
        // Sharing does nothing until the instructor is loaded. The subscription is handed to the
        // view model through +=.
        viewModel.instructorLiveData.value?.let {
            viewModel += LinkClient.rx.defaultTemplate(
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
                .subscribeOn(jz.b_2.io())
                .observeOn(iy.a_2.mainThread())
                .subscribe({ result ->
                    startActivity(result.intent)
                }, { throwable ->
                    throwable.printStackTrace()
                })
        }
    }

}
