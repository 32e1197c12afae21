/*
 * Shows a paged list of custom lessons with an area picker, and switches between a user mode and
 * an instructor mode. The view model publishes LiveData. Each stream is wrapped by
 * ClickThrottle.toObservable, moved to the main thread, and fed into two adapters: one for lessons
 * and one for areas. Clicks and scroll events call back into the view model to load more pages or
 * to reload after a child screen returns RESULT_OK. Every Rx subscription goes into one
 * CompositeDisposable, which is cleared in onDestroy. binding must be inflated before setupViews
 * and observeViewModel run, because both read it.
 */
package com.melterio.quaberex.presentation.customLessonList.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import com.jakewharton.rxbinding3.recyclerview.scrollEvents
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.CustomLesson
import com.melterio.quaberex.data.entity.UserArea
import com.melterio.quaberex.presentation.createCustomLesson.view.CreateCustomLessonActivity
import com.melterio.quaberex.presentation.customLessonList.viewModel.CustomLessonListViewModel
import com.melterio.quaberex.presentation.customLessonProposal.view.CustomLessonProposalDetailActivity
import com.melterio.quaberex.presentation.joinAreaList.view.JoinAreaListActivity
import com.melterio.quaberex.presentation.myCustomLessonList.view.MyCustomLessonListActivity
import com.melterio.quaberex.presentation.proposedCustomLessonList.view.ProposedCustomLessonListActivity
import app.binding.CreateCustomLessonPopupBinding
import app.binding.CustomLessonBinding
import app.binding.NearJoinAreaListBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import app.join.UserAreaAdapter
import app.lesson.CustomLessonAdapter
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import qiu.niorgai.StatusBarCompat
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import io.reactivex.disposables.CompositeDisposable

class CustomLessonListActivity : BaseActivity() {
    private lateinit var binding: CustomLessonBinding
    val viewModel by viewModel<CustomLessonListViewModel>()
    private val disposables = CompositeDisposable()
    /**
     * Guards pagination so only one page request is pending at a time. The scroll handler sets it
     * to true when it requests a page, and each emission of customLessonListLiveData sets it back
     * to false.
     */
    private var isLoading = false

