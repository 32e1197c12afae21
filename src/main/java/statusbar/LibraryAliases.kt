// The library classes that the code names under this package.
package statusbar

typealias StatusBarUtil = qiu.niorgai.StatusBarCompat
