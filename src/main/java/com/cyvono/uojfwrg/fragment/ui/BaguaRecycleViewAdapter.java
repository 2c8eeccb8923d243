/*
 * Feeds a RecyclerView with a mixed list. Entries that are NativeExpressADView instances become
 * view type 1 and are hosted inside an ad container. HealthyEntity entries become type 0 rows that
 * show a title and a loaded image. The caller supplies the list through setItems and an integer
 * through setType. That integer is sent with the tapped entity in the Bundle that opens
 * HealthyDetailActivity.
 */
package com.cyvono.uojfwrg.fragment.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvono.uojfwrg.R;
import com.cyvono.uojfwrg.listener.DebouncedClickListener;
import com.cyvono.uojfwrg.model.HealthyEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;
import java.util.List;

public class BaguaRecycleViewAdapter extends RecyclerView.Adapter<BaguaRecycleViewAdapter.BaguaViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<Object> items;
    /**
     * Sent unchanged as the "type" extra to the detail screen; it is 0 until setType is called.
     */
    private int type;
    private DisplayImageOptions imageOptions = null;
    /**
     * Maps each bound ad view to the adapter position it was last bound at; an ad bound again at a
     * new position overwrites its entry.
     */
    private HashMap<NativeExpressADView, Integer> adViewPositions = new HashMap<>();

    public BaguaRecycleViewAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Shared by every image load: the same loading drawable is shown while loading, for an
        // empty URI and on failure, and bitmaps are cached both in memory and on disk.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.showImageOnLoading(R.drawable.icon_default_loading);
        builder.showImageForEmptyUri(R.drawable.icon_default_loading);
        builder.showImageOnFail(R.drawable.icon_default_loading);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        builder.bitmapConfig(Bitmap.Config.ARGB_8888);
        imageOptions = builder.build();
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setItems supplies a list, so nothing is bound before then.
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Reads items without a null check, so it may only be called once a list is set;
        // onCreateViewHolder inflates the ad layout only for type 1.
        if (items.get(position) instanceof NativeExpressADView)
            return 1;
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull BaguaViewHolder holder, final int position) {
        if (1 == getItemViewType(position)) {
            NativeExpressADView adView = (NativeExpressADView) items.get(position);
            // 广点通支持模板广告的复用，复用时调用 render 方法：
            adViewPositions.put(adView, position); // 把每个广告在列表中位置记录下来
            // A holder that already shows this exact ad view is left as is, and the ad is not
            // rendered again.
            if (holder.adContainer.getChildCount() > 0
                    && holder.adContainer.getChildAt(0) == adView) {
                // 如果 View 被重用，那么不需要重新 addView
                return;
            }

            // A recycled ad holder may still hold a different ad, which must be cleared before the
            // new one is added.
            if (holder.adContainer.getChildCount() > 0) {
                holder.adContainer.removeAllViews();
            }

            // 保证 View 被重用时，从原来的父容器中移除
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }

            holder.adContainer.addView(adView);
            // 调用 render 方法后sdk才会开始展示广告
            adView.render();
            return;
        }
        // An entry that is neither an ad nor a HealthyEntity sets nothing, so a recycled holder
        // keeps its previous title and image.
        if (items.get(position) instanceof HealthyEntity) {
            final HealthyEntity entity = (HealthyEntity) items.get(position);
            holder.title.setText(entity.title);
            ImageLoader.getInstance().displayImage(entity.img, holder.image, imageOptions);
            holder.image.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSafeClick(View view) {
                    // The entity is looked up again at click time, using the position captured
                    // when this row was bound.
                    HealthyEntity healthyEntity = (HealthyEntity) items.get(position);
                    Intent intent = new Intent(context, HealthyDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("healthy_detail", healthyEntity);
                    bundle.putInt("type", type);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
    }

    @NonNull
    @Override
    public BaguaViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        int layoutId = R.layout.view_bagua_list_item;
        if (viewType == 1)
            layoutId = R.layout.view_item_express_ad;
        // Inflated without a parent, so the RecyclerView does not supply layout params for the
        // root view.
        View view = inflater.inflate(layoutId , null);
        return new BaguaViewHolder(view);
    }

    public void setItems(List<Object> items) {
        this.items = items;
    }

    /**
     * Looks up all three views in either layout; views absent from a layout come back null from
     * findViewById, so type 0 rows use only image and title, and type 1 rows use only adContainer.
     */
    class BaguaViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView title;
        public ViewGroup adContainer;

        public BaguaViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgBagua);
            title = itemView.findViewById(R.id.tvTitle);
            adContainer = itemView.findViewById(R.id.express_ad_container);
        }
    }

    public void setType(int type) {
        this.type = type;
    }

}
