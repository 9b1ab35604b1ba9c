/*
 * Binds the fragment_charts layout, which is a LinearLayout root holding one RecyclerView, so
 * callers reach the list without a view lookup. bind() checks the root tag, and the constructor
 * fills two slots: 0 for the root and 1 for the list. It then invalidates, which sets the shared
 * dirty flag until executeBindings() clears it.
 */
package mimi.okonlineplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import mimi.okonlineplayer.R;

public class FragmentChartsBinding extends ViewDataBinding {

  private static final IncludedLayouts includes = null;

  /**
   * Holds one entry, which maps the list's id to slot 1.
   */
  private static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    viewIds.put(R.id.recyclerView, 1);
  }

  private long dirtyFlags = -1L;

  private final LinearLayout root;

  public final RecyclerView recyclerView;

  public FragmentChartsBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Size 2 is the root plus the single mapped id.
    final Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewIds);
    this.root = (LinearLayout) bindings[0];
    this.recyclerView = (RecyclerView) bindings[1];
    setRootTag(root);
    // Requests a rebind once both fields are assigned.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
        // Any non-zero value makes hasPendingBindings() report pending.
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
      // The local copy is taken and the field reset in one locked step, so a flag set by
      // invalidateAll() is not lost between the read and the clear.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }

  public static FragmentChartsBinding bind(View view, DataBindingComponent bindingComponent) {
    // Throws for any root not tagged for this layout, including an untagged one.
    if (!"layout/fragment_charts_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentChartsBinding(bindingComponent, view);
  }

  // The layout has no variables and no observed fields.
  @Override public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
