/*
 * Shows one card per passenger listing which health, passport and visa sections apply, with each
 * section's text rendered from HTML. ListAdapter diffs new lists using DiffUtilTimeaticResponse.
 * onBindViewHolder hands each item and its position to bindItem, which resets icons and applies
 * expansion state from the adapter-wide mExpandedPosition. It then sets section visibility, wires
 * click listeners and fills section text and warning icons. Tapping a passenger header records its
 * position and rebinds every row so cards at other positions collapse; inside a card, opening one
 * section collapses the other two, and changeArrowDirection turns each arrow to match its
 * ExpandableLayout.
 */
package com.welrarex.android.ui.mmb.boardingpass.requirements

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.welrarex.android.R
import com.welrarex.android.databinding.PaxTravelDocumentItemBinding
import com.welrarex.android.di.GlideApp
import com.welrarex.android.utils.boldItalic
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * Rows are matched across list updates by passenger name, so a changed list animates per passenger
 * rather than per index.
 */
class RequiredDocumentsAdapter : ListAdapter<TimeaticPassengerDto, RequiredDocumentsAdapter.RequiredDocumentsViewHolder>(DiffUtilTimeaticResponse()) {
    /**
     * Declared inner so the holder can read the adapter's mExpandedPosition, itemCount and
     * currentList and call notifyDataSetChanged from its click listeners.
     */
    inner class RequiredDocumentsViewHolder(val itemBinding: PaxTravelDocumentItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Captured once at creation, before any bind, so these are the inflated layout drawables.
         * Warning branches only replace them, so a recycled holder needs these originals to
         * restore. Example: a holder bound to a passenger with a passport warning and later
         * rebound to one without gets its plain passport icon back from this list.
         */
        private val defaultIcons = listOf(itemBinding.healthIcon, itemBinding.passportIcon, itemBinding.visaIcon, itemBinding.paxIcon).map { it to it.drawable }
        /**
         * The same snapshot for oval backgrounds; paxIcon has no oval, so this list has three
         * entries against four icons.
         */
        private val defaultOvals = listOf(itemBinding.healthOval, itemBinding.passportOval, itemBinding.visaOval).map { it to it.background }

        fun bindItem(
            timeaticPassengerDto: TimeaticPassengerDto,
            position: Int
        ) {
            // Icons and ovals start from their layout defaults; warnings below set them again.
            defaultIcons.forEach { (icon, drawable) ->
                GlideApp.with(icon.context).clear(icon)
                // The clear call just before cancels any Glide load still pending from an earlier
                // bind, so a late warning image cannot land on top of the restored drawable.
                icon.setImageDrawable(drawable)
            }
            defaultOvals.forEach { (oval, background) -> oval.background = background }
            // With a single passenger the card is opened and its header hidden, so there is no tap
            // target left to collapse it.
            if(itemCount ==1) {
                itemBinding.paxEnpandable.expand()
                itemBinding.paxCon.visibility = View.GONE
            }
            // For two or more passengers, every card not at the recorded position is closed along
            // with any open section. mExpandedPosition starts at -1, which matches no position, so
            // all cards start collapsed. Example: after card 1 is tapped, mExpandedPosition is 1
            // and rebinding card 0 collapses it, while card 1 skips this block and keeps its
            // toggled state.
            if (position != mExpandedPosition && itemCount != 1)  {
                itemBinding.paxEnpandable.collapse()
                val downArrowPax = itemBinding.downArrowPax
                val passportExpandable = itemBinding.passportExpandable
                changeArrowDirection(downArrowPax,passportExpandable)

                if(itemBinding.visaExpandable.isExpanded) {
                    itemBinding.visaExpandable.collapse()
                    val visaDownArrow = itemBinding.visaDownArrow
                    val paxEnpandable = itemBinding.paxEnpandable
                    changeArrowDirection(visaDownArrow,paxEnpandable)
                }

                if(itemBinding.healthExpandable.isExpanded) {
                    itemBinding.healthExpandable.collapse()
                    val downArrowHealth = itemBinding.downArrowHealth
                    val paxEnpandable = itemBinding.paxEnpandable
                    changeArrowDirection(downArrowHealth,paxEnpandable)
                }


                if(itemBinding.passportExpandable.isExpanded) {
                    itemBinding.passportExpandable.collapse()
                    val downArrowPassport = itemBinding.downArrowPassport
                    val paxEnpandable = itemBinding.paxEnpandable
                    changeArrowDirection(downArrowPassport,paxEnpandable)
                }
                }

            itemBinding.paxTitle.text  = timeaticPassengerDto.passengerName


            itemBinding.paxCon.setOnClickListener {
                // layoutPosition is read at click time rather than the bind-time position, so the
                // stored value reflects where the row currently sits.
                mExpandedPosition = layoutPosition
                Log.e("Selected item",mExpandedPosition.toString())
                    itemBinding.paxEnpandable.toggle()
                // Closing a passenger card also closes all three sections and resets their arrows,
                // so reopening the card shows only section headers.
                if(!itemBinding.paxEnpandable.isExpanded) {
                    itemBinding.passportExpandable.collapse()
                    itemBinding.visaExpandable.collapse()
                    itemBinding.healthExpandable.collapse()
                    if(!itemBinding.passportExpandable.isExpanded){
                        val downArrowPassport = itemBinding.downArrowPassport
                        val healthExpandable = itemBinding.healthExpandable
                        changeArrowDirection(downArrowPassport,healthExpandable)
                    }

                    if(!itemBinding.healthExpandable.isExpanded){
                        val downArrowHealth = itemBinding.downArrowHealth
                        val healthExpandable = itemBinding.healthExpandable
                        changeArrowDirection(downArrowHealth,healthExpandable)
                    }

                    if(!itemBinding.visaExpandable.isExpanded){
                        val visaDownArrow = itemBinding.visaDownArrow
                        val healthExpandable = itemBinding.healthExpandable
                        changeArrowDirection(visaDownArrow,healthExpandable)
                    }
                    }

                val downArrowPax = itemBinding.downArrowPax
                val paxEnpandable = itemBinding.paxEnpandable
                changeArrowDirection(downArrowPax,paxEnpandable)
                // Rebinding every row is what makes the position check in bindItem collapse cards
                // other than the one just tapped.
                notifyDataSetChanged()
            }


            itemBinding.healthContainter.apply {
                // A section container is shown only when the passenger's sections contain an entry
                // with exactly that name. A null timeaticPassengerData or null sections list makes
                // the comparison with true fail, so the container is hidden.
                visibility = if (timeaticPassengerDto.timeaticPassengerData?.sections?.any { it.name == "Health" } == true) {
                    View.VISIBLE
                } else
                    View.GONE
            }

            itemBinding.passportContainter.apply {
                visibility = if (timeaticPassengerDto.timeaticPassengerData?.sections?.any { it.name == "Passport" } == true) {
                    View.VISIBLE
                } else
                    View.GONE
            }

            itemBinding.visaContainter.apply {
                visibility = if (timeaticPassengerDto.timeaticPassengerData?.sections?.any { it.name == "Visa" } == true) {
                    View.VISIBLE
                } else {
                    // Without a visa section, the divider above it is hidden
                    if(itemBinding.passportContainter.visibility == View.VISIBLE) {
                        // Which divider goes depends on the passport container's visibility, set
                        // just above, so this block has to run after the passport block.
                        itemBinding.passDivider.visibility = View.GONE
                    }
                    else{
                        itemBinding.healthDivider.visibility = View.GONE
                    }
                        View.GONE
                }
            }

            // Each section header toggles its own panel and collapses the other two, so at most
            // one section per card is open after a tap. The arrows of the two collapsed siblings
            // are then updated so they point down again.
            itemBinding.healthCon.setOnClickListener {
                itemBinding.healthExpandable.toggle()
                itemBinding.passportExpandable.collapse()
                itemBinding.visaExpandable.collapse()
                val downArrowHealth = itemBinding.downArrowHealth
                val healthExpandable = itemBinding.healthExpandable
                changeArrowDirection(downArrowHealth,healthExpandable)

                if(!itemBinding.visaExpandable.isExpanded) {
                    val visaDownArrow = itemBinding.visaDownArrow
                    val visaExpandable = itemBinding.visaExpandable
                    changeArrowDirection(visaDownArrow,visaExpandable)
                }

                if(!itemBinding.passportExpandable.isExpanded) {
                    val downArrowPassport = itemBinding.downArrowPassport
                    val passportExpandable = itemBinding.passportExpandable
                    changeArrowDirection(downArrowPassport,passportExpandable)
                }
            }

            // Same pattern as the health header, with passport as the toggled section.
            itemBinding.passportCon.setOnClickListener {
                itemBinding.passportExpandable.toggle()
                itemBinding.visaExpandable.collapse()
                itemBinding.healthExpandable.collapse()
                val downArrowPassport = itemBinding.downArrowPassport
                val passportExpandable = itemBinding.passportExpandable
                changeArrowDirection(downArrowPassport,passportExpandable)

                if(!itemBinding.healthExpandable.isExpanded) {
                    val downArrowHealth = itemBinding.downArrowHealth
                    val healthExpandable = itemBinding.healthExpandable
                    changeArrowDirection(downArrowHealth,healthExpandable)
                }

                if(!itemBinding.visaExpandable.isExpanded) {
                    val visaDownArrow = itemBinding.visaDownArrow
                    val visaExpandable = itemBinding.visaExpandable
                    changeArrowDirection(visaDownArrow,visaExpandable)
                }
            }

            // Same pattern again, with visa as the toggled section.
            itemBinding.visaCon.setOnClickListener {
                itemBinding.visaExpandable.toggle()
                itemBinding.passportExpandable.collapse()
                itemBinding.healthExpandable.collapse()
                val visaDownArrow = itemBinding.visaDownArrow
                val visaExpandable = itemBinding.visaExpandable
                changeArrowDirection(visaDownArrow,visaExpandable)

                if(!itemBinding.healthExpandable.isExpanded) {
                    val downArrowHealth = itemBinding.downArrowHealth
                    val healthExpandable = itemBinding.healthExpandable
                    changeArrowDirection(downArrowHealth,healthExpandable)
                }

                if(!itemBinding.passportExpandable.isExpanded) {
                    val downArrowPassport = itemBinding.downArrowPassport
                    val passportExpandable = itemBinding.passportExpandable
                    changeArrowDirection(downArrowPassport,passportExpandable)
                }
            }

            // Text is rebuilt per section: message starts empty for each one, subsections are
            // appended in order, then the optional paragraph. Every part after the first is
            // prefixed with a line break. Example: subsections A with "x" and B with "y" give
            // "<strong>A</strong><br>x<br><strong>B</strong><br>y".
            timeaticPassengerDto.timeaticPassengerData?.sections?.forEach {
                var message = ""

                when (it.name) {
                    "Health" -> {
                        // A warning swaps the section icon and oval and also the passenger icon,
                        // so the passenger icon shows a warning if any of its sections warns.
                        if (it.showWarning) {
                            itemBinding.healthIcon.loadImage(R.drawable.ic_confirmation_warning)
                            itemBinding.healthOval.setBackgroundResource(R.drawable.ic_oval)
                            itemBinding.paxIcon.loadImage(R.drawable.ic_confirmation_warning)
                        }

                        for (resourceSection in it.subSection) {
                            if (message.isNullOrBlank())
                                message += "<strong>" + resourceSection.subsectionName + "</strong><br>" + resourceSection.message
                            else
                                message += "<br><strong>" + resourceSection.subsectionName + "</strong><br>" + resourceSection.message
                        }

                        // The paragraph is appended only when paragraphType is non-empty and is
                        // not the literal text "null"; otherwise the message holds subsections
                        // alone.
                        if(it.documentParagraph.paragraphType != null && !it.documentParagraph.paragraphType.isNullOrEmpty() && it.documentParagraph.paragraphType != "null") {
                            if(message.isNullOrBlank())
                                message += "<strong>" + it.documentParagraph.paragraphType  + "</strong><br>" + it.documentParagraph.paragraphText
                            else
                                message += "<br><strong>" + it.documentParagraph.paragraphType  + "</strong><br>" + it.documentParagraph.paragraphText

                        }

                        // The built string goes through boldItalic before HtmlCompat parses the
                        // strong and br tags in legacy mode.
                        itemBinding.healthInfo.text =
                            HtmlCompat.fromHtml(message.boldItalic(), HtmlCompat.FROM_HTML_MODE_LEGACY)

                    }
                    "Passport" -> {
                        // Passport follows the same steps as Health, writing into the passport
                        // views.
                        if (it.showWarning) {
                            itemBinding.passportIcon.loadImage(R.drawable.ic_confirmation_warning)
                            itemBinding.passportOval.setBackgroundResource(R.drawable.ic_oval)
                            itemBinding.paxIcon.loadImage(R.drawable.ic_confirmation_warning)
                        }
                        for (resourceSection in it.subSection) {
                            if (message.isNullOrBlank())
                                message += "<strong>" + resourceSection.subsectionName + "</strong><br>" + resourceSection.message
                            else
                                message += "<br><strong>" + resourceSection.subsectionName + "</strong><br>" + resourceSection.message
                        }

                        if(it.documentParagraph.paragraphType != null && !it.documentParagraph.paragraphType.isNullOrEmpty() && it.documentParagraph.paragraphType != "null") {
                            if(message.isNullOrBlank())
                                message += "<strong>" + it.documentParagraph.paragraphType  + "</strong><br>" + it.documentParagraph.paragraphText
                            else
                                message += "<br><strong>" + it.documentParagraph.paragraphType  + "</strong><br>" + it.documentParagraph.paragraphText
                        }


                        itemBinding.passportInfo.text =
                            HtmlCompat.fromHtml(message.boldItalic(), HtmlCompat.FROM_HTML_MODE_LEGACY)
                    }
                    "Visa" -> {


                        // Visa follows the same steps, writing into the visa views.
                        if (it.showWarning) {
                            itemBinding.visaIcon.loadImage(R.drawable.ic_confirmation_warning)
                            itemBinding.visaOval.setBackgroundResource(R.drawable.ic_oval)
                            itemBinding.paxIcon.loadImage(R.drawable.ic_confirmation_warning)
                        }
                        for (resourceSection in it.subSection) {
                            if (message.isNullOrBlank())
                                message += "<strong>" + resourceSection.subsectionName + "</strong><br>" + resourceSection.message
                            else
                                message += "<br><strong>" + resourceSection.subsectionName + "</strong><br>" + resourceSection.message
                        }

                        if(it.documentParagraph.paragraphType != null && !it.documentParagraph.paragraphType.isNullOrEmpty()  && it.documentParagraph.paragraphType != "null") {
                            if(message.isNotEmpty())
                                message += "<br><strong>" + it.documentParagraph.paragraphType  + "</strong><br>" + it.documentParagraph.paragraphText
                            else
                                message += "<strong>" + it.documentParagraph.paragraphType  + "</strong><br>" + it.documentParagraph.paragraphText

                        }

                        itemBinding.visaInfo.text =
                            HtmlCompat.fromHtml(message.boldItalic(), HtmlCompat.FROM_HTML_MODE_LEGACY)
                    }
                }

                // Hides the separator on the last row of the list; the check sits inside the
                // section loop, so it runs once per section, and a passenger with no sections
                // never reaches it.
                if (layoutPosition == currentList.size - 1)
                    itemBinding.paxSeperator.visibility = View.GONE
            }
        }
        /**
         * The arrow is turned 180 degrees when the layout reports expanded and reset to 0
         * otherwise. Because it reads isExpanded at the moment of the call, each call is placed
         * after the toggle or collapse it reflects.
         */
        private fun changeArrowDirection(downArrowPax: ImageView, expandable: ExpandableLayout){
            if(expandable.isExpanded) {
                downArrowPax.rotation  = 180f
            }
            else{
                downArrowPax.rotation  = 0f
            }
        }
    }

