// The library classes that the code names under this package.
package yb

typealias z_2 = com.jakewharton.rxbinding3.view.ViewScrollChangeEvent
