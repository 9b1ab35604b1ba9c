/*
 * Exposes the fragment_charts2 layout's back button, title, swipe-refresh wrapper, list and empty
 * text as final fields. bind() accepts only a root tagged for this layout and then runs the
 * constructor. There mapBindings places the root in slot 0, a tagged FrameLayout in slot 1, and
 * the five id-mapped views in slots 2 to 6. After the casts, the container's tag is cleared and
 * the binding invalidates itself. The dirty flag is read and written only under the instance lock.
 */
package mimi.okonlineplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mimi.okonlineplayer.R;

public class FragmentCharts2Binding extends ViewDataBinding {

  private static final IncludedLayouts includes = null;

  /**
   * Slots 2 to 6 follow the two reserved slots, 0 for the root and 1 for the tag-found container.
   * Each number here must match a bindings[...] index in the constructor.
   */
  private static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    viewIds.put(R.id.back, 2);
    viewIds.put(R.id.title, 3);
    viewIds.put(R.id.swipeLayout, 4);
    viewIds.put(R.id.recyclerView, 5);
    viewIds.put(R.id.empty, 6);
  }

  private long dirtyFlags = -1L;

  public final ImageView back;

  public final TextView empty;

  private final LinearLayout root;

  private final FrameLayout container;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeLayout;

  public final TextView title;

  public FragmentCharts2Binding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // The size of 7 comes from 5 ids plus the root and the container. If an id is missing from the
    // inflated tree, its field stays null.
    final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewIds);
    this.back = (ImageView) bindings[2];
    this.empty = (TextView) bindings[6];
    this.root = (LinearLayout) bindings[0];
    this.container = (FrameLayout) bindings[1];
    // Drops the container's tag once it has been used to place the view in slot 1.
    this.container.setTag(null);
    this.recyclerView = (RecyclerView) bindings[5];
    this.swipeLayout = (SwipeRefreshLayout) bindings[4];
    this.title = (TextView) bindings[3];
    setRootTag(root);
    // Runs after all fields are set, so the first pass requested here sees the finished binding.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
        // Any non-zero value keeps hasPendingBindings() true until executeBindings() next clears it.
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
      // Copying and clearing under the lock means a concurrent invalidateAll() lands either before
      // the copy or after the reset, which leaves the flag set for another pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }

  public static FragmentCharts2Binding bind(View view, DataBindingComponent bindingComponent) {
    // Any other tag, including none, ends construction here with a RuntimeException.
    if (!"layout/fragment_charts2_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentCharts2Binding(bindingComponent, view);
  }

  // The layout has no variables and no observed fields.
  @Override public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