    /**
     * Loads a drawable resource through Glide into the view using the view's own context; the load
     * is asynchronous, which is why bindItem clears each icon before restoring its default.
     */
    fun ImageView.loadImage(drawable: Int){
        GlideApp.with(context).load(drawable).into(this)
    }

    /**
     * Identity is the passenger name alone, so two entries with the same name count as the same
     * row. Contents are compared with equals, and any difference triggers a rebind.
     */
    class DiffUtilTimeaticResponse : DiffUtil.ItemCallback<TimeaticPassengerDto>() {
        override fun areItemsTheSame(oldItem: TimeaticPassengerDto, newItem: TimeaticPassengerDto): Boolean {
            return oldItem.passengerName == newItem.passengerName
        }

        override fun areContentsTheSame(oldItem: TimeaticPassengerDto, newItem: TimeaticPassengerDto): Boolean {
            return oldItem == newItem
        }
    }
    /**
     * Position of the passenger card last tapped, shared by all holders; -1 means none has been
     * tapped yet.
     */
    private var mExpandedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RequiredDocumentsViewHolder {
        return RequiredDocumentsViewHolder(
            PaxTravelDocumentItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Mirrors currentList, so the single-passenger checks in bindItem see the size of the
     * submitted list.
     */
    override fun getItemCount(): Int {
        return currentList.size
    }

    /**
     * The bind-time position is passed along so bindItem can compare it with mExpandedPosition.
     */
    override fun onBindViewHolder(holder: RequiredDocumentsViewHolder, position: Int) {
        val item = getItem(position)
        holder.bindItem(item, position)
    }
}
