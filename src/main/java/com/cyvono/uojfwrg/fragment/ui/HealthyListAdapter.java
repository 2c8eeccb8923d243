/*
 * Binds a list of objects to rows that show a title and a remotely loaded image. The owner passes
 * in its own list through setItems and calls notifyDataSetChanged when that list changes. getView
 * reuses recycled rows through a holder stored in each row's tag. Only HealthyEntity items get
 * their text and image set; any other item leaves the recycled row as it was. Every image load
 * uses the Universal Image Loader singleton with one option set built once in the constructor.
 */
package com.cyvono.uojfwrg.fragment.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvono.uojfwrg.R;
import com.cyvono.uojfwrg.model.HealthyEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HealthyListAdapter extends BaseAdapter
{
	private Context context;// 上下文
	private List<Object> items;// item集合
	private LayoutInflater inflater;// 视图容器
	/**
	 * Built once in the constructor and shared by every row's image request.
	 */
	private DisplayImageOptions displayOptions = null;

	public HealthyListAdapter(Context context)
	{
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory(true);
		// The same loading drawable is used while loading, for an empty URL and on failure, and
		// images are cached both in memory and on disk.
		builder.showImageOnLoading(R.drawable.icon_default_loading).showImageForEmptyUri(R.drawable.icon_default_loading).showImageOnFail(R.drawable.icon_default_loading).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.ARGB_8888);// 设置图片格式
		displayOptions = builder.build();
	}

	public void setItems(List<Object> items)
	{
		this.items = items;
	}

	@Override
	public int getCount()
	{
		// A list that has not been set yet counts as zero rows, so the adapter can be attached
		// before setItems is called.
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		ViewHolder holder;
		// Rows are only inflated when the list has none to recycle; a recycled row already carries
		// its holder as its tag.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.view_bagua_list_item, null);

			holder = new ViewHolder();

			holder.icon = convertView.findViewById(R.id.imgBagua);
			holder.titleText = convertView.findViewById(R.id.tvTitle);

			convertView.setTag(holder);
		}
		else
			holder = (ViewHolder) convertView.getTag();

		// Items of any other type are skipped here, so their row keeps the text and image it last
		// showed.
		if (items.get(position) instanceof HealthyEntity)
		{
			HealthyEntity healthyEntity = (HealthyEntity) items.get(position);
			holder.titleText.setText(healthyEntity.title);

			ImageLoader.getInstance().displayImage(healthyEntity.img, holder.icon,
					displayOptions);

		}

		return convertView;
	}

	static class ViewHolder
	{
		private ImageView icon;
		private TextView titleText;
	}
}
