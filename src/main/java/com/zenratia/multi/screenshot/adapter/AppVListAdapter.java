/*
 * Shows saved-image records as RecyclerView rows inflated from item_app_vrow, each with a name and
 * a thumbnail read from a local file path. Tapping the thumbnail starts ImageDisplayScreen with
 * that path under "imgPath". The list passed in is kept by reference, and its size sets how many
 * rows exist.
 */
package com.zenratia.multi.screenshot.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zenratia.multi.screenshot.ImageDisplayScreen;
import com.zenratia.multi.screenshot.R;
import com.zenratia.multi.screenshot.classes.AppVListHolder;
import com.zenratia.multi.screenshot.classes.ItemAppDetail;

import java.util.List;

public class AppVListAdapter extends RecyclerView.Adapter<AppVListHolder> {

    ImageLoader image_loader;

    Typeface mTypeface;
    private Context context;
    private List<ItemAppDetail> itemList;
    DisplayImageOptions image_loader_options;

    /**
     * Initialises the shared image loader singleton with a default configuration from the context
     * before any row is bound, because displayImage depends on that setup; other adapters use the
     * same instance.
     */
    public AppVListAdapter(Context context, List<ItemAppDetail> itemList) {
        this.itemList = itemList;
        this.context = context;
        this.image_loader = ImageLoader.getInstance();
        this.image_loader.init(ImageLoaderConfiguration.createDefault(this.context));
    }

    @Override
    public AppVListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with no parent, so the row root's layout_ attributes are not
        // applied against the RecyclerView at this point.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_vrow, null);
        return new AppVListHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(AppVListHolder holder, int position) {
        try {
            if (itemList.size() == 0) {
                Toast.makeText(context, "No saved Images", Toast.LENGTH_SHORT).show();
            } else {
                // Both values are copied into final locals so the anonymous listener keeps the
                // path for this exact position after the holder is recycled.
                final String itemname = itemList.get(position).getSaveName();
                final String iconpath = itemList.get(position).geticon_path();
                holder.txtitemname.setText(itemname);
                image_loader.displayImage("file://" + iconpath, holder.imgitemIcon);
                // Setting a new listener on every bind overwrites the previous row's listener, so
                // a reused holder never opens an older image.
                holder.imgitemIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(context, ImageDisplayScreen.class);
                        // If the path is null, String.valueOf stores the text "null" as the extra.
                        i.putExtra("imgPath", String.valueOf(iconpath));
                        context.startActivity(i);
                    }
                });
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    public int getItemCount() {
        // Returns the live size of the caller's list; edits to that list show only after the owner
        // notifies the adapter.
        return this.itemList.size();
    }

}
