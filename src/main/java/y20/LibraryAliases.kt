// The library classes that the code names under this package.
package y20

typealias a_2 = qiu.niorgai.StatusBarCompat
typealias StatusBarUtil = qiu.niorgai.StatusBarCompat
