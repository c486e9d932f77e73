/*
 * Shows one expandable card per passenger: a name header and up to three sections (Health,
 * Passport, Visa), whose text and warning icons come from the passenger's validation sections. The
 * adapter keeps one shared field, selectedPosition. A header click sets it and rebinds every row,
 * and bind then collapses each row whose position differs, so only the clicked card stays open.
 * Inside a card, opening one section collapses the other two. Arrows are turned to match each
 * section's expanded state.
 */
package ui.passenger

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.config.ImageLoader
import app.res.DrawableRes
import app.ui.binding.ExpandableCardBinding
import app.util.toHtmlFormatted
import com.pritarel.tma.base.models.timatic.TimaticValidation
import net.cachapa.expandablelayout.ExpandableLayout

class PassengerAdapter() : ListAdapter<PassengerDto, PassengerAdapter.PassengerViewHolder>(PassengerDiffCallback()) {

    /**
     * -1 means no row has been chosen yet. It is written only by a header click and read in bind
     * to decide which rows to collapse.
     */
    private var selectedPosition = -1

    /**
     * Declared inside the adapter, so this extension is visible only here and in the inner view
     * holder.
     */
    fun ImageView.loadImage(resId: Int) {
        ImageLoader.with(context)
            .load(resId)
            .into(this)
    }

