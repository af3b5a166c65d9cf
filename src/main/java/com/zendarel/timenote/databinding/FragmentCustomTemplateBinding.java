/*
 * Binds the custom-template layout's root ConstraintLayout and five children: an empty-page
 * container with its text, two open_vip containers, and the template RecyclerView. The inflate
 * overloads inflate R.layout.fragment_custom_template and pass the result to bind. bind checks the
 * five ids in a fixed order and aborts at the first one it cannot find, reporting that id's
 * resource name in a NullPointerException. The root is returned unchanged by getRoot, and the
 * constructor only stores references.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class FragmentCustomTemplateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emptyPage;

  @NonNull
  public final TextView emptyPageText;

  @NonNull
  public final LinearLayout openVip;

  @NonNull
  public final LinearLayout openVipCreateOne;

  @NonNull
  public final RecyclerView templateList;

  public FragmentCustomTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emptyPage, @NonNull TextView emptyPageText,
      @NonNull LinearLayout openVip, @NonNull LinearLayout openVipCreateOne,
      @NonNull RecyclerView templateList) {
    this.rootView = rootView;
    this.emptyPage = emptyPage;
    this.emptyPageText = emptyPageText;
    this.openVip = openVip;
    this.openVipCreateOne = openVipCreateOne;
    this.templateList = templateList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root's layout_ attributes are not applied until
    // the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by addView below, not by the inflater, and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_custom_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomTemplateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id variable is updated before every lookup, so after a break it identifies the missing
    // view for the message below.
    missingId: {
      id = R.id.empty_page;
      LinearLayout emptyPage = ViewBindings.findChildViewById(rootView, id);
      if (emptyPage == null) {
        break missingId;
      }

      id = R.id.empty_page_text;
      TextView emptyPageText = ViewBindings.findChildViewById(rootView, id);
      if (emptyPageText == null) {
        break missingId;
      }

      id = R.id.open_vip;
      LinearLayout openVip = ViewBindings.findChildViewById(rootView, id);
      if (openVip == null) {
        break missingId;
      }

      id = R.id.open_vip_create_one;
      LinearLayout openVipCreateOne = ViewBindings.findChildViewById(rootView, id);
      if (openVipCreateOne == null) {
        break missingId;
      }

      id = R.id.template_list;
      RecyclerView templateList = ViewBindings.findChildViewById(rootView, id);
      if (templateList == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException after
      // all five lookups have succeeded.
      return new FragmentCustomTemplateBinding((ConstraintLayout) rootView, emptyPage,
          emptyPageText, openVip, openVipCreateOne, templateList);
    }
    // The exception carries the readable resource name of the first missing id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
