package com.welrarex.android.dialog.inputdialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welrarex.android.R;

/**
 * Dialog Fragment to be used as generic interface for getting user input.
 * Different dialogs can extend from this class to perform more specific validations
 * for the EditText input field.
 */
public abstract class InputDialogFragment extends DialogFragment implements
		OnClickListener, IInputDialog {

	/**
	 * Bundle argument parameter to store the title of the dialog.
	 */
	public static final String ARG_TITLE = "InputDialog.title";
	/**
	 * Bundle argument parameter to store the message label of the dialog.
	 */
	public static final String ARG_MESSAGE = "InputDialog.message";
	/**
	 * Bundle argument parameter to store the hint text of the input EditText.
	 */
	public static final String ARG_HINT = "InputDialog.hint";
	/**
	 * Bundle argument parameter to store the initial text of the input EditText.
	 */
	public static final String ARG_CURRENT = "InputDialog.currentTxt";
	/**
	 * Filter tag to identify if is there already one instance of the dialog in
	 * the fragment manager.
	 */
	public static final String TAG = "InputDialog";

	// Views
	private TextView mTxtTitle;
	private TextView mTxtMessage;
	private TextView mBtnOk;
	private TextView mBtnCancel;
	protected EditText mEdtInput;

	// Bundle args
	private String mTitle;
	private String mMessage;
	private String mHint;
	private String mCurrent;

	// Listener
	private InputDialogResultListener mListener;

	/**
	 * Show dialog.
	 * 
	 * @param fM
	 *            Fragment manager.
	 * @param title
	 *            Title for the dialog.
	 * @param message
	 *            Message for the dialog, if empty or null it will not be shown.
	 *            See {@link #ARG_MESSAGE}.
	 * @param hint
	 *            Hint for the dialog input. See {@link #ARG_HINT}.
	 * @param currentTxt
	 *            Current text for the input. See {@link #ARG_CURRENT}.
	 * @param listener
	 *            Input dialog listener.
	 */
	public static void newInstance(FragmentManager fM, String title,
			String message, String hint, String currentTxt,
			InputDialogResultListener listener) {
		// Only one input dialog under TAG may exist; the old one is removed in the same
		// transaction.
		InputDialogFragment dialog = (InputDialogFragment) fM
				.findFragmentByTag(TAG);
		// Start begin a transaction.
		FragmentTransaction ft = fM.beginTransaction();
		// Remove previous instance if exists.
		if (dialog != null) {
			ft.remove(dialog);
		}
		// Always builds a PromoCodeDialog whatever the caller wants.
		dialog = new PromoCodeDialog();
		Bundle args = new Bundle();
		args.putString(ARG_TITLE, title);
		args.putString(ARG_MESSAGE, message);
		args.putString(ARG_HINT, hint);
		args.putString(ARG_CURRENT, currentTxt);
		dialog.setArguments(args);
		dialog.mListener = listener;
		// Commit the transaction.
		ft.add(dialog, TAG);
		// Allows showing after state is saved, at the risk of losing the dialog.
		ft.commitAllowingStateLoss();
	}

	/**
	 * Simple on click listener to identify what button was pressed, cancel or
	 * ok.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// CANCEL.
		case R.id.btn_cancel:
			dismiss();
			break;
		// OK.
		case R.id.btn_ok:
			done();
			break;
		default:
			break;
		}
	}

	/**
	 * Verify if dialog is ok to be closed.
	 */
	private void done() {
		// getText() returns an Editable; toString() takes a snapshot for validation and the
		// listener.
		String input = mEdtInput.getText().toString();
		// The dialog stays open while validateInput() returns false.
		if (validateInput(input)) {
			if (mListener != null) {
				mListener.onDialogResult(input);
			}
			dismiss();
		}
	}

	/**
	 * Fragment initialization.
	 * 
	 * @param savedInstanceState
	 *            See {@link DialogFragment#onCreate(Bundle)}.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Style.
		setStyle(STYLE_NO_FRAME, R.style.AlertDialog);
		// Set arguments passed to this fragment.
		Bundle args = getArguments();
		// Dialog's title.
		mTitle = args.getString(ARG_TITLE, "");
		// Dialogs message.
		mMessage = args.getString(ARG_MESSAGE, "");
		// Hint text of the input EditText.
		mHint = args.getString(ARG_HINT, "");
		// Current text of the input EditText.
		mCurrent = args.getString(ARG_CURRENT, "");
	}

	/**
	 * Fragment view initialization.
	 * 
	 * @param inflater
	 *            See
	 *            {@link DialogFragment#onCreateView(LayoutInflater, ViewGroup, Bundle)}
	 *            .
	 * @param container
	 *            See
	 *            {@link DialogFragment#onCreateView(LayoutInflater, ViewGroup, Bundle)}
	 *            .
	 * @param savedInstanceState
	 *            See
	 *            {@link DialogFragment#onCreateView(LayoutInflater, ViewGroup, Bundle)}
	 *            .
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate view.
		View view = inflater.inflate(R.layout.dialog_input, container, false);
		// Dialogs title.
		mTxtTitle = (TextView) view.findViewById(R.id.title);
		mTxtTitle.setText(mTitle);
		// Dialogs message.
		mTxtMessage = (TextView) view.findViewById(R.id.message);
		if (!TextUtils.isEmpty(mMessage)) {
			mTxtMessage.setText(mMessage);
		} else {
			// If message is null or empty, make it not visible.
			mTxtMessage.setVisibility(View.GONE);
		}
		// Dialogs buttons.
		mBtnOk = (TextView) view.findViewById(R.id.btn_ok);
		mBtnCancel = (TextView) view.findViewById(R.id.btn_cancel);
		mBtnOk.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
		// Initialize edit text.
		mEdtInput = (EditText) view.findViewById(R.id.input);
		// Focus and the visible soft-input mode make the keyboard open with the dialog.
		mEdtInput.requestFocus();
		// Set and setup EditText element.
		mEdtInput.setHint(mHint);
		// Must run before setText so the subclass input type applies to the initial text.
		setupEditText();
		mEdtInput.setText(mCurrent);
		// Attach listener.
		mEdtInput
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Enter on a hardware keyboard or the IME Done action both submit.
						if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
								|| (actionId == EditorInfo.IME_ACTION_DONE)) {
							done();
						}
						// Returning false lets the default editor action run as well.
						return false;
					}
				});
		// getDialog() is non-null here only because the fragment is shown as a dialog, never
		// embedded.
		getDialog().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		return view;
	}

	/**
	 * Fragments resume method where it updates the message passed to this
	 * fragment.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Bundle args = getArguments();
		if (args != null) {
			// Reapplies a message that may have been put into the arguments after creation.
			String message = args.getString(ARG_MESSAGE);
			if (!TextUtils.isEmpty(message)) {
				mTxtMessage.setText(message);
			}
		}
	}

	/**
	 * Shows the dialog given a specific {@link FragmentManager}.
	 * 
	 * @param fM
	 *            Fragment manager.
	 */
	public void show(FragmentManager fM) {
		show(fM, TAG);
	}

	// ----------------------------------------------------------------------
	// Inner classes
	// ----------------------------------------------------------------------
	/**
	 * Define a callback listener to be used to handle the result of the dialog.
	 */
	public interface InputDialogResultListener {

		/**
		 * Define what to do when the dialog is done.
		 * 
		 * @param value
		 *            Input text.
		 */
		public void onDialogResult(String value);
	}
}
