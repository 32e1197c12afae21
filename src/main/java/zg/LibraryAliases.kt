// The library classes that the code names under this package.
package zg

typealias RequestBody = okhttp3.RequestBody
typealias a0_2 = okhttp3.RequestBody
typealias RequestBody2 = okhttp3.RequestBody
typealias Call = okhttp3.Call
typealias Headers = okhttp3.Headers
typealias HttpUrl2 = okhttp3.HttpUrl
typealias MediaType = okhttp3.MediaType
typealias OkHttpClient2 = okhttp3.OkHttpClient
typealias Request2 = okhttp3.Request
typealias Response2 = okhttp3.Response
