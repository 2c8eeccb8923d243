/*
 * Hosts an FXingShopView loaded with the mall home page inside layoutShopping, and hands it the
 * search bar and the two header icons. onCreate must bind the views before setupShopView, because
 * the shop view is added to them and wired with them. Each time the activity returns to the front,
 * onResume calls clearLastUrl on the shop view.
 */
package com.cyvono.uojfwrg;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvino.BaseActivity;
import com.cyvono.uojfwrg.listener.DebouncedClickListener;
import com.cyvono.uojfwrg.fragment.ui.FXingShopView;

public class ShoppingActivity extends BaseActivity {
    protected FXingShopView shopView;
    private LinearLayout shoppingContainer;

    protected RelativeLayout searchLayout;
    protected ImageView backButton;
    protected ImageView everyLinkButton;
    protected ImageView categoryButton;

    private void setupShopView() {
        shopView = new FXingShopView(mContext);
        shopView.loadShopUrl("http://www.mall.example");
        shoppingContainer.addView(shopView);
        shopView.bindSearch(searchLayout);
        shopView.bindCategoryToggle(categoryButton);
        shopView.bindEveryLink(everyLinkButton);

    }

    private void bindViews() {
        shoppingContainer = findViewById(R.id.layoutShopping);
        searchLayout = findViewById(R.id.layoutSearch1);
        backButton = findViewById(R.id.imgBack);
        everyLinkButton = findViewById(R.id.imgRight);
        categoryButton = findViewById(R.id.imgRight2);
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
        setContentView(R.layout.activity_shopping);

        bindViews();

        setupShopView();

        bindListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shopView != null) {
            // Runs on every resume, including the first one right after onCreate.
            shopView.clearLastUrl();
        }
    }
}
