/*
 * Marker view that inflates layout_shop_marker into itself; JvmOverloads lets it be built from
 * code or from XML.
 */
package app.marker

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.melterio.quaberex.R

class ShopMarkerView  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        inflate(context, R.layout.layout_shop_marker, this)
    }
}
