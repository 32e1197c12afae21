/*
 * Holds an optional Message string that defaults to null when absent.
 */
package com.melterio.quaberex.data.entity

class ResignMemberResponse(val Message: String? = null)
