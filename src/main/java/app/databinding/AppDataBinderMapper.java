/*
 * Resolves a layout resource and its root view into the matching binding for three layouts.
 * getDataBinder first turns the layout ID into a local number through INTERNAL_LAYOUT_IDS. It then
 * checks the root view's tag against the tag that layout expects, and only then constructs
 * ActivityMainBinding, SearchActivityBinding or SearchResultBinding. getLayoutId does the reverse
 * lookup from tag to layout, and collectDependencies hands on two further mappers that cover
 * layouts not listed here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.mivi.video_status.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding.layout.ActivityMainBinding;
import app.databinding.layout.SearchActivityBinding;
import app.databinding.layout.SearchResultBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import app.status.arch.binding.common.BR;

public class AppDataBinderMapper extends DataBinderMapper {

  /**
   * Keys are R.layout IDs and values are the local numbers 1 to 3 used by the switch below;
   * SparseIntArray.get answers 0 for an absent key, so 0 stays free to mean an unknown layout.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_IDS = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_IDS.put(R.layout.activity_main_binding, 1);
    INTERNAL_LAYOUT_IDS.put(R.layout.search_activity, 2);
    INTERNAL_LAYOUT_IDS.put(R.layout.search_result_activvity, 3);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_IDS.get(layoutId);
    // A layout not put in the table yields 0, skips every check and returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must match exactly; for example, a root tagged for search_activity that
          // arrives with the activity_main_binding layout ID falls through to the
          // IllegalArgumentException.
          if ("layout/activity_main_binding_0".equals(tag)) {
            return new ActivityMainBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_binding is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/search_activity_0".equals(tag)) {
            return new SearchActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_activity is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/search_result_activvity_0".equals(tag)) {
            return new SearchResultBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_result_activvity is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] views, int layoutId) {
    // A null or empty array returns before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * The layout whose root carries tag, or 0 for a tag of no layout here.
   */
  @Override
  public int getLayoutId(String tag) {
    if ("layout/activity_main_binding_0".equals(tag)) return R.layout.activity_main_binding;
    if ("layout/search_activity_0".equals(tag)) return R.layout.search_activity;
    if ("layout/search_result_activvity_0".equals(tag)) return R.layout.search_result_activvity;
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // viewModel is the only variable ID given a name; every other ID maps to null.
    return localId == BR.viewModel ? "viewModel" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new app.core.CoreBinderMapper());
    return result;
  }
}
