/*
 * Turns a float rating into a whole star count, a satisfaction state and a star drawable; these
 * fields stay 0 and initialized until set runs.
 */
package com.melterio.quaberex.data.entity

import com.melterio.quaberex.R

import kotlin.math.roundToInt

class RatingModel {
    var rate = 0
    var state: State = State.initialized

    var rateImage = 0

    fun set(rating: Float) {
        // a rating that rounds to zero counts as one star
        rate = if(rating.roundToInt() == 0) 1 else rating.roundToInt()


        // Counts 1 to 4 are uncomfortable; 4.5 rounds to 5 and is satisfied.
        state = when (rate) {
            0 -> State.initialized
            1 -> State.uncomfortable
            2 -> State.uncomfortable
            3 -> State.uncomfortable
            4 -> State.uncomfortable
            else -> State.satisfied
        }

        // Any count outside 1 to 5 leaves rateImage at 0.
        rateImage = when(rate){
            1 -> R.drawable.star_1
            2 -> R.drawable.star_2
            3 -> R.drawable.star_3
            4 -> R.drawable.star_4
            5 -> R.drawable.star_5
            else -> 0
        }

    }
}
