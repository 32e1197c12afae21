/*
 * Shows a horizontally snapping, swipeable list of photo and video items passed in through Intent
 * extras, with a page counter and an optional source and date caption. startActivity packs the
 * media list, start position, indicator flag, source list and video type into the Intent; onCreate
 * inflates the binding and setupViews reads those extras back. A scroll subscription keeps the
 * counter and video playback in step with the visible page. The pager's player is created at the
 * end of setup, paused and resumed with the activity, and released in onDestroy after the scroll
 * subscription is disposed.
 */
package com.melterio.quaberex.presentation.media.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.SnapHelper
import app.binding.PhotoBinding
import org.jetbrains.anko.internals.AnkoInternals
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import app.postmedia.MediaItemAdapter
import qiu.niorgai.StatusBarCompat
import org.jetbrains.anko.toast
import com.jakewharton.rxbinding3.recyclerview.scrollEvents
import com.melterio.quaberex.common.VideoPager
import com.melterio.quaberex.data.entity.IMediaItem
import com.melterio.quaberex.data.entity.LocalPostMediaItem
import com.melterio.quaberex.data.entity.RemotePostMediaItem
import com.melterio.quaberex.presentation.media.viewModel.MediaViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.koin.androidx.viewmodel.ext.android.viewModel

class MediaActivity() : AppCompatActivity() {
    private lateinit var binding: PhotoBinding
    val viewModel: MediaViewModel by viewModel()

    /**
     * Parallel to the media list by index, so the entry at initialPosition is the one captioned.
     */
    private var sourceList: List<String>?=null
    private var dateList: List<String>?=null

    /**
     * Zero-based index of the page to open on, read from the Intent.
     */
    private var initialPosition: Int = 0

    private var adapter: MediaItemAdapter? = null

    /**
     * Held so onDestroy can dispose the scroll subscription before the player is released.
     */
    private var scrollDisposable: Disposable? = null

