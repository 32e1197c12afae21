package util

/** Units of data size; [toByte] converts an amount in this unit to bytes. */
enum class ByteUnit(private val bytes: Long) {
    BYTE(1L),
    KILOBYTE(1024L),
    MEGABYTE(1024L * 1024L);

    fun toByte(amount: Long): Long = amount * bytes
}
