/*
 * Exposes content posts, comments, comment reports and a notification through ContentService,
 * returning each call as an RxJava Single. Most methods pass their arguments straight through.
 * Three reshape their input first: the post lookup chooses between a numeric index and a slug, the
 * report call turns two flags into a list of codes, and the comment call maps its arguments into a
 * request body. No state is kept between calls, so they can run in any order.
 */
package app.repository

import io.reactivex.Single
import com.melterio.quaberex.data.api.ContentService
import com.melterio.quaberex.data.entity.ContentsCommentListResponse
import com.melterio.quaberex.data.entity.ContentsCommentReportRequest
import com.melterio.quaberex.data.entity.ContentsCommentReportResponse
import com.melterio.quaberex.data.entity.ContentsCommentRequest
import com.melterio.quaberex.data.entity.ContentsCommentResponse
import com.melterio.quaberex.data.entity.ContentsPostResponse
import com.melterio.quaberex.data.entity.ContentsPostsListByKeyWordResponse
import com.melterio.quaberex.data.entity.ContentsPostsListResponse
import com.melterio.quaberex.data.entity.SelteTecNotification

class ContentRepository(private val contentService: ContentService) {
    fun getContentCommentListSingle(idx: Int): Single<ContentsCommentListResponse> {
        return contentService.getContentCommentListSingle(idx)

    }

    fun getContentPostListSingle(page: Int? = null, limit: Int? = null): Single<ContentsPostsListResponse> {
        return contentService.getContentPostListSingle(page, limit)

    }

    fun getContentPostListByKeyWordSingle(keyWord: String): Single<ContentsPostsListByKeyWordResponse> {
        return contentService.getContentPostListByKeyWordSingle(keyWord)

    }

    fun getContentPostListByTagSingle(tag: String): Single<ContentsPostsListResponse> {
        return contentService.getContentPostListByTagSingle(tag)

    }

    fun getContentPostByIdxOrSlugSingle(idxOrSlug: String): Single<ContentsPostResponse> {
        // A string that parses as an Int is sent as idx and anything else as slug. For example,
        // "42" goes as idx 42 and "-5" as idx -5, while " 42" with a leading space fails to parse
        // and is sent as a slug.
        return if (idxOrSlug.toIntOrNull() != null) {
            contentService.getContentPostByIdxOrSlugSingle(idx = idxOrSlug.toInt())
        } else {
            contentService.getContentPostByIdxOrSlugSingle(slug = idxOrSlug)
        }

    }

    fun postContentCommentReportSingle(idx: Int, content: String, sexualExpression: Boolean, insultAndSlander: Boolean): Single<ContentsCommentReportResponse> {
        // Each true flag adds one code in a fixed order, so both true gives ["R1", "R2"] and both
        // false sends an empty list along with the content.
        val report = mutableListOf<String>()
        if (sexualExpression) {
            report += "R1"
        }
        if (insultAndSlander) {
            report += "R2"
        }
        return contentService.postContentCommentReportSingle(idx, ContentsCommentReportRequest(content, report))
    }

    fun getSelteTecNotificationSingle(): Single<SelteTecNotification> {
        return contentService.getSelteTecNotificationSingle()
    }

    fun postContentCommentSingle(idx: Int, content: String, subIdx: Int? = null, tagUser: String? = null): Single<ContentsCommentResponse> {
        // subIdx becomes parentIdx and tagUser becomes mentionMemId, and both stay null when the
        // caller omits them.
        return contentService.postContentCommentSingle(ContentsCommentRequest(idx, content, parentIdx = subIdx, mentionMemId = tagUser))
    }

    fun deleteContentCommentSingle(idx: Int): Single<ContentsCommentResponse> {
        return contentService.deleteContentCommentSingle(idx)
    }
}
