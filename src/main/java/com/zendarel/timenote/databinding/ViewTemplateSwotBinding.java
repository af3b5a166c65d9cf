/*
 * Holds direct references to the root LinearLayout of the view_template_swot layout and to
 * thirteen of its descendants: four quadrants, each with a subtitle TextView, a quadrantContainer
 * layout and four NoteEditText fields. bind resolves them in a fixed order and stops at the first
 * one missing, so an instance it returns has every field set. Both inflate overloads create the
 * view tree and then defer to bind.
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

public final class ViewTemplateSwotBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NoteEditText mTemplateTitle;

  @NonNull
  public final LinearLayout quadrant1;

  @NonNull
  public final TextView quadrant1Subtitle;

  /**
   * Unlike the other three quadrants this one is a QMUILinearLayout, so the layout must declare
   * that type for the quadrant2 id.
   */
  @NonNull
  public final QMUILinearLayout quadrant2;

  @NonNull
  public final TextView quadrant2Subtitle;

  @NonNull
  public final LinearLayout quadrant3;

  @NonNull
  public final TextView quadrant3Subtitle;

  @NonNull
  public final LinearLayout quadrant4;

  @NonNull
  public final TextView quadrant4Subtitle;

  @NonNull
  public final LinearLayout quadrantContainer;

  @NonNull
  public final NoteEditText subTitleSwot;

  @NonNull
  public final NoteEditText summaryEditText;

  @NonNull
  public final NoteEditText swotSummaryTitle;

  /**
   * Assigns all fourteen views without checks. The non-null guarantee comes only from bind, so
   * code calling this constructor directly must provide real views.
   */
  public ViewTemplateSwotBinding(@NonNull LinearLayout rootView,
      @NonNull NoteEditText mTemplateTitle, @NonNull LinearLayout quadrant1,
      @NonNull TextView quadrant1Subtitle, @NonNull QMUILinearLayout quadrant2,
      @NonNull TextView quadrant2Subtitle, @NonNull LinearLayout quadrant3,
      @NonNull TextView quadrant3Subtitle, @NonNull LinearLayout quadrant4,
      @NonNull TextView quadrant4Subtitle, @NonNull LinearLayout quadrantContainer,
      @NonNull NoteEditText subTitleSwot, @NonNull NoteEditText summaryEditText,
      @NonNull NoteEditText swotSummaryTitle) {
    this.rootView = rootView;
    this.mTemplateTitle = mTemplateTitle;
    this.quadrant1 = quadrant1;
    this.quadrant1Subtitle = quadrant1Subtitle;
    this.quadrant2 = quadrant2;
    this.quadrant2Subtitle = quadrant2Subtitle;
    this.quadrant3 = quadrant3;
    this.quadrant3Subtitle = quadrant3Subtitle;
    this.quadrant4 = quadrant4;
    this.quadrant4Subtitle = quadrant4Subtitle;
    this.quadrantContainer = quadrantContainer;
    this.subTitleSwot = subTitleSwot;
    this.summaryEditText = summaryEditText;
    this.swotSummaryTitle = swotSummaryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind cast from its argument, which is the top of the inflated
    // tree, not any parent it was attached to.
    return rootView;
  }

  @NonNull
  public static ViewTemplateSwotBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root receives no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateSwotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it create suitable layout parameters for the
    // root, while the root, not the parent, is the returned view.
    View root = inflater.inflate(R.layout.view_template_swot, parent, false);
    if (attachToParent) {
      // addView runs on parent directly, so attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateSwotBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // id is updated before every lookup, so after a break it still holds the id that came back
    // null. With quadrant2 and quadrant3 both absent, only quadrant2 is reported because checking
    // stops at the first failure.
    missingId: {
      id = R.id.mTemplateTitle;
      NoteEditText mTemplateTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTemplateTitle == null) {
        break missingId;
      }

      id = R.id.quadrant1;
      LinearLayout quadrant1 = ViewBindings.findChildViewById(rootView, id);
      if (quadrant1 == null) {
        break missingId;
      }

      id = R.id.quadrant1_subtitle;
      TextView quadrant1Subtitle = ViewBindings.findChildViewById(rootView, id);
      if (quadrant1Subtitle == null) {
        break missingId;
      }

      id = R.id.quadrant2;
      // findChildViewById is generic, so this assignment casts to QMUILinearLayout. A view of
      // another type under this id throws ClassCastException rather than reaching the missing-view
      // path.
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
      LinearLayout quadrant3 = ViewBindings.findChildViewById(rootView, id);
      if (quadrant3 == null) {
        break missingId;
      }

      id = R.id.quadrant3_subtitle;
      TextView quadrant3Subtitle = ViewBindings.findChildViewById(rootView, id);
      if (quadrant3Subtitle == null) {
        break missingId;
      }

      id = R.id.quadrant4;
      LinearLayout quadrant4 = ViewBindings.findChildViewById(rootView, id);
      if (quadrant4 == null) {
        break missingId;
      }

      id = R.id.quadrant4_subtitle;
      TextView quadrant4Subtitle = ViewBindings.findChildViewById(rootView, id);
      if (quadrant4Subtitle == null) {
        break missingId;
      }

      id = R.id.quadrant_container;
      LinearLayout quadrantContainer = ViewBindings.findChildViewById(rootView, id);
      if (quadrantContainer == null) {
        break missingId;
      }

      id = R.id.sub_title_swot;
      NoteEditText subTitleSwot = ViewBindings.findChildViewById(rootView, id);
      if (subTitleSwot == null) {
        break missingId;
      }

      id = R.id.summary_edit_text;
      NoteEditText summaryEditText = ViewBindings.findChildViewById(rootView, id);
      if (summaryEditText == null) {
        break missingId;
      }

      id = R.id.swot_summary_title;
      NoteEditText swotSummaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (swotSummaryTitle == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The root itself must also be a
      // LinearLayout, or this cast throws.
      return new ViewTemplateSwotBinding((LinearLayout) rootView, mTemplateTitle, quadrant1,
          quadrant1Subtitle, quadrant2, quadrant2Subtitle, quadrant3, quadrant3Subtitle, quadrant4,
          quadrant4Subtitle, quadrantContainer, subTitleSwot, summaryEditText, swotSummaryTitle);
    }
    // Only breaks reach this point, so id is the first missing view's id, turned into its full
    // resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
