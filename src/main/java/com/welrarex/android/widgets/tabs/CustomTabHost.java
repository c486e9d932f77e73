/*
 * A TabHost built entirely in code. setUpTabs calls setup, adds one tab per label, and then
 * removes the dividers between tabs. Each tab gets an indicator inflated from a layout and blank
 * content, because the factory returns an empty View.
 */
package com.welrarex.android.widgets.tabs;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.welrarex.android.R;

public class CustomTabHost extends TabHost {
    private Context	mContext;

    private class EmptyTabFactory implements TabContentFactory {
        @Override
        public View createTabContent(String tag) {
            return new View(mContext);
        }
    }

    public CustomTabHost(Context context) {
        super(context);
        mContext = context;
    }

    public CustomTabHost(Context context, AttributeSet attrs){
        super(context, attrs);
        mContext = context;
    }

    /**
     * The stored context is cast to Activity to get its layout inflater, so this host must be
     * created with an Activity context or the cast throws.
     */
    private View createTabView(final String text) {
        View view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.content_page_tab, null);
        TextView tv = (TextView) view.findViewById(R.id.tab_text);
        tv.setText(text);

        return view;
    }

    /**
     * setup must run before addTab when the host is not inside a TabActivity. aTabTexts needs at
     * least tabNums entries, and each label also serves as its tab's tag.
     */
    public void setUpTabs(int tabNums, String[] aTabTexts) {
        setup();
        for(int i=0; i< tabNums; i++){
            TabSpec tabSpec = newTabSpec(aTabTexts[i]);
            tabSpec.setIndicator(createTabView(aTabTexts[i]));
            tabSpec.setContent(new EmptyTabFactory());
            addTab(tabSpec);
        }

        TabWidget wt = getTabWidget();
        wt.setDividerDrawable(null);
    }
}
