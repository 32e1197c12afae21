// The library classes that the code names under this package.
package http

typealias RequestBody2 = okhttp3.RequestBody
typealias RequestBody = okhttp3.RequestBody
