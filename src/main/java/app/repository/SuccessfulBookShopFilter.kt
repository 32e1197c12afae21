/*
 * Picks, from a book list, the leading successful books that belong to at most two distinct shops.
 */
package app.repository

import com.melterio.quaberex.data.entity.Book
import com.melterio.quaberex.data.entity.BookListResponse
import kotlin.jvm.functions.Function1

object SuccessfulBookShopFilter : Function1<BookListResponse, List<Book>> {
    override fun invoke(it: BookListResponse): List<Book> {
        val uniqueShopSet = mutableSetOf<String>()
        return it.results
            .filter { rawBook -> rawBook.state == "success" }
            .takeWhile { rawBook ->
                when {
                    rawBook.shop_id.isNullOrEmpty() -> false
                    rawBook.shop_id in uniqueShopSet -> false
                    uniqueShopSet.count() < 2 -> {
                        uniqueShopSet.add(rawBook.shop_id.orEmpty())
                        true
                    }
                    else -> false
                }
            }
    }
}
