package com.zenratia.multi.screenshot;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.zenratia.multi.screenshot.adapter.AppVListAdapter;
import com.zenratia.multi.screenshot.classes.ItemAppDetail;

import java.io.File;
import java.util.List;

/**
 * Fragment that lists the .png files in the ScreenshotProjection/Vertical folder on external
 * storage, as HlistActivity does for Horizontal, with the vertical rows.
 */
public class VlistActivity extends HlistActivity {

    public VlistActivity() {
        destination = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ScreenshotProjection/Vertical");
    }

    @Override
    RecyclerView.Adapter<?> createAdapter(List<ItemAppDetail> items) {
        return new AppVListAdapter(context, items);
    }
}
