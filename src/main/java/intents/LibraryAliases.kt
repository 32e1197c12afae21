// The library classes that the code names under this package.
package intents

typealias IntentFactory = org.jetbrains.anko.internals.AnkoInternals
