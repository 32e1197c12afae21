package com.melterio.quaberex.data.entity

class LessonInquiryChat(
    var id:Int = 0,
    var reg_date:String = "", //등록시간
    var upd_date:String = "",//업데이트 시간
    var type:String = "", // 메세지 종류
    var title:String = "", // 메세지 title
    var content:String? = "", // 메세지 내용
    var image:String? = null, // 이미지 url
    var video:String? = null, // 비디오 url
    var user:Int = 0, // user primary key
    var link:String? = null, // link url
    var inquiry:Int = 0, // inquiry table primary key

    var isDate: Boolean? = false, // 날짜 표시용


    //위도,경도 정보
    var latitude: Double? = null,
    var longitude: Double? = null,
    var addressStaticMapUrl: String? = null,

    var read:Boolean? = false // 읽음 표시용


) {


    /**
     * Equality compares id plus the displayed fields. It ignores reg_date, upd_date, image and
     * video, so chats differing only in those count as equal.
     */
    override fun equals(other: Any?): Boolean {


        val chat = other as? LessonInquiryChat

        return chat != null &&
                chat.id == id &&
                chat.type == type &&
                chat.title == title &&
                chat.content == content &&
                chat.user == user &&
                chat.inquiry == inquiry &&
                chat.isDate == isDate &&
                chat.link == link &&
                chat.latitude == latitude &&
                chat.longitude == longitude &&
                chat.addressStaticMapUrl == addressStaticMapUrl &&
                chat.read == read



    }

    override fun hashCode(): Int {
        return java.util.Objects.hash(id, type, title, content, user, inquiry, isDate, link,
                addressStaticMapUrl, read)
    }
}
