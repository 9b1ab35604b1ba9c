/*
 * Gives the activity_main layout's views to callers as typed final fields, each found once when
 * the binding is built. bind() first checks the root view's tag. The constructor then has
 * mapBindings walk the view tree and put each view into the array slot that viewIds assigns to its
 * resource id, and casts each slot into a field. invalidateAll(), hasPendingBindings() and
 * executeBindings() share one dirty flag under the instance lock: invalidateAll() sets the flag
 * and asks for a rebind, and executeBindings() clears it.
 */
package mimi.okonlineplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import mimi.okonlineplayer.R;

public class ActivityMainBinding extends ViewDataBinding {

  private static final IncludedLayouts includes = null;

  /**
   * Maps each view's resource id to its slot in the array that mapBindings returns. Slot 0 is the
   * root, so these slots run from 1 to 7, and a new view needs the next free slot and a larger
   * array size.
   */
  private static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    viewIds.put(R.id.addFragment, 1);
    viewIds.put(R.id.playbar, 2);
    viewIds.put(R.id.playbarAblums, 3);
    viewIds.put(R.id.barname, 4);
    viewIds.put(R.id.barartist, 5);
    viewIds.put(R.id.play, 6);
    viewIds.put(R.id.next, 7);
  }

  /**
   * Every bit starts set, so hasPendingBindings() reports pending from creation until executeBindings() clears it.
   */
  private long dirtyFlags = -1L;

  public final FrameLayout addFragment;

  public final TextView barArtist;

  public final TextView barName;

  private final FrameLayout root;

  public final ImageView next;

  public final ImageView play;

  public final FrameLayout playbar;

  public final ImageView playbarAblums;

  public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
    // The 0 means no local fields are observed, which agrees with onFieldChange() returning false.
    super(bindingComponent, root, 0);
    // The size 8 covers the root in slot 0 plus the seven ids above. A view not found in the tree
    // leaves its slot null, so its field is null after the cast.
    final Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewIds);
    this.addFragment = (FrameLayout) bindings[1];
    this.barArtist = (TextView) bindings[5];
    this.barName = (TextView) bindings[4];
    this.root = (FrameLayout) bindings[0];
    this.next = (ImageView) bindings[7];
    this.play = (ImageView) bindings[6];
    this.playbar = (FrameLayout) bindings[2];
    this.playbarAblums = (ImageView) bindings[3];
    // Links this binding to its root view, so later lookups on that view return this instance.
    setRootTag(root);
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

  public static ActivityMainBinding bind(View view, DataBindingComponent bindingComponent) {
    // A view with no tag fails here too, because equals on the literal returns false for null, and
    // the message then ends in "null".
    if (!"layout/activity_main_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityMainBinding(bindingComponent, view);
  }

  // The layout has no variables and no observed fields.
  @Override public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
