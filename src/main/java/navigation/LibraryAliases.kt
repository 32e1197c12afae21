// The library classes that the code names under this package.
package navigation

typealias IntentFactory = org.jetbrains.anko.internals.AnkoInternals
