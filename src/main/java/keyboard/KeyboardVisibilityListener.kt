package keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver
import io.reactivex.Observable

/**
 * Emits whether the soft keyboard is shown, judged from the window's visible height: the keyboard
 * counts as shown when it hides more than a quarter of the content view. Emits only on changes.
 */
class KeyboardVisibilityListener(private val activity: Activity) {
    fun listen(): Observable<Boolean> = Observable.create<Boolean> { emitter ->
        val root = activity.findViewById<android.view.View>(android.R.id.content)
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val visible = Rect().also { root.getWindowVisibleDisplayFrame(it) }
            val height = root.rootView.height
            emitter.onNext(height > 0 && height - visible.bottom > height / 4)
        }
        root.viewTreeObserver.addOnGlobalLayoutListener(listener)
        emitter.setCancellable { root.viewTreeObserver.removeOnGlobalLayoutListener(listener) }
    }.distinctUntilChanged()
}
