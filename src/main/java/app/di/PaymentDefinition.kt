package app.di

import app.repository.PaymentRepository
import com.melterio.quaberex.data.api.CardService
import com.melterio.quaberex.data.api.PaymentService
import h20.a_2
import org.koin.core.scope.Scope

internal object PaymentDefinition : Function2<Scope, a_2, PaymentRepository> {
  /**
   * Both services use the default binding with no parameters, passed in the constructor's
   * positional order.
   */
  override fun invoke(scope: Scope, it: a_2): PaymentRepository = PaymentRepository(scope.get(PaymentService::class, null, null), scope.get(CardService::class, null, null))
}
