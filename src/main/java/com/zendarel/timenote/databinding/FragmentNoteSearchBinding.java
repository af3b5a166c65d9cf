/*
 * Declares the data-binding holder for the note search screen. It has final references to the
 * search box, its buttons, the result count, the list and the empty-state image and text, plus a
 * bindable view model. The class is abstract: the inflate and bind methods obtain the concrete
 * instance from the data binding library by layout id. setViewModel is left to the subclass, which
 * stores the model and schedules a rebind. The shorter overloads use the library's default binding
 * component.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.home.HomeNoteViewModel;
import com.zendarel.timenote.widget.PressImageView;

public abstract class FragmentNoteSearchBinding extends ViewDataBinding {
  @NonNull
  public final ImageView homeNoteEmptyImage;

  @NonNull
  public final TextView homeNoteEmptyText;

  @NonNull
  public final RecyclerView homeNoteList;

  @NonNull
  public final TextView noteSearchCancel;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final PressImageView searchCloseButton;

  @NonNull
  public final EditText searchEditView;

  @NonNull
  public final TextView searchResultCount;

  @Bindable
  public HomeNoteViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks, passed up so
   * ViewDataBinding can hold one listener per slot.
   */
  public FragmentNoteSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView homeNoteEmptyImage, TextView homeNoteEmptyText, RecyclerView homeNoteList,
      TextView noteSearchCancel, ImageView searchButton, PressImageView searchCloseButton,
      EditText searchEditView, TextView searchResultCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeNoteEmptyImage = homeNoteEmptyImage;
    this.homeNoteEmptyText = homeNoteEmptyText;
    this.homeNoteList = homeNoteList;
    this.noteSearchCancel = noteSearchCancel;
    this.searchButton = searchButton;
    this.searchCloseButton = searchCloseButton;
    this.searchEditView = searchEditView;
    this.searchResultCount = searchResultCount;
  }

  /**
   * Implementations must store the model in mViewModel and request a rebind, so that the views
   * reflect it on the next pass.
   */
  public abstract void setViewModel(@Nullable HomeNoteViewModel viewModel);

  @Nullable
  public HomeNoteViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component and no parent, so it behaves like inflate(inflater, null, false).
   */
  @NonNull
  public static FragmentNoteSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNoteSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNoteSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its id and returns the binding object the library
    // associates with that layout, typed as this class.
    return ViewDataBinding.<FragmentNoteSearchBinding>inflateInternal(inflater, R.layout.fragment_note_search, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentNoteSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNoteSearchBinding>inflateInternal(inflater, R.layout.fragment_note_search, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static FragmentNoteSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNoteSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build; the cast assumes the view
    // really came from fragment_note_search.
    return (FragmentNoteSearchBinding)bind(component, view, R.layout.fragment_note_search);
  }
}
