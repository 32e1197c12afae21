package com.melterio.quaberex.presentation.uploadScoreList.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import app.base2.BaseActivity
import app.binding.UploadScoreListBinding
import app.quaberex.util.ClickThrottle
import app.quaberex.util.plusAssign
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.uploadScoreList.viewModel.UploadScoreListViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.jetbrains.anko.toast
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Uploads photos of paper scorecards: the chosen images go to the file server as one set, and the
 * progress shows how many of them have been received.
 */
class UploadScoreListActivity : BaseActivity() {
    val viewModel: UploadScoreListViewModel by viewModel()
    private val disposables = CompositeDisposable()
    private lateinit var binding: UploadScoreListBinding

    // Registered before STARTED; an empty pick uploads nothing.
    private val imagesLauncher = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uriList ->
        if (uriList.isNotEmpty()) viewModel.onFileSelected(uriList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UploadScoreListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        observeViewModel()
    }

    private fun setupViews() {
        binding.progressContainer.visibility = View.GONE
        binding.loadingImageView.visibility = View.GONE
        disposables += ClickThrottle.throttleClick(binding.exitButton)
            .subscribe({ finish() }, { it.printStackTrace() })
        disposables += ClickThrottle.throttleClick(binding.uploadButton)
            .subscribe({
                // A press while a set is still uploading is ignored by the view model as well.
                if (!viewModel.isLoading) imagesLauncher.launch("image/*")
            }, { it.printStackTrace() })
        // Shares the app as the score import screen (SSActivity, whose layout this one follows) does.
        disposables += ClickThrottle.throttleClick(binding.shareButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val text = "나의 모든 라운드 기록을 연동하고\n${getString(R.string.app_name)}에서 평생 무료로 관리하세요!\nhttps://share.example/app"
                startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null))
            }, { it.printStackTrace() })
    }

    private fun observeViewModel() {
        viewModel.noticeTextLiveData.observe(this) { binding.noticeTextView.text = it }
        viewModel.totalCountLiveData.observe(this) { updateProgress() }
        viewModel.successCountLiveData.observe(this) { updateProgress() }
        disposables += viewModel.resultSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.loadingImageView.visibility = View.GONE
                binding.uploadButton.isEnabled = true
            }, { it.printStackTrace() })
        disposables += viewModel.toastSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ toast(it) }, { it.printStackTrace() })
    }

    private fun updateProgress() {
        val total = viewModel.totalCountLiveData.value ?: return
        val success = viewModel.successCountLiveData.value ?: 0
        binding.progressContainer.visibility = View.VISIBLE
        binding.percentTextView.text = "${if (total == 0) 0 else success * 100 / total}% ($success/$total)"
        val running = success < total
        binding.loadingImageView.visibility = if (running) View.VISIBLE else View.GONE
        binding.uploadButton.isEnabled = !running
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
