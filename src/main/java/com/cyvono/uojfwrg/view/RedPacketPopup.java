/*
 * Lays a web-based popup over a parent view group and removes it with a shrinking flight toward an
 * anchor view. show inflates the popup, keeps its content hidden until the page reports full
 * progress, and records in shared preferences how often and when it was shown. A tap on the close
 * button or any navigation inside the page calls flyAndRemove, which animates the content toward
 * the anchor, then detaches the popup and destroys its WebView. Start and end screen coordinates
 * are saved so that a later call without an anchor can reuse the stored end point.
 */
package com.cyvono.uojfwrg.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.cyvono.uojfwrg.R;
import com.cyvono.uojfwrg.tool.SharedPrefsUtil;
import com.cyvono.uojfwrg.util.DateUtil;
import com.cyvono.uojfwrg.util.MiscUtils;
import com.cyvono.uojfwrg.util.UrlRules;

public class RedPacketPopup
{
    /**
     * 将开始View向结束View位移并缩小，动画结束后移除目标View
     */
    private static void flyAndRemove(View startView, View endView,final View target,final ViewGroup viewGroup)
    {
        int startX;
        int startY;
        int endX;
        int endY;
        //开始View
        int[] startLocation = new int[2];
        startView.getLocationOnScreen(startLocation);
        //获取View屏幕坐标位置
        startX = startLocation[0] + MiscUtils.dpToPx(120.0F);
        startY = startLocation[1] + MiscUtils.dpToPx(184.0F);
        if (startX != 0) SharedPrefsUtil.putString(viewGroup.getContext(), "start_x", "" + startX);
        if (startY != 0) SharedPrefsUtil.putString(viewGroup.getContext(), "start_y", "" + startY);

        //结束View
        if (endView != null)
        {
            //获取View屏幕坐标位置
            int[] endLocation = new int[2];
            endView.getLocationOnScreen(endLocation);
            endX = endLocation[0] + MiscUtils.dpToPx(12.0F);
            endY = endLocation[1] + MiscUtils.dpToPx(12.0F);
            if (endX != 0) SharedPrefsUtil.putString(viewGroup.getContext(), "end_x", "" + endX);
            if (endY != 0) SharedPrefsUtil.putString(viewGroup.getContext(), "end_y", "" + endY);
        }
        else
        {
            // With no end view, the end point comes from the end_x and end_y saved by an earlier
            // call that had one.
            endX = Integer.parseInt(SharedPrefsUtil.getString(viewGroup.getContext(), "end_x"));
            endY = Integer.parseInt(SharedPrefsUtil.getString(viewGroup.getContext(), "end_y"));
        }
        // Offsets are relative to where the start view now sits: start (300, 800) and end (50,
        // 100) give translationX -250 and translationY -700.
        float translationY = endY - startY;//Y轴位移距离
        float translationX = endX - startX;//X轴位移距离

        ObjectAnimator animatorY = ObjectAnimator.ofFloat(startView, "translationY", 0, translationY);//沿Y轴位移
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(startView, "translationX", 0, translationX);//沿X轴位移
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(startView, "scaleX", 1, 0.109f);//沿X轴缩小 0.109
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(startView, "scaleY", 1, 0.109f);//沿Y轴缩小 0.109
        // Both play groups join the same set with no ordering between them, so the move and the
        // shrink to 0.109 of full size start together and run for 500 ms.
        AnimatorSet set = new AnimatorSet();
        set.play(animatorY).with(animatorX);
        set.play(animatorScaleX).with(animatorScaleY);
        set.setDuration(500);//动画执行时间
        set.start();
        // Added after start, which still works because the end callback fires only when the 500 ms
        // run finishes.
        set.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {

            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                // Removes the whole popup, not just the animated content view, then destroys its
                // WebView so the page stops running.
                target.setVisibility(View.GONE);
                viewGroup.removeView(target);
                WebView webView = target.findViewById(R.id.webHB);
                if (webView != null) webView.destroy();
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {

            }
        });
    }
    public static void show(final ViewGroup parent,final View anchor)
    {
        if(parent == null)
            return ;
        final Context context = parent.getContext() ;
        final View popupView = LayoutInflater.from(context).inflate(R.layout.dialog_mainpage_notification,null);
        final RelativeLayout contentLayout = popupView.findViewById(R.id.layoutConntent) ;
        contentLayout.setVisibility(View.GONE);
        final AdWebView webView =  popupView.findViewById(R.id.webHB) ;
        // The page is given the content size in pixels: 240dp by 308dp, converted for this
        // screen's density.
        webView.loadUrl("https://a.promo.example/201812/tkhongbao.html?w="+ MiscUtils.dpToPx(240.0F) + "&h=" + MiscUtils.dpToPx(308.0F)) ;
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            @Deprecated
            public WebResourceResponse shouldInterceptRequest(WebView view, String url)
            {
                // The lowercased URL is checked against UrlRules. A match falls through to normal
                // loading, while any other request gets an empty response with no data, so nothing
                // is fetched for it.
                url = url.toLowerCase() ;
                if(UrlRules.matchesDnsConfig(context, url))
                {
                    return super.shouldInterceptRequest(view, url);
                }
                return new WebResourceResponse(null, null, null);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {

                // Any navigation starts the removal first, so the popup closes whether or not the
                // link is handled here.
                flyAndRemove(contentLayout,anchor,popupView,parent);

                // An alipays link is handed to an outside app through ACTION_VIEW and the
                // pocket_times counter is set to 3. Returning true keeps the WebView from loading
                // it.
                if (url.startsWith("alipays://"))
                {
                    SharedPrefsUtil.putString(context,"pocket_times","3");
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri contentUrl = Uri.parse(url);
                    intent.setData(contentUrl);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No payment app on the device.
                        e.printStackTrace();
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The content stays hidden until loading reaches 100. Then the popup swallows
                // every touch, so views under it get none, and it is tinted black at alpha 0x55.
                if(newProgress==100)
                {

                    popupView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });
                    popupView.setBackgroundColor(0x55000000);
                    contentLayout.setVisibility(View.VISIBLE);
                }
            }
        });


        // Filling the parent lets the tinted background and the touch blocking cover the whole
        // area.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        parent.addView(popupView,params);
        //删除
        popupView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                 flyAndRemove(contentLayout,anchor,popupView,parent);
            }
        });

        //处理保存定制
        try{
            // The pocket_times counter is kept as a string: empty becomes "1", and "2" becomes
            // "3". A value that fails to parse throws inside the try and is left as it was.
            String times = SharedPrefsUtil.getString(context,"pocket_times");
            if(!TextUtils.isEmpty(times)){
                times = Integer.parseInt(times)+1+"";
                SharedPrefsUtil.putString(context,"pocket_times",times);
            }else{
                SharedPrefsUtil.putString(context,"pocket_times","1");
            }
        }catch(Exception e){e.printStackTrace();}

        // Saves the moment of showing both as epoch milliseconds and as a day string from
        // DateUtil.
        SharedPrefsUtil.putString(context,"pocket_time",""+System.currentTimeMillis());
        SharedPrefsUtil.putString(context,"pocket_date", DateUtil.formatDay(System.currentTimeMillis()));

    }



}
