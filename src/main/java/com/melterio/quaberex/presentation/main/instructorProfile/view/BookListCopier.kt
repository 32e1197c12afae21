/*
 * Returns a fresh mutable list of the same books, so edits to it leave the input unchanged.
 */
package com.melterio.quaberex.presentation.main.instructorProfile.view

import com.melterio.quaberex.data.entity.Book

internal object BookListCopier : (List<Book>) -> List<Book> {
    override fun invoke(books: List<Book>): List<Book> {
        return books.toMutableList()
    }
}
