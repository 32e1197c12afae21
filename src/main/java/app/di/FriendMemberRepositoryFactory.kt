/*
 * Builds a MemberRepository for Koin, filling all five constructor arguments by type from the
 * scope and ignoring any injection parameters.
 */
package app.di

import app.repository.MemberRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val FriendMemberRepositoryFactory: (Scope, ParametersHolder) -> MemberRepository =
    { factoryScope, _ ->
        MemberRepository(
            factoryScope.get(),
            factoryScope.get(),
            factoryScope.get(),
            factoryScope.get(),
            factoryScope.get()
        )
    }
