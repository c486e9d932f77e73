/*
 * Starts one checkout flow through the shared CheckoutSession when first created and shows a
 * non-cancelable progress dialog until the flow's listener reports back. With native checkout
 * enabled it picks a recognized or unrecognized flow and closes itself on success; otherwise it
 * starts the web flow and stays open after success. A flag saved with the instance state keeps a
 * recreated activity from starting a second flow.
 */
package com.sylatix.mp.checkout;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.sylatix.mp.checkout.merchant.R;

public final class WalletSelectorActivity extends AppCompatActivity
{
	/**
	 * Set only on the native path; on the web path success dismisses the progress dialog but
	 * leaves the activity open.
	 */
	private boolean finishWhenDone;
	private ProgressDialog progressDialog;
	private CheckoutListener checkoutListener = new CheckoutListener()
	{
		@Override
		public final void onSuccess()
		{
			if(progressDialog != null)
			{
				progressDialog.dismiss();
			}

			if(finishWhenDone)
			{
				finish();
			}
		}

		@Override
		public final void onError(CheckoutError error)
		{
			if(progressDialog != null)
			{
				progressDialog.dismiss();
			}

			// On either path, errors go to the merchant callback before the activity closes.
			CheckoutSession.getInstance().merchantCallback.onCheckoutError(error);
			finish();
		}

	};

	private void showProgress()
	{
		if(progressDialog != null && !isFinishing())
		{
			progressDialog.show();
		}
	}

	public final void startCheckout(Bundle bundle)
	{
		showProgress();

		// a recognized checkout is only started when no payment method is being added
		boolean    isAddPaymentMethod = bundle.getBoolean("paymentMethod", false);
		// Example: a recognized user who is adding a payment method still gets
		// MEX_UNRECOGNIZED_CHECKOUT; only a recognized user not adding one gets the recognized
		// flow.
		CheckoutSession.getInstance().startFlow(CheckoutSession.getInstance().isUserRecognized() && !isAddPaymentMethod ? "MEX_RECOGNIZED_CHECKOUT" : "MEX_UNRECOGNIZED_CHECKOUT", checkoutListener, bundle);
	}

	public final void startWebCheckout()
	{
		showProgress();

		Bundle bundle = new Bundle();
		bundle.putString("walletName", "masterpass");
		bundle.putBoolean("isProgrammaticWebCheckout", true);
		CheckoutSession.getInstance().startFlow("WEB_CHECKOUT", checkoutListener, bundle);
	}

	@Override
	public final void onBackPressed()
	{
		finish();
		overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
	}

	@Override
	protected final void onCreate(Bundle bundle)
	{
		overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
		super.onCreate(bundle);

		// FLAG_SECURE blocks screenshots and keeps the window content out of the recent-apps
		// preview.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
		                     WindowManager.LayoutParams.FLAG_SECURE);

		setContentView(R.layout.activity_wallet_selector);

		progressDialog = new ProgressDialog(this, R.style.ProgressDialogTheme);
		// Not cancelable, so only the listener callbacks close it.
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
		progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// dim the content behind the dialog
		getWindow().getAttributes().dimAmount = 0.75f;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		findViewById(R.id.activity_wallet_selector).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public final void onClick(View view)
			{
				// Tapping the background closes the activity only in portrait; in landscape the
				// tap is ignored.
				if(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
				{
					finish();
				}
			}
		});

		if(CheckoutFlags.isNativeCheckoutEnabled())
		{
			if(bundle != null && bundle.getBoolean("isRecreated", false))
			{
				// A recreated activity returns here, so the flow already in progress is not
				// started a second time.
				return;
			}

			finishWhenDone = true;
			Bundle flowBundle = new Bundle();
			// Passes the caller's paymentMethod extra through; startCheckout uses it to choose the
			// flow.
			flowBundle.putBoolean("paymentMethod", getIntent().getBooleanExtra("paymentMethod", false));
			startCheckout(flowBundle);
		}
		else if(bundle == null || !bundle.getBoolean("isRecreated", false))
		{
			startWebCheckout();
		}
	}

	@Override
	protected final void onDestroy()
	{
		super.onDestroy();
		overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
	}

	@Override
	protected final void onSaveInstanceState(Bundle bundle)
	{
		super.onSaveInstanceState(bundle);
		// onCreate reads this flag from the restored bundle to tell recreation, such as after
		// rotation, from a first start.
		bundle.putBoolean("isRecreated", true);
	}

}
