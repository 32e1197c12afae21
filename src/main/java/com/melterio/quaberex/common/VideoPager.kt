package com.melterio.quaberex.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.postmedia.MediaItemAdapter
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.MimeTypes

/**
 * A list of media pages with one player: playVideo moves the player to the page's view and plays
 * that page's video, as HLS or as a plain file by the video type.
 */
class VideoPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RecyclerView(context, attrs, defStyle) {

    enum class VideoSourceType { HLS, PROGRESSIVE }

    private var sourceType = VideoSourceType.HLS
    private var player: ExoPlayer? = null
    private var playerView: PlayerView? = null

    /** Whether the playing page shows the player's controls. */
    var controller = true

    /** "HLS" or "PROGRESSIVE"; anything else leaves the type as it was. */
    var videoType: String
        get() = sourceType.name
        @JvmName("changeVideoType") set(value) = setVideoType(value)

    fun setVideoType(type: String) {
        VideoSourceType.values().firstOrNull { it.name.equals(type, ignoreCase = true) }?.let { sourceType = it }
    }

    fun setVideoType(type: VideoSourceType) {
        sourceType = type
    }

    fun createPlayer() {
        if (player != null) return
        player = ExoPlayer.Builder(context).build().apply {
            repeatMode = Player.REPEAT_MODE_ONE
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    if (playbackState == Player.STATE_READY) currentHolder()?.progressBar?.visibility = View.GONE
                }
            })
        }
    }

    /** Plays the video of the page shown by [itemView]; a page with no video only stops the player. */
    fun playVideo(itemView: View) {
        resetVideoView()
        val holder = itemView.tag as? MediaItemAdapter.MediaItemViewHolder ?: return
        val item = holder.videoPreview ?: return
        val player = player ?: return
        val view = holder.exoPlayerView
        view.useController = controller
        view.player = player
        playerView = view
        val uri = item.localConfiguration?.uri ?: return
        player.setMediaItem(
            MediaItem.Builder().setUri(uri)
                .setMimeType(if (sourceType == VideoSourceType.HLS) MimeTypes.APPLICATION_M3U8 else null)
                .build()
        )
        player.prepare()
        player.playWhenReady = true
    }

    /** Takes the player off the page that showed it. */
    fun resetVideoView() {
        player?.stop()
        playerView?.player = null
        playerView = null
    }

    fun pausePlayer() {
        player?.playWhenReady = false
    }

    fun resumePlayer() {
        if (playerView != null) player?.playWhenReady = true
    }

    fun releasePlayer() {
        resetVideoView()
        player?.release()
        player = null
    }

    private fun currentHolder(): MediaItemAdapter.MediaItemViewHolder? =
        (playerView?.parent as? ViewGroup)?.let { parent ->
            generateSequence<View>(parent) { it.parent as? View }.firstNotNullOfOrNull { it.tag as? MediaItemAdapter.MediaItemViewHolder }
        }
}
