/*
 * Binds the list popup layout. inflate builds the view tree and hands it to bind, which finds the
 * one required RecyclerView and wraps it together with the CardView root. Callers then reach both
 * through the returned object. A missing child aborts binding with an exception that names the
 * resource.
 */
package com.taptap.sdk.components.androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptap.sdk.components.androidx.R;

public final class ComTaptapSdkUiListPopupwindowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView comTaptapSdkCommonPopupwindowRecyclerview;

  private ComTaptapSdkUiListPopupwindowBinding(@NonNull CardView rootView,
      @NonNull RecyclerView comTaptapSdkCommonPopupwindowRecyclerview) {
    this.rootView = rootView;
    this.comTaptapSdkCommonPopupwindowRecyclerview = comTaptapSdkCommonPopupwindowRecyclerview;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComTaptapSdkUiListPopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComTaptapSdkUiListPopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root by hand, so the binding always wraps the
    // inflated root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.com_taptap_sdk_ui_list_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComTaptapSdkUiListPopupwindowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets a failed lookup break out to the shared error path, with id still
    // holding the missing resource.
    missingId: {
      id = R.id.com_taptap_sdk_common_popupwindow_recyclerview;
      RecyclerView comTaptapSdkCommonPopupwindowRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (comTaptapSdkCommonPopupwindowRecyclerview == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a CardView; any other root type throws
      // ClassCastException here.
      return new ComTaptapSdkUiListPopupwindowBinding((CardView) rootView,
          comTaptapSdkCommonPopupwindowRecyclerview);
    }
    // getResourceName yields the full package:type/name form used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
