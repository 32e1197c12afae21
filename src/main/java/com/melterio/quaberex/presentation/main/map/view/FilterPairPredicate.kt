/*
 * Returns false only when the flag is false and the text equals "all".
 */
package com.melterio.quaberex.presentation.main.map.view

object FilterPairPredicate : (Pair<Boolean, String>) -> Boolean {
    override fun invoke(p1: Pair<Boolean, String>): Boolean {
        return !(!p1.first && p1.second == "all")
    }
}