    private fun setupViews() {
        StatusBarCompat.setStatusBarColor(this, Color.BLACK)

        // The list is sent either as remote or as local media items
        val postMediaList =
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)intent.getParcelableArrayListExtra<RemotePostMediaItem>(IntentExtras.EDATA_MEDIA_ITEM_LIST, RemotePostMediaItem::class.java) else{
                @Suppress("DEPRECATION") intent.getParcelableArrayListExtra<RemotePostMediaItem>(IntentExtras.EDATA_MEDIA_ITEM_LIST) })
                ?: (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)intent.getParcelableArrayListExtra<LocalPostMediaItem>(IntentExtras.EDATA_MEDIA_ITEM_LIST, LocalPostMediaItem::class.java) else{
                    @Suppress("DEPRECATION") intent.getParcelableArrayListExtra<LocalPostMediaItem>(IntentExtras.EDATA_MEDIA_ITEM_LIST) }) ?: arrayListOf()

        val type = intent.getStringExtra(EDATA_VIDEO_TYPE)
        // The video type arrives as the enum name written by startActivity, so it is passed on as
        // a string only when present.
        type?.let { binding.viewPagerOnPhoto.setVideoType(type) }

        initialPosition = intent.getIntExtra(IntentExtras.EDATA_ITEM_POSITION, 0)
        sourceList = intent.getStringArrayListExtra(EDATA_SOURCE_LIST)
        dateList = intent.getStringArrayListExtra(EDATA_DATE_LIST)
        if (postMediaList.isEmpty()) {
            toast("잘못된 접근입니다.")
            finish()
        }

        binding.viewPagerOnPhoto.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        adapter = MediaItemAdapter()

        // Each scroll event is mapped to the first visible position, and distinctUntilChanged lets
        // only page changes through; for example, settling on index 2 shows "3" and starts
        // playback in that item's view if its holder is already bound.
        scrollDisposable = binding.viewPagerOnPhoto.scrollEvents()
            .map { (binding.viewPagerOnPhoto.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { position ->
                    binding.currentPhotoPositionTextView.text = (position + 1).toString()
                    // Stops the previous page's video before a new one may start.
                    binding.viewPagerOnPhoto.resetVideoView()
                    binding.viewPagerOnPhoto.findViewHolderForAdapterPosition(position)?.itemView?.let {
                        binding.viewPagerOnPhoto.playVideo(it)
                    }
                },
                Throwable::printStackTrace,
            )

        binding.viewPagerOnPhoto.adapter = adapter
        adapter?.setItemList(postMediaList)
        // Posted so the scroll runs after the RecyclerView has laid out the list just set on the
        // adapter.
        binding.viewPagerOnPhoto.post {
            restorePosition()
        }

        // LinearSnapHelper settles a fling on a single item, making the list behave like a pager.
        val snapHelper: SnapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(binding.viewPagerOnPhoto)

        binding.currentPhotoPositionTextView.text = (initialPosition + 1).toString()
        binding.totalPhotoPositionTextView.text = "/${postMediaList.size}"

        // Caption needs entries in both lists at the start index; startActivity never sets
        // EDATA_DATE_LIST, so this block only runs when another caller supplies it.
        if (sourceList?.getOrNull(initialPosition)!=null && dateList?.getOrNull(initialPosition)!=null){
            val date = AppUtils.changeTimeToDate(dateList?.get(initialPosition).orEmpty())
            val source =sourceList?.get(initialPosition).orEmpty()
            var textStr=""

            // With a date and source "A", the caption becomes the date label followed by ", A" and
            // the report suffix.
            if (date?.isNotEmpty()==true){
                textStr = "사진출처 : $date"
            }

            if (source.isNotEmpty()){
                textStr += ", $source" + "님의 제보"
            }
            binding.dateAndSourceTextView.text = textStr
        }

        binding.exitButton.setOnClickListener(::onExitClicked)

        // Indicator container is shown by default and hidden only when the extra is explicitly
        // false.
        binding.pageIndicatorContainer.isGone = !intent.getBooleanExtra(EDATA_SHOW_INDICATOR, true)

        // Player is created after the adapter and scroll subscription are set up.
        binding.viewPagerOnPhoto.createPlayer()
    }

    private fun restorePosition() {
        // Scrolls both through the layout manager and through the RecyclerView itself to the same
        // index.
        binding.viewPagerOnPhoto.layoutManager?.scrollToPosition(initialPosition)
        binding.viewPagerOnPhoto.scrollToPosition(initialPosition)
    }

    private fun onExitClicked(view: View?) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PhotoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
    }

    override fun onDestroy() {
        // Disposing first stops scroll callbacks from reaching the pager after its player is
        // released.
        scrollDisposable?.dispose()
        binding.viewPagerOnPhoto.releasePlayer()
        super.onDestroy()
    }

    override fun onPause() {
        // Pauses the pager's player before the activity itself pauses.
        binding.viewPagerOnPhoto.pausePlayer()
        super.onPause()
    }

    override fun onResume() {
        // Resumes the pager's player before calling through to super.
        binding.viewPagerOnPhoto.resumePlayer()

        super.onResume()
    }

    companion object {
        fun startActivity(
            context: Context,
            mediaList: List<IMediaItem>,
            position: Int,
            showIndicator: Boolean = true,
            sourceList: List<String>? = null,
            videoType: VideoPager.VideoSourceType = VideoPager.VideoSourceType.HLS
        ) {
            // Anko puts each pair into the Intent as an extra, with videoType stored as its enum
            // name.
            val undefinedIntent = AnkoInternals.createIntent(
                context,
                MediaActivity::class.java,
                IntentExtras.EDATA_MEDIA_ITEM_LIST to mediaList,
                IntentExtras.EDATA_ITEM_POSITION to position,
                EDATA_SHOW_INDICATOR to showIndicator,
                EDATA_SOURCE_LIST to sourceList,
                EDATA_VIDEO_TYPE to videoType.name,
            )
            // FLAG_ACTIVITY_NEW_TASK allows starting from a Context that is not an Activity.
            undefinedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(undefinedIntent)
        }

        /**
         * Intent extra keys shared between startActivity and setupViews.
         */
        val EDATA_SHOW_INDICATOR = "EDATA_SHOW_INDICATOR"
        val EDATA_SOURCE_LIST = "EDATA_SOURCE_LIST"
        val EDATA_DATE_LIST = "EDATA_DATE_LIST"
        val EDATA_VIDEO_TYPE = "EDATA_VIDEO_TYPE"
    }
}
