package com.melterio.quaberex.data.entity

// PATCH 이미지 요청 DTO
data class PatchInstructorImageListRequest(
    val profileMainImage: InstructorImage,
    val profileImages: List<InstructorImage>
)
