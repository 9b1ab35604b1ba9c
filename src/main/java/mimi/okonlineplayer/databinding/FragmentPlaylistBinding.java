package mimi.okonlineplayer.databinding;

import android.databinding.d_2;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import mimi.okonlineplayer.R;

/**
 * Binding for fragment_playlist, where the root is a FrameLayout holding one list.
 */
public class FragmentPlaylistBinding extends android.databinding.h {

  private static final b_2 includes = null;

  private static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    // The only id entry. Slot 0 is the root, so the list takes slot 1.
    viewIds.put(R.id.recyclerView, 1);
  }

  private long dirtyFlags = -1L;

  private final FrameLayout root;

  public final RecyclerView recyclerView;

  public FragmentPlaylistBinding(d_2 bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Size 2 is the highest slot (1) plus one.
    final Object[] bindings = a(bindingComponent, root, 2, includes, viewIds);
    this.root = (FrameLayout) bindings[0];
    this.recyclerView = (RecyclerView) bindings[1];
    a(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
        // Non-zero keeps c() true until b() resets it.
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

  public static FragmentPlaylistBinding bind(View view, d_2 bindingComponent) {
    // Only a view tagged exactly layout/fragment_playlist_0 passes; a null tag throws here too.
    if (!"layout/fragment_playlist_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentPlaylistBinding(bindingComponent, view);
  }
}
