// The library classes that the code names under this package.
package app.image

typealias ImageRequestOptions = com.bumptech.glide.request.RequestOptions
