/*
 * Builds InquiryRepository from the remote InquiryService and the LessonInquiryChatDao database
 * object, both resolved by type from the Koin scope.
 */
package app.di

import app.repository.InquiryRepository
import com.melterio.quaberex.data.api.InquiryService
import com.melterio.quaberex.data.db.dao.LessonInquiryChatDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InquiryDefinition : Function2<Scope, ParametersHolder, InquiryRepository> {
  override fun invoke(
    scope: Scope,
    it: ParametersHolder
  ): InquiryRepository = InquiryRepository(scope.get(InquiryService::class, null, null), scope.get(
          LessonInquiryChatDao::class, null, null))
}
