/*
 * Shows saved payment cards in a RecyclerView, one row per Card, labelled by nickname or by
 * company and number, and marked selected when the card is the default. On every bind the adapter
 * hands the holder the card's id, display name, payment channel code and both callbacks. The
 * holder registers its click listener once, at creation, and reads those stored fields at tap
 * time, so each click reports whichever card is bound now. setItem swaps in a whole new list and
 * redraws every row.
 */
package app.card

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemCardBinding
import app.card.CardListAdapter.Companion.CardViewHolder
import com.melterio.quaberex.data.entity.Card

/**
 * Arguments are the card id, the display name, and a flag that is true when the card's payment
 * channel code is anything other than "TOSS".
 */
private typealias InquiryCallback = (String, String, Boolean) -> Unit

class CardListAdapter(
    private var itemList: List<Card> = emptyList(),
    private val defaultCallBack: (String) -> (Unit),
    private val moreCallBack: InquiryCallback
) : RecyclerView.Adapter<CardViewHolder>() {
    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val item = itemList[position]
        val nickName = item.userCreditCardNickName
        // Label rule: a null or empty nickname falls back to company and number joined by a space,
        // for example company "A" and number "1234" give "A 1234".
        holder.cardTextView.text = if (nickName.isNullOrEmpty()) {
            "${item.userCreditCardCardCompany} ${item.userCreditCardNumber}"
        } else {
            nickName
        }
        // Set on every bind because holders are recycled; this adapter always hides the toss
        // image.
        holder.cardTextView.visibility = View.VISIBLE
        holder.tossImageView.visibility = View.GONE
        // A null default flag counts as not selected, and the image and the container always share
        // the same selection state.
        holder.cardImageView.isSelected = item.userCreditCardDefault ?: false
        holder.container.isSelected = item.userCreditCardDefault ?: false

        // Stored on the holder rather than captured in a new listener, so the listener set in init
        // follows recycling; a null channel becomes "", which still makes the more-button flag
        // true.
        holder.setCardId(
            item.userCreditCardId ?: "",
            if (nickName.isNullOrEmpty()) {
                "${item.userCreditCardCardCompany} ${item.userCreditCardNumber}"
            } else {
                nickName
            },
            item.paymentTxChannelCd ?: "",
            defaultCallBack,
            moreCallBack
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val binding = ItemCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CardViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Keeps the given list reference and redraws all rows, with no diffing.
     */
    fun setItem(itemList: List<Card>) {
        this.itemList = itemList
        notifyDataSetChanged()
    }

    companion object {
        /**
         * Nested, not inner, so the holder holds no adapter reference; it gets everything it needs
         * through setCardId.
         */
        class CardViewHolder(binding: ItemCardBinding) : RecyclerView.ViewHolder(binding.root),
            View.OnClickListener {
            /**
             * 카드 선택 콜백
             */
            private var defaultCallBack: ((String) -> Unit)? = null

            /**
             * 더보기 버튼 콜백
             */
            private var moreCallBack: InquiryCallback? = null

            /**
             * 카드 아이디 (defaultCallBack,moreCallBack 의 1번째 파라메터)
             */
            private var cardId: String = ""

            /**
             * 카드 이름 (moreCallBack 의 2번째 파라메터)
             */
            private var cardName: String = ""

            /**
             * 결제 타입 (TOSS 가 아닌지 여부가 moreCallBack 의 3번째 파라메터)
             */
            private var paymentType: String = ""

            val container = binding.container
            val cardImageView = binding.cardImageView
            val cardTextView = binding.cardTextView
            val deleteButton = binding.moreButton
            val tossImageView = binding.tossImageView

            init {
                container.setOnClickListener(this)
                deleteButton.setOnClickListener(this)
            }

            /**
             * Taps do nothing until setCardId has run, because both callbacks start as null.
             */
            override fun onClick(view: View?) {
                when (view?.id) {
                    container.id -> {
                        defaultCallBack?.invoke(cardId)
                    }

                    deleteButton.id -> {
                        moreCallBack?.invoke(cardId, cardName, paymentType != "TOSS")
                    }
                }
            }

            /**
             * Must run on every bind before any tap, or clicks report the previous row's card.
             */
            fun setCardId(
                id: String,
                cardName: String,
                paymentType: String,
                defaultCallBack: (String) -> Unit,
                moreCallBack: InquiryCallback
            ) {
                this.cardId = id
                this.cardName = cardName
                this.paymentType = paymentType
                this.defaultCallBack = defaultCallBack
                this.moreCallBack = moreCallBack
            }
        }
    }
}
