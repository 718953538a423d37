/* Stand-in for the android.databinding adapters (not served): sets a bound text. */
package android.databinding.adapters;

import android.widget.TextView;

public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        view.setText(text);
    }
}
