package mimi.okonlineplayer.databinding;

import android.databinding.d_2;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import mimi.okonlineplayer.R;

/**
 * Binding for fragment_charts, with only the root and one list view.
 */
public class FragmentChartsBinding extends android.databinding.h {

  private static final b_2 includes = null;

  private static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    // The only id entry. Slot 0 is the root, so the list takes slot 1.
    viewIds.put(R.id.recyclerView, 1);
  }

  private long dirtyFlags = -1L;

  private final LinearLayout root;

  public final RecyclerView recyclerView;

  public FragmentChartsBinding(d_2 bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Size 2 is the highest slot (1) plus one.
    final Object[] bindings = a(bindingComponent, root, 2, includes, viewIds);
    this.root = (LinearLayout) bindings[0];
    this.recyclerView = (RecyclerView) bindings[1];
    a(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
        // Any non-zero value makes c() report pending.
        dirtyFlags = 0x1L;
    }
    e();
  }

  // Reports whether bindings are still pending.
  @Override public boolean c() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  // Runs pending bindings; this layout has no variables, so only the flags are cleared.
  @Override protected void b() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }

  public static FragmentChartsBinding bind(View view, d_2 bindingComponent) {
    // Because the constant comes first, a null tag lands in this RuntimeException too.
    if (!"layout/fragment_charts_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentChartsBinding(bindingComponent, view);
  }
}
