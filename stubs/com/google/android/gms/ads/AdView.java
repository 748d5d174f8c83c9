// Stand-in for the AdMob SDK's banner AdView: a view that layouts inflate; a load fills it with
// a plain placeholder colour, as no ad server can be reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // Only paints the view grey, where the SDK fetches and renders a banner.
        setBackgroundColor(Color.LTGRAY);
    }
}
