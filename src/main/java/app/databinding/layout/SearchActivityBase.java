/*
 * Abstract binding base for the search layout whose constructor hands only the binding component,
 * root and local field count to ViewDataBinding; the view arguments it receives are not stored.
 */
package app.databinding.layout;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SearchActivityBase extends ViewDataBinding {

    public SearchActivityBase(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout noVideoLayout, ProgressBar searchProgressBar, EditText searchQuiry, TextView titleNoDescription, TextView titleNoVideo, LinearLayout videoList, RecyclerView videoSearchList) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
