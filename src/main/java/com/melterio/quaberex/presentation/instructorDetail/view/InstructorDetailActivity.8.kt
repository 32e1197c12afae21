package com.melterio.quaberex.presentation.instructorDetail.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.isVisible
import app.base2.BaseActivity
import app.binding.InstructorDetailBinding
import app.quaberex.util.ClickThrottle
import com.melterio.quaberex.presentation.editInstructor.editInstructorImage.view.EditInstructorImageListActivity
import com.melterio.quaberex.presentation.editInstructor.editInstructorInfo.view.EditInstructorInfoActivity
import com.melterio.quaberex.presentation.editInstructor.editInstructorPrice.view.EditInstructorPriceActivity
import com.melterio.quaberex.presentation.editInstructor.editInstructorVideo.view.EditInstructorVideoActivity
import com.melterio.quaberex.presentation.instructorDetail.viewModel.InstructorDetailViewModel
import com.melterio.quaberex.presentation.sales.view.SalesActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Instructor detail screen. Each edit button is made visible and bound to open its matching
 * editor, and all editors report back through one result launcher.
 */
class InstructorDetailActivity : BaseActivity() {

    val context: Context by inject()

    val viewModel: InstructorDetailViewModel by viewModel()

    private lateinit var binding: InstructorDetailBinding

    /**
     * Shared by every editor started from this screen, so all of their results return through the
     * same callback.
     */
    private val resultLauncher: ActivityResultLauncher<Intent>

    // Shows the instructor edit buttons and opens the matching editor on a throttled click.
    private fun bindButtonClicks() {

        // The button is shown before its click stream is bound, so a visible button always has a
        // handler.
        binding.editInstructorImageButton.isVisible = true
        // Each subscription is handed to the view model with +=. Handlers run on the main thread
        // because they start activities. In RxJava an error ends the stream, so after the printed
        // stack trace that button stops responding.
        viewModel += ClickThrottle.throttleClick(binding.editInstructorImageButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    EditInstructorImageListActivity.startActivity(this, resultLauncher)
                }, Throwable::printStackTrace)

        binding.editInstructorInfoButton.isVisible = true
        viewModel += ClickThrottle.throttleClick(binding.editInstructorInfoButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    EditInstructorInfoActivity.startActivity(this, resultLauncher)
                }, Throwable::printStackTrace)

        binding.instructorInfoLayout.editInstructorPriceButton.isVisible = true
        viewModel += ClickThrottle.throttleClick(binding.instructorInfoLayout.editInstructorPriceButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // If the instructor has not loaded yet, the price editor is given id 0 instead
                    // of a null id.
                    EditInstructorPriceActivity.startActivity(this, resultLauncher, viewModel.instructorLiveData.value?.id ?: 0)
                }, Throwable::printStackTrace)

        binding.instructorInfoLayout.editInstructorVideoListButton.isVisible = true
        viewModel += ClickThrottle.throttleClick(binding.instructorInfoLayout.editInstructorVideoListButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    EditInstructorVideoActivity.startActivity(this, resultLauncher)
                }, Throwable::printStackTrace)

        binding.instructorInfoLayout.editInstructorNoVideoListButton.isVisible = true
        viewModel += ClickThrottle.throttleClick(binding.instructorInfoLayout.editInstructorNoVideoListButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    openVideoEditor(this, it)
                }, Throwable::printStackTrace)

        binding.instructorInfoLayout.editInstructorCareerButton.isVisible = true
        viewModel += ClickThrottle.throttleClick(binding.instructorInfoLayout.editInstructorCareerButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    openCareerEditor(this, it)
                }, Throwable::printStackTrace)

        binding.instructorInfoLayout.editInstructorCurriculumButton.isVisible = true
        viewModel += ClickThrottle.throttleClick(binding.instructorInfoLayout.editInstructorCurriculumButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    openCurriculumEditor(this, it)
                }, Throwable::printStackTrace)

        binding.instructorInfoLayout.editInstructorTimeButton.isVisible = true
        viewModel += ClickThrottle.throttleClick(binding.instructorInfoLayout.editInstructorTimeButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    openScheduleEditor(this, it)
                }, Throwable::printStackTrace)

        binding.instructorInfoLayout.editInstructorAddressButton.isVisible = true
        viewModel += ClickThrottle.throttleClick(binding.instructorInfoLayout.editInstructorAddressButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    openInstructorAddressEditor(this, it)
                }, Throwable::printStackTrace)

        binding.instructorInfoLayout.editInstructorTagButton.isVisible = true
        viewModel += ClickThrottle.throttleClick(binding.instructorInfoLayout.editInstructorTagButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    openInstructorTagEditor(this, it)
                }, Throwable::printStackTrace)

    }

    /**
     * The click value is ignored.
     */
    private fun requestReviewWrite(activity: InstructorDetailActivity, o3: Any?) {
        activity.startReviewWrite()
    }

    private fun onLikeButtonClicked(activity: InstructorDetailActivity, o3: Any?) {
        // Sets RESULT_OK before the like call, so the launching screen gets RESULT_OK whenever
        // this one finishes after a like.
        activity.setResult(Activity.RESULT_OK)
        activity.viewModel.likeButtonClicked()
    }

    private fun openInstructorMemo(activity: InstructorDetailActivity, o3: Any?) {
        // The memo URL and title come from the loaded instructor. With none loaded, both the id
        // and the name are written as "null".
        SalesActivity.startActivity(activity, "http://admin.service.example/admin/instructor-memo/${activity.viewModel.instructorLiveData.value?.id}/", "레슨프로 메모 - ${activity.viewModel.instructorLiveData.value?.name}")
    }

    private fun isAddCommentSelected(activity: InstructorDetailActivity, it: Any): Boolean {
        // Only the selected state of addCommentTextView decides. The click value is ignored.
        return activity.binding.addCommentTextView.isSelected
    }

    /**
     * Has the same effect as onLikeButtonClicked.
     */
    private fun onLikeButtonAgainClicked(activity: InstructorDetailActivity, o3: Any?) {
        activity.setResult(Activity.RESULT_OK)
        activity.viewModel.likeButtonClicked()
    }

}
