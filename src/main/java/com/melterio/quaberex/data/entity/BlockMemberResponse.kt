/*
 * Holds one optional Message string; as a plain class it gets no generated equals, hashCode or
 * copy.
 */
package com.melterio.quaberex.data.entity

class BlockMemberResponse(val Message:String?=null)
