/*
 * Binds the fragment_playablums layout, which is a LinearLayout with a round cover image, a square
 * image and a buffering text, into typed fields. bind() validates the root tag, and the
 * constructor lets mapBindings fill four slots, one for the root and one for each id in viewIds.
 * The fields are cast to this app's CircleImageView and SquareImageView, so the layout must
 * declare those exact widget types for these ids. The dirty flag follows the same set-and-clear
 * cycle as in the other bindings.
 */
package mimi.okonlineplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import mimi.okonlineplayer.R;
import mimi.okonlineplayer.widget.CircleImageView;
import mimi.okonlineplayer.widget.SquareImageView;

public class FragmentPlayablumsBinding extends ViewDataBinding {

  private static final IncludedLayouts includes = null;

  /**
   * Maps ablums, playbig and isbuffering to slots 1, 2 and 3, and the constructor reads the views
   * back by these same slots.
   */
  private static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    viewIds.put(R.id.ablums, 1);
    viewIds.put(R.id.playbig, 2);
    viewIds.put(R.id.isbuffering, 3);
  }

  private long dirtyFlags = -1L;

  public final CircleImageView albums;

  public final TextView isBuffering;

  private final LinearLayout root;

  public final SquareImageView playBig;

  public FragmentPlayablumsBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Size 4 is the root plus three ids.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewIds);
    // Throws a ClassCastException if the view with this id is not a CircleImageView.
    this.albums = (CircleImageView) bindings[1];
    this.isBuffering = (TextView) bindings[3];
    this.root = (LinearLayout) bindings[0];
    this.playBig = (SquareImageView) bindings[2];
    setRootTag(root);
    // Requests the first rebind once every field is set.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
        // Any non-zero value keeps hasPendingBindings() reporting pending.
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

  public static FragmentPlayablumsBinding bind(View view, DataBindingComponent bindingComponent) {
    // A null or foreign tag throws here, before the custom-view casts can fail.
    if (!"layout/fragment_playablums_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentPlayablumsBinding(bindingComponent, view);
  }

  // The layout has no variables and no observed fields.
  @Override public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
