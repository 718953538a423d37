/*
 * Base fragment that, on each resume, reports a screen view to the analytics tracker when a
 * subclass has set screenName. It then builds a centered empty-state placeholder (a faded image
 * above faded text) and appends it to the fragment's root view. The placeholder is hidden after
 * the first resume, and subclasses toggle it with showEmptyArea once onResume has run.
 */
package com.minoza.core;

import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minoza.R;
import com.minoza.tools.mUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class BaseFragment extends Fragment {
    /**
     * Set by subclasses; while it is null, no analytics hit is sent.
     */
    protected String screenName;
    /**
     * Assigned only when screenName is non-null, taken from the application's default tracker.
     */
    protected Tracker mTracker;

    private LinearLayout emptyArea;

    @Override
    public void onResume() {
        super.onResume();
        if (screenName != null) {
            // The hosting activity's application must be an Aps instance, or this cast fails.
            Aps application = (Aps) getActivity().getApplication();
            mTracker = application.getDefaultTracker();
            mTracker.setScreenName("Фрагмент:" + screenName);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

        // A later resume replaces the placeholder of the one before and keeps its visibility.
        int visibility = View.GONE;
        if (emptyArea != null) {
            visibility = emptyArea.getVisibility();
            ((ViewGroup) getView()).removeView(emptyArea);
        }
        // The fragment's root view must be a ViewGroup, because the placeholder is appended to it
        // as its last, match-parent child.
        emptyArea = new LinearLayout(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyArea.setLayoutParams(params);
        emptyArea.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        emptyArea.setGravity(Gravity.CENTER);
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(layoutParams);
        imageView.setImageDrawable(mUtils.getMyDrawable(R.drawable.no_docs, getContext()));
        imageView.setAlpha(0.5f);

        TextView textView = new TextView(getContext());
        textView.setText(getString(R.string.account_list_empty_title));
        textView.setLayoutParams(layoutParams);
        textView.setAlpha(0.5f);
        // The image and the text share this params object, so setting gravity here, after both
        // setLayoutParams calls, still centers both.
        layoutParams.gravity = Gravity.CENTER;

        emptyArea.setVisibility(visibility);

        emptyArea.addView(imageView);
        emptyArea.addView(textView);

        ((ViewGroup) getView()).addView(emptyArea);
    }

    /**
     * Only valid after onResume has built the placeholder, since emptyArea is null before that; a
     * null Boolean argument also fails when unboxed.
     */
    public void showEmptyArea(Boolean show) {
        if (show) {
            emptyArea.setVisibility(View.VISIBLE);
        } else {
            emptyArea.setVisibility(View.GONE);
        }
    }
}
