package com.melterio.quaberex.presentation.drivingRangeBook.viewModel

import androidx.lifecycle.ViewModel

/** The driving-range booking screen is an empty shell; its view model holds nothing yet. */
class DrivingRangeBookViewModel : ViewModel()
