/*
 * Negates a Boolean; used as the filter that passes only false working-time values.
 */
package com.melterio.quaberex.presentation.book.view

internal val BooleanNegator: (Boolean) -> Boolean = { !it }
