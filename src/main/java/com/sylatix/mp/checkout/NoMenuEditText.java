/*
 * A Material text field that blocks the text-selection menu: every constructor installs an
 * action-mode callback that refuses to start and turns off long-press, and suggestions are
 * reported as disabled.
 */
package com.sylatix.mp.checkout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.material.textfield.TextInputEditText;

public class NoMenuEditText extends TextInputEditText {
    public NoMenuEditText(Context context) {
        super(context);
        disableContextMenu();
    }

    public NoMenuEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableContextMenu();
    }

    public NoMenuEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        disableContextMenu();
    }

    private void disableContextMenu() {
        // Returning false from onCreateActionMode keeps the cut, copy and paste toolbar from
        // appearing when text is selected.
        setCustomSelectionActionModeCallback(new NoActionModeCallback());
        // With long-press off, holding the field cannot open selection handles or the menu.
        setLongClickable(false);
    }

    private final class NoActionModeCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // no-op
        }

    }

    @Override
    public boolean isSuggestionsEnabled() {
        // Reporting false keeps the framework from offering spelling suggestions for the entered
        // text.
        return false;
    }
}