    /**
     * One launcher is shared by the create screen and the my-lessons screen, so a result from
     * either one ends up in handleCreateResult.
     */
    private val createLessonLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleCreateResult(result)
        }

    /**
     * The two names checked here are the placeholder entries that the area-list observer appends
     * as the last item. Tapping one of them opens the join screen instead of selecting an area.
     * Every other entry, including the current-location entry at the head of the list, is passed
     * to the view model.
     */
    private val areaAdapter = UserAreaAdapter {
        //where to move when join clicked
        if (it.name == "우리 동네 설정" || it.name == "자주 가는 동네") {
            JoinAreaListActivity.startActivity(this@CustomLessonListActivity, "join")
        } else {
            viewModel.onJoinAreaClicked(it)
        }
    }

    /**
     * The adapter gets four callbacks. A lesson id opens its detail page. The open toggle and the
     * location-setting row go back to this screen. The notice callback shows a short message in
     * the list container.
     */
    private val lessonAdapter = CustomLessonAdapter(
        customLessonCallBack = {
            moveToDetailPage(it)
        },
        openClickCallBack = {
            viewModel.onOnlyOpenClicked()
        },
        locationSettingCallBack = {
            showNearJoinAreaPopup()
        },
        userNoticeCallBack = {
            AppUtils.showShortNoIconSneaker(
                binding.customLessonListContainer, "요청서는 프로님만 열람 가능합니다."
            )
        }
    )

    companion object {
        // The source string travels as an intent extra and is read back in onCreate only for the
        // analytics event.
        fun startActivity(activity: Activity, source: String) {
            activity.startActivity<CustomLessonListActivity>(
                IntentExtras.EDATA_SOURCE to source
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CustomLessonBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarCompat.setStatusBarColor(
            this@CustomLessonListActivity,
            ResourcesCompat.getColor(resources, R.color.colorf5f7fa, null)
        )
        // orEmpty() means that if the source extra is missing, the event is still logged without
        // passing null.
        AnalyticsTracker.logEvent(
            this@CustomLessonListActivity,
            "lesson_custom_list_view",
            "source" to intent.getStringExtra(IntentExtras.EDATA_SOURCE).orEmpty()
        )
        // The adapters and layout manager are attached before any subscription starts, so the
        // first emissions have a list to land in.
        setupViews()
        observeViewModel()

    }

    private fun moveToDetailPage(id: Int) {
        // custom_lesson_list 으로 들어온 요청서 보는 페이지
        CustomLessonProposalDetailActivity.startActivity(
            this@CustomLessonListActivity,
            id,
            "custom_lesson_list"
        )
    }

    private fun openProposedLessonList() {
        ProposedCustomLessonListActivity.startActivity(
            this@CustomLessonListActivity, "custom_lesson_list"
        )
    }

    private fun finishOnBack() {
        finish()
    }

    /**
     * The popup is skipped only when the stored count is exactly 0. For example, a value of 0
     * opens the create screen directly, while 2, or null before the count is loaded, shows the
     * choice popup.
     */
    private fun onCreateLessonClicked() {
        if (viewModel.myCustomLessonCountLiveData.value == 0) {
            CreateCustomLessonActivity.startActivity(
                this@CustomLessonListActivity, createLessonLauncher, "요청서 리스트"
            )
        } else {
            showAddLessonPopup()
        }
    }

    private fun onMyLessonClicked() {
        MyCustomLessonListActivity.startActivity(
            this, createLessonLauncher, "custom_lesson_list"
        )
    }

    /**
     * Both popup buttons start their screen through the shared launcher and then dismiss the
     * dialog. The transparent background and the fixed size of 328 by 178 dp, converted to pixels,
     * are applied to the window after show().
     */
    private fun showAddLessonPopup() {
        val popupBinding = CreateCustomLessonPopupBinding.inflate(layoutInflater)
        val alertDialog = AlertDialog.Builder(this).setView(popupBinding.root).create()

        popupBinding.createButton.setOnClickListener {
            CreateCustomLessonActivity.startActivity(
                this, createLessonLauncher, "요청서 리스트"
            )
            alertDialog.dismiss()
        }
        popupBinding.myCustomLessonListButton.setOnClickListener {
            MyCustomLessonListActivity.startActivity(
                this, createLessonLauncher, "add_custom_popup"
            )
            alertDialog.dismiss()
        }
        alertDialog.show()
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.window?.setLayout(
            AppUtils.convertDpToPixel(328.0f, this), AppUtils.convertDpToPixel(178.0f, this)
        )
    }

    /**
     * Drops a 152 dp wide list of the user's areas below the locationContainer in the lesson
     * list's first attached child. Vertical scrolling is turned off so that the wrap-content
     * height shows every entry at once. The popup reuses areaAdapter, so the click rules defined
     * above apply here too.
     */
    private fun showNearJoinAreaPopup() {
        val popupBinding = NearJoinAreaListBinding.inflate(layoutInflater)

        val recyclerView = popupBinding.nearJoinAreaRecyclerView
        val layoutManager = object : LinearLayoutManager(this@CustomLessonListActivity) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = areaAdapter
        val popupWindow = PopupWindow(popupBinding.root)
        popupWindow.width = AppUtils.dpToPx(this@CustomLessonListActivity, 152f).toInt()
        popupWindow.height = WindowManager.LayoutParams.WRAP_CONTENT
        popupWindow.isFocusable = true

        val childView = binding.customLessonRecyclerView.getChildAt(0)
        val target = childView.findViewById<View>(R.id.locationContainer)
        // The popup is placed with no horizontal shift and 10 pixels below the anchor view.
        popupWindow.showAsDropDown(target, 0, 10)

        // Dim the screen behind the popup
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // The parent of the content view and its WindowManager.LayoutParams exist only once the
        // popup is showing. That is why the dim flag and the 0.3 dim amount are written after
        // showAsDropDown and then pushed with updateViewLayout.
        val popupView = popupWindow.contentView.parent as View
        val layoutParams = popupView.layoutParams as WindowManager.LayoutParams
        layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        layoutParams.dimAmount = 0.3f
        windowManager.updateViewLayout(popupView, layoutParams)
    }

    private fun observeViewModel() {
        viewModel.run {
            // Each emission of scrollSubject scrolls the lesson list back to the top after 200 ms.
            scrollSubject.subscribeOn(Schedulers.io()).delay(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    binding.customLessonRecyclerView.scrollToPosition(0)
                }, { it.printStackTrace() }).also { disposables.add(it) }

            ClickThrottle.toObservable(this@CustomLessonListActivity, selectedAreaLiveData)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Null areas are ignored. A real area is marked as selected in the picker and
                    // also handed to the lesson adapter.
                    if (it == null) return@subscribe
                    areaAdapter.setSelectedUserArea(it)
                    lessonAdapter.setUserArea(it)
                }, { it.printStackTrace() }).also { disposables.add(it) }

            // This is a second subscription to the same selected-area stream. It does not touch
            // the adapters; it only scrolls the list to the top 300 ms after each selection.
            ClickThrottle.toObservable(this@CustomLessonListActivity, selectedAreaLiveData)
                .subscribeOn(Schedulers.io()).delay(300, TimeUnit.MILLISECONDS).observeOn(
                    AndroidSchedulers.mainThread()
                ).subscribe({
                    binding.customLessonRecyclerView.scrollToPosition(0)
                }, { it.printStackTrace() }).also { disposables.add(it) }


            // Builds the picker list as the current-location entry, then the user's areas, then
            // one placeholder. For example, areas [A, B] give [current, A, B, first placeholder].
            // Areas [A], an empty list, or a null user give the second placeholder instead,
            // because only a size of exactly 2 picks the first one.
            ClickThrottle.toObservable(this@CustomLessonListActivity, areaListLiveData)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ userInfo ->
                    val areaList = mutableListOf<UserArea>(
                        UserArea(name = "현재위치")
                    )
                    userInfo?.area?.let {
                        areaList.addAll(it)
                    }
                    if (userInfo?.area?.size == 2) {
                        areaList.add(UserArea(name = "우리 동네 설정"))
                    } else {
                        areaList.add(UserArea(name = "자주 가는 동네"))

                    }

                    areaAdapter.submitList(areaList)
                }, { it.printStackTrace() }
                ).also { disposables.add(it) }

            ClickThrottle.toObservable(
                this@CustomLessonListActivity, openLiveData
            ).subscribeOn(
                Schedulers.io()
            ).observeOn(AndroidSchedulers.mainThread()).subscribe({
                lessonAdapter.setOpen(it)
            }, {
                it.printStackTrace()
            }).also { disposables.add(it) }

            // An instructor id of 0 means user mode, and any other id means instructor mode. The
            // mapped boolean drives both the visible buttons and the adapter flag.
            ClickThrottle.toObservable(
                this@CustomLessonListActivity, myInstructorIdLiveData
            ).subscribeOn(
                Schedulers.io()
            ).map { it != 0 }.observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe({
                // Instructors cannot create or list their own requests, so they see only the link
                // to proposed lessons. Users see the opposite set of views.
                if (it) {
                    binding.run {
                        createCustomLessonContainer.visibility = View.GONE
                        myCustomLessonTextView.visibility = View.GONE
                        proposedCustomLessonListTextView.visibility = View.VISIBLE
                    }
                } else {
                    binding.run {
                        binding.createCustomLessonContainer.visibility = View.VISIBLE
                        binding.myCustomLessonTextView.visibility = View.VISIBLE
                        binding.proposedCustomLessonListTextView.visibility = View.GONE
                    }
                }

                lessonAdapter.setIsInstructor(isInstructor = it)
            }, {
                it.printStackTrace()
            }).also { disposables.add(it) }

            ClickThrottle.toObservable(
                this@CustomLessonListActivity, customLessonListLiveData
            ).subscribeOn(
                Schedulers.io()
            ).map {
                // The list is copied before an intro item is inserted at position 0, so the
                // LiveData's own list is left unchanged. This insert runs on the io scheduler,
                // before the switch to the main thread.
                val lessonList = it.toMutableList()
                lessonList.add(
                    0, CustomLesson(isInstroduce = true)
                )
                lessonList
            }.observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe({
                // Because the intro item is always present, a size of 1 means the view model
                // returned no lessons.
                if (it.size == 1) {
                    binding.noCustomLessonTextView.visibility = View.VISIBLE
                } else {
                    binding.noCustomLessonTextView.visibility = View.GONE
                }

                lessonAdapter.submitList(it)
                // Any emission of the list, including an empty page, clears the flag so that the
                // next scroll can request another page.
                isLoading = false
            }, {
                it.printStackTrace()
            }).also { disposables.add(it) }
        }

    }

    private fun setupViews() {
        binding.run {
            customLessonRecyclerView.itemAnimator = null
            customLessonRecyclerView.adapter = lessonAdapter
            customLessonRecyclerView.layoutManager =
                LinearLayoutManager(this@CustomLessonListActivity)

            // Each button goes through ClickThrottle.throttleClick, and its handler runs on the
            // main thread.
            ClickThrottle.throttleClick(backButton).observeOn(AndroidSchedulers.mainThread()).subscribe({
                finishOnBack()
            }, {
                it.printStackTrace()
            }).also { disposables.add(it) }

            ClickThrottle.throttleClick(createCustomLessonButton).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe({
                onCreateLessonClicked()
            }, {
                it.printStackTrace()
            }).also { disposables.add(it) }

            ClickThrottle.throttleClick(myCustomLessonTextView).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe({
                onMyLessonClicked()
            }, {
                it.printStackTrace()
            }).also { disposables.add(it) }

            ClickThrottle.throttleClick(proposedCustomLessonListTextView).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe({
                openProposedLessonList()
            }, {
                it.printStackTrace()
            }).also { disposables.add(it) }

            // convert(300, MILLISECONDS) is simply 300, so the scroll events are sampled to the
            // last one in each 300 ms window. Consecutive equal events are then dropped.
            customLessonRecyclerView.scrollEvents().throttleLast(
                TimeUnit.MILLISECONDS.convert(300, TimeUnit.MILLISECONDS), TimeUnit.MILLISECONDS
            ).distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (isLoading.not()) {
                        val lastVisibleItemPosition =
                            (customLessonRecyclerView.layoutManager as? LinearLayoutManager)?.findLastCompletelyVisibleItemPosition()
                                ?: 0
                        // Loads the next page when the last fully visible position is within three
                        // items of the end. For example, with an itemCount of 20 (the intro item
                        // plus 19 lessons), position 17 or higher triggers a load. If the layout
                        // manager is missing, position 0 is used, which triggers a load only when
                        // there are 3 items or fewer.
                        if (lastVisibleItemPosition >= lessonAdapter.itemCount - 3) {
                            isLoading = true
                            // This uses the same user/instructor split as the mode switch. Here
                            // false is passed, while handleCreateResult passes true.
                            if (viewModel.myInstructorIdLiveData.value == 0) {
                                viewModel.loadCustomLessonByUser(false)
                            } else {
                                viewModel.loadCustomLessonByInstructor(false)
                            }
                        }
                    }
                }, {
                    it.printStackTrace()
                }).also { disposables.add(it) }
        }

    }

    /**
     * Only RESULT_OK from the create or my-lessons screens causes a reload. Any other result code
     * leaves the list as it is.
     */
    private fun handleCreateResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            if (viewModel.myInstructorIdLiveData.value == 0) {
                viewModel.loadCustomLessonByUser(true)
            } else {
                viewModel.loadCustomLessonByInstructor(true)
            }
        }
    }

    override fun onDestroy() {
        // Clearing the disposables stops every stream subscribed in setupViews and
        // observeViewModel before the view hierarchy is torn down.
        disposables.clear()
        super.onDestroy()
    }
}