    override fun onBindViewHolder(holder: PassengerViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PassengerViewHolder {

        val binding = ExpandableCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return PassengerViewHolder(binding)
    }

    /**
     * bind reads this count to detect the single-passenger case.
     */
    override fun getItemCount(): Int = currentList.size

    class PassengerDiffCallback : DiffUtil.ItemCallback<PassengerDto>() {

        /**
         * Rows are matched by name only, so two passengers with the same name count as the same
         * item for DiffUtil.
         */
        override fun areItemsTheSame(oldItem: PassengerDto, newItem: PassengerDto): Boolean {
            return oldItem.name == newItem.name
        }

        /**
         * Relies on PassengerDto's equals to decide whether a matched row must be rebound.
         */
        override fun areContentsTheSame(oldItem: PassengerDto, newItem: PassengerDto): Boolean {
            return oldItem == newItem
        }
    }

    inner class PassengerViewHolder(private val binding: ExpandableCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Captured once per holder, right after inflation, so bind can restore these drawables
         * before it applies any warning icons.
         */
        private val defaultIcons = listOf(binding.healthIcon, binding.passportIcon, binding.visaIcon, binding.paxIcon).map { it to it.drawable }
        /**
         * The warning backgrounds set in bind replace these, so the originals are kept for the
         * reset at the start of each bind.
         */
        private val defaultBackgrounds = listOf(binding.chevronIcon, binding.summaryArrow, binding.actionArrow).map { it to it.background }

        /**
         * When this toggle closes the card, all three sections are closed as well, so it opens
         * clean next time.
         */
        private fun onPaxHeaderClick(adapter: PassengerAdapter, holder: PassengerViewHolder, it: View) {
            adapter.selectedPosition = holder.adapterPosition
            binding.paxEnpandable.toggle()
            if (!binding.paxEnpandable.isExpanded) {
                binding.passportExpandable.collapse()
                binding.visaExpandable.collapse()
                binding.healthExpandable.collapse()
                if (!binding.passportExpandable.isExpanded)
                    rotateArrow(binding.downArrowPassport, binding.healthExpandable)
                if (!binding.healthExpandable.isExpanded)
                    rotateArrow(binding.downArrowHealth, binding.healthExpandable)
                if (!binding.visaExpandable.isExpanded)
                    rotateArrow(binding.visaDownArrow, binding.healthExpandable)
            }

            rotateArrow(binding.downArrowPax, binding.paxEnpandable)
            // Rebinds every row, so bind collapses each card other than this one; without it,
            // other cards would stay open.
            adapter.notifyDataSetChanged()
        }

        /**
         * Only one section stays open: the tapped one toggles and the other two close, then each
         * arrow is synced to its layout.
         */
        private fun onHealthHeaderClick(holder: PassengerViewHolder, it: View) {
            binding.healthExpandable.toggle()
            binding.passportExpandable.collapse()
            binding.visaExpandable.collapse()
            rotateArrow(binding.downArrowHealth, binding.healthExpandable)
            if (!binding.visaExpandable.isExpanded)
                rotateArrow(binding.visaDownArrow, binding.visaExpandable)
            if (!binding.passportExpandable.isExpanded)
                rotateArrow(binding.downArrowPassport, binding.passportExpandable)
        }

        /**
         * Same pattern as the health header, with passport as the toggled section.
         */
        private fun onPassportHeaderClick(holder: PassengerViewHolder, it: View) {
            binding.passportExpandable.toggle()
            binding.visaExpandable.collapse()
            binding.healthExpandable.collapse()
            rotateArrow(binding.downArrowPassport, binding.passportExpandable)
            if (!binding.healthExpandable.isExpanded)
                rotateArrow(binding.downArrowHealth, binding.healthExpandable)
            if (!binding.visaExpandable.isExpanded)
                rotateArrow(binding.visaDownArrow, binding.visaExpandable)
        }

        /**
         * Same pattern as the health header, with visa as the toggled section.
         */
        private fun onVisaHeaderClick(holder: PassengerViewHolder, it: View) {
            binding.visaExpandable.toggle()
            binding.passportExpandable.collapse()
            binding.healthExpandable.collapse()
            rotateArrow(binding.visaDownArrow, binding.visaExpandable)
            if (!binding.healthExpandable.isExpanded)
                rotateArrow(binding.downArrowHealth, binding.healthExpandable)
            if (!binding.passportExpandable.isExpanded)
                rotateArrow(binding.downArrowPassport, binding.passportExpandable)
        }

        /**
         * Reads the layout's state, so it must run after the expand, collapse or toggle it
         * reflects: expanded gives 180 degrees, collapsed gives 0.
         */
        private fun rotateArrow(view: ImageView, layout: ExpandableLayout) {
            if (layout.isExpanded) {
                view.rotation = 180f
            } else {
                view.rotation = 0f
            }
        }

        /**
         * A recycled row keeps the expand state and listeners from its last use, so every pass
         * starts by restoring icons and applying the selection rule before filling in text.
         */
        fun bind(timeaticPassengerDto: PassengerDto, position: Int) {
            // Rows are recycled, so icons and backgrounds start from their layout defaults; the
            // warnings below set them again.
            defaultIcons.forEach { (icon, drawable) ->
                ImageLoader.with(icon.context).clear(icon)
                icon.setImageDrawable(drawable)
            }
            defaultBackgrounds.forEach { (view, background) -> view.background = background }
            // With one passenger, the card is always open and its header is hidden, so it cannot
            // be collapsed.
            if (itemCount == 1) {
                binding.paxEnpandable.expand()
                binding.footerLayout.visibility = View.GONE
            }
            // With three rows and selectedPosition 2, rows 0 and 1 collapse here when bound. A row
            // is only collapsed here and never re-expanded, so the selected row keeps whatever
            // state its click left.
            if (position != selectedPosition && itemCount != 1) {
                binding.paxEnpandable.collapse()
                rotateArrow(binding.downArrowPax, binding.passportExpandable)
                if (binding.visaExpandable.isExpanded) {
                    binding.visaExpandable.collapse()
                    rotateArrow(binding.visaDownArrow, binding.paxEnpandable)
                }

                if (binding.healthExpandable.isExpanded) {
                    binding.healthExpandable.collapse()
                    rotateArrow(binding.downArrowHealth, binding.paxEnpandable)
                }

                if (binding.passportExpandable.isExpanded) {
                    binding.passportExpandable.collapse()
                    rotateArrow(binding.downArrowPassport, binding.paxEnpandable)
                }
            }

            binding.footerText.text = timeaticPassengerDto.name

            // setOnClickListener replaces any listener from an earlier bind, so repeated binds do
            // not stack handlers.
            binding.footerLayout.setOnClickListener {
                onPaxHeaderClick(this@PassengerAdapter, this@PassengerViewHolder, it)
            }
            // A section is shown only if validation has a section with exactly this name. A null
            // validation or section list hides all three.
            binding.detailsLayout.visibility =
                if (timeaticPassengerDto.validation?.sections?.find { it.name == "Health" } != null) View.VISIBLE else View.GONE
            binding.summaryDetails.visibility =
                if (timeaticPassengerDto.validation?.sections?.find { it.name == "Passport" } != null) View.VISIBLE else View.GONE
            binding.actionDetails.visibility =
                if (timeaticPassengerDto.validation?.sections?.find { it.name == "Visa" } != null) View.VISIBLE else View.GONE
            // Without a visa section, hide the divider that would lead into it
            if (timeaticPassengerDto.validation?.sections?.find { it.name == "Visa" } == null)
                // Passport shown: hide the divider after it; otherwise hide the first divider.
                if (binding.summaryDetails.visibility == View.VISIBLE)
                    binding.secondaryDivider.visibility = View.GONE else binding.divider.visibility = View.GONE

            binding.headerLayout.setOnClickListener {
                onHealthHeaderClick(this@PassengerViewHolder, it)
            }

            binding.summaryLayout.setOnClickListener {
                onPassportHeaderClick(this@PassengerViewHolder, it)
            }

            binding.actionLayout.setOnClickListener {
                onVisaHeaderClick(this@PassengerViewHolder, it)
            }

            // Sections with names other than these three are skipped.
            timeaticPassengerDto.validation?.sections?.forEach {
                when (it.name) {
                    "Health" -> {
                        // A warning marks both the section icon and the passenger icon, so a
                        // collapsed card still shows that some section warns. The reset at the top
                        // of bind clears these when the row is reused.
                        if (it.showWarning) {
                            binding.healthIcon.loadImage(DrawableRes.warningIcon)
                            binding.chevronIcon.setBackgroundResource(DrawableRes.warningBackground)
                            binding.paxIcon.loadImage(DrawableRes.warningIcon)
                        }

                        // Subsections are joined as HTML: titles A and B with messages x and y
                        // give <strong>A</strong><br>x<br><strong>B</strong><br>y. The leading
                        // <br> is added only once text already exists.
                        var value = ""
                        it.subSection.forEach {
                            val title = it.subsectionName
                            val message = it.message
                            value += if (value.isNotBlank())
                                "<br><strong>$title</strong><br>$message"
                            else
                                "<strong>$title</strong><br>$message"
                        }
                        // The document paragraph is appended in the same title-then-text form, but
                        // only when its type is non-null, non-empty and not the literal text
                        // "null".
                        if (it.documentParagraph.paragraphType != null && it.documentParagraph.paragraphType!!.isNotEmpty() && it.documentParagraph.paragraphType != "null") value += if (value.isNotBlank()) "<br><strong>${it.documentParagraph.paragraphType}</strong><br>${it.documentParagraph.paragraphText}" else "<strong>${it.documentParagraph.paragraphType}</strong><br>${it.documentParagraph.paragraphText}"
                        // The joined text goes through toHtmlFormatted and is then parsed in
                        // legacy HTML mode into styled text.
                        binding.titleText.text = HtmlCompat.fromHtml(value.toHtmlFormatted(), HtmlCompat.FROM_HTML_MODE_LEGACY)
                    }
                    "Passport" -> {
                        // Same warning handling as Health, using the passport icon and summary
                        // arrow.
                        if (it.showWarning) {
                            binding.passportIcon.loadImage(DrawableRes.warningIcon)
                            binding.summaryArrow.setBackgroundResource(DrawableRes.warningBackground)
                            binding.paxIcon.loadImage(DrawableRes.warningIcon)
                        }

                        // Built the same way as the Health text.
                        var value = ""
                        it.subSection.forEach {
                            val title = it.subsectionName
                            val message = it.message
                            value += if (value.isNotBlank())
                                "<br><strong>$title</strong><br>$message"
                            else
                                "<strong>$title</strong><br>$message"
                        }
                        if (it.documentParagraph.paragraphType != null && it.documentParagraph.paragraphType!!.isNotEmpty() && it.documentParagraph.paragraphType != "null") value += if (value.isNotBlank()) "<br><strong>${it.documentParagraph.paragraphType}</strong><br>${it.documentParagraph.paragraphText}" else "<strong>${it.documentParagraph.paragraphType}</strong><br>${it.documentParagraph.paragraphText}"
                        // Passport text goes into the summary block.
                        binding.summaryText.text = HtmlCompat.fromHtml(value.toHtmlFormatted(), HtmlCompat.FROM_HTML_MODE_LEGACY)
                    }
                    "Visa" -> {
                        // Same warning handling as Health, using the visa icon and action arrow.
                        if (it.showWarning) {
                            binding.visaIcon.loadImage(DrawableRes.warningIcon)
                            binding.actionArrow.setBackgroundResource(DrawableRes.warningBackground)
                            binding.paxIcon.loadImage(DrawableRes.warningIcon)
                        }

                        // Built the same way as the Health text.
                        var value = ""
                        it.subSection.forEach {
                            val title = it.subsectionName
                            val message = it.message
                            value += if (value.isNotBlank())
                                "<br><strong>$title</strong><br>$message"
                            else
                                "<strong>$title</strong><br>$message"
                        }
                        if (it.documentParagraph.paragraphType != null && it.documentParagraph.paragraphType!!.isNotEmpty() && it.documentParagraph.paragraphType != "null") value += if (value.isNotEmpty()) "<br><strong>${it.documentParagraph.paragraphType}</strong><br>${it.documentParagraph.paragraphText}" else "<strong>${it.documentParagraph.paragraphType}</strong><br>${it.documentParagraph.paragraphText}"
                        // Visa text goes into the action block.
                        binding.actionText.text = HtmlCompat.fromHtml(value.toHtmlFormatted(), HtmlCompat.FROM_HTML_MODE_LEGACY)
                    }
                }

                // This check sits inside the section loop. It runs once per section, and not at
                // all for a passenger with no sections.
                if (adapterPosition == currentList.size - 1) {
                    binding.footerDivider.visibility = View.GONE
                }
            }
        }
    }

}
