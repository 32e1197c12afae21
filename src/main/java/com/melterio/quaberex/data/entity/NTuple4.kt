/*
 * Groups four values of independent types, with data-class equality and component destructuring.
 */
package com.melterio.quaberex.data.entity

data class NTuple4<T1, T2, T3, T4>(
    val first: T1, val second: T2, val third: T3, val fourth: T4
)
