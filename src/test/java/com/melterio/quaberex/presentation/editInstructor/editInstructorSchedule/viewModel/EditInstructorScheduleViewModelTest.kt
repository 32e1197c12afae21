/*
 * Loads the schedule view model and saves new weekday and Saturday hours with Sunday left out. It
 * then builds a second view model to confirm that a reopened screen gets the saved hours and
 * on/off flags. open waits on useSunLiveData because that value is only set once the schedule has
 * loaded.
 */
package com.melterio.quaberex.presentation.editInstructor.editInstructorSchedule.viewModel

import app.repository.LessonUseCase
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.presentation.editInstructor.KimProSignedIn
import com.melterio.quaberex.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class EditInstructorScheduleViewModelTest : KimProSignedIn() {

    private fun open() = EditInstructorScheduleViewModel(get(LessonUseCase::class.java)).also { vm ->
        waitFor("the schedule") { vm.useSunLiveData.value != null }
    }

    @Test
    fun theSavedScheduleIsShownWhenTheScreenOpensAgain() {
        val vm = open()
        // This is the seeded weekday start time, read before anything is saved.
        assertEquals("10:00", vm.weekDayStartLiveData.value)
        val saved = vm.resultSubject.test()
        // Sunday is switched off, so it goes out empty.
        vm.onSaveButtonClicked("09:00", "21:00", "08:00", "18:00", null, null)
        waitFor("the save") { saved.valueCount() > 0 }

        val reopened = open()
        // A fresh view model reads from the server, so these values come from the save and not
        // from the first model's state.
        assertEquals(listOf("09:00", "21:00", "08:00", "18:00"), listOf(reopened.weekDayStartLiveData.value,
            reopened.weekDayEndLiveData.value, reopened.satStartLiveData.value, reopened.satEndLiveData.value))
        assertEquals(listOf(true, true, false), listOf(reopened.useWeekDayLiveData.value, reopened.useSatLiveData.value, reopened.useSunLiveData.value))
    }
}
