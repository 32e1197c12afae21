package domain

// Older name of app.repository.QuaberexRepository, still used by a view model.
typealias ShopRepository = app.repository.QuaberexRepository
