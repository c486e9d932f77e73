/*
 * Wires the ticket-type dialog's views to an ObservableTicket and keeps them in step with it. The
 * constructor locates every view in one pass through mapBindings and passes them by position to
 * the parent constructor; it then clears the marker tags and forces a first full bind. setTicket
 * and the ticket's own change callbacks do not touch views; instead they OR bits into mDirtyFlags
 * under a lock and request a rebind. executeBindings later takes and clears those bits, then
 * recomputes and writes only the values whose bits are set. These are the four passenger counts as
 * text and the visibility of the infant and passport rows.
 */
package com.welrarex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welrarex.android.R;

public class DialogTicketTypeBindingImpl extends DialogTicketTypeBinding {

    /**
     * No included layout goes through IncludedLayouts; the title bar is bound on its own from slot
     * 8.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the bindings array. The IDs fill slots 8 to 44; slots 0
        // to 7 hold the root and the views found by their layout tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 8);
        sViewsWithIds.put(R.id.dismiss_layout, 9);
        sViewsWithIds.put(R.id.traveller_list_container, 10);
        sViewsWithIds.put(R.id.traveller_list, 11);
        sViewsWithIds.put(R.id.layout_passengers, 12);
        sViewsWithIds.put(R.id.layout_adult, 13);
        sViewsWithIds.put(R.id.icon_adult, 14);
        sViewsWithIds.put(R.id.textFieldAdult, 15);
        sViewsWithIds.put(R.id.text_adult, 16);
        sViewsWithIds.put(R.id.layout_nb_adults, 17);
        sViewsWithIds.put(R.id.button_adult_minus, 18);
        sViewsWithIds.put(R.id.button_adult_plus, 19);
        sViewsWithIds.put(R.id.separator1, 20);
        sViewsWithIds.put(R.id.layout_child, 21);
        sViewsWithIds.put(R.id.icon_kid, 22);
        sViewsWithIds.put(R.id.textFieldChild, 23);
        sViewsWithIds.put(R.id.text_child, 24);
        sViewsWithIds.put(R.id.layout_nb_children, 25);
        sViewsWithIds.put(R.id.button_child_minus, 26);
        sViewsWithIds.put(R.id.button_child_plus, 27);
        sViewsWithIds.put(R.id.separator2, 28);
        sViewsWithIds.put(R.id.icon_infant, 29);
        sViewsWithIds.put(R.id.textFieldInfant, 30);
        sViewsWithIds.put(R.id.text_infant, 31);
        sViewsWithIds.put(R.id.layout_nb_infant, 32);
        sViewsWithIds.put(R.id.button_infant_minus, 33);
        sViewsWithIds.put(R.id.button_infant_plus, 34);
        sViewsWithIds.put(R.id.separator3, 35);
        sViewsWithIds.put(R.id.icon_passport, 36);
        sViewsWithIds.put(R.id.textFieldPassport, 37);
        sViewsWithIds.put(R.id.text_passport, 38);
        sViewsWithIds.put(R.id.layout_nb_passport, 39);
        sViewsWithIds.put(R.id.button_passport_minus, 40);
        sViewsWithIds.put(R.id.button_passport_plus, 41);
        sViewsWithIds.put(R.id.separator4, 42);
        sViewsWithIds.put(R.id.separator5, 43);
        sViewsWithIds.put(R.id.select_ticket_button, 44);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogTicketTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 45 slots (0 to 44), one per view referenced above. Raising a slot index means
        // raising this count too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    private DialogTicketTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed objects, the ticket alone. Slot 8 goes through
        // IncludeDialogTitlebarBinding.bind when present and is passed as null otherwise; every
        // other slot is cast to the type of its field.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[36]
            , bindings[8] != null ? com.welrarex.android.databinding.IncludeDialogTitlebarBinding.bind((View) bindings[8]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatButton) bindings[44]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[35]
            , (android.view.View) bindings[42]
            , (android.view.View) bindings[43]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[38]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[10]
            );
        // Clears the tags through which mapBindings found slots 0 to 7, so those views keep no
        // binding marker.
        this.layoutDialog.setTag(null);
        this.layoutInfant.setTag(null);
        this.layoutMexicanPassports.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textNbAdults.setTag(null);
        this.textNbChildren.setTag(null);
        this.textNbInfant.setTag(null);
        this.textNbPassport.setTag(null);
        setRootTag(root);
        // Runs last, after every field is set, so that the first bind sees all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit layout: 0x1 is a new ticket or a whole-ticket change; 0x2, 0x4, 0x8 and 0x10
                // are single count changes; 0x20 means everything. Every mask tested in
                // executeBindings includes 0x20, so this one bit refreshes all views.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any dirty bit is still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 32: ticket
        if (32 == variableId) {
            setTicket((com.welrarex.android.model.ObservableTicket) variable);
        }
        else {
            // Any variable ID other than the ticket's is ignored and reported as false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setTicket(@Nullable com.welrarex.android.model.ObservableTicket Ticket) {
        // Registers the ticket as local field 0, so its property changes arrive in onFieldChange
        // with localFieldId 0. The registration is made before the field is assigned and before
        // any rebind is requested.
        updateRegistration(0, Ticket);
        this.mTicket = Ticket;
        synchronized(this) {
            // Bit 0x1 recomputes every count and both visibilities. notifyPropertyChanged then
            // tells this binding's own listeners that the ticket property changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true asks the base class to schedule a rebind; unknown local fields change
        // nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeTicket((com.welrarex.android.model.ObservableTicket) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTicket(com.welrarex.android.model.ObservableTicket Ticket, int fieldId) {
        // Field ID 0 is the change signal for the whole object. It is handled like a new ticket,
        // through bit 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 19) {
            // nbAdults
            synchronized(this) {
                    // Each count has its own bit: nbAdults 0x2, nbChildren 0x4, nbInfants 0x8,
                    // nbMexPassport 0x10. Any other property ID returns false and leaves the flags
                    // alone.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 20) {
            // nbChildren
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 21) {
            // nbInfants
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 22) {
            // nbMexPassport
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags in one locked step means a change that arrives while
            // the views are being written sets fresh bits. Those bits trigger another pass instead
            // of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean ticketInboundMexican = false;
        java.lang.String ticketNbMexPassportJavaLangString = null;
        java.lang.String textNbInfantJavaLangStringNbAdult = null;
        java.lang.String ticketNbChildrenJavaLangString = null;
        java.lang.String ticketNbInfantsJavaLangString = null;
        int ticketNbAdultsInt = 0;
        int layoutMexicanPassportsVisibility = 0;
        com.welrarex.android.model.ObservableTicket ticket = mTicket;
        boolean ticketInfantEnabled = false;
        java.lang.String textNbInfantJavaLangStringNbEmpty = null;
        int ticketNbMexPassportInt = 0;
        int ticketNbInfantsInt = 0;
        java.lang.String ticketNbAdultsJavaLangString = null;
        int ticketNbChildrenInt = 0;
        int layoutInfantVisibility = 0;

        // 0x3f is the union of all six bits. For example, when nbChildren changes, onChangeTicket
        // sets 0x4. That bit misses 0x29, 0x21, 0x31 and 0x23, so only the 0x25 block below runs
        // and only textNbChildren is written.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x29 is 0x1, 0x8 and 0x20: the infant count is reread only after its own change, a
            // new ticket or a full refresh.
            if ((dirtyFlags & 0x29L) != 0) {

                    if (ticket != null) {
                        // read ticket.nbInfants
                        ticketNbInfantsInt = ticket.getNbInfants();
                    }
                // With a null ticket the count stays 0, so the text becomes "0"; a count of 3
                // becomes "3".
                ticketNbInfantsJavaLangString = (ticketNbInfantsInt) + "";


                    // read ("" + (ticket.nbInfants))
                    textNbInfantJavaLangStringNbEmpty = ("" + (ticketNbInfantsJavaLangString));
            }
            if ((dirtyFlags & 0x21L) != 0) {

                    // Visibility is recomputed only under bit 0x1 or 0x20. So a row shows or hides
                    // when the ticket is replaced, changes as a whole or is fully refreshed; a
                    // null ticket leaves both flags false, so both rows are GONE.
                    if (ticket != null) {
                        // read ticket.inboundMexican
                        ticketInboundMexican = ticket.isInboundMexican();
                        // read ticket.infantEnabled
                        ticketInfantEnabled = ticket.isInfantEnabled();
                    }
                if((dirtyFlags & 0x21L) != 0) {
                    if(ticketInboundMexican) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x21L) != 0) {
                    if(ticketInfantEnabled) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read ticket.inboundMexican ? View.VISIBLE : View.GONE
                    layoutMexicanPassportsVisibility = ((ticketInboundMexican) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read ticket.infantEnabled ? View.VISIBLE : View.GONE
                    layoutInfantVisibility = ((ticketInfantEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x31L) != 0) {

                    if (ticket != null) {
                        // read ticket.nbMexPassport
                        ticketNbMexPassportInt = ticket.getNbMexPassport();
                    }
                ticketNbMexPassportJavaLangString = (ticketNbMexPassportInt) + "";


                    // read ("" + (ticket.nbMexPassport))
                    ticketNbMexPassportJavaLangString = ("" + (ticketNbMexPassportJavaLangString));
            }
            if ((dirtyFlags & 0x25L) != 0) {

                    if (ticket != null) {
                        // read ticket.nbChildren
                        ticketNbChildrenInt = ticket.getNbChildren();
                    }
                ticketNbChildrenJavaLangString = (ticketNbChildrenInt) + "";


                    // read ("" + (ticket.nbChildren))
                    ticketNbChildrenJavaLangString = ("" + (ticketNbChildrenJavaLangString));
            }
            if ((dirtyFlags & 0x23L) != 0) {

                    if (ticket != null) {
                        // read ticket.nbAdults
                        ticketNbAdultsInt = ticket.getNbAdults();
                    }
                ticketNbAdultsJavaLangString = (ticketNbAdultsInt) + "";


                    // read ("" + (ticket.nbAdults))
                    textNbInfantJavaLangStringNbAdult = ("" + (ticketNbAdultsJavaLangString));
            }
        }
        // Each view is written under the same mask that computed its value. A value from a block
        // that did not run would still hold its default and must not reach the view.
        if ((dirtyFlags & 0x21L) != 0) {

            this.layoutInfant.setVisibility(layoutInfantVisibility);
            this.layoutMexicanPassports.setVisibility(layoutMexicanPassportsVisibility);
        }
        // For example, with nbAdults at 2, bit 0x2 leads here and textNbAdults is set to "2".
        if ((dirtyFlags & 0x23L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textNbAdults, textNbInfantJavaLangStringNbAdult);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textNbChildren, ticketNbChildrenJavaLangString);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textNbInfant, textNbInfantJavaLangStringNbEmpty);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textNbPassport, ticketNbMexPassportJavaLangString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
