package app.quaberex.util

import android.view.View

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.toPublisher

import io.reactivex.Observable

import com.jakewharton.rxbinding3.view.clicks

import java.util.concurrent.TimeUnit

/**
 * 버튼 과도한 터치를 막기 위해
 *
 */
object ClickThrottle {
    /**
     * Rx 객체로부터 클릭 이벤트를 핸들링 하여 시간 throttle 설정
     *
     * @param view              클릭 이벤트를 받을 뷰
     * @return                  Observable 객체
     */
    fun throttleClick(view: View): Observable<Unit> {
        // throttleLast emits the final click of each 300 ms window at the window's end, so the
        // handler can run up to 300 ms after the tap.
        return view.clicks().throttleLast(300L, TimeUnit.MILLISECONDS)
    }

    /** throttleClick as an extension, for callers inside with(ClickThrottle). */
    @JvmName("throttleClickOf")
    fun View.throttleClick(): Observable<Unit> = throttleClick(this)

    /**
     * Rx 객체로부터 클릭 이벤트를 핸들링 하여 시간 throttle 설정 (롱)
     *
     * @param view              클릭 이벤트를 받을 뷰
     * @return                  Observable 객체
     */
    fun throttleLongClick(view: View): Observable<Unit> {
        // throttleFirst emits the first click at once and drops further clicks for 500 ms. "Long"
        // here refers to that window, not to a long press.
        return view.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS)
    }

    /**
     * Rx 객체로부터 클릭 이벤트를 핸들링 하여 시간 throttle 설정 (숏)
     *
     * @param view              클릭 이벤트를 받을 뷰
     * @return                  Observable 객체
     */
    fun throttleShortClick(view: View): Observable<Unit> {
        // This is the same as throttleLongClick but with a 100 ms window, so repeated taps are
        // allowed sooner.
        return view.clicks().throttleFirst(100L, TimeUnit.MILLISECONDS)
    }

    /**
     * LiveData 를 lifecycleOwner 에 묶인 Observable 객체로 변환
     */
    fun <T> toObservable(lifecycleOwner: LifecycleOwner, liveData: LiveData<T>): Observable<T> = Observable.fromPublisher(liveData.toPublisher(lifecycleOwner))
}
