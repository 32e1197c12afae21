// Stand-in for Sendbird UIKit's AutoLinkTextView and MessageInputView's InputMode (com.sendbird:uikit,
// not served): a TextView that turns web addresses, e-mail addresses and phone numbers into links.
package com.sendbird.uikit.internal.ui.widgets

import android.content.Context
import android.text.util.Linkify
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class AutoLinkTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    init {
        autoLinkMask = Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS
    }
}

/** Only its InputMode is named by the code. */
class MessageInputView private constructor() {
    enum class InputMode
}
