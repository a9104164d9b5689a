/*
 * A LinearLayout card that shows an offer's package name as its title and loads its icon with
 * Picasso; bindOffer finds idAdTitle and idAdIcon among the card's children, so its layout must
 * contain both.
 */
package com.charging.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.charging.model.MobiOffer;
import com.example.charginscreen.R;
import com.squareup.picasso.Picasso;

/** The card of an ad or an offer. */
public class FacebookAdRecommendView extends LinearLayout {
    public FacebookAdRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemPadding(int horizontal, int vertical) {
        // The horizontal padding goes on left and right, the vertical on top and bottom.
        setPadding(horizontal, vertical, horizontal, vertical);
    }

    public void refreshLayout() {
        requestLayout();
    }

    /** Shows the offer's icon and package. */
    public void bindOffer(MobiOffer offer) {
        ((TextView) findViewById(R.id.idAdTitle)).setText(offer.packageName);
        // A null or empty icon URL skips the load and leaves the icon as it was.
        if (!TextUtils.isEmpty(offer.iconUrl)) {
            Picasso.with(getContext()).load(offer.iconUrl).into((ImageView) findViewById(R.id.idAdIcon));
        }
    }
}
