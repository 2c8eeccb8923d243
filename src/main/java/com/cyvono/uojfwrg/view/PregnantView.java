/*
 * Builds a list screen from a fixed layout. Each row gets a string resource id and a title, chosen
 * by its position among the children of layoutPregnant, and tapping a row opens
 * ReduceDetailActivity with that id and title. The constructor must run findViews, loadIcons and
 * setupItems in that order, since setupItems reads both the container and the icon array. The
 * first row is a header that shows or hides the second child, and that child's own even-indexed
 * children take their tags from the sub arrays instead.
 */
package com.cyvono.uojfwrg.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavatra.starts.listener.ViewClickHandler;
import com.cyvono.uojfwrg.R;
import com.cyvono.uojfwrg.ReduceDetailActivity;

public class PregnantView extends RelativeLayout
{
    private Drawable arrowDownIcon ;
    private Drawable arrowUpIcon ;
    /**
     * Indexed by child position in layoutPregnant, as are titles and icons. Entry 1 is a
     * placeholder for the collapsible child, and a 0 here means the click listener opens nothing.
     * The layout may hold at most eight children, or setupItems indexes past the end.
     */
    private int [] tagValues = new int []{
        0,0, R.string.bb5, R.string.bb6, R.string.bb7, R.string.bb8, R.string.bb9, R.string.bb10};
    /**
     * Indexed by k / 2 for the even children 0, 2, 4 and 6 of the nested LinearLayout, so that
     * layout can hold at most eight children.
     */
    private int [] subTagValues = new int[]{R.string.bb1,R.string.bb2, R.string.bb3,R.string.bb4};
    private String [] titles = new String[]{
            "备孕食谱","","最佳生育年龄","早孕反应","孕前禁忌","孕前检查","产后恢复须知","月子须知"};
    private String [] subTitles = new String[]{
            "宝宝6个月-1岁","宝宝1岁-2岁","宝宝2岁-3岁","儿童饮食禁忌"};
    private ReduceClickListener clickListener = new ReduceClickListener();



    /**
     * Reads both tags back from the clicked view. The first is the boxed int stored by setupItems,
     * turned back into an int through its string form: Integer 5 becomes "5", then 5. Views whose
     * tag is 0 are ignored.
     */
    private class ReduceClickListener extends ViewClickHandler
    {
        @Override
        public void onViewClick(View v)
        {
            int tag = Integer.parseInt(v.getTag(R.id.reduce_first_tag).toString());
            String title = v.getTag(R.id.reduce_second_tag).toString();
            if (tag != 0) {
                Intent intent = new Intent(context, ReduceDetailActivity.class);
                intent.putExtra("tag",tag);
                intent.putExtra("title",title);
                context.startActivity(intent);
            }
        }
    }
    /**
     * Kept for the click listener, which starts activities from it; it is set in the constructor
     * before any listener is attached.
     */
    private Context context ;
    private LinearLayout pregnantLayout ;
    private Drawable[] icons = null ;
    public PregnantView(Context context)
    {
        super(context);
        this.context = context ;
        LayoutInflater.from(context).inflate(R.layout.view_pregnant, this) ;
        findViews();
        loadIcons() ;
        setupItems();
    }
    /**
     * BACK and MENU return false, reporting them as unhandled so they pass on instead of reaching
     * RelativeLayout's default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK)
            return false ;
        if(keyCode == KeyEvent.KEYCODE_MENU)
        {
            return false ;
        }
        return super.onKeyDown(keyCode,event) ;
    }

    private void loadIcons()
    {
        arrowDownIcon = getResources().getDrawable(R.drawable.icon_arrow_down) ;
        // Bounds must be set for setCompoundDrawables to draw anything. Each icon is drawn at half
        // its minimum size, so 48 by 48 becomes 24 by 24.
        arrowDownIcon.setBounds(0,0,arrowDownIcon.getMinimumWidth()/2,arrowDownIcon.getMinimumHeight()/2);
        arrowUpIcon = getResources().getDrawable(R.drawable.icon_arrow_up) ;
        arrowUpIcon.setBounds(0,0,arrowUpIcon.getMinimumWidth()/2,arrowUpIcon.getMinimumHeight()/2);
        icons   = new Drawable[]{getResources().getDrawable(R.drawable.beiyun_1),
                null,
                getResources().getDrawable(R.drawable.beiyun_2),
                getResources().getDrawable(R.drawable.beiyun_3),
                getResources().getDrawable(R.drawable.beiyun_4),
                getResources().getDrawable(R.drawable.beiyun_5),
                getResources().getDrawable(R.drawable.beiyun_6),
                getResources().getDrawable(R.drawable.beiyun_7)
        };
        // Index 1 is null, matching the collapsible child that carries no icon, so it is skipped
        // to avoid calling setBounds on null.
        for (int i = 0; i < icons.length; i++)
        {
            if (i != 1)
                icons[i].setBounds(0, 0, icons[i].getMinimumWidth() / 2, icons[i].getMinimumHeight() / 2);
        }
    }

    private void findViews()
    {
        pregnantLayout = findViewById(R.id.layoutPregnant) ;
    }

    /**
     * Starts false to match the down arrow given to the header in setupItems. Each header click
     * flips it together with the arrow and the second child's visibility.
     */
    private boolean expanded = false ;
    private void setupItems()
    {
        for (int i = 0; i < pregnantLayout.getChildCount(); i++) {
            if (pregnantLayout.getChildAt(i) instanceof TextView)
            {
                pregnantLayout.getChildAt(i).setTag(R.id.reduce_first_tag, tagValues[i]);
                pregnantLayout.getChildAt(i).setTag(R.id.reduce_second_tag, titles[i]);
                final Drawable icon = icons[i];
                final TextView textView = (TextView)pregnantLayout.getChildAt(i);
                // Only the header gets its own listener instead of the shared one, so its tag of 0
                // is never used to open a detail screen.
                if (i == 0) {
                    textView.setCompoundDrawables(icon, null, arrowDownIcon, null);
                    pregnantLayout.getChildAt(i).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view)
                        {
                            if (!expanded) {
                                expanded = true;
                                pregnantLayout.getChildAt(1).setVisibility(View.VISIBLE);
                                textView.setCompoundDrawables(icon, null, arrowUpIcon, null);
                            } else {
                                expanded = false;
                                pregnantLayout.getChildAt(1).setVisibility(View.GONE);
                                textView.setCompoundDrawables(icon, null, arrowDownIcon, null);
                            }
                        }
                    });
                } else {
                    textView.setOnClickListener(clickListener);
                    textView.setCompoundDrawables(icon, null, null, null);
                }
            } else if (pregnantLayout.getChildAt(i) instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout)pregnantLayout.getChildAt(i);
                for (int k = 0; k < linearLayout.getChildCount(); k++) {
                    // Only even positions are tagged and made clickable; odd children get neither,
                    // so tapping them does nothing.
                    if (k % 2 == 0) {
                        linearLayout.getChildAt(k).setTag(R.id.reduce_first_tag, subTagValues[k / 2]);
                        linearLayout.getChildAt(k).setTag(R.id.reduce_second_tag, subTitles[k / 2]);
                        linearLayout.getChildAt(k).setOnClickListener(clickListener);
                    }
                }
            }
        }
    }
}
