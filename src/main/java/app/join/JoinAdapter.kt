/*
 * Renders a RecyclerView list of mixed JoinItem entries, where the runtime class of each item
 * picks one of three row layouts: chat rooms, notices and banners. getItemViewType maps the item
 * to a view-type constant, onCreateViewHolder inflates the matching binding into a holder, and
 * onBindViewHolder casts the item back and fills that holder's views. Chat and banner holders keep
 * the last bound item and its callbacks, handed in through setJoin and setBanner at the end of
 * binding, so their click listeners report whatever the row currently shows. The three constructor
 * callbacks carry room taps, creator avatar taps and banner taps out of the adapter.
 */
package app.join

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.quaberex.util.JoinItemDiffCallback
import app.quaberex.util.AppUtils
import app.quaberex.util.dayOfMonth
import app.quaberex.util.dayOfWeek
import app.quaberex.util.month
import app.quaberex.util.toQuaberexTime
import app.binding.ItemNearJoinBannerBinding
import app.binding.ItemNearJoinBinding
import app.binding.JoinNoticeItemBinding
import com.bumptech.glide.Glide
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Chat
import com.melterio.quaberex.data.entity.Join
import com.melterio.quaberex.data.entity.JoinBanner
import com.melterio.quaberex.data.entity.JoinItem
import de.hdodenhof.circleimageview.CircleImageView

/**
 * List contents change only through submitList, and JoinItemDiffCallback decides which rows are
 * updated.
 */
