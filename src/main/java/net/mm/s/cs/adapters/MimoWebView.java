/*
 * A WebView subclass that only provides the XML-inflation constructor and adds no behavior.
 */
package net.mm.s.cs.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MimoWebView extends WebView{

	public MimoWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
