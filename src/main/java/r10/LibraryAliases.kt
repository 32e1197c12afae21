// The library classes that the code names under this package.
package r10

typealias a_2 = org.jetbrains.anko.internals.AnkoInternals
typealias AnkoInternals = org.jetbrains.anko.internals.AnkoInternals
