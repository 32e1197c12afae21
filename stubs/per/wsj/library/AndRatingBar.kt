// Stand-in for AndRatingBar (per.wsj.library, not served): Android's RatingBar, calling its
// rating change listener for every change, from the user or from setRating.
package per.wsj.library

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRatingBar

class AndRatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatRatingBar(context, attrs) {

    fun interface OnRatingChangeListener {
        fun onRatingChanged(ratingBar: AndRatingBar, rating: Float, fromUser: Boolean)
    }

    fun setOnRatingChangeListener(listener: OnRatingChangeListener?) {
        onRatingBarChangeListener = listener?.let { l ->
            OnRatingBarChangeListener { _, rating, fromUser -> l.onRatingChanged(this, rating, fromUser) }
        }
    }
}
