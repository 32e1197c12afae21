/*
 * Builds SmartScore request bodies from plain arguments and sends them through SSService. Every
 * call except login also passes the caller's header map.
 */
package app.repository

import com.melterio.quaberex.data.api.SSService
import com.melterio.quaberex.data.entity.SSBody
import com.melterio.quaberex.data.entity.SSDetailBody
import com.melterio.quaberex.data.entity.SSScoreCardBody
import com.melterio.quaberex.data.entity.SSSocialLoginBody

class SmartScoreRepository(
    private val ssService: SSService
) {

    /**
     * The three index strings go into SSScoreCardBody in the same order they are received.
     */
    fun getScoreCardDetailSingle(
        headers: Map<String, String>,
        rIdx: String,
        ocIdx: String,
        icIdx: String,
    ) = ssService.getScoreCardDetail(
        headers,
        SSScoreCardBody(
            rIdx,
            ocIdx,
            icIdx,
        )
    )

    /**
     * The rounding index is sent twice, once as a single value and once as a one-element list.
     */
    fun getScoreDetail(
        headers: Map<String, String>,
        roundingIdx: String,
    ) = ssService.getScoreDetail(
        headers,
        SSDetailBody(
            roundingIdx,
            listOf(roundingIdx),
        )
    )

    /**
     * Only the page number goes into the body.
     */
    fun getScoreList(
        headers: Map<String, String>,
        page: Int,
    ) = ssService.getScoreList(
        headers,
        SSBody(
            page
        )
    )

    /**
     * The third body field is always true for this login.
     */
    fun login(
        idx: String,
        phone: String,
    ) = ssService.login(
        SSSocialLoginBody(
            idx,
            phone,
            true,
        )
    )
}
