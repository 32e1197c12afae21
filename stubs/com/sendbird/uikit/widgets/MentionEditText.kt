// Stand-in for Sendbird UIKit's MentionEditText (com.sendbird:uikit, not served): the message input
// field, a plain EditText.
package com.sendbird.uikit.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class MentionEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs)
