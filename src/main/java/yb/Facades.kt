// rxbinding3's RxView file facade as the code calls it from Kotlin (k_2.clicks(view)): forwards to the extension functions.
package yb

import android.view.MotionEvent
import android.view.View
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.touches
import io.reactivex.Observable

object k_2 {
    fun clicks(view: View): Observable<Unit> = view.clicks()

    fun touches(view: View): Observable<MotionEvent> = view.touches()
}
