/*
 * Lists the device's videos from MediaStore, newest first, in a three-column grid, and sends the
 * chosen one through a trim screen and then to CreateSwingAnalysisActivity. Tapping a video starts
 * trimming through trimLauncher. The trimmed file's path feeds createAnalysisLauncher, and an OK
 * result from that closes this screen. The video list is read once, in onCreate, through
 * setupViews. The throttled back-button subscription lives in disposables, which onDestroy clears.
 */
package com.melterio.quaberex.presentation.swingAnalysisVideoSelection.view

import android.app.Activity
import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import app.base2.BaseActivity
import app.binding.SwingAnalysisVideoSelectionBinding
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Video
import com.melterio.quaberex.presentation.createSwingAnalysis.view.CreateSwingAnalysisActivity
import com.melterio.quaberex.presentation.swingAnalysisVideoSelection.viewModel.SwingAnalysisVideoSelectionViewModel
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.jetbrains.anko.toast
import com.gowtham.library.utils.TrimType
import com.gowtham.library.utils.TrimVideo
import app.quaberex.util.ClickThrottle
import ui.video.VideoAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import qiu.niorgai.StatusBarCompat

class SwingAnalysisVideoSelectionActivity : BaseActivity() {
    val viewModel: SwingAnalysisVideoSelectionViewModel by viewModel()
    private val disposables = CompositeDisposable()
    private lateinit var binding: SwingAnalysisVideoSelectionBinding
    private lateinit var videoCursor: Cursor

    /**
     * Launchers are registered as property initializers, so registration happens while the
     * activity is being constructed, before it reaches STARTED, as the Activity Result API
     * requires.
     */
    private val createAnalysisLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        handleTrimResult(it)
    }

    // Closes the selection screen once the analysis was created
    private fun handleTrimResult(it: ActivityResult) {
        if (it.resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    private val trimLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        handleTrimmedVideo(it)
    }

    private fun setupViews() {
        // Back clicks are throttled, and the subscription is handed to disposables.
        disposables.add(
            ClickThrottle.throttleClick(binding.backButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        finish()
                    },
                    {
                        it.printStackTrace()
                    }
                )
        )

        binding.videoRecyclerView.apply {
            adapter = videoAdapter
            layoutManager = GridLayoutManager(this@SwingAnalysisVideoSelectionActivity, 3)
        }

        loadVideos()
    }

    /**
     * Each tap trims the tapped video's content URI under TrimType.MIN_MAX_DURATION with a minimum
     * of 1 and a maximum of 10, cutting accurately, and reports back to trimLauncher; adapter
     * failures are shown as toasts.
     */
    private val videoAdapter: VideoAdapter =
        VideoAdapter(
            callBack = { video ->
                TrimVideo
                    .activity(video.uri.toString())
                    .setTrimType(TrimType.MIN_MAX_DURATION)
                    .setMinToMax(1, 10)
                    .setAccurateCut(true)
                    .start(this, trimLauncher)

            },
            failedCallback = { toast(it) }
        )

    private fun loadVideos() {
        val projection: Array<out String> = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE,
        )
        val collection: Uri =
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val sortBy = "${MediaStore.Video.Media.DATE_ADDED} DESC"
        // A null cursor returns early, so the grid stays empty.
        videoCursor = contentResolver.query(
            collection,
            projection,
            null,
            null,
            sortBy
        ) ?: return

        // On an empty result, moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped and an empty list is submitted.
        videoCursor.moveToFirst()
        val videos = mutableListOf<Video>().also { vid ->
            while (!videoCursor.isAfterLast) {
                val id = videoCursor.getLong(videoCursor.getColumnIndex(MediaStore.Video.Media._ID))
                val displayName =
                    videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME))
                val videoPath = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DATA))
                val duration = videoCursor.getLong(videoCursor.getColumnIndex(MediaStore.Video.Media.DURATION))
                val size = videoCursor.getLong(videoCursor.getColumnIndex(MediaStore.Video.Media.SIZE))
                // Builds the content URI from the row id; for example, id 42 gives
                // EXTERNAL_CONTENT_URI with /42 appended. The tap callback passes this URI, not
                // the DATA path, to the trimmer.
                val contentUri =
                    ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)
                vid.add(
                    Video(
                        id = id,
                        name = displayName,
                        path = videoPath,
                        duration = duration,
                        size = size,
                        uri = contentUri,
                    )
                )
                // Advancing here is what eventually makes isAfterLast true and ends the loop.
                videoCursor.moveToNext()
            }
        }

        // The cursor is closed only after every row has been copied into Video objects.
        videoCursor.close()
        videoAdapter.submitList(videos)
    }

    private val pageSize = 20

    private fun handleTrimmedVideo(it: ActivityResult) {
        val data = it.data
        // A cancelled trim or missing result data leaves this screen open for another pick.
        if (it.resultCode == Activity.RESULT_OK && data != null) {
            val uri =
                Uri.parse(TrimVideo.getTrimmedVideoPath(data))
            Log.d("UPLOAD_TRIM_DEBUG", "${uri.path}")
            uri.path?.let {path ->
                CreateSwingAnalysisActivity.startActivityForResult(createAnalysisLauncher, this, path)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SwingAnalysisVideoSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    override fun onStart() {
        super.onStart()

        // Reapplied on every onStart, so the dark status bar returns when coming back from the
        // trim or create screens.
        StatusBarCompat.setStatusBarColor(
            this,
            ResourcesCompat.getColor(
                resources,
                R.color.color0f0f0f,
                null)
        )
    }

    override fun onDestroy() {
        // Disposing the back-click subscription here stops it from calling finish after
        // destruction.
        disposables.clear()
        super.onDestroy()
    }
}
