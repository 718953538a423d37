/*
 * Returns the binding object for a layout id and its inflated root view. Each of the four known
 * layouts is bound only when the root view's tag equals that layout's expected tag string. Any
 * other layout id yields null. A known id whose view carries a different or absent tag throws
 * IllegalArgumentException, naming the id and the tag it received.
 */
package android.databinding;

import android.view.View;

import com.minoza.R;
import com.minoza.databinding.TmpAccountBinding;
import com.minoza.databinding.TmpInstagramBinding;
import com.minoza.databinding.TmpMemBinding;
import com.minoza.databinding.TmpNewsBinding;

/**
 * The mapper the data-binding compiler generates for this app: layout id to its binding class.
 */
public class DataBinderMapperImpl {

    static ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // The tag is read once, so the same value is both compared in every case and reported in
        // the exception message.
        Object tag = view.getTag();
        switch (layoutId) {
            case R.layout.tmp_account:
                if ("layout/tmp_account_0".equals(tag)) {
                    return new TmpAccountBinding(bindingComponent, view);
                }
                // Breaking out instead of returning sends a mismatched tag on to the throw below
                // the switch.
                break;
            case R.layout.tmp_instagram:
                if ("layout/tmp_instagram_0".equals(tag)) {
                    return new TmpInstagramBinding(bindingComponent, view);
                }
                break;
            case R.layout.tmp_mem:
                if ("layout/tmp_mem_0".equals(tag)) {
                    return new TmpMemBinding(bindingComponent, view);
                }
                break;
            case R.layout.tmp_news:
                if ("layout/tmp_news_0".equals(tag)) {
                    return new TmpNewsBinding(bindingComponent, view);
                }
                break;
            default:
                // An unknown layout id ends here with null and never reaches the throw.
                return null;
        }
        throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }
}
