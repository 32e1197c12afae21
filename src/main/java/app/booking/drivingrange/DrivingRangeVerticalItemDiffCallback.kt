package app.booking.drivingrange

import app.quaberex.util.ItemDiffCallback

/** The driving range list's diff: an item is the same when it equals the other one. */
typealias DrivingRangeVerticalItemDiffCallback<T> = ItemDiffCallback<T>
