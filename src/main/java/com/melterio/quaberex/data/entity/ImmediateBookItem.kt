/*
 * Groups a room's id, machine and name with its mutable list of time slots.
 */
package com.melterio.quaberex.data.entity

data class ImmediateBookItem constructor(
    val roomMachine: String = "",
    val roomName: String = "",
    var timeSlotList: MutableList<TimeSlot> = mutableListOf(),
    val roomId : String = "",
    val isSlot : Boolean = true //false일 경우 전체 방을 선택한것
)
