/*
 * Shows one expandable card per passenger, listing that passenger's document requirement sections.
 * It is fed through ListAdapter, which diffs items keyed on passenger name. Each bind expands or
 * collapses the card according to a single remembered tapped position, then rebuilds the sections
 * container from the passenger's data. Each section's subsections and paragraph are rendered as
 * HTML, with an icon chosen by warning flag or section name. The card header and each section row
 * toggle their own expandables and swap the arrow image through Glide.
 */
package com.welrarex.android.ui.mmb.boardingpass.requirements

import android.text.Spanned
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
import com.welrarex.android.databinding.RequiredItemBoardingpassBinding
import com.welrarex.android.databinding.RequirementsDocumentItemBinding
import com.welrarex.android.di.GlideApp
import com.welrarex.android.utils.boldItalic

class RequiredDocumentsAdapterNew :
    ListAdapter<TimeaticPassengerDto, RequiredDocumentsAdapterNew.RequiredDocumentsViewHolder>(
        DiffUtilTimeaticResponse()
    ) {
    /**
     * -1 means no card has been tapped yet. Each header click overwrites it with the tapped card's
     * position.
     */
    private var mExpandedPosition = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RequiredDocumentsViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val itemBinding = RequirementsDocumentItemBinding.inflate(layoutInflater, parent, false)
        return RequiredDocumentsViewHolder(itemBinding)
    }

    /**
     * Same as ListAdapter's own count. bindItem uses it to choose the single-passenger layout.
     */
    override fun getItemCount(): Int = currentList.size

    override fun onBindViewHolder(holder: RequiredDocumentsViewHolder, position: Int) {
        val item = getItem(position)
        holder.bindItem(item,position)
    }

    /**
     * A member extension, so it is usable only inside this adapter. Glide loads the drawable
     * resource into the view asynchronously.
     */
    fun ImageView.loadImage(drawable: Int) {
        GlideApp.with(context).load(drawable).into(this)
    }

    inner class RequiredDocumentsViewHolder(val itemBinding: RequirementsDocumentItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bindItem(timeaticPassengerDto: TimeaticPassengerDto, position: Int) {
            //expanding
            if (getItemCount() == 1) {
                // With only one passenger, the card is always open and its header, which carries
                // the toggle, is hidden.
                itemBinding.paxEnpandable.expand()
                itemBinding.paxCon.visibility = View.GONE
            }

            // With several passengers, every card except the last tapped one is collapsed on bind.
            // For example, with mExpandedPosition 2, binding positions 0 and 1 collapses them
            // while position 2 keeps its state.
            if (position != mExpandedPosition && getItemCount() != 1) {
                itemBinding.paxEnpandable.collapse()
            }
            itemBinding.paxCon.setOnClickListener {
                // layoutPosition is read at click time, so it reflects the holder's current
                // position rather than the one it was bound with.
                mExpandedPosition = layoutPosition
                Log.e("Selected item", mExpandedPosition.toString())
                itemBinding.paxEnpandable.toggle()

                itemBinding.downArrowPax.isSelected

                // toggle runs first, so isExpanded is already the new state. Expanded shows the up
                // arrow and collapsed shows the down arrow.
                if (itemBinding.paxEnpandable.isExpanded) {
                    itemBinding.downArrowPax.apply {
                        loadImage(R.drawable.ic_arrow_up_primary)
                    }
                } else {
                    itemBinding.downArrowPax.apply {
                        loadImage(R.drawable.ic_arrow_down_primary)
                    }
                }
            }
            //hide last line
            if (layoutPosition == currentList.size - 1)
                // Only the card at the last position hides its separator line.
                itemBinding.paxSeperator.visibility = View.GONE


            // The container is cleared on every bind before section views are appended, so a
            // rebound or recycled holder shows only this passenger's sections.
            itemBinding.linearRequiredSections.removeAllViews()
            // A passenger with null data or null sections gets an empty container.
            timeaticPassengerDto.timeaticPassengerData?.let {
                //expanding sections
                it.sections?.forEach { section ->
                    val sectionBinding =
                        RequiredItemBoardingpassBinding.inflate(
                            LayoutInflater.from(
                                itemBinding.root.context
                            )
                        )
                    sectionBinding.itemTitle.text = section.name

                    // Built by appending markup. For example, a subsection named A with message m
                    // adds "<strong>A</strong><br>m<br><br>", and subsections are added in list
                    // order before the paragraph.
                    var result = ""
                    section.subSection.forEach { subsection ->

                        result += "<strong>" + subsection.subsectionName + "</strong>" + "<br>" + subsection.message + "<br>" + "<br>"
                    }
                    // The paragraph is skipped when its type is null or the literal text "null".
                    if (section.documentParagraph.paragraphType != null && section.documentParagraph.paragraphType != "null") {
                        result += "<strong>" + section.documentParagraph.paragraphType + "</strong>" + "<br>" + section.documentParagraph.paragraphText + "<br>" + "<br>"
                    }
                    // boldItalic is applied to the whole assembled markup before legacy-mode
                    // parsing turns the tags into spans.
                    val htmlAsSpanned: Spanned = HtmlCompat.fromHtml(
                        result.boldItalic(),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                    sectionBinding.itemInfo.text = htmlAsSpanned
                    // A warning section gets the warning icon on an oval background whatever its
                    // name. Otherwise the icon follows the exact section name, and any other name
                    // keeps the inflated layout's icon.
                    if (section.showWarning == true) {
                        sectionBinding.itemIcon.apply {
                            loadImage(R.drawable.ic_confirmation_warning)
                        }
                        sectionBinding.itemIconFrame.setBackgroundResource(R.drawable.ic_oval)
                    } else {
                        when (section.name) {

                            "Passport" ->
                                sectionBinding.itemIcon.apply {
                                    loadImage(R.drawable.ic_passport_requirements)
                                }
                            "Visa" ->
                                sectionBinding.itemIcon.apply {
                                    loadImage(R.drawable.ic_visa_boarding)
                                }
                            "Health" ->
                                sectionBinding.itemIcon.apply {
                                    loadImage(R.drawable.ic_security_health)
                                }
                        }
                    }
                    // Each section row toggles on its own and keeps no state, so a rebind
                    // recreates every section collapsed as inflated.
                    sectionBinding.root.setOnClickListener {
                        sectionBinding.itemExpandable.toggle()
                        if (sectionBinding.itemExpandable.isExpanded) {
                            sectionBinding.downArrowItem.apply {
                                loadImage(R.drawable.ic_arrow_up_primary)
                            }
                        } else {
                            sectionBinding.downArrowItem.apply {
                                loadImage(R.drawable.ic_arrow_down_primary)
                            }
                        }
                    }
                    itemBinding.linearRequiredSections.addView(sectionBinding.root)


                }

            }


        }
    }

    class DiffUtilTimeaticResponse() :
        DiffUtil.ItemCallback<TimeaticPassengerDto>() {
        /**
         * Items count as the same passenger when their names match, so two passengers with equal
         * names share one identity. Contents are compared with equals.
         */
        override fun areItemsTheSame(
            oldItem: TimeaticPassengerDto,
            newItem: TimeaticPassengerDto
        ): Boolean {
            return oldItem.passengerName == newItem.passengerName
        }

        override fun areContentsTheSame(
            oldItem: TimeaticPassengerDto,
            newItem: TimeaticPassengerDto
        ): Boolean {
            return oldItem == newItem
        }

    }
}
