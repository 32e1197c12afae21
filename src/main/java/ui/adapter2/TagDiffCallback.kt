package ui.adapter2

import app.quaberex.util.ItemDiffCallback

/** The review tags' list diff: a tag is its text. */
typealias TagDiffCallback = ItemDiffCallback<String>
