/*
 * Combines any number of values into one hash with the 17/31 scheme, hashing boxed primitives by
 * their bit patterns and other objects by hashCode.
 */
package app.util

object HashCodeUtils {
    private fun hashDouble(d: Double): Int {
        return hashLong(java.lang.Double.doubleToRawLongBits(d))
    }

    private fun hashLong(lng: Long): Int {
        // Folds the high 32 bits into the low 32 with xor before truncating, so both halves affect
        // the hash.
        return (lng xor (lng ushr 32)).toInt()
    }

    @Suppress("RemoveExplicitTypeArguments")
    private fun hashValue(valueObj: Any): Int {
        return when (valueObj) {
            is Double -> hashDouble(java.lang.Double.valueOf(valueObj))
            is Long -> hashLong(java.lang.Long.valueOf(valueObj))
            is Float -> java.lang.Float.floatToRawIntBits(java.lang.Float.valueOf(valueObj))
            is Char -> valueObj.toInt()
            is Int -> valueObj.toInt()
            is Short -> valueObj.toInt()
            is Byte -> valueObj.toInt()
            is Boolean -> if (valueObj == java.lang.Boolean.TRUE) 1231 else 1237
            else -> valueObj.hashCode()
        }
    }

    @JvmStatic
    fun generateHashCode(vararg values: Any?): Int {
        // Order matters and a null adds 0: generateHashCode(1, null) is (31*17+1)*31+0 = 16368.
        var result = 17
        for (valueObj in values) {
            val hashCode = if (valueObj == null) 0 else hashValue(valueObj)
            result = 31 * result + hashCode
        }
        return result
    }
}
