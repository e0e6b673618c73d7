/*
 * Feeds a grid with one row_grid cell per captured image in the list passed in, and wires four
 * actions on each cell. Tapping the picture hands the cell's position to
 * CaptureImageActivity.galleryactivity.startCropImage. The fullsize and edit buttons start
 * ImageDisplayScreen or EditActivity with the file path under "imgPath". Delete asks for
 * confirmation in a dialog, then removes the file from storage and, only if that succeeds, the
 * entry from the list. The list is held by reference, so its owner sees the removals.
 */
package com.zenratia.multi.screenshot.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zenratia.multi.screenshot.CaptureImageActivity;
import com.zenratia.multi.screenshot.EditActivity;
import com.zenratia.multi.screenshot.ImageDisplayScreen;
import com.zenratia.multi.screenshot.R;
import com.zenratia.multi.screenshot.classes.captureImageItem;

import java.io.File;
import java.util.ArrayList;

public class CaptureImageAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<captureImageItem> app_array = new ArrayList<captureImageItem>();
    private int layoutResourceId;
    public ImageLoader image_loader;
    /**
     * Static, so it is shared by all instances and replaced by each constructor call with an
     * inflater from the newest context.
     */
    private static LayoutInflater inflater = null;

    /**
     * Initialises the image loader singleton with a default configuration from the context before
     * getView can call displayImage on it.
     */
    public CaptureImageAdapter(Context context, int resource, ArrayList<captureImageItem> sample_array) {
        this.mContext = context;
        this.app_array = sample_array;
        this.image_loader = ImageLoader.getInstance();
        this.image_loader.init(ImageLoaderConfiguration.createDefault(this.mContext));

        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.app_array.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A new cell is inflated and its four views are looked up once, then cached in the tag;
        // recycled cells reuse those lookups instead of searching again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.row_grid, null);

            holder.image = convertView.findViewById(R.id.image);
            holder.fullsize = convertView.findViewById(R.id.fullsize);
            holder.edit = convertView.findViewById(R.id.edit);
            holder.delete = convertView.findViewById(R.id.delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // position is final and captured by every listener below, so each click acts on the index
        // the cell had when it was last bound.
        captureImageItem mItem = this.app_array.get(position);

        image_loader.displayImage("file://" + mItem.getImagePath(), holder.image);
        // The crop request goes through a static field of CaptureImageActivity, which must already
        // hold an instance when a cell is tapped.
        holder.image.setOnClickListener(v -> CaptureImageActivity.galleryactivity.startCropImage(position));

        holder.fullsize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mContext, ImageDisplayScreen.class);
                mIntent.putExtra("imgPath", app_array.get(position).getImagePath());
                mContext.startActivity(mIntent);
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Builds a new dialog on each tap with a transparent window background and no
                // title, so only the delete_dialog layout shows; Android requires the no-title
                // feature to be requested before setContentView.
                final Dialog localDialog = new Dialog(mContext);
                localDialog.getWindow().setBackgroundDrawableResource(
                        android.R.color.transparent);
                localDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                localDialog.setContentView(R.layout.delete_dialog);
                TextView title = localDialog
                        .findViewById(R.id.txtmsg);
                Button yes = localDialog.findViewById(R.id.btyes);
                Button no = localDialog.findViewById(R.id.btno);
                title.setText("Are you sure you want to delete permanently?");
                yes.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The dialog is dismissed first, so it closes whether or not the file
                        // delete succeeds.
                        localDialog.dismiss();
                        String imgPath = app_array.get(position).getImagePath();
                        File file = new File(imgPath);
                        boolean deleted = file.delete();
                        // The list entry is dropped only when File.delete returns true, otherwise
                        // the cell stays. notifyDataSetChanged runs in either case and rebinds the
                        // visible cells, so the captured positions match the shortened list; for
                        // example, deleting index 2 of 5 moves the old entries 3 and 4 to indexes
                        // 2 and 3.
                        if (deleted) {
                            app_array.remove(position);
                            Toast.makeText(mContext, "Creation deleted.", Toast.LENGTH_SHORT).show();
                        }
                        notifyDataSetChanged();
                    }
                });

                no.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        localDialog.dismiss();
                    }
                });
                localDialog.show();
            }
        });

        holder.edit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The editor gets the same "imgPath" extra key as the full-size viewer, read from
                // the list at click time.
                Intent edit_intent = new Intent(mContext, EditActivity.class);
                edit_intent.putExtra("imgPath", app_array.get(position).getImagePath());
                mContext.startActivity(edit_intent);
            }
        });
        return convertView;
    }

    public class ViewHolder {

        ImageView image;
        ImageView fullsize;
        ImageView edit;
        ImageView delete;
    }
}
