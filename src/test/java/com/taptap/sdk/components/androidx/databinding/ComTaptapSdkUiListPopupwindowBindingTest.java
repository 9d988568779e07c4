/*
 * Robolectric tests for a view-binding class. Inflating the popup list layout binds its recycler
 * view as the root's first child, and binding a view without that id throws a NullPointerException
 * naming the missing resource.
 */
package com.taptap.sdk.components.androidx.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComTaptapSdkUiListPopupwindowBindingTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test public void inflateBindsTheRecyclerViewUnderItsCardViewRoot() {
    ComTaptapSdkUiListPopupwindowBinding binding =
        ComTaptapSdkUiListPopupwindowBinding.inflate(LayoutInflater.from(context));
    // The recycler view must be the root's first child, not merely somewhere under it.
    assertSame(binding.getRoot().getChildAt(0), binding.comTaptapSdkCommonPopupwindowRecyclerview);
  }

  @Test public void bindWithoutTheIdNamesIt() {
    NullPointerException e = assertThrows(NullPointerException.class,
        () -> ComTaptapSdkUiListPopupwindowBinding.bind(new FrameLayout(context)));
    // The message gives the full resource name, prefixed with the app's package.
    assertEquals("Missing required view with ID: com.telrodor.bathhouse:id/com_taptap_sdk_common_popupwindow_recyclerview",
        e.getMessage());
  }
}
