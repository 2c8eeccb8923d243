/*
 * Builds a tutorial screen from a JSON array stored in assets and chosen by the TEACH_TAG extra.
 * loadTeachPage reads teach/teach_<tag>.txt through readAssetText and walks the array in order. A
 * TITLE entry sets the header, IMG entries add an image loaded from assets, and TEXT entries add a
 * text view, which is bold when the text contains Step. Any failure is printed and leaves whatever
 * views were added before it.
 */
package com.cyvono.uojfwrg;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.BaseActivity;
import com.cyvono.uojfwrg.listener.DebouncedClickListener;
import com.cyvono.uojfwrg.view.ResizableImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;

public class TeachDetailActivity extends BaseActivity {

    private TextView titleView;
    private ImageView backButton;
    private LinearLayout teachContainer;

    private void loadFromIntent() {
        Intent intent = getIntent();
        String teach = intent.getStringExtra("TEACH_TAG");
        loadTeachPage(teach);
    }

    private void bindViews() {
        titleView = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.imgBack);
        teachContainer = findViewById(R.id.layoutTeach);
    }

    private void bindListener() {
        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teach_detail);

        bindViews();

        loadFromIntent();

        bindListener();

    }

    /**
     * 根据教程标识加载对应的教程内容
     *
     * @param teach 教程参数
     */
    private void loadTeachPage(String teach) {
        try {
            // When the asset is missing, readAssetText returns null, the parse fails, and the
            // catch below ends the method.
            String content = readAssetText("teach/teach_" + teach + ".txt");
            JSONArray jsonArray = new JSONArray(content);

            for(int i = 0; i < jsonArray.length(); i++) {
                String ele = jsonArray.getString(i);
                if (ele.startsWith("TITLE")) {
                    // A later TITLE entry replaces an earlier one.
                    titleView.setText(ele.substring(6));
                } else if (ele.startsWith("IMG")) {
                    ResizableImageView imageView = new ResizableImageView(mContext);
                    teachContainer.addView(imageView);
                    ImageLoader.getInstance().displayImage(
                            "assets://teach/" + ele.substring(4) + ".jpg", imageView);
                } else if (ele.startsWith("TEXT")) {
                    TextView textView = (TextView) LayoutInflater.from(mContext).inflate(
                            R.layout.view_teach_text, null, false);
                    if (ele.contains("Step")) {
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); //加粗
                    }
                    textView.setText(ele.substring(5));
                    teachContainer.addView(textView);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 读取assets下的文本内容
     *
     * @param fileName 文件名
     * @return 文本内容
     */
    private String readAssetText(String fileName) {
        AssetManager assetManager = mContext.getAssets();
        InputStream in = null;
        try {
            in = assetManager.open(fileName);
            // Sizes the buffer from available(), reads once and decodes the bytes as UTF-8; any
            // IOException gives null.
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            in.close();
            return new String(buffer, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
