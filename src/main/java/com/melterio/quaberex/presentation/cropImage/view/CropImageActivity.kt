package com.melterio.quaberex.presentation.cropImage.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import app.base2.BaseActivity
import app.binding.CropImageBinding
import app.quaberex.util.ClickThrottle
import com.canhub.cropper.CropImageOptions
import com.melterio.quaberex.presentation.cropImage.viewModel.CropImageViewModel
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.toast
import org.koin.androidx.viewmodel.ext.android.viewModel

class CropImageActivity : BaseActivity() {
    val viewModel: CropImageViewModel by viewModel()
    lateinit var binding: CropImageBinding
    private var cropInProgress = false
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    private fun observeViewModel() {
        // Extract the type from the intent extras (to pass to the result)
        val type = intent.getStringExtra("type")
        disposables.add(
            viewModel.toastSubject
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    // Only a failed upload is told here: Crop can be tapped again.
                    cropInProgress = false
                    toast(it)
                }, Throwable::printStackTrace)
        )

        disposables.add(
            viewModel.imageUrlSubject
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ pair ->
                    // Put the cropped image URL and image ID into the result intent,
                    // and also include the original type value.
                    setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra("cropped_image_url", pair.first)
                        putExtra("cropped_image_id", pair.second)
                        putExtra("type", type)
                    })
                    // Called after setResult so the caller receives RESULT_OK with the extras.
                    finish()
                }, Throwable::printStackTrace)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize binding and set content view
        binding = CropImageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Setup crop view
        setupCropView()
        // Observe ViewModel events
        observeViewModel()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }



    private fun setupCropView() {
        disposables.add(
            ClickThrottle.throttleClick(binding.exitButton)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    finish()
                }, Throwable::printStackTrace)
        )
        // From API 33 the typed getParcelableExtra is used; older releases fall back to the
        // untyped call, and the safe cast yields null when the extra is not a Uri.
        binding.cropImageView.setImageUriAsync(if (Build.VERSION.SDK_INT >= 33) intent.getParcelableExtra("uri", Uri::class.java) else intent.getParcelableExtra<Parcelable>("uri") as? Uri)
        // A fixed 1:1 ratio makes every crop square.
        binding.cropImageView.setImageCropOptions(
            CropImageOptions(
                autoZoomEnabled = true,
                fixAspectRatio = true,     // Lock the aspect ratio
                aspectRatioX = 1,
                aspectRatioY = 1
            )
        )

        binding.cropImageView.getCroppedImage()
        binding.cropButton.setOnClickListener {
            // The flag is set before cropping so repeated taps start only one crop; a failed crop
            // or upload clears it.
            if (cropInProgress) return@setOnClickListener
            cropInProgress = true
            // Get the cropped image as a Bitmap
            val cropped = binding.cropImageView.getCroppedImage()
            // A null crop result only shows a toast and leaves the screen open.
            cropped?.let {
                viewModel.onFileCropped(it)
            } ?: run { cropInProgress = false; toast("이미지 크롭 실패") }
        }
    }

    companion object {
        /**
         * The "uri" and "type" keys must match the ones read in setupCropView and
         * observeViewModel.
         */
        fun startActivity(launcher: ActivityResultLauncher<Intent>, activity: AppCompatActivity, uri: Uri, type: String) {
            val intent = AnkoInternals.createIntent(
                activity, CropImageActivity::class.java, arrayOf("uri" to uri, "type" to type)
            )
            launcher.launch(intent)
        }
    }
}
