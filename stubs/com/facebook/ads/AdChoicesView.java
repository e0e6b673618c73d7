// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), an ad service that is not
// rebuilt here: a plain, empty AdChoices view.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdChoicesView extends LinearLayout {

    public AdChoicesView(Context context, NativeAdBase ad, boolean expandable) {
        // This ignores the ad and the flag and stays empty; the SDK's view shows the AdChoices
        // icon.
        super(context);
    }
}
