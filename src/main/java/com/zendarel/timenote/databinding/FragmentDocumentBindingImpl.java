/*
 * Supplies the concrete binding for the document layout, mapping its views into
 * FragmentDocumentBinding's fields and tracking rebind state. mapBindings walks the root using
 * sViewsWithIds, whose values give each view's slot in an eight-element array, slot 0 being the
 * root. The constructor casts those slots into the inherited fields, marks the binding dirty and
 * requests a rebind. The layout declares no variables or observed fields, so executeBindings only
 * clears the dirty flag.
 */
package com.zendarel.timenote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zendarel.timenote.R;

public class FragmentDocumentBindingImpl extends FragmentDocumentBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Keys are view ids and values are indexes into the array from mapBindings; indexes 1 to 7 are
   * used here.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Starts with every bit set, then invalidateAll narrows it to the single bit 1; zero means
   * nothing is pending.
   */
  public long dirtyFlags = -1;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fileBrowserToolbar, 1);
    sViewsWithIds.put(R.id.openFileName, 2);
    sViewsWithIds.put(R.id.fileBrowserDivide, 3);
    sViewsWithIds.put(R.id.fileBrowserView, 4);
    sViewsWithIds.put(R.id.txtScrollView, 5);
    sViewsWithIds.put(R.id.txtContent, 6);
    sViewsWithIds.put(R.id.pdfRecyclerView, 7);
  }

  public FragmentDocumentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  public FragmentDocumentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The slot indexes match sViewsWithIds; for example divider takes slot 3, filled from
    // fileBrowserDivide.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[3]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        , (com.zendarel.tbs.SuperFileView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.ScrollView) bindings[5]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Ties this binding to the root view so a later bind or lookup on that view can find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // All reads and writes of dirtyFlags are guarded by this instance's lock.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because no observable fields are registered, so no change schedules a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // There are no expressions to evaluate, so a rebind only clears the flag and
      // hasPendingBindings then returns false.
      this.dirtyFlags = 0;
    }
  }
}
