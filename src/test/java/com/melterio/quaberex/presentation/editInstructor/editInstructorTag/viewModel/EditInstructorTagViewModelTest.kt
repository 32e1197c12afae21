package com.melterio.quaberex.presentation.editInstructor.editInstructorTag.viewModel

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
class EditInstructorTagViewModelTest {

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

    private fun open() = EditInstructorTagViewModel(get(LessonUseCase::class.java)).also { vm ->
        waitFor { vm.tagListLiveData.value != null }
    }

    @Test
    fun chosenTagsAreSavedAndTagsOutsideTheListAreDropped() {
        val vm = open()
        // The seed's skills ("driver,iron") are not among the tags the screen offers.
        assertEquals(listOf("driver", "iron"), vm.tagListLiveData.value)
        vm.onTagClicked("퍼터")
        vm.onTagClicked("어프로치")
        vm.onTagClicked("퍼터")
        vm.onTagClicked("초보 입문")
        vm.onSaveClicked()
        waitFor { vm.resultSubject.value == true }

        assertEquals(listOf("어프로치", "초보 입문"), open().tagListLiveData.value)
    }
}
