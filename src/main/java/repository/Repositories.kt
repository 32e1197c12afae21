package repository

// Older names of the repositories in app.repository, still used by some view models.
typealias MemberUseCase = app.repository.MemberRepository
typealias ShopRepository = app.repository.QuaberexRepository
typealias ShopUseCase = app.repository.QuaberexRepository