class JoinAdapter constructor(private val channelUrlCallBack: ((joinItem:JoinItem) -> Unit),
                              private val userCallBack: ((userId:String) -> Unit),
                              private val bannerCallBack: ((joinBanner:JoinBanner) -> Unit)):ListAdapter<JoinItem, JoinAdapter.ViewHolder>(JoinItemDiffCallback()){
    /**
     * getItemViewType returns these constants and onCreateViewHolder switches on them, so both
     * places must agree on the values.
     */
    companion object {
        val VIEW_TYPE_JOIN = 0
        val VIEW_TYPE_NOTICE = 1
        val VIEW_TYPE_BANNER = 2
    }

    /**
     * Common inner base over any ViewBinding, so the adapter can be typed on one holder class
     * while creating three concrete kinds.
     */
    abstract inner class ViewHolder(binding : ViewBinding ) : RecyclerView.ViewHolder(binding.root)
    {

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)

        // The holder kind was chosen from the item's class, and each safe cast below checks that
        // pairing again; on a mismatch the holder is left as it was.
        if(holder is BannerViewHolder)
        {
            val joinBanner = item as? JoinBanner
            if(joinBanner!=null)
            {
                // Clips the loaded banner image to the view's outline so it stays inside the
                // view's shape.
                holder.bannerImageView.clipToOutline = true
                Glide.with(holder.itemView.context).load(joinBanner.image).into(holder.bannerImageView)
                Glide.with(holder.itemView.context).load(joinBanner.logo_image).into(holder.joinBannerLogoImageView)
                holder.bannerNameTextView.text = joinBanner.name
                // Stored for BannerViewHolder.onClick, so a tap reports the banner bound here and
                // not one from an earlier use of this holder.
                holder.setBanner(joinBanner,bannerCallBack)
            }
        }
       else if(holder is ChatViewHolder)
        {
            val chat = item as? Chat
            if(chat!=null)
            {
                // A fresh layout manager and member adapter are created on every bind, replacing
                // whatever a recycled holder carried before.
                holder.memberProfileRecyclerView?.layoutManager = LinearLayoutManager(holder.itemView.context,  RecyclerView.HORIZONTAL, false)
                // Each member contributes its thumbnail, or the full profile image when there is
                // no thumbnail; a null member list gives no avatars.
                var images = chat.roundMembers?.map{ it.profileImageThumbnail ?: it.profileImage }?: emptyList()
                // Show at most five member avatars; the remainder is passed on as an overflow count
                var moreCount = 0
                // For 8 members, moreCount becomes 3 and images keeps the first five entries.
                if(images.size > 5){
                    moreCount = images.size - 5
                    images = images.subList(0, 5)
                }

                var joinMemberAdapter:JoinMemberAdapter  = JoinMemberAdapter(moreCount)
                joinMemberAdapter.submitList(images)
                holder.memberProfileRecyclerView?.adapter = joinMemberAdapter

                Glide.with(holder.itemView.context).load(chat.creator?.profileImageThumbnail?:chat.creator?.profileImage).into(holder.joinImageView)
                holder.joinTitleTextView.text = chat.getRoomName(holder.itemView.context)
                // Because holders are recycled, each branch sets visibility both ways, so a row
                // that had content never leaves a stale text visible.
                if(chat.content==null || chat.content.isNullOrEmpty())
                {
                    holder.joinContentTextView.text = ""
                    holder.joinContentTextView.visibility = View.GONE
                }
                else{
                    holder.joinContentTextView.text = chat.content
                    holder.joinContentTextView.visibility = View.VISIBLE
                }

                // The first branch runs only when roundMembers is non-null, since the comparison
                // must be true, so its size needs no fallback there; with 3 members and a limit of
                // 6 either branch shows "3/6명".
                if(chat.roundMembers?.map{it.memId}?.contains(AgmGlobal.getKakaoId(holder.itemView.context))==true) {
                    holder.joinRoomUserCountTextView.text = "${chat.roundMembers?.size}/${chat.memberLimit?:0}명"
                } else {
                    holder.joinRoomUserCountTextView.text = "${chat.roundMembers?.size?:0}/${chat.memberLimit?:0}명"
                }

                // An empty or null location hides both the label and its icon.
                if(chat.locationName==null || chat.locationName.isNullOrEmpty()) {
                    holder.joinRoomLocationTextView.visibility = View.GONE
                    holder.joinRoomLocationImageView.visibility = View.GONE
                }
                else
                {
                    holder.joinRoomLocationTextView.text = chat.locationName
                    holder.joinRoomLocationTextView.visibility=View.VISIBLE
                    holder.joinRoomLocationImageView.visibility = View.VISIBLE
                }

                // Formats the last promise date as month/day followed by the weekday in
                // parentheses, using the imported extension functions; without a promise date, the
                // icon and text are hidden.
                chat.lastPromise?.lastPromiseDate?.let {
                    holder.joinRoomAppointmentTextView.text = "${it.month()}/${it.dayOfMonth()}(${it.dayOfWeek()})"
                    holder.joinRoomAppointmentImageView.visibility = View.VISIBLE
                    holder.joinRoomAppointmentTextView.visibility = View.VISIBLE
                }?:run{
                    holder.joinRoomAppointmentImageView.visibility = View.GONE
                    holder.joinRoomAppointmentTextView.visibility = View.GONE
                }

                holder.roomUpdateDateTextView.text = chat.modifiedAt?.toQuaberexTime() ?:""
                // For a recent modification time the time moves into the last-chat row with its
                // suffix, and the date label turns INVISIBLE so it keeps its space in the layout.
                if(AppUtils.isRecentMessageTime(chat.modifiedAt)) {
                    holder.lastChatUserTextView.text = (chat.modifiedAt?.toQuaberexTime() ?:"") + " 말했어요"
                    holder.lastChatUserTextView.visibility = View.VISIBLE
                    holder.lastChatUserContainer.visibility = View.VISIBLE
                    holder.roomUpdateDateTextView.visibility = android.view.View.INVISIBLE
                } else {
                    holder.lastChatUserTextView.visibility = View.GONE
                    holder.lastChatUserContainer.visibility = View.GONE
                    holder.roomUpdateDateTextView.visibility = android.view.View.VISIBLE
                }


                // Called last so the click handlers see the chat just bound along with the
                // adapter's callbacks.
                holder.setJoin(chat, channelUrlCallBack,userCallBack)
            }
        }
        else if(holder is JoinViewHolder)
        {
            val join = item as? Join
            if(join!=null)
            {
                holder.joinTitleTextView.text = join.title?:""
                holder.joinContentTextView.text = join.content
            }
        }

    }


    /**
     * Inflates without attaching to the parent because RecyclerView attaches the row itself; any
     * view type other than JOIN or BANNER falls to the notice layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return  if(viewType== VIEW_TYPE_JOIN){
            val binding = ItemNearJoinBinding.inflate(LayoutInflater.from(parent.context),parent,false)
            ChatViewHolder(binding)
        } else if(viewType== VIEW_TYPE_BANNER){
            val binding = ItemNearJoinBannerBinding.inflate(LayoutInflater.from(parent.context),parent,false)
            BannerViewHolder(binding)
        } else{
            val binding = JoinNoticeItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
            JoinViewHolder(binding)
        }

    }


    /**
     * Plain holder with no click handling; binding only sets its title and content.
     */
    inner  class JoinViewHolder(binding: JoinNoticeItemBinding) :  ViewHolder(binding)
    {
        val joinTitleTextView : TextView = binding.joinTitleTextView
        val joinContentTextView :TextView = binding.joinContentTextView

    }

    /**
     * Holds the bound chat and callbacks in mutable fields because one holder is reused for many
     * rows.
     */
    inner class ChatViewHolder(binding: ItemNearJoinBinding) : ViewHolder(binding) ,android.view.View.OnClickListener {

        /**
         * These stay null until setJoin runs, and the null checks in onClick then skip the
         * callbacks.
         */
        private var chat:Chat? = null
        private var channelUrlCallBack:((state:Chat) -> Unit)? = null
        private var userCallBack:((userId:String) -> Unit)? = null
        val joinImageView: CircleImageView = binding.joinImageView
        val joinTitleTextView: TextView = binding.joinTitleTextView
        val joinContentTextView: TextView = binding.joinContentTextView
        val joinRoomUserCountTextView: TextView = binding.joinRoomUserCountTextView
        val joinRoomLocationImageView: ImageView = binding.joinRoomLocationImageView
        val joinRoomLocationTextView: TextView = binding.joinRoomLocationTextView
        val joinRoomAppointmentImageView: ImageView = binding.joinRoomAppointmentImageView
        val joinRoomAppointmentTextView: TextView = binding.joinRoomAppointmentTextView
        val roomUpdateDateTextView: TextView = binding.roomUpdateDateTextView
        val roomContainer: ConstraintLayout = binding.roomContainer
        val memberProfileRecyclerView: RecyclerView = binding.memberProfileRecyclerView

        val lastChatUserContainer: LinearLayout = binding.lastChatUserContainer
        val lastChatUserTextView: TextView = binding.lastChatUserTextView




        val joinFakeLayout: FrameLayout = binding.joinFakeLayout
        /**
         * Only the avatar and the overlay layout get this listener, so only their ids can reach
         * onClick.
         */
        init{
            joinImageView.setOnClickListener(this)
            joinFakeLayout.setOnClickListener(this)
        }

        /**
         * Dispatches on the clicked view's id to choose between the creator callback and the room
         * callback.
         */
        override fun onClick(v: android.view.View?) {
            when(v?.id)
            {
                R.id.userNameTextView -> {

                    userCallBack?.let { cb->chat?.let{ good -> good.creator?.memId?.let{
                        cb.invoke(it)
                    }  } }
                }
                // Avatar tap passes the creator's member id; nothing is sent if the creator or the
                // id is null.
                R.id.joinImageView ->{

                    userCallBack?.let { cb->chat?.let{ good -> good.creator?.memId?.let{
                        cb.invoke(it)
                    }  } }
                }
                // Overlay tap passes the whole bound chat to the room callback.
                R.id.joinFakeLayout -> {
                    channelUrlCallBack?.let { cb->chat?.let{ good -> cb.invoke(good)  } }
                }
            }
        }

        /**
         * Replaces the holder's chat and callbacks on every bind.
         */
        fun setJoin(chat:Chat,channelUrlCallBack: ((state:Chat) -> Unit),userCallBack: ((userId:String) -> Unit)){
            this.chat = chat
            this.channelUrlCallBack = channelUrlCallBack
            this.userCallBack = userCallBack
        }
    }


    /**
     * Like ChatViewHolder, keeps the bound banner and callback so a tap reports the current row.
     */
    inner class BannerViewHolder(binding: ItemNearJoinBannerBinding) : ViewHolder(binding) ,android.view.View.OnClickListener {
        val joinBannerLogoImageView: CircleImageView = binding.joinBannerLogoImageView
        val bannerNameTextView: TextView = binding.bannerNameTextView
        val bannerImageView: ImageView = binding.bannerImageView

        private var joinBanner:JoinBanner? = null
        private var bannerCallBack:((banner:JoinBanner) -> Unit)? = null

        /**
         * Only the banner image listens for clicks; the logo and name do not.
         */
        init{
            bannerImageView.setOnClickListener(this)
        }

        /**
         * Sends the bound banner to the callback, and does nothing if setBanner has not run yet.
         */
        override fun onClick(v: android.view.View?) {
            when(v?.id)
            {
                R.id.bannerImageView -> {
                    bannerCallBack?.let { cb->joinBanner?.let{ good -> cb.invoke(good)  } }
                }

            }
        }

        /**
         * Overwrites the previous banner when a recycled holder is bound again.
         */
        fun setBanner(joinBanner:JoinBanner,bannerCallBack: ((banner:JoinBanner) -> Unit)){
            this.joinBanner = joinBanner
            this.bannerCallBack = bannerCallBack
        }

    }


    /**
     * Only Chat maps to VIEW_TYPE_JOIN and Join maps to VIEW_TYPE_NOTICE. Every other item is laid out as a banner.
     */
    override fun getItemViewType(position: Int): Int {
        // Chooses the type from the item's runtime class, not from any field on the item.
        val item = getItem(position)
        return when (item) {
            is Chat -> VIEW_TYPE_JOIN
            is Join -> VIEW_TYPE_NOTICE
            else -> VIEW_TYPE_BANNER
        }
    }



}
