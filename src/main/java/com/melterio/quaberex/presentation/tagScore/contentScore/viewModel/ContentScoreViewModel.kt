package com.melterio.quaberex.presentation.tagScore.contentScore.viewModel

import com.melterio.quaberex.common.BaseViewModel

class ContentScoreViewModel : BaseViewModel()
