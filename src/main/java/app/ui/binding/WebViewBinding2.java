/*
 * Binds a web page layout: a WebView, a title bar bound through DialogTitleBarBinding, and an
 * image. inflate creates the page and calls bind. bind checks the three ids in order and names the
 * first missing one in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welrarex.android.R;
import res.LayoutIds;
import app.res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Binding pagina web. */
public final class WebViewBinding2 implements ViewBinding
{
	private final ConstraintLayout root;
	public final WebView webView;
	/**
	 * Holds a nested binding rather than a view; it is created during bind on the view found by
	 * webToolbar.
	 */
	public final DialogTitleBarBinding toolbar;
	public final ImageView image;

	private WebViewBinding2( ConstraintLayout root, WebView webView, DialogTitleBarBinding toolbar,
			ImageView image )
	{
		this.root = root;
		this.webView = webView;
		this.toolbar = toolbar;
		this.image = image;
	}

	public ConstraintLayout getRoot()
	{
		return root;
	}

	@NonNull
	public static WebViewBinding2 inflate( @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent )
	{
		// Inflated unattached, so the page view is returned rather than the parent. It is attached
		// by hand when attachToParent is true, which then needs a non-null parent.
		View view = inflater.inflate( LayoutIds.web_page, parent, false );
		if ( attachToParent )
			parent.addView( view );
		return bind( view );
	}

	@NonNull
	public static WebViewBinding2 bind( @NonNull View view )
	{
		int id = R.id.web_view;
		WebView webView = ( WebView ) ViewBindings.findChildViewById( view, id );
		if ( webView != null ) {
			id = ResourceIds.webToolbar;
			View toolbarView = ViewBindings.findChildViewById( view, id );
			if ( toolbarView != null ) {
				// The title bar is bound before the image is checked, so any exception from that
				// binding comes first.
				DialogTitleBarBinding toolbar = DialogTitleBarBinding.bind( toolbarView );
				id = ResourceIds.webImage;
				ImageView image = ( ImageView ) ViewBindings.findChildViewById( view, id );
				if ( image != null )
					return new WebViewBinding2( ( ConstraintLayout ) view, webView, toolbar, image );
			}
		}
		String missingId = view.getResources().getResourceName( id );
		throw new NullPointerException( "Missing required view with ID: ".concat( missingId ) );
	}
}
