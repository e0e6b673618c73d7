/*
 * Keeps the name text and icon image of one inflated RecyclerView row, found once when the row is
 * created.
 */
package com.zenratia.multi.screenshot.classes;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenratia.multi.screenshot.R;

public class AppVListHolder extends RecyclerView.ViewHolder {

	public TextView txtitemname;
	public ImageView imgitemIcon;
	Animation push_animation;
	
	public AppVListHolder(View itemView) {

		super(itemView);
		try
		{
			// These are set before the lookups, so the root stays non-clickable and non-focusable
			// even if a lookup throws.
			itemView.setClickable(false);
			itemView.setFocusable(false);
			
			txtitemname = itemView.findViewById(R.id.txt_item);
			imgitemIcon = itemView.findViewById(R.id.img_item);
		}
		catch (Exception e)
		{
			e.toString();
			
		}
	}
}
