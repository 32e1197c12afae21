/*
 * Copies a book list into a new mutable list with the same elements.
 */
package com.melterio.quaberex.presentation.main.profile.view

import com.melterio.quaberex.data.entity.Book

internal val BookListCopier = { books: List<Book> ->
    books.toMutableList()
}
