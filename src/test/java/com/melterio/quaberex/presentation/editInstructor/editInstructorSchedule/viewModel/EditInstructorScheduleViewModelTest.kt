package com.melterio.quaberex.presentation.editInstructor.editInstructorSchedule.viewModel

import android.os.Looper
import app.repository.LessonUseCase
import app.repository.LoginRepository
import com.melterio.quaberex.AgmGlobal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import stubs.api.ApiServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = AgmGlobal::class)
class EditInstructorScheduleViewModelTest {

    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = ApiServer(File("stubs/stubs/api/seed.json"))
        AgmGlobal.setAPIMode(server.start(0))
        get<LoginRepository>(LoginRepository::class.java).loginWithKakao("9001").blockingGet()
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun open() = EditInstructorScheduleViewModel(get(LessonUseCase::class.java)).also { vm ->
        waitFor { vm.useSunLiveData.value != null }
    }

    @Test
    fun theSavedScheduleIsShownWhenTheScreenOpensAgain() {
        val vm = open()
        assertEquals("10:00", vm.weekDayStartLiveData.value)
        val saved = vm.resultSubject.test()
        // Sunday is switched off, so it goes out empty.
        vm.onSaveButtonClicked("09:00", "21:00", "08:00", "18:00", null, null)
        waitFor { saved.valueCount() > 0 }

        val reopened = open()
        assertEquals(listOf("09:00", "21:00", "08:00", "18:00"), listOf(reopened.weekDayStartLiveData.value,
            reopened.weekDayEndLiveData.value, reopened.satStartLiveData.value, reopened.satEndLiveData.value))
        assertEquals(listOf(true, true, false), listOf(reopened.useWeekDayLiveData.value, reopened.useSatLiveData.value, reopened.useSunLiveData.value))
    }
}
