/*
 * Adds nothing to BaseViewModel; the sales screen gets only inherited members.
 */
package com.melterio.quaberex.presentation.sales.viewModel

import com.melterio.quaberex.common.BaseViewModel

class SalesViewModel : BaseViewModel()
