/*
 * Lets DiffUtil match payments by id, then compare their date, shop name and image, pay info,
 * refundability, pay type and instructor.
 */
package app.quaberex.util

import androidx.recyclerview.widget.DiffUtil

import com.melterio.quaberex.data.entity.Payment

class PaymentDiffCallback : DiffUtil.ItemCallback<Payment>() {
    override fun areContentsTheSame(oldItem: Payment, newItem: Payment): Boolean {
        // Shop fields go through safe calls, so two payments that both have a null shop compare
        // equal on those fields.
        return oldItem.reg_date == newItem.reg_date && oldItem.shop?.shop_name == newItem.shop?.shop_name
                && oldItem.shop?.shop_image1 == newItem.shop?.shop_image1 && oldItem.pay_info == newItem.pay_info
                && oldItem.refundable == newItem.refundable && oldItem.pay_type == newItem.pay_type && oldItem.instructor == newItem.instructor
    }

    override fun areItemsTheSame(oldItem: Payment, newItem: Payment): Boolean {
        return oldItem.id == newItem.id
    }
}
