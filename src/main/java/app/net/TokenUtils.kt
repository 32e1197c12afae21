/*
 * Prefers a non-empty token and otherwise falls back to the default timestamp; returns null when
 * neither is present.
 */
package app.net

import app.util.TokenOrTimestamp

internal fun AuthTokenProvider.getTokenOrTs(): TokenOrTimestamp<String, Long>? {
    return (token?.takeIf { it.isNotEmpty() }?.let { TokenOrTimestamp.Left(it) })
        ?: defaultTimestamp?.toLong()?.let { TokenOrTimestamp.Right(it) }
}
