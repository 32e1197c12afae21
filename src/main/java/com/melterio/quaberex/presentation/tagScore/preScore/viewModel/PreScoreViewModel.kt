package com.melterio.quaberex.presentation.tagScore.preScore.viewModel

import com.melterio.quaberex.common.BaseViewModel

class PreScoreViewModel : BaseViewModel()
