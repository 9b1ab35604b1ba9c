/*
 * Binds the activity_selectplaylist layout, with a title and a RecyclerView under a tagged
 * container, into final fields. bind() validates the root tag, and then the constructor lets
 * mapBindings fill four slots. Slot 0 is the root, slot 1 the container found by its tag, and
 * slots 2 and 3 the views with ids. The constructor ends by clearing the container's tag and
 * invalidating. The shared dirty flag only tracks whether a pass is pending, since the layout has
 * no variables.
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

public class ActivitySelectplaylistBinding extends ViewDataBinding {

  private static final IncludedLayouts includes = null;

  /**
   * Maps the two ids to slots 2 and 3, leaving 0 for the root and 1 for the tag-found container.
   */
  private static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    viewIds.put(R.id.title, 2);
    viewIds.put(R.id.recyclerView, 3);
  }

  private long dirtyFlags = -1L;

  private final LinearLayout root;

  private final FrameLayout container;

  public final RecyclerView recyclerView;

  public final TextView title;

  public ActivitySelectplaylistBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Size 4 is two mapped ids plus the root and the container.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewIds);
    this.root = (LinearLayout) bindings[0];
    this.container = (FrameLayout) bindings[1];
    // Removes the container's tag after mapBindings has read it.
    this.container.setTag(null);
    this.recyclerView = (RecyclerView) bindings[3];
    this.title = (TextView) bindings[2];
    setRootTag(root);
    // Marks a pass as pending, so hasPendingBindings() is true until executeBindings() runs.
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

  public static ActivitySelectplaylistBinding bind(View view, DataBindingComponent bindingComponent) {
    // The check compares the exact tag text for this layout, so a root inflated from any other
    // layout is refused with a RuntimeException.
    if (!"layout/activity_selectplaylist_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivitySelectplaylistBinding(bindingComponent, view);
  }

  // The layout has no variables and no observed fields.
  @Override public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
