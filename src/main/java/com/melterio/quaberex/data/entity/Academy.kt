/*
 * Holds one academy record and derives display-ready values from its raw fields through computed
 * properties. The numbered image and parking fields are collapsed into ordered lists that skip
 * null or empty entries. The sixteen nullable facility flags become a list of FacilityType values,
 * and the category code becomes a Korean label. No derived value is stored: each getter rebuilds
 * its result from the current fields on every access, so there is no shared state or call order to
 * keep.
 */
package com.melterio.quaberex.data.entity

import app.quaberex.util.FacilityType

/**
 * Every constructor parameter is nullable and defaults to null, so an instance can be built from
 * any subset of fields, and the getters below must treat null as absent.
 */
data class Academy(
    val name: String? = null,
    val category: String? = null,                   //카테고리
    val machine: String? = null,                   //장비
    val phone: String? = null,                   //연락처

    val academy_image_thumbnail: String? = null,          //학원 썸네일 이미지
    val academy_image1: String? = null,          //학원 이미지1
    val academy_image2: String? = null,          //학원 이미지2
    val academy_image3: String? = null,          //학원 이미지3
    val academy_image4: String? = null,          //학원 이미지4
    val academy_image5: String? = null,          //학원 이미지5
    val academy_image6: String? = null,          //학원 이미지6
    val academy_image7: String? = null,          //학원 이미지7
    val academy_image8: String? = null,          //학원 이미지8
    val academy_image9: String? = null,          //학원 이미지9
    val academy_image10: String? = null,          //학원 이미지10
    val marker_image: String? = null,          //마커 이미지

    val parking_image1: String? = null,          //주차 이미지1
    val parking_image2: String? = null,          //주차 이미지2
    val parking_image3: String? = null,          //주차 이미지3
    val parking_image4: String? = null,          //주차 이미지4

    val schedule_weekday: String? = null,        //평일 시간표
    val schedule_sat: String? = null,            //토요일 시간표
    val schedule_sun: String? = null,            //일요일 시간표
    val curriculum: String? = null,              //커리큘럼

    val option_locker: Boolean? = null,      //시설 및 편의
    val option_moving: Boolean? = null,      //시설 및 편의
    val option_floor: Boolean? = null,       //시설 및 편의
    val option_dawn: Boolean? = null,        //시설 및 편의
    val option_lesson: Boolean? = null,      //시설 및 편의
    val option_group: Boolean? = null,       //시설 및 편의
    val option_left: Boolean? = null,        //시설 및 편의
    val option_park: Boolean? = null,        //시설 및 편의
    val option_sand: Boolean? = null,        //시설 및 편의
    val option_putt: Boolean? = null,        //시설 및 편의
    val option_cloth: Boolean? = null,       //시설 및 편의
    val option_outside: Boolean? = null,     //시설 및 편의
    val option_rent: Boolean? = null,        //시설 및 편의
    val option_shoes: Boolean? = null,       //시설 및 편의
    val option_eating: Boolean? = null,      //시설 및 편의
    val option_beam_lg: Boolean? = null,      //시설 및 편의

    val machine_count: String? = null,                   //장비대수
    val parking_info: String? = null,                   //주차 정보
    val parking_type: String? = null,                   //주차 유형

    val academy_instructors: List<AcademyInstructor>? = null

) {
    // Keeps the fixed order image1 through image10 and drops null or empty slots, so gaps close
    // up. For example, image1 = "a", image2 = "", image3 = "c" gives ["a", "c"]. The thumbnail and
    // marker images are never included.
    val academyImageList: List<String>
        get() {
            val list = ArrayList<String>()
            // isNullOrEmpty carries a contract that marks the value as non-null when it returns
            // false, which lets the nullable field be added to a list of non-null String.
            if (!this.academy_image1.isNullOrEmpty()) list.add(this.academy_image1)
            if (!this.academy_image2.isNullOrEmpty()) list.add(this.academy_image2)
            if (!this.academy_image3.isNullOrEmpty()) list.add(this.academy_image3)
            if (!this.academy_image4.isNullOrEmpty()) list.add(this.academy_image4)
            if (!this.academy_image5.isNullOrEmpty()) list.add(this.academy_image5)
            if (!this.academy_image6.isNullOrEmpty()) list.add(this.academy_image6)
            if (!this.academy_image7.isNullOrEmpty()) list.add(this.academy_image7)
            if (!this.academy_image8.isNullOrEmpty()) list.add(this.academy_image8)
            if (!this.academy_image9.isNullOrEmpty()) list.add(this.academy_image9)
            if (!this.academy_image10.isNullOrEmpty()) list.add(this.academy_image10)
            // A new ArrayList is built on every access, so changes to one returned list never show
            // up in a later call.
            return list
        }

    // Only the three known codes are translated. Any other code is returned unchanged, and a null
    // category gives an empty string. For example, "LIN" gives "인도어", and "XYZ" stays "XYZ".
    val categoryText: String
        get() = when(this.category){
            "LST"-> "스튜디오"
            "LIN"-> "인도어"
            "LAC"-> "아카데미"
            else -> this.category ?: ""
        }

    // A facility is listed only when its flag is exactly true, so null and false both leave it
    // out. The result follows the declaration order and holds at most sixteen entries.
    val academyOptions: List<FacilityType>
        get() {
            val list = ArrayList<FacilityType>()
            if (this.option_locker == true) list.add(FacilityType.LOCKER)
            if (this.option_moving == true) list.add(FacilityType.MOVING)
            if (this.option_floor == true) list.add(FacilityType.FLOOR)
            if (this.option_dawn == true) list.add(FacilityType.DAWN)
            if (this.option_lesson == true) list.add(FacilityType.LESSON)
            if (this.option_group == true) list.add(FacilityType.GROUP)
            if (this.option_left == true) list.add(FacilityType.LEFT)
            if (this.option_park == true) list.add(FacilityType.PARK)
            if (this.option_sand == true) list.add(FacilityType.SAND)
            if (this.option_putt == true) list.add(FacilityType.PUTT)
            if (this.option_cloth == true) list.add(FacilityType.CLOTH)
            if (this.option_outside == true) list.add(FacilityType.OUTSIDE)
            if (this.option_rent == true) list.add(FacilityType.RENT)
            if (this.option_shoes == true) list.add(FacilityType.SHOES)
            if (this.option_eating == true) list.add(FacilityType.EATING)
            if (this.option_beam_lg == true) list.add(FacilityType.BEAM_LG)
            return list
        }

    // Uses the same skip rule as the academy images, over the four parking slots, so the result
    // has between zero and four URLs in slot order.
    val academyParkImageList: List<String>
        get() {
            val list = ArrayList<String>()
            if (!this.parking_image1.isNullOrEmpty()) list.add(this.parking_image1)
            if (!this.parking_image2.isNullOrEmpty()) list.add(this.parking_image2)
            if (!this.parking_image3.isNullOrEmpty()) list.add(this.parking_image3)
            if (!this.parking_image4.isNullOrEmpty()) list.add(this.parking_image4)
            return list
        }
}
