/*
 * Builds PaymentRepository from PaymentService and CardService, resolved by type from the Koin
 * scope and passed in that positional order.
 */
package app.di

import app.repository.PaymentRepository
import com.melterio.quaberex.data.api.CardService
import com.melterio.quaberex.data.api.PaymentService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PaymentDefinition : Function2<Scope, ParametersHolder, PaymentRepository> {
  override fun invoke(scope: Scope, it: ParametersHolder): PaymentRepository = PaymentRepository(scope.get(PaymentService::class, null, null), scope.get(CardService::class, null, null))
}
