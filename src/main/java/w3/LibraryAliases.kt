// The library classes that the code names under this package.
package w3

typealias ImageRequestOptions = com.bumptech.glide.request.RequestOptions
typealias RequestOptions = com.bumptech.glide.request.RequestOptions
typealias i_2 = com.bumptech.glide.request.RequestOptions
