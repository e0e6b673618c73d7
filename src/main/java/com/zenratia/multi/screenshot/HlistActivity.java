/*
 * Lists the PNG images in the ScreenshotProjection/Horizontal folder of external storage.
 * onCreateView inflates the list and starts GetInstalledApp, which scans the folder in the
 * background into allItems. On the main thread it then publishes that list through the static
 * filteredApplList and binds it through createAdapter. A loading spinner shows while the scan
 * runs.
 */
package com.zenratia.multi.screenshot;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenratia.multi.screenshot.adapter.AppHListAdapter;
import com.zenratia.multi.screenshot.classes.ItemAppDetail;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class HlistActivity extends Fragment {

    View rootView;
    Context context;
    public static Activity mActivity;
    RecyclerView rView;
    AVLoadingIndicatorView avLoadingIndicatorView;
    TextView txt_actionTitle, textWarn;
    ActionBar actionBar;
    List<ItemAppDetail> allItems = new ArrayList<>();
    /**
     * Resolved when the fragment is constructed; getData checks that it exists before listing it.
     */
    File destination = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ScreenshotProjection/Horizontal");
    AppHListAdapter appListAdapter;
    /**
     * Static, so it is shared by all instances and replaced by whichever scan finishes last.
     */
    public static List<ItemAppDetail> filteredApplList;

    public HlistActivity() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        rootView = inflater.inflate(R.layout.activity_img_hlist, container, false);
        textWarn = rootView.findViewById(R.id.textWarn);
        avLoadingIndicatorView = rootView.findViewById(R.id.avLoadingIndicatorView);
        rView = rootView.findViewById(R.id.app_recycler_view);
        rView.setHasFixedSize(true);
        rView.setLayoutManager(new LinearLayoutManager(context));
        // Each onCreateView starts a new scan, so recreating the view reloads the folder.
        GetInstalledApp mTask = new GetInstalledApp();
        mTask.execute();
        return rootView;
    }

    /**
     * Case-insensitive substring match on the save name; an empty query keeps every item.
     */
    private List<ItemAppDetail> filter(List<ItemAppDetail> models, String query) {
        query = query.toLowerCase();
        final List<ItemAppDetail> filteredModelList = new ArrayList<>();
        for (ItemAppDetail model : models) {
            // getSaveName is lowered with the default locale, like the query, so the match ignores
            // case.
            final String text = model.getSaveName().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    private void getData() {
        File[] files;
        // A new list is built rather than clearing the old one, so a list already handed to an
        // adapter is not changed.
        allItems = new ArrayList<>();
        if (destination.exists()) {
            files = destination.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    // Only names ending in .png in any letter case pass, e.g. Shot1.PNG.
                    return name.toLowerCase().endsWith(".png");
                }
            });
        } else {
            // listFiles can also return null (not a directory, I/O error); both cases leave
            // allItems empty.
            files = null;
        }
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                // The item id is the name without its extension: "shot_01.png" gives "shot_01";
                // the filter ensures a dot, so lastIndexOf finds one.
                String imgId = files[i].getName().substring(0, files[i].getName().lastIndexOf("."));
                ItemAppDetail item = new ItemAppDetail(imgId, files[i].getAbsolutePath());
                allItems.add(item);
            }
        }
    }

    /**
     * The adapter of the rows; VlistActivity gives its own.
     */
    RecyclerView.Adapter<?> createAdapter(List<ItemAppDetail> items) {
        appListAdapter = new AppHListAdapter(context, items);
        return appListAdapter;
    }

    class GetInstalledApp extends AsyncTask<Void, Integer, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the scan: spinner shown, list hidden.
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
            rView.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            getData();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                if (filteredApplList != null) {
                    filteredApplList = null;
                }
                // Publishes the scanned list through the static field before binding it.
                filteredApplList = allItems;
                if (filteredApplList != null) {
                    // The adapter receives the same list object that filteredApplList now holds.
                    rView.setAdapter(createAdapter(allItems));
                    rView.setVisibility(View.VISIBLE);
                    textWarn.setVisibility(View.GONE);
                    avLoadingIndicatorView.setVisibility(View.GONE);
                } else {
                    textWarn.setVisibility(View.VISIBLE);
                    avLoadingIndicatorView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
