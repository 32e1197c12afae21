// Stand-ins for Sendbird UIKit's reaction views (com.sendbird:uikit, not served): containers that the
// reaction layouts name.
package com.sendbird.uikit.internal.ui.reactions

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class EmojiReactionListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

class EmojiReactionUserView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

class EmojiReactionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

class EmojiView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

