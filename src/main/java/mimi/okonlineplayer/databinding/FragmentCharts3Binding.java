/*
 * Builds typed references to the fragment_charts3 views: back, title, swipeLayout, recyclerView
 * and empty. These are found once by id through mapBindings, and a tagged FrameLayout is found in
 * slot 1. bind() is the checked entry point: it compares the root tag with this layout's name
 * before constructing. In the constructor, the array fill comes first, then the casts, then
 * clearing the container's tag, linking the root and invalidating. After that, only the dirty flag
 * changes, set by invalidateAll() and cleared by executeBindings().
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

public class FragmentCharts3Binding extends ViewDataBinding {

  private static final IncludedLayouts includes = null;

  /**
   * Each value is the array slot for that view; 0 and 1 are not listed because the root and the
   * container are reached another way.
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

  public FragmentCharts3Binding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // 7 slots: root, container, and five mapped ids.
    final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewIds);
    this.back = (ImageView) bindings[2];
    this.empty = (TextView) bindings[6];
    this.root = (LinearLayout) bindings[0];
    this.container = (FrameLayout) bindings[1];
    // Clears the container's tag after mapBindings has found the view by it.
    this.container.setTag(null);
    this.recyclerView = (RecyclerView) bindings[5];
    this.swipeLayout = (SwipeRefreshLayout) bindings[4];
    this.title = (TextView) bindings[3];
    setRootTag(root);
    // Sets the first pending pass. Without it, hasPendingBindings() would still be true from the
    // initial -1 flag, but no rebind would be requested.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
        // Non-zero keeps hasPendingBindings() reporting pending until executeBindings() resets it.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  // Reports whether bindings are still pending.
  @Override public boolean hasPendingBindings() {
    // Uses the same lock that invalidateAll() and executeBindings() hold, so this read sees their
    // latest write.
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
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }

  public static FragmentCharts3Binding bind(View view, DataBindingComponent bindingComponent) {
    // A mismatched or null tag throws, so a wrong view never reaches the constructor's casts.
    if (!"layout/fragment_charts3_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentCharts3Binding(bindingComponent, view);
  }

  // The layout has no variables and no observed fields.
  @Override public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
