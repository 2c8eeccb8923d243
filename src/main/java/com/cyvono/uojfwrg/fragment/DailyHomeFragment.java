/*
 * Home screen that places a FXingShopView, loaded with a fixed shop address, in the layoutShopping
 * container and opens ShoppingActivity when the right-hand image is tapped. onActivityCreated
 * finds the views first, since addShopView and bindRightImageClick both use the fields it sets.
 */
package com.cyvono.uojfwrg.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.cyvono.uojfwrg.R;
import com.cyvono.uojfwrg.ShoppingActivity;
import com.cyvono.uojfwrg.listener.DebouncedClickListener;
import com.cyvono.uojfwrg.fragment.ui.FXingShopView;

public class DailyHomeFragment extends BaseFragment {
    private LinearLayout shoppingLayout;
    protected FXingShopView shopView;
    protected ImageView rightImage;

    private void bindRightImageClick() {
        rightImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                Intent intent = new Intent(activity, ShoppingActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    private void addShopView() {
        shopView = new FXingShopView(activity);
        // The view is built in code, given its address, and then appended as the last child of
        // layoutShopping.
        shopView.loadShopUrl("http://www.shop.example/index.php?r=class/sub&cid=97111");

        shoppingLayout.addView(shopView);
    }

    private void initViews() {
        shoppingLayout = (LinearLayout)findView(R.id.layoutShopping);
        rightImage = (ImageView)findView(R.id.imgRight);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        addShopView();
        bindRightImageClick();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_daily_home, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // shopView is set only once onActivityCreated has run; clearLastUrl is called on every
        // resume, including the first.
        if (shopView != null) {
            shopView.clearLastUrl();
        }
    }
}
