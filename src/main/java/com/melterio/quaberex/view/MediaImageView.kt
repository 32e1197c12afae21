package com.melterio.quaberex.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.melterio.quaberex.data.entity.RemotePostMediaItem
import com.melterio.quaberex.data.entity.Type

/** An image of a list row (the layouts and adapters load into it with Glide). */
class MediaImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    AppCompatImageView(context, attrs, defStyle) {

    /** Loads [url]; [centerCrop] fills the view, otherwise the whole image fits inside it. */
    fun setImage(url: String?, centerCrop: Boolean) {
        val request = Glide.with(this).load(url)
        (if (centerCrop) request.centerCrop() else request.fitCenter()).into(this)
    }

    /** A post's photo, or the thumbnail of a video. */
    fun setPostImage(item: RemotePostMediaItem, centerCrop: Boolean) {
        setImage(if (item.type == Type.VIDEO) item.thumbnail else item.image ?: item.thumbnail, centerCrop)
    }
}
