/*
 * Provides fields for the fragment_myplaylist layout's back button, title, list and empty text,
 * found once at construction. bind() checks the tag, and mapBindings then fills six slots. Slot 0
 * is the root, slot 1 a tag-found FrameLayout, and slots 2 to 5 the views with ids. The
 * container's tag is cleared afterwards. invalidateAll() and executeBindings() set and clear the
 * shared dirty flag under the instance lock.
 */
package mimi.okonlineplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mimi.okonlineplayer.R;

public class FragmentMyplaylistBinding extends ViewDataBinding {

  private static final IncludedLayouts includes = null;

  /**
   * Ids take slots 2 to 5. Slots 0 and 1 are reserved for the root and the tag-found container.
   */
  private static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    viewIds.put(R.id.back, 2);
    viewIds.put(R.id.title, 3);
    viewIds.put(R.id.recyclerView, 4);
    viewIds.put(R.id.empty, 5);
  }

  private long dirtyFlags = -1L;

  public final ImageView back;

  public final TextView empty;

  private final LinearLayout root;

  private final FrameLayout container;

  public final RecyclerView recyclerView;

  public final TextView title;

  public FragmentMyplaylistBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // 6 slots: four ids, the root and the container.
    final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewIds);
    this.back = (ImageView) bindings[2];
    this.empty = (TextView) bindings[5];
    this.root = (LinearLayout) bindings[0];
    this.container = (FrameLayout) bindings[1];
    // Clears the container's tag after mapBindings has read it.
    this.container.setTag(null);
    this.recyclerView = (RecyclerView) bindings[4];
    this.title = (TextView) bindings[3];
    setRootTag(root);
    // Leaves a pass pending, so hasPendingBindings() is true until executeBindings() runs.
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

  public static FragmentMyplaylistBinding bind(View view, DataBindingComponent bindingComponent) {
    // Throws on a wrong or missing tag, so a view from another layout is not cast into these
    // fields.
    if (!"layout/fragment_myplaylist_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentMyplaylistBinding(bindingComponent, view);
  }

  // The layout has no variables and no observed fields.
  @Override public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
