// The library classes that the code names under this package.
package ui.snap

typealias OnItemClickListener<T> = com.opensooq.pluto.listeners.OnItemClickListener<T>
typealias BannerSlideChangeListener = com.opensooq.pluto.listeners.OnSlideChangeListener
