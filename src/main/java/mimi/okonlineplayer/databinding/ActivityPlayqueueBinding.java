/*
 * Binds the activity_playqueue layout, which has a title, a list and an empty-state text, into
 * typed fields. After bind() checks the root tag, mapBindings fills five slots. Slot 0 holds the
 * root, slot 1 a FrameLayout found through its tag, and slots 2 to 4 the views with ids. The
 * container's tag is cleared once the view is captured. The dirty flag works as in the other
 * bindings: it is set by invalidateAll() and cleared by executeBindings().
 */
package mimi.okonlineplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import mimi.okonlineplayer.R;

public class ActivityPlayqueueBinding extends ViewDataBinding {

  private static final IncludedLayouts includes = null;

  /**
   * Starts at 2 because slot 1 belongs to the container, which has no id entry here and is found
   * by its tag instead.
   */
  private static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    viewIds.put(R.id.title, 2);
    viewIds.put(R.id.recyclerView, 3);
    viewIds.put(R.id.empty, 4);
  }

  private long dirtyFlags = -1L;

  public final TextView empty;

  private final LinearLayout root;

  private final FrameLayout container;

  public final RecyclerView recyclerView;

  public final TextView title;

  public ActivityPlayqueueBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // 5 slots: the root, the tagged container, and the three mapped ids.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewIds);
    this.empty = (TextView) bindings[4];
    this.root = (LinearLayout) bindings[0];
    this.container = (FrameLayout) bindings[1];
    // Clears the tag that mapBindings used to find this view, so only the root keeps a layout tag.
    this.container.setTag(null);
    this.recyclerView = (RecyclerView) bindings[3];
    this.title = (TextView) bindings[2];
    setRootTag(root);
    // Sets the flag to 1 and requests a rebind, so hasPendingBindings() is true until the first
    // executeBindings() pass.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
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
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }

  public static ActivityPlayqueueBinding bind(View view, DataBindingComponent bindingComponent) {
    // If the tag is missing or belongs to another layout, this throws before any field is
    // assigned.
    if (!"layout/activity_playqueue_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityPlayqueueBinding(bindingComponent, view);
  }

  // The layout has no variables and no observed fields.
  @Override public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
