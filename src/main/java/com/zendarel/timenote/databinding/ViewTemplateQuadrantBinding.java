/*
 * Wraps the quadrant template layout: a LinearLayout root with a date text, a NoteEditText title
 * and four QMUILinearLayout quadrants, each paired with a TextView subtitle. Both inflate
 * overloads end in bind, which resolves eleven children by ID in a fixed order, date first, then
 * each quadrant followed by its subtitle, then the title. The first lookup that returns null stops
 * the search and raises a NullPointerException naming that ID, so a binding exists only when every
 * child was found. The constructor stores the views once in final fields and getRoot returns the
 * root.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;

public final class ViewTemplateQuadrantBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView date;

  /**
   * Each quadrantN field is matched by a quadrantNSubtitle field with the same number; bind fills
   * both from IDs carrying that number.
   */
  @NonNull
  public final QMUILinearLayout quadrant1;

  @NonNull
  public final TextView quadrant1Subtitle;

  @NonNull
  public final QMUILinearLayout quadrant2;

  @NonNull
  public final TextView quadrant2Subtitle;

  @NonNull
  public final QMUILinearLayout quadrant3;

  @NonNull
  public final TextView quadrant3Subtitle;

  @NonNull
  public final QMUILinearLayout quadrant4;

  @NonNull
  public final TextView quadrant4Subtitle;

  @NonNull
  public final NoteEditText templateTitle;

  public ViewTemplateQuadrantBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull QMUILinearLayout quadrant1, @NonNull TextView quadrant1Subtitle,
      @NonNull QMUILinearLayout quadrant2, @NonNull TextView quadrant2Subtitle,
      @NonNull QMUILinearLayout quadrant3, @NonNull TextView quadrant3Subtitle,
      @NonNull QMUILinearLayout quadrant4, @NonNull TextView quadrant4Subtitle,
      @NonNull NoteEditText templateTitle) {
    this.rootView = rootView;
    this.date = date;
    this.quadrant1 = quadrant1;
    this.quadrant1Subtitle = quadrant1Subtitle;
    this.quadrant2 = quadrant2;
    this.quadrant2Subtitle = quadrant2Subtitle;
    this.quadrant3 = quadrant3;
    this.quadrant3Subtitle = quadrant3Subtitle;
    this.quadrant4 = quadrant4;
    this.quadrant4Subtitle = quadrant4Subtitle;
    this.templateTitle = templateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateQuadrantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateQuadrantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params, with attach
    // false; addView attaches it when the flag is set, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_template_quadrant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateQuadrantBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the throw below, skipping the
    // constructor call.
    missingId: {
      id = R.id.date;
      // Each lookup casts the found view to the declared type on assignment, so a view of another
      // class under the ID fails with ClassCastException rather than giving null.
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.quadrant1;
      QMUILinearLayout quadrant1 = ViewBindings.findChildViewById(rootView, id);
      if (quadrant1 == null) {
        break missingId;
      }

      id = R.id.quadrant1_subtitle;
      TextView quadrant1Subtitle = ViewBindings.findChildViewById(rootView, id);
      if (quadrant1Subtitle == null) {
        break missingId;
      }

      id = R.id.quadrant2;
      QMUILinearLayout quadrant2 = ViewBindings.findChildViewById(rootView, id);
      if (quadrant2 == null) {
        break missingId;
      }

      id = R.id.quadrant2_subtitle;
      TextView quadrant2Subtitle = ViewBindings.findChildViewById(rootView, id);
      if (quadrant2Subtitle == null) {
        break missingId;
      }

      id = R.id.quadrant3;
      QMUILinearLayout quadrant3 = ViewBindings.findChildViewById(rootView, id);
      if (quadrant3 == null) {
        break missingId;
      }

      id = R.id.quadrant3_subtitle;
      TextView quadrant3Subtitle = ViewBindings.findChildViewById(rootView, id);
      if (quadrant3Subtitle == null) {
        break missingId;
      }

      id = R.id.quadrant4;
      QMUILinearLayout quadrant4 = ViewBindings.findChildViewById(rootView, id);
      if (quadrant4 == null) {
        break missingId;
      }

      id = R.id.quadrant4_subtitle;
      TextView quadrant4Subtitle = ViewBindings.findChildViewById(rootView, id);
      if (quadrant4Subtitle == null) {
        break missingId;
      }

      id = R.id.template_title;
      NoteEditText templateTitle = ViewBindings.findChildViewById(rootView, id);
      if (templateTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views; the cast assumes the layout root is a
      // LinearLayout.
      return new ViewTemplateQuadrantBinding((LinearLayout) rootView, date, quadrant1,
          quadrant1Subtitle, quadrant2, quadrant2Subtitle, quadrant3, quadrant3Subtitle, quadrant4,
          quadrant4Subtitle, templateTitle);
    }
    // id holds the ID whose lookup failed, for example R.id.quadrant3 if the first five lookups
    // succeeded and the sixth did not, and getResourceName turns it into its "package:id/name"
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
