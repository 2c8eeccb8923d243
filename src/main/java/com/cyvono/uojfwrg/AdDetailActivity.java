/*
 * Builds an ad page at runtime from a text asset chosen by the AD_TAG extra. onCreate binds the
 * title, back button and container, then loadAd reads "ad/ad_<tag>.txt" through readAssetText and
 * parses it as a JSON array of strings. Each entry either sets the title or appends an image, a
 * text view or a store button to the container, in file order. initViews has to run before loadAd,
 * since parsing writes straight into those views.
 */
package com.cyvono.uojfwrg;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.BaseActivity;
import com.bumptech.glide.Glide;
import com.cyvono.uojfwrg.config.AppConfig;
import com.cyvono.uojfwrg.listener.DebouncedClickListener;
import com.cyvono.uojfwrg.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;

public class AdDetailActivity extends BaseActivity {

    private TextView tvTitle;
    private ImageView imgBack;
    private LinearLayout layoutAd;
    /**
     * Same object as the activity, set first in onCreate; the image getter and the click handlers
     * below rely on it.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        setContentView(R.layout.activity_ad_detail);
        initViews();
        loadAd();
        bindListener();
    }

    private void initViews() {
        tvTitle = findViewById(R.id.tvTitle);
        imgBack = findViewById(R.id.imgBack);
        layoutAd = findViewById(R.id.layoutAd);
    }

    public void bindListener() {
        imgBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });
    }

    public void loadAd() {
        Intent intent = getIntent();
        // A missing extra gives a null tag, which string concatenation still turns into the name
        // "ad/ad_null.txt".
        String adTag = intent.getStringExtra("AD_TAG");
        loadAdContent(adTag);
    }

    private void loadAdContent(String tag) {
        // One try spans the whole loop: a missing asset, bad JSON or a malformed entry stops
        // processing at that point, and views already added stay on screen.
        try {
            String content = readAssetText(context, "ad/ad_" + tag + ".txt");
            JSONArray jsonArray = new JSONArray(content);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each entry is prefix-coded; the prefix plus one separator character is cut off,
                // e.g. "TITLE:Hello" gives "Hello". Entries with no known prefix are skipped.
                String entry = jsonArray.getString(i);
                if (entry.startsWith("TITLE")) {
                    tvTitle.setText(entry.substring(6));
                } else if (entry.startsWith("IMG")) {
                    // Inflated with no parent, so the layout's root params are dropped and addView
                    // gives the view default params for the container.
                    ImageView img = (ImageView) LayoutInflater.from(context).inflate(R.layout.image_ad, null, false);
                    layoutAd.addView(img);
                    String imgName = entry.substring(4);
                    // The name after "IMG" and one separator becomes an asset path, e.g. "IMG
                    // banner" loads ad/banner.png from assets.
                    Glide.with(context).load("file:///android_asset/ad/" + imgName + ".png").into(img);
                } else if (entry.startsWith("TEXT")) {
                    TextView adText = (TextView) LayoutInflater.from(context).inflate(R.layout.textview_ad_text, null, false);
                    // Any entry containing "Step" anywhere, not only at its start, is shown in
                    // bold.
                    if (entry.contains("Step")) {
                        adText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                    // Text containing "font" is parsed as HTML; if it also contains "img", image
                    // tags are resolved by the getter below, otherwise fromHtml gets no getter.
                    if (entry.contains("font")) {
                        if (entry.contains("img")) {
                            final Resources resources = context.getResources();//获得res资源对象
                            Html.ImageGetter imgGetter = new Html.ImageGetter() {
                                @Override
                                public Drawable getDrawable(String source) {
                                    // Image sources are drawable resource names, looked up in
                                    // AppConfig.packageName.
                                    //按名称取drawable资源作为图片
                                    Drawable drawable = resources.getDrawable(resources.getIdentifier(source,"drawable",AppConfig.packageName));//加载图片
                                    // A drawable's bounds start empty, so without this the inline
                                    // image would take up no space.
                                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());//设置图片宽高
                                    return drawable;
                                }
                            };
                            adText.setText(Html.fromHtml(entry.substring(5), imgGetter, null));
                        } else {
                            adText.setText(Html.fromHtml(entry.substring(5)));
                        }
                    } else {
                        adText.setText(entry.substring(5));
                    }
                    layoutAd.addView(adText);
                } else if (entry.startsWith("BUTTON")) {
                    Button button = (Button) LayoutInflater.from(context).inflate(R.layout.button_ad, null, false);
                    // The label runs from after "BUTTON" and one separator up to the character
                    // before "PACKAGE", e.g. "BUTTON Open PACKAGE x.y" gives "Open".
                    button.setText(entry.substring(7, entry.indexOf("PACKAGE") - 1));
                    layoutAd.addView(button);
                    button.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onSafeClick(View v) {
                            try {
                                //<!-- 根据包名打开应用市场的对应页面 -->
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // Adding 7 + 1 skips "PACKAGE" and one separator, so the rest of
                                // the entry is the package id, "x.y" in the example above.
                                intent.setData(Uri.parse("market://details?id=" + entry.substring(entry.indexOf("PACKAGE") + 7 + 1)));
                                startActivity(intent);
                                // Counted only when startActivity returned without throwing.
                                MobclickAgent.onEvent(context, "nsjz_open");
                            } catch (Exception e) {
                                // Reached when no app handles the market URI and startActivity
                                // throws.
                                ToastUtils.showShortToast("您的手机上没有安装Android应用市场");
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取assets下的txt文件，返回utf-8 String
     *
     * @param fileName assets下的文件路径
     */
    private String readAssetText(Context context, String fileName) {
        // Stays null if the asset can't be opened or read, and null is then returned.
        String result = null;
        AssetManager am = context.getAssets();
        try {
            InputStream is = am.open(fileName);
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            result = new String(buffer, "utf-8");
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
