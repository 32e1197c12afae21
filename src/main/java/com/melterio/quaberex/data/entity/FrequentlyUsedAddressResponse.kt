/*
 * Holds up to three saved address slots and flattens them into one list of complete entries,
 * keeping slot order.
 */
package com.melterio.quaberex.data.entity

data class FrequentlyUsedAddressResponse(
    val common_use_addr1: FrequentlyUsedAddress? = null,
    val common_use_addr2: FrequentlyUsedAddress? = null,
    val common_use_addr3: FrequentlyUsedAddress? = null
)
{
    /**
     * Skips null slots and slots failing isNotEmpty, so the result has 0 to 3 items; with slot 2
     * empty it is [addr1, addr3].
     */
    fun getAddressList(): List<FrequentlyUsedAddress> {
        val addressList = mutableListOf<FrequentlyUsedAddress>()
        common_use_addr1?.let {
            if (it.isNotEmpty())
                addressList.add(it)
        }
        common_use_addr2?.let {
            if (it.isNotEmpty())
                addressList.add(it)
        }
        common_use_addr3?.let {
            if (it.isNotEmpty())
                addressList.add(it)
        }
        return addressList
    }
}
