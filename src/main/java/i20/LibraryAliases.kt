// The library classes that the code names under this package.
package i20

typealias a_2 = org.koin.core.qualifier.Qualifier
