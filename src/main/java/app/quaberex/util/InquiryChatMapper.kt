/*
 * Converts an InquiryChat into a LessonInquiryChat field by field. Most values pass through
 * unchanged, and a static map image URL is derived from the coordinates.
 */
package app.quaberex.util

import com.melterio.quaberex.data.entity.InquiryChat
import com.melterio.quaberex.data.entity.LessonInquiryChat

object InquiryChatMapper {
    /**
     * A null title becomes an empty string. The map URL is built only when both latitude and
     * longitude are present, with longitude first in pos; otherwise it is null.
     */
    fun toLessonInquiryChat(inquiryChat: InquiryChat) =
        LessonInquiryChat(
            inquiryChat.id,
            inquiryChat.reg_date,
            inquiryChat.upd_date,
            inquiryChat._type,
            inquiryChat.title ?: "",
            inquiryChat.content,
            inquiryChat.image,
            inquiryChat.video,
            inquiryChat.user,
            inquiryChat.link,
            inquiryChat.inquiry,
            inquiryChat.isDate,
            inquiryChat.latitude,
            inquiryChat.longitude,
            if (inquiryChat.latitude == null || inquiryChat.longitude == null) null else "https://naveropenapi.apigw.ntruss.com/map-static/v2/raster?w=500&h=500&markers=type:d|size:mid|pos:${inquiryChat.longitude}%20${inquiryChat.latitude}",
            inquiryChat.is_read
        )
}
