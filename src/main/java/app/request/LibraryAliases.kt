// The library classes that the code names under this package.
package app.request

typealias RequestBody = okhttp3.RequestBody
typealias RequestBody2 = okhttp3.RequestBody
