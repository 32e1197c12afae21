// The library classes that the code names under this package.
package h20

typealias a_2 = org.koin.core.parameter.ParametersHolder
typealias ParametersHolder = org.koin.core.parameter.ParametersHolder
