/*
 * Shows the user's own custom lessons as a paged list and sends each row action to the detail,
 * media, edit, state or delete flow. onCreate inflates the binding first. setupViews then wires
 * the adapter, the throttled buttons and scroll-based paging, and bindObservables subscribes to
 * view-model streams that fill the list, toggle the notification banner and show toasts. The
 * isLoading flag is shared: the scroll handler sets it before asking for a page, and the list
 * subscription clears it when any list arrives. Every Rx subscription goes into one
 * CompositeDisposable, which is cleared in onDestroy.
 */
package com.melterio.quaberex.presentation.myCustomLessonList.view

import app.dialog.DialogSingle
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.lesson2.CustomLessonAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.RemotePostMediaItem
import com.melterio.quaberex.data.entity.Type
import com.melterio.quaberex.presentation.createCustomLesson.view.CreateCustomLessonActivity
import com.melterio.quaberex.presentation.editCustomLesson.view.EditCustomLessonActivity
import com.melterio.quaberex.presentation.media.view.MediaActivity
import com.melterio.quaberex.presentation.myCustomLessonList.viewModel.MyCustomLessonListViewModel
import com.melterio.quaberex.presentation.myCustomLessonProposalDetail.view.MyCustomProposalDetailActivity
import com.melterio.quaberex.presentation.pushSetting.view.PushSettingActivity
import app.binding.CustomLessonDeletePopupBinding
import app.binding.LayoutCustomLessonEditStatePopupBinding
import app.binding.MyCustomLessonListBinding
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import app.quaberex.util.ClickThrottle as RxUtils
import app.quaberex.util.toVisibleObservable
import com.jakewharton.rxbinding3.recyclerview.scrollEvents
import app.quaberex.util.plusAssign
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import qiu.niorgai.StatusBarCompat

class MyCustomLessonListActivity : BaseActivity() {
    val viewModel by viewModel<MyCustomLessonListViewModel>()

    private lateinit var binding: MyCustomLessonListBinding

