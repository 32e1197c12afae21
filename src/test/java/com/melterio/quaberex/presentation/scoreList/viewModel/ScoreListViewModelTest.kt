/*
 * Checks AddScoreViewModel and ScoreListViewModel together against a stub ApiServer, with no
 * activity involved. The view models are built straight from the Koin graph, which setUp restarts
 * with the app modules before signing in member 7004. The first case creates a score with a photo
 * and a memo, finds it listed with a matching average, deletes it through a second add-screen view
 * model, and watches the average fall to zero. The second case seeds three rounds across two
 * months and checks the calendar's month filter and its per-day selection. RxJava test observers
 * record subject values, and waitFor drains the main looper until they arrive.
 */
package com.melterio.quaberex.presentation.scoreList.viewModel

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import app.repository.AppConfigRepository
import app.repository.LoginRepository
import app.repository.MemberRepository
import app.repository.ScoreRepository
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.data.entity.LocalPostMediaItem
import com.melterio.quaberex.data.entity.Type
import com.melterio.quaberex.presentation.addScore.viewModel.AddScoreViewModel
import com.google.gson.JsonParser
import com.prolificinteractive.materialcalendarview.CalendarDay
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.api.ApiServer
import util.appModules
import java.time.LocalDate
import java.time.YearMonth

@RunWith(RobolectricTestRunner::class)
class ScoreListViewModelTest {

    private val server = ApiServer()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        AgmGlobal.setAPIMode(server.start(0))
        stopKoin() // the app (AgmGlobal) has started its own Koin
        // Restarting Koin with appModules gives each case fresh singletons bound to the
        // Robolectric application context.
        startKoin { androidContext(app); modules(appModules) }
        // blockingGet waits for the login call to finish before the member id is stored and the
        // case runs.
        get<LoginRepository>(LoginRepository::class.java).loginWithKakao("test-user-7004").blockingGet()
        // This id must match the owner 7004 that the seeded rounds and the deletion check use.
        PreferenceHelper.setPreferenceString(app, IntentExtras.PREF_QUABEREX_MEMBER_ID, "7004")
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    /**
     * Polls the condition for up to ten seconds. Between tries it runs pending main-looper tasks
     * and sleeps 20 ms, so posted LiveData and Rx work can land. On timeout the assert fails with
     * timed out, so the case does not hang.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Dependencies come from KoinJavaComponent.get, so this works only after setUp has started
     * Koin.
     */
    private fun addScreen() = AddScoreViewModel(get(Context::class.java), get(AppConfigRepository::class.java), get(ScoreRepository::class.java))

    private fun scoreBook() = ScoreListViewModel(get(Context::class.java), get(LoginRepository::class.java),
        get(ScoreRepository::class.java), get(AppConfigRepository::class.java), get(MemberRepository::class.java))

    @Test
    fun anAddedScoreWithAPhotoIsListedAndCountedThenDeleted() {
        // As the add screen does it: the score is created, then saved with its memo.
        val add = addScreen()
        // test() subscribes at once, so values emitted by the calls below are recorded.
        val results = add.resultSubject.test()
        val progress = add.progressSubject.test()
        add.initType(IntentExtras.EDATA_SCORE_ADD)
        add.onDateSelected(CalendarDay.from(2024, 4, 1))
        add.createScore("85")
        // A false on the progress subject is taken to mean createScore's request has finished; the
        // photo and the save come after it.
        waitFor { progress.values().contains(false) }
        // A 64-byte file in the cache directory serves as the picked image, handed over as a file
        // URI.
        val photo = java.io.File(app.cacheDir, "card.jpg").apply { writeBytes(ByteArray(64) { 1 }) }
        add.onImageSelected(listOf(LocalPostMediaItem(Type.IMAGE, image = android.net.Uri.fromFile(photo))))
        add.onAddButtonClicked("85", "first round")
        waitFor { results.valueCount() > 0 }
        // Exactly one value must have been emitted, and it must be true.
        results.assertValue(true)

        val book = scoreBook()
        val average = book.averageScoreSubject.test()
        book.loadScore(true)
        // Waits for both the list and the average, since each reaches its own observer.
        waitFor { !book.scoreListLiveData.value.isNullOrEmpty() && average.valueCount() > 0 }
        val listed = book.scoreListLiveData.value!!.single()
        assertEquals(85, listed.score)
        assertEquals("first round", listed.memo)
        // The photo must come back as a single IMAGE source in the score data.
        assertEquals(listOf("IMAGE"), listed.scoreData?.source?.map { it.type })
        // With one round of 85 the average is 85.0, compared with zero tolerance.
        assertEquals(85.0, average.values().last(), 0.0)

        // As the edit screen does it: opened on the listed score, then deleted.
        val edit = addScreen()
        val deleted = edit.resultSubject.test()
        // initPostIndex loads the score by its idx, and the delete is called only once
        // scoreLiveData holds it.
        edit.initPostIndex(listed.idx!!)
        waitFor { edit.scoreLiveData.value != null }
        edit.onDeleteButtonClicked()
        waitFor { deleted.valueCount() > 0 }
        deleted.assertValue(true)
        // Reads the server's collection directly: no score owned by 7004 may remain.
        assertTrue(server.collections.getValue("scores").none { it.get("owner").asString == "7004" })
        book.loadScore(true)
        // With no rounds left the average is published as 0.0.
        waitFor { average.values().last() == 0.0 }
    }

    @Test
    fun theCalendarShowsTheMonthsRoundsAndThoseOfTheChosenDay() {
        // Each score is 80 plus idx, so the chosen month holds 81 and 82 and the next month holds
        // 83. Every date is midnight at a +09:00 offset.
        listOf(1 to "2024-05-15", 2 to "2024-05-20", 3 to "2024-06-01").forEach { (idx, day) ->
            server.collections.getOrPut("scores") { mutableListOf() }.add(JsonParser.parseString("""{"idx": $idx, "owner": "7004", "isCreator": true,
                "providerType": "QUABEREX_V1", "type": "SCREEN", "roundingDate": "${day}T00:00:00.000000+09:00", "score": ${80 + idx}, "scoreData": {"source": []}}""").asJsonObject)
        }
        val book = scoreBook()
        // The calendar view type and the month are set before loadScore, so the load keeps only
        // that month and leaves out the next month's round.
        book.onScoreViewTypeClicked(ScoreListViewModel.ScoreViewType.SCORE_VIEW_TYPE_CALENDAR)
        book.onYearMonthChanged(YearMonth.of(2024, 5))
        book.loadScore(true)
        waitFor { !book.scoreListLiveData.value.isNullOrEmpty() }
        // Sorted, because this case checks which rounds are listed and not their order.
        assertEquals(listOf(81, 82), book.scoreListLiveData.value!!.mapNotNull { it.score }.sorted())

        // Choosing a day narrows visibleScoreListSubject to that day's rounds, which here is one
        // round scored 81.
        book.onDateChanged(LocalDate.of(2024, 5, 15))
        waitFor { book.visibleScoreListSubject.value?.size == 1 }
        assertEquals(81, book.visibleScoreListSubject.value!!.single().score)
    }
}
