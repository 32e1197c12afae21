package com.melterio.quaberex.presentation.editInstructor.addInstructorPrice.viewModel

import com.melterio.quaberex.common.BaseViewModel

/** The price form keeps its state in the screen; the view model holds its subscriptions. */
class AddInstructorPriceViewModel : BaseViewModel()
