/*
 * Waits 1.5 seconds, then starts a KeywordSearchAction with the stored constructor arguments in a
 * new coroutine on the main dispatcher. The caller resumes after the delay and does not wait for
 * that search to finish.
 */
package com.melterio.quaberex.presentation.main.map.view

import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DelayedSearchLauncher(keyword:String?,fragment: NearFragment,intent:Intent?,fallbackKeyword: String? , filterIndex: Int) {
    private val fragment = fragment
    private val intent = intent
    private val keyword = keyword
    suspend operator fun invoke() {
        // Waits before running the search on the main thread
        delay(1500)
        CoroutineScope(Dispatchers.Main).launch {
            KeywordSearchAction(keyword,fragment,intent,fallbackKeyword,filterIndex)()
        }
    }
    private val fallbackKeyword=fallbackKeyword
    private val filterIndex=filterIndex
}
