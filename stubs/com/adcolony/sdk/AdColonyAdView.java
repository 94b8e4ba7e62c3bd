// Stand-in for the AdColony ad service, which is not served: a plain replacement that lets the app run.
package com.adcolony.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/** A solid block with the word "Ad", of the size asked for. */
public class AdColonyAdView extends TextView {
    AdColonyAdView(Context context, AdColonyAdSize size) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.rgb(255, 193, 7));
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(Math.round(size.width * density), Math.round(size.height * density)));
    }
}
