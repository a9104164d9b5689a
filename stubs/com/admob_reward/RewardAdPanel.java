package com.admob_reward;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the rewarded-ad panel, an ad service that is not rebuilt: a plain overlay, hidden
 * until show(). It never grants a reward by itself; nothing here calls the callback.
 */
public class RewardAdPanel extends FrameLayout {
    public interface RewardCallback {
        void onRewarded();
    }

    public static final class Settings {
        public static boolean isDisabled() {
            return false;
        }
    }

    public String adTag;
    public RewardCallback callback;

    public RewardAdPanel(Activity activity) {
        super(activity);
        setBackgroundColor(0xB3000000);
        TextView label = new TextView(activity);
        label.setText("Rewarded ad");
        label.setTextColor(Color.WHITE);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    public void attachTo(ViewGroup container) {
        container.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public boolean hideIfVisible() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            return true;
        }
        return false;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
