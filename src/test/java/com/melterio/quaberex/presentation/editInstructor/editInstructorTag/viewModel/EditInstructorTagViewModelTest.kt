/*
 * Drives the tag editor's view model, where tapping a tag toggles it and saving writes the
 * selection back to the instructor's skills. Seeded skills that the screen does not offer appear
 * on load, but the save does not keep them. The second test deselects the only offered tag and
 * checks what is stored then.
 */
package com.melterio.quaberex.presentation.editInstructor.editInstructorTag.viewModel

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
class EditInstructorTagViewModelTest : KimProSignedIn() {

    private fun open() = EditInstructorTagViewModel(get(LessonUseCase::class.java)).also { vm ->
        waitFor("the tags") { vm.tagListLiveData.value != null }
    }

    @Test
    fun chosenTagsAreSavedAndTagsOutsideTheListAreDropped() {
        val vm = open()
        // Of the seed's skills, "아이언" and "좌타 전문" are not among the tags the screen offers.
        assertEquals(listOf("드라이버", "아이언", "좌타 전문"), vm.tagListLiveData.value)
        vm.onTagClicked("퍼터")
        vm.onTagClicked("어프로치")
        // A second tap on the same tag deselects it, so "퍼터" is not saved.
        vm.onTagClicked("퍼터")
        vm.onTagClicked("초보 입문")
        vm.onSaveClicked()
        waitFor("the save") { vm.resultSubject.value == true }

        assertEquals(listOf("드라이버", "어프로치", "초보 입문"), open().tagListLiveData.value)
    }

    @Test
    fun withNoOfferedTagLeftAnEmptySkillSetIsSaved() {
        val vm = open()
        // This deselects the only offered tag the seed holds, so the save has no offered tag left.
        vm.onTagClicked("드라이버")
        vm.onSaveClicked()
        waitFor("the save") { vm.resultSubject.value == true }
        // With nothing selected, the skills field is stored as an empty string.
        assertEquals("", kimPro().get("skills").asString)
    }
}
