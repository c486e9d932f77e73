/*
 * Shows a fixed-size dialog listing rows in a RecyclerView that can be swiped toward the start
 * edge. A coloured strip and an icon are painted behind the moving row, and a Snackbar with an
 * undo action is offered. The view binding is created in onCreateView, used by every setup step in
 * onViewCreated through getBinding, and cleared in onDismiss, so getBinding throws if called
 * outside that window. Tapping the title bar's value text or the header text opens one
 * CardPaymentDialogFragment, created on first use, through the parent fragment manager with fade
 * animations.
 */
package com.welrarex.android.ui.member

import app.analytics.Analytics
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.hilt.BaseDialogFragment
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import app.ui.binding.FlightListBinding
import com.welrarex.android.R

class ChangePasswordDialog2 : BaseDialogFragment() {

    /**
     * Non-null only between onCreateView and onDismiss; read it through getBinding.
     */
    private var binding: FlightListBinding? = null
    /**
     * Created on the first call to showChangePasswordFragment and kept afterwards, so repeated
     * taps reuse the same fragment instance.
     */
    private var passwordFragment: CardPaymentDialogFragment? = null

    override fun getDialogSizeMode(): BaseDialogFragment.DialogSizeMode = BaseDialogFragment.DialogSizeMode.FIXED

