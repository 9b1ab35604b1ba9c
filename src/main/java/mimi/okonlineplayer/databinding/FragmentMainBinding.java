/*
 * Binds the fragment_main layout's search entry, tab strip, banner container and ViewPager to
 * typed final fields. bind() checks the root tag, and then mapBindings fills seven slots. Slot 0
 * is the root, slot 1 a FrameLayout found through its tag, and slots 2 to 6 the views with ids.
 * The container's tag is then cleared, the root is linked to this binding, and a first pass is
 * requested. The dirty flag is the only state that changes afterwards.
 */
package mimi.okonlineplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import mimi.okonlineplayer.R;

public class FragmentMainBinding extends ViewDataBinding {

  private static final IncludedLayouts includes = null;

  /**
   * Slots start at 2 because 0 is the root and 1 the container, which mapBindings finds by its tag
   * instead of by id.
   */
  private static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    viewIds.put(R.id.gotoSearch, 2);
    viewIds.put(R.id.search, 3);
    viewIds.put(R.id.tabLayout, 4);
    viewIds.put(R.id.native_banner_container, 5);
    viewIds.put(R.id.viewPager, 6);
  }

  private long dirtyFlags = -1L;

  public final FrameLayout gotoSearch;

  private final LinearLayout root;

  private final FrameLayout container;

  public final LinearLayout nativeBannerContainer;

  public final ImageView search;

  public final TabLayout tabLayout;

  public final ViewPager viewPager;

  public FragmentMainBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Size 7 is 5 ids plus root and container. Each cast below throws if the layout's view at that
    // id has a different type.
    final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewIds);
    this.gotoSearch = (FrameLayout) bindings[2];
    this.root = (LinearLayout) bindings[0];
    this.container = (FrameLayout) bindings[1];
    // Removes the tag mapBindings used to find slot 1.
    this.container.setTag(null);
    this.nativeBannerContainer = (LinearLayout) bindings[5];
    this.search = (ImageView) bindings[3];
    this.tabLayout = (TabLayout) bindings[4];
    this.viewPager = (ViewPager) bindings[6];
    setRootTag(root);
    // Invalidates last, so the requested pass runs against a fully built binding.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
        // Non-zero keeps hasPendingBindings() true until executeBindings() clears it.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  // Reports whether bindings are still pending.
  @Override public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  // Runs pending bindings; this layout has no variables, so only the flags are cleared.
  @Override protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Reading and clearing under one lock keeps a concurrent invalidateAll() from being erased
      // without a later pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }

  public static FragmentMainBinding bind(View view, DataBindingComponent bindingComponent) {
    // Rejects any root whose tag isn't this layout's, before a binding is created.
    if (!"layout/fragment_main_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentMainBinding(bindingComponent, view);
  }

  // The layout has no variables and no observed fields.
  @Override public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
