/*
 * Prepends blank Review placeholders to a non-empty review list and passes the string list through
 * unchanged.
 */
package com.melterio.quaberex.presentation.shopDetail.view

import com.melterio.quaberex.data.entity.Review

object ReviewListWithPlaceholders : (Pair<List<Review>, List<String>>) -> Pair<List<Review>, List<String>> {
    override fun invoke(pair: Pair<List<Review>, List<String>>): Pair<List<Review>, List<String>> {
        return pair
            .let {
                (if (it.first.size > 0) {
                    // Works on a copy, so the caller's list stays unmodified.
                    val list = it.first
                        .toMutableList()

                    list.add(0, Review())

                    if (it.second.isNotEmpty()) {
                        // A second placeholder is added only when strings exist, so 3 reviews with
                        // 2 strings give 5 items.
                        list.add(1, Review())
                    }

                    list
                } else {
                    // An empty list gets no placeholders.
                    it.first
                }) to it.second
            }


    }
}
