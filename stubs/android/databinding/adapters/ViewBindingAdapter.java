/* Stand-in for the android.databinding adapters (not served): sets a bound background. */
package android.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewBindingAdapter {
    @SuppressWarnings("deprecation")
    public static void setBackground(View view, Drawable drawable) {
        view.setBackgroundDrawable(drawable);
    }
}
