// Stand-in for the Android support library's AppCompatAutoCompleteTextView (not served by any reachable registry).
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * Only the two-argument constructor exists here. The library also has one- and three-argument
 * ones.
 */
public class AppCompatAutoCompleteTextView extends AutoCompleteTextView {
    public AppCompatAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