    /**
     * Runs for any result from the create screen, without checking resultCode. It marks this
     * activity's own result as RESULT_OK for its caller and reloads with true, while the scroll
     * pager passes false.
     */
    private val createLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            setResult(RESULT_OK)
            viewModel.loadMyCustomLessonList(true)
        }

    /**
     * Only a RESULT_OK edit counts. A missing intent or extra falls back to 0, and only a positive
     * id triggers updateCustomLesson, so a cancelled edit or an id-less result leaves the list as
     * it is.
     */
    private val editLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                setResult(RESULT_OK)
                val customLessonId = it.data?.getIntExtra(IntentExtras.EDATA_CUSTOM_LESSON_ID, 0) ?: 0
                if (customLessonId > 0) {
                    viewModel.updateCustomLesson(customLessonId)
                }
            }
        }

    /**
     * Keeps the scroll handler from requesting another page while one is still pending. It is
     * cleared only when the list stream emits.
     */
    private var isLoading = false

    private val disposables = CompositeDisposable()

    /**
     * Five row callbacks, in order. The first opens the proposal detail. The second shows a notice
     * when no one has responded yet. The third wraps its value as a single video item, opened at
     * index 0. The last two pass an Int position to the state and owner bottom sheets.
     */
    private val adapter =
        CustomLessonAdapter(
            {
                MyCustomProposalDetailActivity.startActivity(this, it)
            },
            {
                AppUtils.showShortNoIconSneaker(binding.myCustomLessonListContainer, "아직 관심을 보인 프로님이 없어요")
            },
            {
                MediaActivity.startActivity(this, listOf(RemotePostMediaItem(Type.VIDEO, video = it)), 0, false)
            },
            {
                showPublicStateDialog(it)
            },
            {
                showOwnerDialog(it)
            },
        )

    /**
     * The binding must be assigned before setupViews and bindObservables run, because both, and
     * the adapter callbacks, read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MyCustomLessonListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarCompat.setStatusBarColor(this, ResourcesCompat.getColor(resources, R.color.white, null))

        setupViews()
        bindObservables()
    }

    private fun setupViews() {
        // Logs the screen view with the caller's source extra. The source is an empty string when
        // the extra is absent.
        AnalyticsTracker.logEvent(
            this,
            "lesson_custom_my_list_view",
            "source" to (intent.getStringExtra(IntentExtras.EDATA_SOURCE) ?: ""),
        )

        binding.myCustomLessonRecyclerView.adapter = adapter
        binding.myCustomLessonRecyclerView.layoutManager = LinearLayoutManager(this)
        // With no item animator, list updates from submitList are applied without change
        // animations.
        binding.myCustomLessonRecyclerView.itemAnimator = null

        RxUtils.throttleClick(binding.notificationSettingButton).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                startActivity<PushSettingActivity>()
            }, { it.printStackTrace() }).also { disposables += it }

        RxUtils.throttleClick(binding.createCustomLessonButton).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                CreateCustomLessonActivity.startActivity(this, createLauncher, "나의요청서 없을 때")
            }, {
                it.printStackTrace()
            }).also {
                disposables += it
            }

        // Requests the next page once the list is scrolled close to its end
        binding.myCustomLessonRecyclerView.scrollEvents()
            .throttleLast(300, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ scrollEvent ->
                if (!isLoading) {
                    // Example: with 20 items the threshold is 13, so a last fully visible position
                    // of 13 or more loads the next page. With 7 or fewer items the threshold is 0
                    // or less, so any scroll event loads one. A layout manager of another type
                    // gives 0.
                    val lastVisibleItemPosition =
                        (binding.myCustomLessonRecyclerView.layoutManager as? LinearLayoutManager)?.findLastCompletelyVisibleItemPosition()
                            ?: 0
                    val adapterItemCount = adapter.itemCount
                    if (lastVisibleItemPosition >= adapterItemCount - 7) {
                        isLoading = true
                        viewModel.loadMyCustomLessonList(false)
                    }
                }
            }, {
                it.printStackTrace()
            }).also {
                disposables += it
            }

        RxUtils.throttleClick(binding.backButton).observeOn(AndroidSchedulers.mainThread()).subscribe({
            finish()
        }, {
            it.printStackTrace()
        }).also {
            disposables += it
        }

        // The success popup appears only when the launcher asked for it through the intent flag.
        // startActivity below defaults that flag to false.
        if (intent.getBooleanExtra(IntentExtras.EDATA_SHOW_SUCCESS_CREATE_CUSTOM_LESSON_POPUP, false)) {
            AppUtils.showBigSneaker(
                binding.myCustomLessonListContainer, "프로님들에게 전달 완료!\n[나의 요청서]에서 확인해주세요"
            )
        }
    }

    private fun bindObservables() {
        // The mapped value is assigned directly to visibility, so toVisibleObservable must produce
        // a View visibility constant.
        RxUtils.toObservable(this, viewModel.showNotificationSettingLiveData).subscribeOn(Schedulers.io())
            .toVisibleObservable().observeOn(AndroidSchedulers.mainThread())
            .subscribe({ isVisible ->
                binding.notificationSettingContainer.visibility = isVisible
            }, { it.printStackTrace() }).also { disposables += it }

        viewModel.toastSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ toast ->
                this.toast(toast)
            }, { it.printStackTrace() }).also { disposables += it }

        // Each emitted list is copied into a new mutable list before reaching the adapter. An
        // empty list switches to the placeholder container without submitting it. isLoading is
        // reset in both branches, so paging can resume after any emission.
        RxUtils.toObservable(this, viewModel.myCustomLessonListLiveData).subscribeOn(Schedulers.io())
            .map { it.toMutableList() }.observeOn(AndroidSchedulers.mainThread()).subscribe({ customLessonList ->
                if (customLessonList.isEmpty()) {
                    binding.myCustomLessonRecyclerView.visibility = View.GONE
                    binding.noCustomLessonContainer.visibility = View.VISIBLE
                } else {
                    adapter.submitList(customLessonList)
                    binding.myCustomLessonRecyclerView.visibility = View.VISIBLE
                    binding.noCustomLessonContainer.visibility = View.GONE
                }
                isLoading = false
            }, {
                it.printStackTrace()
            }).also {
                disposables += it
            }
    }

    /**
     * Refreshes the notification banner every time the screen comes back, including on return from
     * PushSettingActivity.
     */
    override fun onResume() {
        super.onResume()
        viewModel.updateNotificationSetting()
    }

    override fun onDestroy() {
        // Disposes the subscriptions before the superclass tears down the activity, so no stream
        // writes to views afterwards.
        disposables.clear()
        super.onDestroy()
    }

    /**
     * The two options set the row's state to true (open) or false (close) for the given position,
     * then close the sheet.
     */
    private fun showPublicStateDialog(position: Int) {
        val bottomSheet = BottomSheetDialog(this)
        val bottomSheetViewBinding = LayoutCustomLessonEditStatePopupBinding.inflate(layoutInflater)
        bottomSheetViewBinding.openTextView.setOnClickListener {
            viewModel.onCustomLessonStateChanged(position, true)
            bottomSheet.dismiss()
        }

        bottomSheetViewBinding.closeTextView.setOnClickListener {
            viewModel.onCustomLessonStateChanged(position, false)
            bottomSheet.dismiss()
        }

        // A transparent window background lets the inflated layout's own background be the only
        // visible backing.
        bottomSheet.window?.setBackgroundDrawableResource(R.color.transparent)
        bottomSheet.setContentView(bottomSheetViewBinding.root)
        bottomSheet.show()
    }

    /**
     * Reuses the state-sheet layout but relabels both options, so they start editing or delete
     * confirmation instead of changing state.
     */
    private fun showOwnerDialog(position: Int) {
        val bottomSheet = BottomSheetDialog(this)
        val bottomSheetViewBinding = LayoutCustomLessonEditStatePopupBinding.inflate(layoutInflater)
        bottomSheetViewBinding.openTextView.text = "수정하기"
        bottomSheetViewBinding.closeTextView.text = "삭제하기"
        bottomSheetViewBinding.openTextView.setOnClickListener {
            // Goes through editLauncher, so the edit result flows back into the editLauncher
            // callback above. The position is the only argument passed.
            EditCustomLessonActivity.startActivity(this, editLauncher, position)
            bottomSheet.dismiss()
        }

        bottomSheetViewBinding.closeTextView.setOnClickListener {
            // Opens the confirmation before dismissing this sheet. Deletion itself happens only
            // after confirmation.
            showDeleteConfirmDialog(position)
            bottomSheet.dismiss()
        }

        bottomSheet.window?.setBackgroundDrawableResource(R.color.transparent)
        bottomSheet.setContentView(bottomSheetViewBinding.root)
        bottomSheet.show()
    }

    private fun showDeleteConfirmDialog(position: Int) {
        val customLessonDeletePopupViewBinding = CustomLessonDeletePopupBinding.inflate(layoutInflater)
        // The dialog stream is filtered to true, which the positive (delete) button emits, so "no"
        // never reaches onDeleteClicked. cancelable(false) forces a button choice. The
        // subscription is kept in disposables so it ends with the activity.
        DialogSingle.Builder(this).view(customLessonDeletePopupViewBinding.root)
            .positiveButtonId(customLessonDeletePopupViewBinding.deleteButton.id)
            .negativeButtonId(customLessonDeletePopupViewBinding.noButton.id).cancelable(false)
            .build().filter { it == true }.subscribe({
                viewModel.onDeleteClicked(position)
            }, {
                it.printStackTrace()
            }).also { disposables += it }
    }

    /**
     * Two entry points with the same extras. The first starts the screen directly. The second uses
     * a launcher, so the caller receives the RESULT_OK this screen sets after a create or a
     * successful edit.
     */
    companion object {
        fun startActivity(
            activity: Activity,
            source: String,
            showSuccessCreateCustomLessonPopup: Boolean = false
        ) = activity.startActivity<MyCustomLessonListActivity>(
            IntentExtras.EDATA_SOURCE to source,
            IntentExtras.EDATA_SHOW_SUCCESS_CREATE_CUSTOM_LESSON_POPUP to showSuccessCreateCustomLessonPopup,
        )

        fun startActivity(
            activity: Activity,
            launcher: ActivityResultLauncher<Intent>,
            source: String,
            showSuccessCreateCustomLessonPopup: Boolean = false
        ) = launcher.launch(
            activity.intentFor<MyCustomLessonListActivity>(
                IntentExtras.EDATA_SOURCE to source,
                IntentExtras.EDATA_SHOW_SUCCESS_CREATE_CUSTOM_LESSON_POPUP to showSuccessCreateCustomLessonPopup,
            ),
        )
    }
}
