/*
 * Gives typed access to the fragment_favorites layout's list and empty-state text under a
 * LinearLayout root. bind() validates the root's tag, and mapBindings then fills three slots: 0
 * for the root, 1 for the RecyclerView and 2 for the TextView. The constructor ends by
 * invalidating, and the dirty flag shared with hasPendingBindings() and executeBindings() records
 * whether a pass is still due.
 */
package mimi.okonlineplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import mimi.okonlineplayer.R;

public class FragmentFavoritesBinding extends ViewDataBinding {

  private static final IncludedLayouts includes = null;

  /**
   * Maps the list to slot 1 and the empty text to slot 2. The constructor's casts depend on these
   * numbers.
   */
  private static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    viewIds.put(R.id.recyclerView, 1);
    viewIds.put(R.id.empty, 2);
  }

  private long dirtyFlags = -1L;

  public final TextView empty;

  private final LinearLayout root;

  public final RecyclerView recyclerView;

  public FragmentFavoritesBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // The size of 3 covers the root and the two mapped ids.
    final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewIds);
    this.empty = (TextView) bindings[2];
    this.root = (LinearLayout) bindings[0];
    this.recyclerView = (RecyclerView) bindings[1];
    setRootTag(root);
    // Sets the flag to 1 and requests a rebind, as the last step after the fields are set.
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
    // Reads the flag under the same lock that invalidateAll() uses when it writes it.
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

  public static FragmentFavoritesBinding bind(View view, DataBindingComponent bindingComponent) {
    // The tag must be exactly this layout's name. A null tag also fails the check, and the message
    // then shows "null".
    if (!"layout/fragment_favorites_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentFavoritesBinding(bindingComponent, view);
  }

  // The layout has no variables and no observed fields.
  @Override public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
