// The library classes that the code names under this package.
package k20

typealias a_2 = org.koin.core.scope.Scope
typealias Scope = org.koin.core.scope.Scope
