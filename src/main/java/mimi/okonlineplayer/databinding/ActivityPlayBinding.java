/*
 * Finds the activity_play layout's fifteen named views once and exposes them as typed final
 * fields. bind() rejects a root whose tag is not the one for this layout, and then the constructor
 * runs. mapBindings fills a 16-slot array using the viewIds table, and each slot is cast to its
 * declared widget type. The only state besides these views is the dirty flag, and every read or
 * write of it happens under the instance lock. invalidateAll() sets the flag and requests a
 * rebind, hasPendingBindings() reports it, and executeBindings() clears it.
 */
package mimi.okonlineplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import mimi.okonlineplayer.R;

public class ActivityPlayBinding extends ViewDataBinding {

  private static final IncludedLayouts includes = null;

  /**
   * Gives each resource id a fixed slot from 1 to 15; slot 0 is the root. The constructor reads
   * fields by these same numbers, so renumbering an entry here means changing the matching
   * bindings[...] index below.
   */
  private static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    viewIds.put(R.id.maoboliBg, 1);
    viewIds.put(R.id.allColorView, 2);
    viewIds.put(R.id.singname, 3);
    viewIds.put(R.id.singarts, 4);
    viewIds.put(R.id.playchange, 5);
    viewIds.put(R.id.viewPager, 6);
    viewIds.put(R.id.nowtime, 7);
    viewIds.put(R.id.seekbar, 8);
    viewIds.put(R.id.alltime, 9);
    viewIds.put(R.id.playmodel, 10);
    viewIds.put(R.id.topmusic, 11);
    viewIds.put(R.id.playlayout, 12);
    viewIds.put(R.id.play, 13);
    viewIds.put(R.id.nextmusic, 14);
    viewIds.put(R.id.favorites, 15);
  }

  /**
   * Starts with every bit set, so hasPendingBindings() is true even before invalidateAll() runs in the constructor.
   */
  private long dirtyFlags = -1L;

  public final View allColorView;

  public final TextView allTime;

  public final ImageView favorites;

  public final ImageView maoboliBg;

  private final FrameLayout root;

  public final ImageView nextMusic;

  public final TextView nowTime;

  public final ImageView play;

  public final ImageView playChange;

  public final FrameLayout playLayout;

  public final ImageView playModel;

  public final SeekBar seekBar;

  public final TextView singArts;

  public final TextView singName;

  public final ImageView topMusic;

  public final ViewPager viewPager;

  public ActivityPlayBinding(DataBindingComponent bindingComponent, View root) {
    // No local fields are observed, which is why onFieldChange() can just return false.
    super(bindingComponent, root, 0);
    // 16 slots are 1 for the root plus 15 mapped ids. If a view in the layout has a different type
    // than the cast below expects, construction fails with a ClassCastException.
    final Object[] bindings = mapBindings(bindingComponent, root, 16, includes, viewIds);
    // allColorView is cast only to View, so it accepts whatever view type the layout declares for
    // that id.
    this.allColorView = (View) bindings[2];
    this.allTime = (TextView) bindings[9];
    this.favorites = (ImageView) bindings[15];
    this.maoboliBg = (ImageView) bindings[1];
    // The root is taken from slot 0 and must be a FrameLayout for this cast to succeed.
    this.root = (FrameLayout) bindings[0];
    this.nextMusic = (ImageView) bindings[14];
    this.nowTime = (TextView) bindings[7];
    this.play = (ImageView) bindings[13];
    this.playChange = (ImageView) bindings[5];
    this.playLayout = (FrameLayout) bindings[12];
    this.playModel = (ImageView) bindings[10];
    this.seekBar = (SeekBar) bindings[8];
    this.singArts = (TextView) bindings[4];
    this.singName = (TextView) bindings[3];
    this.topMusic = (ImageView) bindings[11];
    this.viewPager = (ViewPager) bindings[6];
    // Ties this binding to the root view so it can be looked up from that view later.
    setRootTag(root);
    // Runs last, after every field is assigned. It sets the flag to 1 and schedules the first
    // executeBindings() pass.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
        // Any non-zero value keeps hasPendingBindings() true. Of the shown methods, only executeBindings() sets it back to 0.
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

  public static ActivityPlayBinding bind(View view, DataBindingComponent bindingComponent) {
    // A null tag fails this check as well, since equals on a literal is false for null.
    if (!"layout/activity_play_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityPlayBinding(bindingComponent, view);
  }

  // The layout has no variables and no observed fields.
  @Override public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
