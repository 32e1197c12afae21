/*
 * Holds a Context and a QuaberexRepository for the tag score screen and adds nothing beyond
 * BaseViewModel.
 */
package com.melterio.quaberex.presentation.tagScore.viewModel

import android.content.Context
import app.repository.QuaberexRepository
import com.melterio.quaberex.common.BaseViewModel

class TagScoreViewModel(private val context: Context, private val shopUseCase: QuaberexRepository
) : BaseViewModel() {
}
