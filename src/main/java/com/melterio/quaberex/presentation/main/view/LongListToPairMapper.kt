/*
 * Pairs a list's first two elements; extra elements are ignored, and fewer than two throw.
 */
package com.melterio.quaberex.presentation.main.view

internal object LongListToPairMapper: (List<Long>) -> Pair<Long, Long> { override fun invoke(it: List<Long>): Pair<Long, Long> = it.get(0).to(it.get(1)) }
