package keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

import io.reactivex.Observable

/**
 * Tells whether the soft keyboard is open on the activity: true once the visible part of the
 * window is short of the window's height by more than 15%, false when it is back. Only changes
 * are emitted; the layout listener is removed when the subscription ends.
 */
class PostCreateActivityListener(private val activity: Activity) {

    fun listen(): Observable<Boolean> = Observable.create<Boolean> { emitter ->
        val root: View = activity.window.decorView.rootView
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val visible = Rect()
            root.getWindowVisibleDisplayFrame(visible)
            val height = root.height
            emitter.onNext(height > 0 && height - visible.height() > height * 0.15)
        }
        root.viewTreeObserver.addOnGlobalLayoutListener(listener)
        emitter.setCancellable { root.viewTreeObserver.removeOnGlobalLayoutListener(listener) }
    }.distinctUntilChanged()
}
