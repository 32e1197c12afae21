// The library classes that the code names under this package.
package request

typealias ImageRequestOptions = com.bumptech.glide.request.RequestOptions
