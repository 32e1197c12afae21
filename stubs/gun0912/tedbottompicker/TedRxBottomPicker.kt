// Stand-in for TedBottomPicker rx (gun0912.tedbottompicker, not served): show() opens Android's
// own picker (ACTION_GET_CONTENT for images, or videos after showVideoMedia) and emits the chosen
// Uri (showMultiImage: up to the select count of Uris, several allowed); a cancelled pick ends
// with an error. The title and tile settings are kept, not drawn.
package gun0912.tedbottompicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Single
import io.reactivex.SingleEmitter

class TedRxBottomPicker private constructor(private val activity: FragmentActivity) {
    private var mimeType = "image/*"
    var title: String? = null
        private set
    private var selectMaxCount = 1
    private var previewMaxCount = 0
    private var completeButtonText: String? = null
    private var emptySelectionText: String? = null
    private var selectMaxCountErrorText: String? = null
    private var cameraTile = true
    private var galleryTile = false

    fun setTitle(title: String) = apply { this.title = title }
    fun showCameraTile(show: Boolean) = apply { cameraTile = show }
    fun showGalleryTile(show: Boolean) = apply { galleryTile = show }
    fun showVideoMedia() = apply { mimeType = "video/*" }
    fun showImageAndVideoMedia() = apply { mimeType = "image/*,video/*" }
    fun setSelectMaxCountErrorText(text: String) = apply { selectMaxCountErrorText = text }
    fun setPreviewMaxCount(count: Int) = apply { previewMaxCount = count }
    fun setSelectMaxCount(count: Int) = apply { selectMaxCount = count }
    fun setCompleteButtonText(text: String) = apply { completeButtonText = text }
    fun setEmptySelectionText(text: String) = apply { emptySelectionText = text }

    fun show(): Single<Uri> = Single.create { emitter ->
        val fragment = PickFragment()
        fragment.emitter = emitter
        fragment.arguments = Bundle().apply { putString(PickFragment.MIME, mimeType) }
        activity.supportFragmentManager.beginTransaction().add(fragment, PickFragment.TAG).commitAllowingStateLoss()
    }

    fun showMultiImage(): Single<List<Uri>> = Single.create { emitter ->
        val fragment = PickFragment()
        fragment.multiEmitter = emitter
        fragment.arguments = Bundle().apply {
            putString(PickFragment.MIME, mimeType)
            putInt(PickFragment.MAX, selectMaxCount)
        }
        activity.supportFragmentManager.beginTransaction().add(fragment, PickFragment.TAG).commitAllowingStateLoss()
    }

    /** A view-less fragment that starts the pick intent and hands back its result. */
    class PickFragment : Fragment() {
        internal var emitter: SingleEmitter<Uri>? = null
        internal var multiEmitter: SingleEmitter<List<Uri>>? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (savedInstanceState == null) {
                val mime = arguments?.getString(MIME) ?: "image/*"
                val intent = Intent(Intent.ACTION_GET_CONTENT).setType(if (mime.contains(',')) "*/*" else mime)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                if (mime.contains(',')) intent.putExtra(Intent.EXTRA_MIME_TYPES, mime.split(',').toTypedArray())
                if (multiEmitter != null) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                @Suppress("DEPRECATION")
                startActivityForResult(intent, REQUEST)
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            @Suppress("DEPRECATION")
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode != REQUEST) return
            val uri = data?.data
            val clip = data?.clipData
            val uris = if (clip != null) (0 until clip.itemCount).map { clip.getItemAt(it).uri } else listOfNotNull(uri)
            if (resultCode == Activity.RESULT_OK && uris.isNotEmpty()) {
                emitter?.onSuccess(uris.first())
                multiEmitter?.onSuccess(uris.take(arguments?.getInt(MAX, 1) ?: 1))
            } else {
                emitter?.tryOnError(IllegalStateException("nothing was picked"))
                multiEmitter?.tryOnError(IllegalStateException("nothing was picked"))
            }
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }

        companion object {
            const val TAG = "TedRxBottomPicker"
            const val MIME = "mime"
            const val MAX = "max"
            private const val REQUEST = 3113
        }
    }

    companion object {
        @JvmStatic
        fun with(activity: FragmentActivity): TedRxBottomPicker = TedRxBottomPicker(activity)
    }
}
