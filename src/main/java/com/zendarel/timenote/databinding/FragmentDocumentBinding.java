/*
 * Declares the typed view fields of the document layout on top of the androidx data-binding
 * ViewDataBinding, leaving the binding logic to FragmentDocumentBindingImpl. The static inflate
 * and bind methods route through ViewDataBinding with R.layout.fragment_document, which creates
 * the concrete binding for that layout. Overloads without a component argument fill it in with
 * DataBindingUtil.getDefaultComponent(), and the deprecated overloads take an explicit component.
 * The fields hold a toolbar, a file-viewer view, a text view inside a scroll view and a
 * RecyclerView, so one layout carries several ways of showing a file.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zendarel.tbs.SuperFileView;
import com.zendarel.timenote.R;

public abstract class FragmentDocumentBinding extends ViewDataBinding {
  /**
   * FragmentDocumentBindingImpl fills this field from layout id fileBrowserDivide, so the field
   * name does not match the id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Toolbar fileBrowserToolbar;

  @NonNull
  public final SuperFileView fileBrowserView;

  @NonNull
  public final TextView openFileName;

  @NonNull
  public final RecyclerView pdfRecyclerView;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final ScrollView txtScrollView;

  /**
   * _localFieldCount is the number of observable fields the binding watches; the Impl passes 0.
   */
  public FragmentDocumentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, Toolbar fileBrowserToolbar, SuperFileView fileBrowserView,
      TextView openFileName, RecyclerView pdfRecyclerView, TextView txtContent,
      ScrollView txtScrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.fileBrowserToolbar = fileBrowserToolbar;
    this.fileBrowserView = fileBrowserView;
    this.openFileName = openFileName;
    this.pdfRecyclerView = pdfRecyclerView;
    this.txtContent = txtContent;
    this.txtScrollView = txtScrollView;
  }

  @NonNull
  public static FragmentDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload below with the default component, inflating with no
    // parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds it, returning the concrete subclass for
    // R.layout.fragment_document.
    return ViewDataBinding.<FragmentDocumentBinding>inflateInternal(inflater, R.layout.fragment_document, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDocumentBinding>inflateInternal(inflater, R.layout.fragment_document, null, false, component);
  }

  public static FragmentDocumentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDocumentBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind creates the binding for this layout id, and the cast narrows the result
    // to this type.
    return (FragmentDocumentBinding)bind(component, view, R.layout.fragment_document);
  }
}
