/*
 * Wraps the four-quadrant template layout: a ConstraintLayout root holding four quadrant
 * containers, each with a NoteEditText subtitle. Quadrant 2 is typed as a QMUILinearLayout and
 * quadrants 1, 3 and 4 as plain LinearLayout. Both inflate overloads end in bind, which resolves
 * eight children by ID, each quadrant followed by its subtitle, in order 1 to 4. The first lookup
 * that returns null stops the search and raises a NullPointerException naming that ID, so a
 * binding exists only when every child was found.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;

public final class ViewTemplateQuadrantsBinding implements ViewBinding {
  /**
   * getRoot returns this root, typed as a ConstraintLayout; bind casts the view it is given to
   * that class.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout quadrant1;

  @NonNull
  public final NoteEditText quadrant1Subtitle;

  /**
   * Only this quadrant is declared as QMUILinearLayout; bind assigns the found view to this type,
   * so the view under R.id.quadrant2 must be of that class or the lookup fails with
   * ClassCastException.
   */
  @NonNull
  public final QMUILinearLayout quadrant2;

  /**
   * Unlike ViewTemplateQuadrantBinding, where quadrant subtitles are TextView, the subtitles here
   * are NoteEditText, so one subtitle ID is bound to a different type in each layout.
   */
  @NonNull
  public final NoteEditText quadrant2Subtitle;

  @NonNull
  public final LinearLayout quadrant3;

  @NonNull
  public final NoteEditText quadrant3Subtitle;

  @NonNull
  public final LinearLayout quadrant4;

  @NonNull
  public final NoteEditText quadrant4Subtitle;

  public ViewTemplateQuadrantsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout quadrant1, @NonNull NoteEditText quadrant1Subtitle,
      @NonNull QMUILinearLayout quadrant2, @NonNull NoteEditText quadrant2Subtitle,
      @NonNull LinearLayout quadrant3, @NonNull NoteEditText quadrant3Subtitle,
      @NonNull LinearLayout quadrant4, @NonNull NoteEditText quadrant4Subtitle) {
    this.rootView = rootView;
    this.quadrant1 = quadrant1;
    this.quadrant1Subtitle = quadrant1Subtitle;
    this.quadrant2 = quadrant2;
    this.quadrant2Subtitle = quadrant2Subtitle;
    this.quadrant3 = quadrant3;
    this.quadrant3Subtitle = quadrant3Subtitle;
    this.quadrant4 = quadrant4;
    this.quadrant4Subtitle = quadrant4Subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateQuadrantsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateQuadrantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build the root's layout params, with attach false; addView
    // attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_template_quadrants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateQuadrantsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the throw below without reaching the
    // constructor; id keeps the ID being looked up.
    missingId: {
      id = R.id.quadrant1;
      LinearLayout quadrant1 = ViewBindings.findChildViewById(rootView, id);
      if (quadrant1 == null) {
        break missingId;
      }

      id = R.id.quadrant1_subtitle;
      NoteEditText quadrant1Subtitle = ViewBindings.findChildViewById(rootView, id);
      if (quadrant1Subtitle == null) {
        break missingId;
      }

      id = R.id.quadrant2;
      QMUILinearLayout quadrant2 = ViewBindings.findChildViewById(rootView, id);
      if (quadrant2 == null) {
        break missingId;
      }

      id = R.id.quadrant2_subtitle;
      NoteEditText quadrant2Subtitle = ViewBindings.findChildViewById(rootView, id);
      if (quadrant2Subtitle == null) {
        break missingId;
      }

      id = R.id.quadrant3;
      LinearLayout quadrant3 = ViewBindings.findChildViewById(rootView, id);
      if (quadrant3 == null) {
        break missingId;
      }

      id = R.id.quadrant3_subtitle;
      NoteEditText quadrant3Subtitle = ViewBindings.findChildViewById(rootView, id);
      if (quadrant3Subtitle == null) {
        break missingId;
      }

      id = R.id.quadrant4;
      LinearLayout quadrant4 = ViewBindings.findChildViewById(rootView, id);
      if (quadrant4 == null) {
        break missingId;
      }

      id = R.id.quadrant4_subtitle;
      NoteEditText quadrant4Subtitle = ViewBindings.findChildViewById(rootView, id);
      if (quadrant4Subtitle == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned views; the cast assumes the layout root is a
      // ConstraintLayout and fails with ClassCastException otherwise.
      return new ViewTemplateQuadrantsBinding((ConstraintLayout) rootView, quadrant1,
          quadrant1Subtitle, quadrant2, quadrant2Subtitle, quadrant3, quadrant3Subtitle, quadrant4,
          quadrant4Subtitle);
    }
    // id holds the failed ID, for example R.id.quadrant2_subtitle if the first three lookups
    // succeeded and the fourth did not, and getResourceName turns it into its "package:id/name"
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