    override fun onResume() {
        super.onResume()
        val pageName = ChangePasswordDialog2::class.java.simpleName
        // take(255) keeps at most 255 characters; this 21-character class name passes through
        // whole.
        Analytics.trackScreen(pageName.take(255))
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        getBinding().titleBar.titleText.text = getText(R.string.member3_saved_cards_title)
        getBinding().titleBar.leftIcon.setImageResource(R.drawable.member_close)
        getBinding().titleBar.rightIcon.setImageResource(R.drawable.member_close)

        // Only the close icon and the value text are shown in the title bar; the subtitle and
        // trailing icon are hidden.
        getBinding().titleBar.leftIcon.visibility = View.VISIBLE
        getBinding().titleBar.subtitleText.visibility = View.GONE
        getBinding().titleBar.trailingIcon.visibility = View.GONE
        getBinding().titleBar.valueText.visibility = View.VISIBLE

        getBinding().titleBar.leftIcon.setOnClickListener { dismiss() }
        // Both this and the header text below lead to the same password fragment.
        getBinding().titleBar.valueText.setOnClickListener { showChangePasswordFragment() }
        getBinding().titleBar.rightIcon.setOnClickListener { }

        // Only the left layout stays visible, yet rightLayout is still passed to Snackbar.make
        // below, which looks up a suitable parent starting from it.
        getBinding().rightLayout.visibility = View.GONE
        getBinding().leftLayout.visibility = View.VISIBLE

        getBinding().headerText.setOnClickListener { showChangePasswordFragment() }

        // Callback triggered when a user swipes an item
        val simpleItemTouchCallback = object : ItemTouchHelper.SimpleCallback(
            /* dragDirs = */ 0,
            /* swipeDirs = */ ItemTouchHelper.LEFT
        ) {

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                viewHolder.bindingAdapterPosition
                // Each swipe builds a new long-duration Snackbar with an undo action and a
                // rounded, stroked background.
                val snackbar = Snackbar.make(
                    /* view = */ getBinding().rightLayout,
                    /* text = */ getString(R.string.member3_card_swipe_message),
                    /* duration = */ Snackbar.LENGTH_LONG
                )
                // context!! throws if it is null while the swipe is handled.
                snackbar.view.background = ContextCompat.getDrawable(context!!, R.drawable.background_round_stroked)

                // The callback removes itself after an action or a timeout dismissal; other
                // dismiss events, such as a swipe-away or a newer Snackbar replacing this one,
                // leave it registered.
                snackbar.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {

                        when (event) {
                            Snackbar.Callback.DISMISS_EVENT_ACTION -> {
                                // A tap on the undo action runs the action handler first and then
                                // dismisses with DISMISS_EVENT_ACTION, so this toast follows the
                                // handler.
                                Toast.makeText(activity, getString(R.string.member3_card_action_toast), Toast.LENGTH_LONG).show()
                                snackbar.removeCallback(this)
                            }

                            Snackbar.Callback.DISMISS_EVENT_TIMEOUT -> {
                                snackbar.removeCallback(this)

                            }
                        }
                    }
                })
                    .setAction(getString(R.string.undo), ::onUndoClick)
                    .setActionTextColor(ContextCompat.getColor(requireContext(), R.color.member_snackbar_action))
                    .show()
            }

            private fun onUndoClick(view: View) {}

            // This takes precedence over the LEFT passed to the constructor, because
            // ItemTouchHelper asks getSwipeDirs; START is left in left-to-right layouts and right
            // in right-to-left ones.
            override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                return ItemTouchHelper.START
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Rejects every drag move; dragDirs is 0, so rows cannot be dragged in the first
                // place.
                return false
            }

            override fun onChildDraw(
                canvas: Canvas,
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                dX: Float,
                dY: Float,
                actionState: Int,
                isCurrentlyActive: Boolean
            ) {
                // The background colour and the icon are looked up again on every draw frame.
                val mBackground = ColorDrawable(
                    ContextCompat.getColor(
                        /* context = */ requireContext(),
                        /* id = */ R.color.member_swipe_background
                    )
                )
                val icon = ResourcesCompat.getDrawable(
                    /* res = */ resources,
                    /* id = */ R.drawable.member_close,
                    /* theme = */ null
                )!!
                val itemView = viewHolder.itemView
                val height = viewHolder.itemView.height

                val intrinsicWidth = icon.getIntrinsicWidth()
                val intrinsicHeight = icon.getIntrinsicHeight()

                val background = mBackground
                // Margin that centres the icon vertically and is reused as its gap from the near
                // edge. For example, a 120 px row with a 48 px icon gives (120 - 48) / 2 = 36.
                val xMarkMargin = (height - intrinsicHeight) / 2

                // dX > 0 means the row is moving right, so the strip runs from the row's left edge
                // to x = dX. Otherwise the row moves left or rests, and the strip covers the
                // uncovered part on the right.
                if (dX > 0) {
                    background.setBounds(itemView.left, itemView.top, dX.toInt(), itemView.bottom)
                    icon.setBounds(
                        itemView.left + xMarkMargin,
                        itemView.top + xMarkMargin,
                        itemView.left + xMarkMargin + intrinsicWidth,
                        itemView.bottom - xMarkMargin
                    )
                } else {
                    // Example: with right = 1080 and dX = -300, the strip spans 780..1080 and a 48
                    // px icon with a 36 px margin spans 996..1044.
                    background.setBounds(
                        itemView.right + dX.toInt(),
                        itemView.top,
                        itemView.right,
                        itemView.bottom
                    )
                    icon.setBounds(
                        itemView.right - xMarkMargin - intrinsicWidth,
                        itemView.top + xMarkMargin,
                        itemView.right - xMarkMargin,
                        itemView.bottom - xMarkMargin
                    )
                    icon.level = 0
                }

                background.draw(canvas)

                // Clipping to the revealed strip hides the part of the icon not yet uncovered. At
                // dX = -50 only 1030..1080 is drawn, so just 1030..1044 of the icon shows. restore
                // drops the clip before the row is drawn.
                canvas.save()
                if (dX > 0) {
                    canvas.clipRect(itemView.left, itemView.top, dX.toInt(), itemView.bottom)

                } else {
                    canvas.clipRect(
                        itemView.right + dX.toInt(),
                        itemView.top,
                        itemView.right,
                        itemView.bottom
                    )
                }
                icon.draw(canvas)
                canvas.restore()

                // The default drawing then translates the row by dX, so it slides over the
                // background painted above.
                super.onChildDraw(
                    /* c = */ canvas,
                    /* recyclerView = */ recyclerView,
                    /* viewHolder = */ viewHolder,
                    /* dX = */ dX,
                    /* dY = */ dY,
                    /* actionState = */ actionState,
                    /* isCurrentlyActive = */ isCurrentlyActive
                )
            }
        }
        val itemTouchHelper = ItemTouchHelper(simpleItemTouchCallback)
        // Attaching registers the helper on itemList so swipes on its rows reach the callback
        // above.
        itemTouchHelper.attachToRecyclerView(getBinding().itemList)
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        // setStyle has to run before super.onCreateDialog, which builds the dialog with the theme
        // chosen here.
        setStyle(STYLE_NORMAL, R.style.DialogFragment)
        return super.onCreateDialog(bundle)

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // After this, any getBinding call throws NullPointerException until onCreateView runs
        // again.
        binding = null
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        binding = FlightListBinding.inflate(inflater, group, false)
        return getBinding().root
    }

    /**
     * Throws NullPointerException when binding is null, that is before onCreateView or after
     * onDismiss.
     */
    private fun getBinding() = binding!!

    companion object {

        /**
         * The dialog can be cancelled by the user and is shown as a dialog rather than embedded in
         * a layout.
         */
        fun newInstance(): ChangePasswordDialog2 {
            return ChangePasswordDialog2().apply {
                isCancelable = true
                showsDialog = true
            }
        }
    }

    private fun showChangePasswordFragment() {

        if (passwordFragment == null) {
            passwordFragment = CardPaymentDialogFragment.newInstance()
        }

        // The fragment is shown only while isAdded is false.
        if (passwordFragment != null && passwordFragment?.isAdded == false) {
            val transaction = parentFragmentManager.beginTransaction()
            // The four resources are enter, exit, pop-enter and pop-exit, so both adding and
            // popping fade.
            transaction.setCustomAnimations(
                R.anim.fade_in, R.anim.fade_out,
                R.anim.fade_in, R.anim.fade_out,
            )
            // show adds the fragment to the transaction under this tag and commits it.
            passwordFragment?.show(transaction, "ChangePasswordFragment")
        }
    }
}
