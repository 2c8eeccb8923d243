/*
 * Shows one health article: its category title, its keywords and its HTML body with inline images.
 * loadData takes the article from the intent. It then either renders HTML and keywords cached in
 * SharedPrefsUtil under keys built from the article id, or fetches them with HealthApi.loadDetail,
 * caches them and renders them; the refresh button repeats that fetch after a failure. showContent
 * parses the HTML on a background thread, where imageGetter fetches each image through
 * loadDrawable and saves it to disk so a later offline visit can read it back. Tapping a keyword
 * opens HealthyKeyctivity for it and closes this screen.
 */
package com.cyvono.uojfwrg.fragment.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Html.ImageGetter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalvino.BaseActivity;
import com.quavatra.starts.util.BackgroundExecutor;
import com.quavatra.starts.util.NetworkUtil;
import com.cyvono.uojfwrg.R;
import com.cyvono.uojfwrg.api.HealthApi;
import com.cyvono.app.screen.GlobalState;
import com.cyvono.uojfwrg.listener.DebouncedClickListener;
import com.cyvono.uojfwrg.model.HealthyDetailEntity;
import com.cyvono.uojfwrg.model.HealthyEntity;
import com.cyvono.uojfwrg.tool.SharedPrefsUtil;
import com.cyvono.uojfwrg.util.MiscUtils;
import com.cyvono.uojfwrg.util.ResultCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import ads.AdBannerSplashManager;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HealthyDetailActivity extends BaseActivity {

	private TextView titleView;
	private ImageView backButton;
	private TextView healthyTitle;
	private TextView contentText;
	private ProgressBar	progressBar;
	private LinearLayout keyLayout;
	private RelativeLayout contentLayout;
	private RelativeLayout adLayout;
	private LinearLayout errorLayout;
	private Button refreshButton;
    
    /**
     * Parsed server response; set only by the fetch callbacks, never when content comes from the
     * cache.
     */
    private HealthyDetailEntity detailEntity;
    
    /**
     * One debounced listener serves both the back and refresh buttons; onSafeClick tells them
     * apart by view identity.
     */
    private DetailClickListener clickListener = new DetailClickListener();
    /**
     * Stays 0 when the intent carries no HealthyEntity, so the cache keys and the fetch then use
     * id 0.
     */
    private int healthyId;
    private int healthyType;
    /**
     * Last HTML handed to showContent; imageGetter renders it again when an image fails to load.
     */
    private String contentHtml = "";
    /**
     * Counts re-renders caused by failed images for the whole activity, not per image; imageGetter
     * stops at 3.
     */
    private int retryCount = 0;
       
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthy_detail);
        initViews();
        loadData();
        bindListener();
    }
    
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
    
    private void initViews() {
    	titleView = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.imgBack);
        healthyTitle = findViewById(R.id.tvHealthyTitle);
        contentText = findViewById(R.id.tvHealthyContent);
        progressBar = findViewById(R.id.progressBar);
        keyLayout = findViewById(R.id.layoutKey);
        contentLayout = findViewById(R.id.layoutContent);
        adLayout = findViewById(R.id.layoutAd);
        errorLayout = findViewById(R.id.detail_webview_error);
        refreshButton = findViewById(R.id.detail_error_refresh);
    }
    
    
    private void bindListener() {
    	backButton.setOnClickListener(clickListener);
        refreshButton.setOnClickListener(clickListener);
    }
    
    // Offline: load the cached copy; online: download the image
    private Drawable loadDrawable(String imageUrl) {  
    	// Offline, ImageLoader reads the image from the file that imageGetter saved earlier, named
    	// by the URL's hashCode under healthy_img/; the result is null if the file was never
    	// saved.
    	if (!NetworkUtil.isNetworkAvailable(this)){
    		String path = GlobalState.imagePath + "healthy_img/" + String.valueOf(imageUrl.hashCode()) + ".jpg";
    		Bitmap bitmap = ImageLoader.getInstance().loadImageSync("file://" + path);
    		if (bitmap != null){
    			return new BitmapDrawable(bitmap);
    		}
    		return null;
    	}
        // Online, the image is downloaded with a blocking HttpURLConnection, which is why
        // Html.fromHtml runs off the UI thread in showContent. Any failure is logged and yields
        // null, and the connection is disconnected in both cases.
        HttpURLConnection connection = null;  
        try {
            URL url = new URL(imageUrl);  
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream is = connection.getInputStream();
            Drawable drawable = Drawable.createFromStream(is, null);  
            is.close(); 
            return drawable;
        } catch (Exception e) {
        	e.printStackTrace();
        } finally{
        	if (connection != null){
        		connection.disconnect();
        	}
        }
        return null;
    }
    /**
     * Html.fromHtml in showContent calls this for each img source, so it runs on the background
     * thread.
     */
    private final ImageGetter imageGetter = new ImageGetter() {
		 
        @Override
        public Drawable getDrawable(String source) {
                Drawable drawable = loadDrawable(source);
            if (drawable != null) {
	            // Scales the image to the screen width minus 40dp and keeps its aspect ratio: with
	            // a 1080px screen and 40dp = 120px the width is 960, and a 600x400 image gets
	            // height 960 * 400 / 600 = 640.
	            drawable.setBounds(0, 0, GlobalState.screenWidth - MiscUtils.dpToPx(40.0F), (GlobalState.screenWidth - MiscUtils.dpToPx(40.0F)) * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
	            Bitmap bitmap=((BitmapDrawable)drawable).getBitmap();
	            String path = GlobalState.imagePath + "healthy_img/" + String.valueOf(source.hashCode()) + ".jpg";
	            File file = new File(path);
	            // Saves the image only once, under the same hashCode name that loadDrawable looks
	            // up when offline.
	            if (!file.exists()){
	            	MiscUtils.saveBitmap(GlobalState.imagePath + "healthy_img/", String.valueOf(source.hashCode()) + ".jpg", bitmap);
	            }
	       }else{
	    	   // A missing image starts a full re-render of contentHtml, at most three times per
	    	   // activity; the null return leaves this image out of the current render.
	    	   if (retryCount < 3){
	    	      retryCount ++;
	    		  showContent(contentHtml);
	    	   }
	       }
            return drawable;
        }
    };
    
    
    private void loadData() {
    	Intent intent= getIntent();
    	// HealthyKeyctivity sends this together with the entry's class as the type extra.
    	HealthyEntity healthyEntity = (HealthyEntity) intent.getSerializableExtra("healthy_detail");
    	if (healthyEntity != null){
    		healthyId = healthyEntity.id;
    		healthyTitle.setText(healthyEntity.title);
    	}
    	// The type picks the header title: 11, 7, 5 and 13 each have their own, any other value
    	// gets a general one, and a missing extra counts as 13.
    	healthyType = intent.getIntExtra("type", 13);
    	if (healthyType == 11){
    		titleView.setText("减肥塑身");
    	}else if (healthyType == 7){
    		titleView.setText("私密生活");
    	}else if (healthyType == 5){
    		titleView.setText("女性保养");
    	}else if (healthyType == 13){
    		titleView.setText("两性情感");
    	}else{
    		titleView.setText("健康知识");
    	}
    	
    	// Starts in the loading state; the error views stay hidden until a fetch fails.
    	progressBar.setVisibility(View.VISIBLE);
    	contentLayout.setVisibility(View.GONE);
    	errorLayout.setVisibility(View.GONE);
		refreshButton.setVisibility(View.GONE);
    	// Cached HTML and keywords are shown first, and the network is asked only when no HTML is
    	// cached; keywords cached without HTML are then replaced by the fetched ones.
    	contentHtml = SharedPrefsUtil.getString(this, "healthy_detail_" + healthyId);
    	showKeywords(SharedPrefsUtil.getString(this, "healthy_detail_key" + healthyId));
    	if (!TextUtils.isEmpty(contentHtml)){
    		progressBar.setVisibility(View.GONE);
    		contentLayout.setVisibility(View.VISIBLE);
    		showContent(contentHtml);
    	}else{
    		HealthApi.loadDetail(new ResultCallback() {
    			@Override
    			public void onResult(Object result) {
    				progressBar.setVisibility(View.GONE);
    				String json = result.toString();
    				// The callback gives a plain string: "1", "-1" or "-2" mean failure and show
    				// the error layout with its refresh button, and anything else is parsed as a
    				// HealthyDetailEntity.
    				if (json.equals("1") || json.equals("-1") || json.equals("-2")){
    					errorLayout.setVisibility(View.VISIBLE);
    					refreshButton.setVisibility(View.VISIBLE);
    				}else{
    					contentLayout.setVisibility(View.VISIBLE);
    					detailEntity = JSON.parseObject(json, HealthyDetailEntity.class);
    					// The regex \\\\ matches one backslash, so every backslash is stripped
    					// from the HTML before it is cached and shown.
    					detailEntity.message = detailEntity.message.replaceAll("\\\\", "");
    					SharedPrefsUtil.putString(HealthyDetailActivity.this, "healthy_detail_key"+ healthyId, detailEntity.keywords);
    					SharedPrefsUtil.putString(HealthyDetailActivity.this, "healthy_detail_"+ healthyId, detailEntity.message);
    					showKeywords(detailEntity.keywords);
    					showContent(detailEntity.message);
    				}
    			}
    		}, healthyId);
    	}
    } 
    
    private void showKeywords(String keywords) {
    	// Empty or null keywords leave the layout untouched, so any labels already shown remain.
    	if (!TextUtils.isEmpty(keywords)){
        	keyLayout.removeAllViews();
        	TextView keyTitleText = new TextView(this);
        	keyTitleText.setTextColor(getResources().getColor(R.color.font_color));
    		keyTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    		keyTitleText.setText("关键词：");
    		keyLayout.addView(keyTitleText);
        	// Splits on single spaces: "a b c" gives three labels after the leading one, "a | ",
        	// "b | " and "c".
        	final String[] keys = keywords.split(" ");
        	for (int i = 0; i < keys.length; i++) {
        		final String keyword = keys[i];
        		TextView keyText = new TextView(this);
        		keyText.setTextColor(getResources().getColor(R.color.font_color));
        		keyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        		keyText.setLines(1);
        		
        		keyText.setEllipsize(TruncateAt.END);
        		if (i != keys.length -1){
        			keyText.setText(keyword + " | ");
        		}else{
        			keyText.setText(keyword);
        		}
        		keyText.setOnClickListener(new DebouncedClickListener() {
					@Override
					public void onSafeClick(View view) {
						Intent intent = new Intent(HealthyDetailActivity.this, HealthyKeyctivity.class);
        				Bundle bundle = new Bundle();
        				bundle.putString("KEY_WORDS", keyword);
        				intent.putExtras(bundle);
        				startActivity(intent);
        				// finish removes this screen, so going back from the keyword list does not
        				// return here.
        				finish();
					}
				});
        		keyLayout.addView(keyText);
    		}
        }
    }
    
    private void showContent(final String html) {
    	// Stored before parsing so that a failed image in imageGetter can re-render the same HTML.
    	contentHtml = html;
    	BackgroundExecutor.execute(new Runnable() {	
			@Override
			public void run() {
				// fromHtml blocks while imageGetter downloads each image, hence the background
				// thread; the result is applied to the view only on the UI thread.
				final Spanned spanned = Html.fromHtml(html, imageGetter, null);
				runOnUiThread(new Runnable() {
		            @Override
		          public void run() {
			          contentText.setText(spanned);
			          // The banner is requested again on every render, including each retry.
			          AdBannerSplashManager.getInstance().showBanner(adLayout);
		          }
		        });
			}
		});
    }
    
    
    private class DetailClickListener extends DebouncedClickListener {
		@Override
		public void onSafeClick(View view) {
			// Views are matched by identity against the two buttons bound in bindListener.
			if (view == backButton){
    			finish();
    		}else if (view == refreshButton){
    			// Refresh repeats the fetch path of loadData: back to the loading state, then the
    			// same error check, parsing, caching and rendering.
    			progressBar.setVisibility(View.VISIBLE);
    			errorLayout.setVisibility(View.GONE);
    			refreshButton.setVisibility(View.GONE);
    			HealthApi.loadDetail(new ResultCallback() {
        			@Override
        			public void onResult(Object result) {
        				progressBar.setVisibility(View.GONE);
        				String json = result.toString();
        				if (json.equals("1") || json.equals("-1") || json.equals("-2")){
        					errorLayout.setVisibility(View.VISIBLE);
        					refreshButton.setVisibility(View.VISIBLE);
        				}else{
        					contentLayout.setVisibility(View.VISIBLE);
        					detailEntity = JSON.parseObject(json, HealthyDetailEntity.class);
        					detailEntity.message = detailEntity.message.replaceAll("\\\\", "");
        					SharedPrefsUtil.putString(HealthyDetailActivity.this, "healthy_detail_key"+ healthyId, detailEntity.keywords);
        					SharedPrefsUtil.putString(HealthyDetailActivity.this, "healthy_detail_" + healthyId, detailEntity.message);
        					showKeywords(detailEntity.keywords);
        					showContent(detailEntity.message);
        				}
        			}
        		}, healthyId);
    		}
		}
    }
    
    
}
