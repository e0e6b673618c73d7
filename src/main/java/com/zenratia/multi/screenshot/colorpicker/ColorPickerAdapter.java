/*
 * Feeds a list of ColorPickerData to a grid, drawing each cell as a circular image tinted with
 * that entry's color. Rows are inflated only when none is recycled, and each keeps a ViewHolder in
 * its tag, so a reused row just gets its image tinted again.
 */
package com.zenratia.multi.screenshot.colorpicker;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.zenratia.multi.screenshot.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ColorPickerAdapter extends BaseAdapter {

    private Context mContext;

    ColorPickerData colors_data;

    ArrayList<ColorPickerData> array_colors = new ArrayList<ColorPickerData>();

    /**
     * The list is kept by reference, not copied, so changes made to it later appear once the grid
     * redraws.
     */
    public ColorPickerAdapter(Context context, int textViewResourceId,
                              ArrayList<ColorPickerData> arrayList) {

        try {
            mContext = context;
            array_colors = arrayList;

            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    public LayoutInflater mInflater;

    @Override
    public int getCount() {

        return array_colors.size();

    }

    @Override
    public ColorPickerData getItem(int position) {

        return array_colors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Caches the two child views of a row so recycled rows skip findViewById.
     */
    public class ViewHolder {
        RelativeLayout rel_main_layout;
        CircleImageView img_color;
    }

    @SuppressWarnings("unused")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {
            ViewHolder holder = null;

            // A null convertView means no row is free for reuse, so one is inflated and its holder
            // attached as the tag; otherwise the holder is read back from that tag.
            if (convertView == null) {

                holder = new ViewHolder();

                convertView = mInflater.inflate(R.layout.colors_row_layout, null);

                holder.rel_main_layout = convertView.findViewById(R.id.colorpicker_row_rel_main);
                holder.img_color = convertView.findViewById(R.id.colorpicker_row_img_color);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            colors_data = getItem(position);

           
            int color = colors_data.color;

            // SRC_ATOP paints the color only over the image's opaque pixels, so the circle keeps
            // its own shape and transparency.
            holder.img_color.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return convertView;
    }

}
