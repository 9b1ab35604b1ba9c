/*
 * Binds the search screen's layout to typed fields: the back and search buttons, the text input,
 * the pull-to-refresh container, the result list, its empty-state text and a banner container. The
 * constructor has mapBindings walk the root into a nine-slot array. Slots 0 and 1 are the root
 * LinearLayout and FrameLayout, located by their layout tags, and sViewsWithIds puts the seven
 * views with ids into slots 2 to 8. The dirty-flag cycle is the usual one: every bit set at start,
 * one after invalidateAll, zero after executeBindings. The layout declares no variables, so the
 * binding only exposes views and never writes to them.
 */
package mimi.okonlineplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mimi.okonlineplayer.R;

public class FragmentSearchBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table for mapBindings. Each slot number here must agree with the index the
     * constructor reads for that view; for example, R.id.editText goes to slot 3, which is cast to
     * EditText.
     */
    private static final SparseIntArray sViewsWithIds;

    public final ImageView backButton;

    public final TextView emptyView;

    private final LinearLayout mboundView0;

    private final FrameLayout mboundView1;

    public final LinearLayout nativeBannerContainer;

    public final RecyclerView recyclerView;

    public final ImageView searchButton;

    public final EditText searchEditText;

    public final SwipeRefreshLayout swipeLayout;

    /**
     * Pending-change bits, guarded by the lock on this. Every bit is set at creation, so
     * hasPendingBindings is true until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.editText, 3);
        sViewsWithIds.put(R.id.search, 4);
        sViewsWithIds.put(R.id.swipeLayout, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.empty, 7);
        sViewsWithIds.put(R.id.native_banner_container, 8);
    }

    public FragmentSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots: two tagged layouts plus seven views with ids. A type in the layout that
        // differs from a cast below fails with ClassCastException at construction.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.backButton = (ImageView) bindings[2];
        this.emptyView = (TextView) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView1 = (FrameLayout) bindings[1];
        // Removes the tag that mapBindings used to find the FrameLayout once the lookup is done.
        this.mboundView1.setTag(null);
        this.nativeBannerContainer = (LinearLayout) bindings[8];
        this.recyclerView = (RecyclerView) bindings[6];
        this.searchButton = (ImageView) bindings[4];
        this.searchEditText = (EditText) bindings[3];
        this.swipeLayout = (SwipeRefreshLayout) bindings[5];
        // Attaches this binding to the root view so the binding library can retrieve it from that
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

    public static FragmentSearchBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's marker is accepted; a null or foreign tag throws
        // RuntimeException and no binding is built.
        if (!"layout/fragment_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSearchBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        // Clears the flags under the lock so the binding stops reporting pending work. No view is
        // updated, because there is nothing bound.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets one bit, which is enough to make hasPendingBindings true before requestRebind
            // schedules executeBindings.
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
