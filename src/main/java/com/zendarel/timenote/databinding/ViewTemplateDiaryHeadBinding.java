/*
 * Wraps the view_template_diary_head layout, whose root is a custom DiaryHeadView, in an object
 * holding a TextView and three ImageViews found by id. Both inflate overloads build the tree and
 * pass it to bind, which looks up each child in a fixed order, throws for the first one missing,
 * and otherwise returns an immutable holder.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.template.DiaryHeadView;

public final class ViewTemplateDiaryHeadBinding implements ViewBinding {
  @NonNull
  public final DiaryHeadView rootView;

  @NonNull
  public final TextView curDate;

  @NonNull
  public final ImageView curMood;

  @NonNull
  public final ImageView curWeather;

  @NonNull
  public final ImageView headerSplit;

  public ViewTemplateDiaryHeadBinding(@NonNull DiaryHeadView rootView,
      @NonNull TextView curDate, @NonNull ImageView curMood, @NonNull ImageView curWeather,
      @NonNull ImageView headerSplit) {
    this.rootView = rootView;
    this.curDate = curDate;
    this.curMood = curMood;
    this.curWeather = curWeather;
    this.headerSplit = headerSplit;
  }

  @Override
  @NonNull
  public DiaryHeadView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateDiaryHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the header gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateDiaryHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here; adding to it is done below, and it must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_template_diary_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateDiaryHeadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Each search covers only the descendants of rootView, and its result is cast to the declared
    // type. The id cur_mood is also used in the mood layout, but the two lookups never clash
    // because each is limited to its own root.
    missingId: {
      id = R.id.cur_date;
      TextView curDate = ViewBindings.findChildViewById(rootView, id);
      if (curDate == null) {
        break missingId;
      }

      id = R.id.cur_mood;
      ImageView curMood = ViewBindings.findChildViewById(rootView, id);
      if (curMood == null) {
        break missingId;
      }

      id = R.id.cur_weather;
      ImageView curWeather = ViewBindings.findChildViewById(rootView, id);
      if (curWeather == null) {
        break missingId;
      }

      id = R.id.header_split;
      ImageView headerSplit = ViewBindings.findChildViewById(rootView, id);
      if (headerSplit == null) {
        break missingId;
      }

      // The cast requires the layout root to be a DiaryHeadView; any other root type throws
      // ClassCastException.
      return new ViewTemplateDiaryHeadBinding((DiaryHeadView) rootView, curDate, curMood,
          curWeather, headerSplit);
    }
    // Turns the numeric id of the first missing child into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
