/*
 * Renders the payment instructions of one payment transaction: its operation id as a reference,
 * then one collapsible panel per payment location. newInstance serialises the transaction to JSON
 * with Gson, and onCreate parses it back, so onCreateView sees mTransaction only after onCreate
 * has run. Each panel lists name/value instruction rows, followed by one extra row that opens a
 * web dialog showing the location's numbered steps as HTML. Tapping a location's title expands or
 * collapses its panel.
 */
package com.welrarex.android.fragments.myflights;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.nordenia.safetypay.entities.CPDKPaymentTransaction;
import com.nordenia.safetypay.entities.PaymentInstruction;
import com.nordenia.safetypay.entities.PaymentLocation;
import com.nordenia.safetypay.entities.PaymentStep;
import com.welrarex.android.R;
import com.welrarex.android.dialog.webdialog.WebViewDialogFragment;
import com.welrarex.android.fragments.BaseFragment;
import com.pritarel.android.shared.widgets.expandablelinearlayout.TMAExpandableLinearLayout;

public class PaymentInstructionsFragment extends BaseFragment {
    public static final String TAG = "PaymentInstructionsFragment";
    private static final String ARG_TRANSACTION = "transaction";

    private CPDKPaymentTransaction mTransaction;

    /**
     * The transaction goes into the arguments as JSON, so a recreated fragment reads it back in
     * onCreate.
     */
    public static PaymentInstructionsFragment newInstance(CPDKPaymentTransaction transaction) {
        PaymentInstructionsFragment f = new PaymentInstructionsFragment();

        Bundle args = new Bundle();
        args.putString(ARG_TRANSACTION, new Gson().toJson(transaction));
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the JSON written by newInstance. If the stored string is null, Gson's
        // fromJson returns null, and onCreateView then falls back to the base view.
        mTransaction = new Gson().fromJson(getArguments().getString(ARG_TRANSACTION), CPDKPaymentTransaction.class);
    }

    @Override
    public String getTMAAnalyticsPageName() {
        return "";
    }

    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.payment_safetypay_instructions_title);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_payment_instructions, container, false);

        // With no transaction there is nothing to render, so the inflated layout is discarded and
        // the base class view is returned instead.
        if(mTransaction == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        LinearLayout _locationsContainer = view.findViewById(R.id.payment_instructions_container);
        TextView _reference = view.findViewById(R.id.payment_instructions_reference);
        _reference.setText(mTransaction.getOperationId());


        // Adds one panel per location, in the order getPaymentLocations yields them. Each panel is
        // inflated against the container for layout params but is attached only after all its rows
        // are filled.
        for(PaymentLocation paymentLocation : mTransaction.getPaymentLocations()) {
            LinearLayout _instructionItem = (LinearLayout) inflater.inflate(R.layout.payment_location_row, _locationsContainer, false);
            TextView _title = _instructionItem.findViewById(R.id.payment_provider_title);
            _title.setText(paymentLocation.getName());

            final ViewGroup _instructionsContainer = _instructionItem.findViewById(R.id.pay_card_panel);

            // Instructions
            for(PaymentInstruction instruction : paymentLocation.getPaymentInstructions()) {
                // An instruction with a null or empty name or value is skipped, so a location can
                // end up showing only the steps row.
                if(!TextUtils.isEmpty(instruction.getName()) && !TextUtils.isEmpty(instruction.getValue())) {
                    LinearLayout _instructionRow = (LinearLayout) inflater.inflate(R.layout.payment_instruction_row, _instructionsContainer, false);
                    TextView _row_title = _instructionRow.findViewById(R.id.payment_instructions_row_title);
                    TextView _row_description = _instructionRow.findViewById(R.id.payment_instructions_row_description);
                    _row_title.setText(instruction.getName());
                    _row_description.setText(instruction.getValue());

                    _instructionsContainer.addView(_instructionRow);
                }
            }

            // Steps
            String _instructionsText = "";
            for(PaymentStep step : paymentLocation.getPaymentSteps()) {
                // Steps are concatenated as "number. description<br>". For example, steps 1 "Go to
                // bank" and 2 "Pay" give "1. Go to bank<br>2. Pay<br>".
                _instructionsText += "" + step.getStep() + ". " + step.getDescription() + "<br>";
            }

            // The steps row reuses the instruction-row layout, with its chevron made visible and
            // fixed title and description strings. It is added after the instruction rows even
            // when the location has no steps.
            LinearLayout _stepsRows = (LinearLayout) inflater.inflate(R.layout.payment_instruction_row, _instructionsContainer, false);
            _stepsRows.findViewById(R.id.payment_instruction_row_chevron).setVisibility(View.VISIBLE);
            TextView _row_title = _stepsRows.findViewById(R.id.payment_instructions_row_title);
            TextView _row_description = _stepsRows.findViewById(R.id.payment_instructions_row_description);
            _row_title.setText(R.string.payment_safetypay_instructions_title);
            _row_description.setText(R.string.payment_safetypay_instructions_description);
            _instructionsContainer.addView(_stepsRows);

            // Built once per location and captured as final, so each steps row's click listener
            // opens its own location's HTML.
            final String html = "<html><body>" + _instructionsText + "</body></html>";
            _stepsRows.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebViewDialogFragment.show(getFragmentManager(), getString(R.string.payment_safetypay_instructions_title), html, true);
                }
            });

            _instructionItem.findViewById(R.id.payment_provider_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // GONE means the panel is collapsed. The cast requires pay_card_panel to be a
                    // TMAExpandableLinearLayout, and the selected state is kept in step with
                    // expanded, so the title can style itself accordingly.
                    if(_instructionsContainer.getVisibility() == View.GONE) {
                        ((TMAExpandableLinearLayout) _instructionsContainer).expand();
                        _instructionsContainer.setSelected(true);
                    } else {
                        ((TMAExpandableLinearLayout) _instructionsContainer).collapse();
                        _instructionsContainer.setSelected(false);
                    }
                }
            });

            // Attached last, after the panel holds every instruction row and the steps row.
            _locationsContainer.addView(_instructionItem);
        }

        return view;
    }
}
