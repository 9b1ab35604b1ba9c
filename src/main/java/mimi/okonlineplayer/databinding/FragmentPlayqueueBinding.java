/*
 * Binds the play-queue layout's views to typed fields, so callers reach the list and its
 * empty-state text without looking views up by id. The constructor has mapBindings walk the root
 * and fill a four-slot array. Slots 0 and 1 hold the root LinearLayout and FrameLayout, found by
 * their layout tags, and sViewsWithIds sends the views with ids recyclerView and empty to slots 2
 * and 3. The dirty flags start with every bit set, invalidateAll sets them to one and asks for a
 * rebind, and executeBindings clears them. The layout has no variables, so no view value is ever
 * written.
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

public class FragmentPlayqueueBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the array that mapBindings fills; only views listed here are
     * matched by id.
     */
    private static final SparseIntArray sViewsWithIds;

    public final TextView emptyView;

    private final LinearLayout mboundView0;

    private final FrameLayout mboundView1;

    public final RecyclerView recyclerView;

    /**
     * Pending-change bits, read and written only under the lock on this. Starting at -1 means a
     * new binding reports pending work until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.empty, 3);
    }

    public FragmentPlayqueueBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 4 is the slot count: two tagged layouts plus two views with ids. Each cast below
        // must match the view type in the layout, or a ClassCastException is thrown here.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.emptyView = (TextView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView1 = (FrameLayout) bindings[1];
        // Clears the tag that mapBindings used to locate the FrameLayout, so the view no longer
        // carries that marker.
        this.mboundView1.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        // Stores this binding on the root view so the binding library can find it again from the
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public static FragmentPlayqueueBinding bind(View view, DataBindingComponent bindingComponent) {
        // The view must carry exactly this layout tag; any other tag, including null, throws
        // before construction.
        if (!"layout/fragment_playqueue_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPlayqueueBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        // Swaps the flags to zero under the lock, which makes hasPendingBindings false; nothing
        // else changes because there are no bound expressions.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value marks the binding pending; one bit is enough here.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // The layout has no variables and no observed fields.
    @Override public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
