/*
 * Maps a book to its user's mem_id, falling back to an empty string when user is null.
 */
package com.melterio.quaberex.presentation.main.viewModel

import com.melterio.quaberex.data.entity.Book

internal object BookMemberIdExtractor : Function1<Book, String> {
    override fun invoke(p1: Book): String {
        return p1.user?.mem_id ?: ""
    }
}
