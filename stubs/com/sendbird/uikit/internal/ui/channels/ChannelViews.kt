// Stand-ins for Sendbird UIKit's channel views (com.sendbird:uikit, not served): containers that the
// channel layouts name.
package com.sendbird.uikit.internal.ui.channels

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ChannelCoverView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

class ChannelPreview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

class OpenChannelPreview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

