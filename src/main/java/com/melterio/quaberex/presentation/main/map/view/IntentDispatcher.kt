/*
 * A suspending function object that ignores its scope and hands the possibly null intent to the
 * fragment's extras handler.
 */
package com.melterio.quaberex.presentation.main.map.view

import android.content.Intent
import kotlinx.coroutines.CoroutineScope

internal class IntentDispatcher(
    private val fragment: NearFragment,
    private val intent: Intent?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.handleIntentExtras(intent)
    }
}
