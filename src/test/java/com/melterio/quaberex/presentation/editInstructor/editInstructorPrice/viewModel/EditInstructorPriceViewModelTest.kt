/*
 * Exercises the price editor's view model directly, building it from the Koin-held LessonUseCase.
 * It checks that added, edited and deleted prices survive a save and a fresh load. openEditor
 * waits until the price list has arrived. save subscribes a test observer to resultSubject before
 * clicking, so the result cannot be missed. The first test ends by loading the instructor detail
 * view model and checking that it shows the same single price.
 */
package com.melterio.quaberex.presentation.editInstructor.editInstructorPrice.viewModel

import android.content.Context
import app.repository.AppConfigRepository
import app.repository.InquiryRepository
import app.repository.LessonUseCase
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.presentation.editInstructor.KimProSignedIn
import com.melterio.quaberex.presentation.instructorDetail.viewModel.InstructorDetailViewModel
import com.melterio.quaberex.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class EditInstructorPriceViewModelTest : KimProSignedIn() {

    private fun openEditor() = EditInstructorPriceViewModel(get(LessonUseCase::class.java)).also { vm ->
        waitFor("the prices") { vm.instructorPriceListLiveData.value != null }
    }

    private fun save(vm: EditInstructorPriceViewModel) {
        // Subscribing before the click matters, because an emission sent before test() would not
        // be counted.
        val saved = vm.resultSubject.test()
        vm.onSaveButtonClicked("연습장 이용료 별도")
        waitFor("the save") { saved.valueCount() > 0 }
    }

    @Test
    fun pricesAreAddedEditedAndDeletedAndTheDetailShowsThem() {
        val adding = openEditor()
        // Removes the one price the seed starts with, so the list holds only what is added next.
        adding.onPriceDeleteButtonClicked(adding.instructorPriceListLiveData.value!!.single().id) // the seeded one
        // A discountPrice of -1 means no discount; it reads back as null, as the assertion on
        // prices[0] below shows.
        adding.onPriceAddButtonClicked(period = 0, lessonCount = 1, onceTime = 50, price = 60000, discountPrice = -1)
        adding.onPriceAddButtonClicked(period = 3, lessonCount = 12, onceTime = 50, price = 600000, discountPrice = 540000)
        save(adding)

        val editing = openEditor()
        val prices = editing.instructorPriceListLiveData.value!!
        assertEquals(listOf(0, 3), prices.map { it.period })
        assertEquals(null, prices[0].discountPrice)
        // This edits the three-month price to 10 lessons of 60 minutes at 550000 with no discount;
        // after the period-0 price is deleted next, one price is left.
        editing.onPriceEditButtonClicked(prices[1].id, period = 3, lessonCount = 10, onceTime = 60, price = 550000, discountPrice = -1)
        editing.onPriceDeleteButtonClicked(prices[0].id)
        save(editing)

        val reopened = openEditor().instructorPriceListLiveData.value!!.single()
        assertEquals(listOf(3, 10, 60, 550000), listOf(reopened.period, reopened.lessonCount, reopened.onceTime, reopened.price))
        assertEquals(null, reopened.discountPrice)

        val detail = InstructorDetailViewModel(get(Context::class.java), get(LessonUseCase::class.java),
            get(InquiryRepository::class.java), get(AppConfigRepository::class.java), get(RxSharedPreferences::class.java))
        detail.initInstructor(1)
        waitFor("the detail") { detail.instructorLiveData.value != null }
        val shown = detail.instructorLiveData.value!!.instructorprice_set!!.single()
        assertEquals(listOf(3, 60, 550000), listOf(shown.period, shown.one_time, shown.price))
        // The detail model carries the lesson count as a Double, so the 10 saved here reads back
        // as 10.0.
        assertEquals(10.0, shown.lesson_count)
    }

    @Test
    fun deletingOneNewPriceKeepsTheOtherNewOne() {
        val vm = openEditor()
        vm.onPriceAddButtonClicked(period = 0, lessonCount = 1, onceTime = 50, price = 60000, discountPrice = -1)
        vm.onPriceAddButtonClicked(period = 3, lessonCount = 12, onceTime = 50, price = 600000, discountPrice = -1)
        vm.onPriceDeleteButtonClicked(vm.instructorPriceListLiveData.value!!.last().id)
        // The seeded price of 70000 stays first and the new 60000 follows; only the last-added
        // 600000 is removed.
        assertEquals(listOf(70000, 60000), vm.instructorPriceListLiveData.value!!.map { it.price })
    }
}
