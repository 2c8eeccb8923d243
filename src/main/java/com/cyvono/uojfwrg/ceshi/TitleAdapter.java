/*
 * Adapts a list of maps into list rows that show each map's "title" entry. A title found in
 * GlobalState.clickedTitles is drawn in font_color, and any other in font_color_black. Rows reuse
 * their views through ViewHolder, so findViewById runs once per inflated row.
 */
package com.cyvono.uojfwrg.ceshi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvono.app.screen.GlobalState;
import com.cyvono.uojfwrg.R;

import java.util.List;
import java.util.Map;

public class TitleAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<Map<String,Object>> items;

    public TitleAdapter(Context context, List<Map<String, Object>> items) {
        this.context = context;
        this.items = items;
        inflater= LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable when the list contents change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if(null==convertView){
            holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.list_item,null);
            holder.titleView=convertView.findViewById(R.id.text_item);
            convertView.setTag(holder);


        }
        else{
        holder=(ViewHolder)convertView.getTag();
            }
        holder.titleView.setText((String)items.get(position).get("title"));
        // Both color branches are needed because a recycled row would otherwise keep the color of
        // the title it showed before.
        if(GlobalState.clickedTitles.containsKey(items.get(position).get("title"))){
            holder.titleView.setTextColor(context.getResources().getColor(R.color.font_color));
        }else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.font_color_black));
        }
        return convertView;
    }

    /**
     * Holds the row's title TextView and is stored as the row's tag.
     */
    public final class ViewHolder{
        public TextView titleView;
    }
}
