package util

object AddressUtils {
    /** The region part of an address: its first two words, e.g. "서울 강남구 대치동 100" gives "서울 강남구". */
    fun cutAddressText(address: String?): String =
        address.orEmpty().trim().split(Regex("\\s+")).take(2).joinToString(" ")
}
