package com.melterio.quaberex.presentation.bannerWebView.viewModel

import com.melterio.quaberex.common.BaseViewModel

/**
 * Holds the screen's subscriptions (plusAssign) until it is cleared; the page itself is loaded by the activity.
 */
class BannerWebViewViewModel : BaseViewModel()
