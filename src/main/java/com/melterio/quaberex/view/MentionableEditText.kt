package com.melterio.quaberex.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** The comment input, which may open with a mention (the screen styles it with spans). */
class MentionableEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.editTextStyle) :
    AppCompatEditText(context, attrs, defStyle) {

    /** The "@name " the text opens with while a reply is mentioned, null with no mention. */
    private var mention: String? = null

    /** Opens the text with "@name ", keeping what was typed after it. */
    fun setMention(userId: String, name: String) {
        val content = getContent()
        mention = "@$name "
        setText(mention + content)
        setSelection(length())
    }

    fun clearMention() {
        val content = getContent()
        mention = null
        setText(content)
        setSelection(length())
    }

    /** True once the user has erased into the mention at the start of the text. */
    fun isMentionRemoved(): Boolean = mention?.let { text?.startsWith(it) != true } ?: false

    /** The typed text without the mention. */
    fun getContent(): String {
        val all = text?.toString().orEmpty()
        return mention?.takeIf { all.startsWith(it) }?.let { all.substring(it.length) } ?: all
    }

    fun clearAll() {
        mention = null
        setText("")
    }
}
