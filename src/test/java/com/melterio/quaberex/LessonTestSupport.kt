package com.melterio.quaberex

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.repository.InquiryRepository
import org.koin.core.context.GlobalContext

/** Golfer 7001's lesson inquiry to instructor 1 (member 9001), made as the inquiry form does; returns its id. */
fun lessonInquiry(): Int {
    signIn("test-user-7001")
    return GlobalContext.get().get<InquiryRepository>()
        .createInquirySingle("7001", 1, "Golfer", "30대", "1년 미만", "월", "9-12시", "채팅", otherInstructorList = emptyList())
        .blockingGet().id!!
}

/** Lays the list out on a large screen, so that every row has a view. */
fun RecyclerView.layOut(): RecyclerView = apply {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 5000)
}

/** The shown text views of the list's rows. */
fun RecyclerView.texts(): List<TextView> {
    layOut()
    fun walk(v: View): List<TextView> = when (v) {
        is TextView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { walk(v.getChildAt(it)) }
        else -> emptyList()
    }
    return walk(this).filter { it.isShown }
}

/** Taps the row that shows [text]: the text view, or the nearest view around it that listens for taps. */
fun RecyclerView.tap(text: String) {
    var v: View = texts().first { it.text.toString() == text }
    while (!v.hasOnClickListeners() && v.parent is View && v.parent !== this) v = v.parent as View
    v.performClick()
}

/** A custom-lesson request of the signed-in member, made as the create screen sends it. */
fun customLesson(title: String, days: String = "화, 토") {
    GlobalContext.get().get<app.repository.LessonUseCase>()
        .createCustomLessonSingle("Golfer", title, "18시 이후", days, "30대", "1년 미만", "Gangnam", 37.4979, 127.0276, "Weekday evenings", isSaved = true)
        .blockingGet()
}

/** The view [id] of the list's row at [position]. */
fun <T : View> RecyclerView.rowView(position: Int, id: Int): T = layOut().findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)

/** Taps [button] of [from], which opens the add-area screen, and saves the stand-in's place for "Haeundae" ("Beach") there. */
fun addAreaFrom(from: android.app.Activity, button: Int) {
    from.findViewById<View>(button).performClick()
    var next: android.content.Intent? = null
    waitFor("the add-area screen") { org.robolectric.Shadows.shadowOf(from).nextStartedActivity?.also { next = it } != null }
    val add = org.robolectric.Robolectric.buildActivity(com.melterio.quaberex.presentation.addJoinArea.view.AddJoinAreaActivity::class.java, next).setup().get()
    add.findViewById<android.widget.EditText>(R.id.editText).setText("Haeundae")
    val places = add.findViewById<RecyclerView>(R.id.locationRecyclerView)
    waitFor("the places found") { places.childCount == 1 }
    places.getChildAt(0).performClick()
    waitFor("the area saved") { add.isFinishing }
}
