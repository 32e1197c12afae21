package app.quaberex.util

// LiveData to Observable under the name two screens import.
typealias LiveDataObservable = ClickThrottle
