/*
 * Tests that a string has at least one character.
 */
package app.repository

private val NonEmptyPredicate: (String) -> Boolean = { it.isNotEmpty() }
