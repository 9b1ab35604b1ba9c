package mimi.okonlineplayer.databinding;

import android.databinding.d_2;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mimi.okonlineplayer.R;

/**
 * Binding for fragment_myplaylist. The container is in slot 1, outside viewIds.
 */
public class FragmentMyplaylistBinding extends android.databinding.h {

  private static final b_2 includes = null;

  private static final SparseIntArray viewIds;

  static {
    // Slots 0 and 1 are the root and the container, so id numbering starts at 2.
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

  public FragmentMyplaylistBinding(d_2 bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Size 6 is the highest slot (5, for empty) plus one.
    final Object[] bindings = a(bindingComponent, root, 6, includes, viewIds);
    this.back = (ImageView) bindings[2];
    this.empty = (TextView) bindings[5];
    this.root = (LinearLayout) bindings[0];
    this.container = (FrameLayout) bindings[1];
    this.container.setTag(null);
    this.recyclerView = (RecyclerView) bindings[4];
    this.title = (TextView) bindings[3];
    a(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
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
      // Read and reset happen under one lock, so an invalidateAll() racing with this is never
      // half-seen.
      this.dirtyFlags = 0;
    }
  }

  public static FragmentMyplaylistBinding bind(View view, d_2 bindingComponent) {
    // A null or wrong tag throws before the constructor casts any slot.
    if (!"layout/fragment_myplaylist_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentMyplaylistBinding(bindingComponent, view);
  }
}
