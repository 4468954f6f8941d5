/*
 * Maps layout resource ids and layout tag strings to binding classes for the data-binding library.
 * getDataBinder picks a binding class from the layout id, but builds it only when the root view's
 * tag matches the expected tag string. getLayoutId goes the other way, from tag to layout id, and
 * convertBrIdToString turns the ids declared in BR back into their names.
 */
package android.databinding;

import android.view.View;

import com.lornelor.smarthunter.smarthunter.databinding.DialogRejectionModalBinding;
import com.lornelor.smarthunter.smarthunter.databinding.FragmentNotificationdataBinding;
import com.lornelor.smarthunter.smarthunter.R;

class DataBinderMapperImpl extends android.databinding.DataBinderMapper {
  
  public DataBinderMapperImpl() {
  }

        private static class InnerBrLookup {
                /**
                 * The array index equals the BR id: 0 is "_all" and 1 is "data", so this array and
                 * BR must stay in the same order.
                 */
                static String[] sKeys = {"_all", "data"};
        }

  @Override
  public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
    switch (layoutId) {
      case R.layout.dialog_rejection_modal: {
        final Object tag = view.getTag();
        // A root view without a tag can't be checked against the layout, so the call fails at once
        // instead of binding the wrong layout.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_rejection_modal_0".equals(tag)) {
            return new DialogRejectionModalBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_rejection_modal is invalid. Received: " + tag);
      }
      case R.layout.fragment_notificationdata: {
        final Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_notificationdata_0".equals(tag)) {
            return new FragmentNotificationdataBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notificationdata is invalid. Received: " + tag);
      }
    }
    // Any layout id not listed here gets null rather than an exception.
    return null;
  }

  @Override
  public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
    // Roots made of several views are not mapped; every call returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The hash only narrows the choice; the equals check confirms the exact tag, so a different
    // string with the same hash still falls through to 0.
    final int code = tag.hashCode();
    switch (code) {
      case 417429750: {
        if(tag.equals("layout/dialog_rejection_modal_0")) {
          return R.layout.dialog_rejection_modal;
        }
        break;
      }
      case 1401559664: {
        if(tag.equals("layout/fragment_notificationdata_0")) {
          return R.layout.fragment_notificationdata;
        }
        break;
      }
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
  // Example: 1 gives "data"; -1 or 2 fail the range check and give null.
  if(localId >= 0 && localId < InnerBrLookup.sKeys.length) {
      return InnerBrLookup.sKeys[localId];
    }
    return null;
  }
}
