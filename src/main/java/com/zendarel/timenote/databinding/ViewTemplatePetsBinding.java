/*
 * Binds the pet-template layout, view_template_pets, to typed references: one final field for the
 * LinearLayout root and one for each of the 48 views looked up by id under it. Callers either
 * inflate through an inflate overload or bind a view they already have. Both routes end in bind,
 * which looks each view up in a fixed order. It returns a fully populated instance only if every
 * lookup succeeds, and otherwise throws with the resource name of the first id it could not find.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;
import com.zendarel.timenote.ui.note.component.NoteEditText;

import net.csdn.roundview.RoundImageView;

/**
 * Holds no state beyond its final view references, so an instance is fixed once built and shares
 * the view objects with the hierarchy rooted at rootView.
 */
public final class ViewTemplatePetsBinding implements ViewBinding {
  /**
   * The root of the inflated layout; bind casts whatever view it is given to LinearLayout, so this
   * field is that exact object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView camera;

  /**
   * The feed, health and line dividers are typed as plain View, so no cast to a narrower widget
   * class can fail when they are looked up.
   */
  @NonNull
  public final View feedLine1;

  @NonNull
  public final View feedLine2;

  @NonNull
  public final View feedLine3;

  /**
   * The header fields are TextViews; bind assigns each lookup straight to a TextView variable, so
   * a view with one of these ids but another class fails with a ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public final TextView headerComplete;

  @NonNull
  public final TextView headerDate;

  @NonNull
  public final TextView headerFeed1;

  @NonNull
  public final TextView headerFeed2;

  @NonNull
  public final TextView headerFeed3;

  @NonNull
  public final TextView headerFeed4;

  @NonNull
  public final TextView headerGrowUp;

  @NonNull
  public final TextView headerGrowth;

  @NonNull
  public final TextView headerHealth1;

  @NonNull
  public final TextView headerHealth2;

  @NonNull
  public final TextView headerHealth3;

  @NonNull
  public final TextView headerRemark;

  @NonNull
  public final TextView headerTodo;

  @NonNull
  public final View healthLine1;

  @NonNull
  public final View healthLine2;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final View line22;

  @NonNull
  public final View line23;

  @NonNull
  public final LinearLayout petAge;

  @NonNull
  public final ConstraintLayout petBusinessCard;

  /**
   * The add and delete icons for the certificate, growth and health sections are separate
   * ImageViews; click behaviour for them is not set here.
   */
  @NonNull
  public final ImageView petCertificateAdd;

  @NonNull
  public final ImageView petCertificateDelete;

  @NonNull
  public final LinearLayout petCertificateList;

  @NonNull
  public final LinearLayout petCertificateListContainer;

  /**
   * The three list-head fields and petFeedListHead are ConstraintLayouts while their containers
   * and lists are LinearLayouts, matching the variable types bind assigns them to.
   */
  @NonNull
  public final ConstraintLayout petCertificateListHead;

  @NonNull
  public final LinearLayout petFeedList;

  @NonNull
  public final ConstraintLayout petFeedListHead;

  @NonNull
  public final ImageView petGrowthAdd;

  @NonNull
  public final ImageView petGrowthDelete;

  @NonNull
  public final LinearLayout petGrowthListContainer;

  @NonNull
  public final ConstraintLayout petGrowthListHead;

  @NonNull
  public final LinearLayout petGrowthRecord;

  @NonNull
  public final ImageView petHealthAdd;

  @NonNull
  public final ImageView petHealthDelete;

  @NonNull
  public final LinearLayout petHealthListContainer;

  @NonNull
  public final ConstraintLayout petHealthListHead;

  @NonNull
  public final LinearLayout petHealthRecord;

  @NonNull
  public final LinearLayout petName;

  /**
   * RoundImageView is a library view class; it is stored and looked up the same way as the
   * platform widgets.
   */
  @NonNull
  public final RoundImageView petPhoto;

  @NonNull
  public final TextView petPhotoTv;

  @NonNull
  public final LinearLayout petSetPhoto;

  @NonNull
  public final LinearLayout petVariety;

  /**
   * NoteEditText is the project's own view class, declared in the ui.note.component package.
   */
  @NonNull
  public final NoteEditText templateTitle;

  public ViewTemplatePetsBinding(@NonNull LinearLayout rootView, @NonNull ImageView camera,
      @NonNull View feedLine1, @NonNull View feedLine2, @NonNull View feedLine3,
      @NonNull TextView headerComplete, @NonNull TextView headerDate, @NonNull TextView headerFeed1,
      @NonNull TextView headerFeed2, @NonNull TextView headerFeed3, @NonNull TextView headerFeed4,
      @NonNull TextView headerGrowUp, @NonNull TextView headerGrowth,
      @NonNull TextView headerHealth1, @NonNull TextView headerHealth2,
      @NonNull TextView headerHealth3, @NonNull TextView headerRemark, @NonNull TextView headerTodo,
      @NonNull View healthLine1, @NonNull View healthLine2, @NonNull View line, @NonNull View line2,
      @NonNull View line22, @NonNull View line23, @NonNull LinearLayout petAge,
      @NonNull ConstraintLayout petBusinessCard, @NonNull ImageView petCertificateAdd,
      @NonNull ImageView petCertificateDelete, @NonNull LinearLayout petCertificateList,
      @NonNull LinearLayout petCertificateListContainer,
      @NonNull ConstraintLayout petCertificateListHead, @NonNull LinearLayout petFeedList,
      @NonNull ConstraintLayout petFeedListHead, @NonNull ImageView petGrowthAdd,
      @NonNull ImageView petGrowthDelete, @NonNull LinearLayout petGrowthListContainer,
      @NonNull ConstraintLayout petGrowthListHead, @NonNull LinearLayout petGrowthRecord,
      @NonNull ImageView petHealthAdd, @NonNull ImageView petHealthDelete,
      @NonNull LinearLayout petHealthListContainer, @NonNull ConstraintLayout petHealthListHead,
      @NonNull LinearLayout petHealthRecord, @NonNull LinearLayout petName,
      @NonNull RoundImageView petPhoto, @NonNull TextView petPhotoTv,
      @NonNull LinearLayout petSetPhoto, @NonNull LinearLayout petVariety,
      @NonNull NoteEditText templateTitle) {
    this.rootView = rootView;
    this.camera = camera;
    this.feedLine1 = feedLine1;
    this.feedLine2 = feedLine2;
    this.feedLine3 = feedLine3;
    this.headerComplete = headerComplete;
    this.headerDate = headerDate;
    this.headerFeed1 = headerFeed1;
    this.headerFeed2 = headerFeed2;
    this.headerFeed3 = headerFeed3;
    this.headerFeed4 = headerFeed4;
    this.headerGrowUp = headerGrowUp;
    this.headerGrowth = headerGrowth;
    this.headerHealth1 = headerHealth1;
    this.headerHealth2 = headerHealth2;
    this.headerHealth3 = headerHealth3;
    this.headerRemark = headerRemark;
    this.headerTodo = headerTodo;
    this.healthLine1 = healthLine1;
    this.healthLine2 = healthLine2;
    this.line = line;
    this.line2 = line2;
    this.line22 = line22;
    this.line23 = line23;
    this.petAge = petAge;
    this.petBusinessCard = petBusinessCard;
    this.petCertificateAdd = petCertificateAdd;
    this.petCertificateDelete = petCertificateDelete;
    this.petCertificateList = petCertificateList;
    this.petCertificateListContainer = petCertificateListContainer;
    this.petCertificateListHead = petCertificateListHead;
    this.petFeedList = petFeedList;
    this.petFeedListHead = petFeedListHead;
    this.petGrowthAdd = petGrowthAdd;
    this.petGrowthDelete = petGrowthDelete;
    this.petGrowthListContainer = petGrowthListContainer;
    this.petGrowthListHead = petGrowthListHead;
    this.petGrowthRecord = petGrowthRecord;
    this.petHealthAdd = petHealthAdd;
    this.petHealthDelete = petHealthDelete;
    this.petHealthListContainer = petHealthListContainer;
    this.petHealthListHead = petHealthListHead;
    this.petHealthRecord = petHealthRecord;
    this.petName = petName;
    this.petPhoto = petPhoto;
    this.petPhotoTv = petPhotoTv;
    this.petSetPhoto = petSetPhoto;
    this.petVariety = petVariety;
    this.templateTitle = templateTitle;
  }

  /**
   * Satisfies ViewBinding by returning the stored root, narrowed to LinearLayout instead of View
   * so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, which leaves the root's layout parameters from the
   * XML unresolved until some container adds it.
   */
  @NonNull
  public static ViewTemplatePetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, is passed to the inflater only so it can build layout parameters of
   * the parent's type. Attaching is done here by hand afterwards, and only when attachToParent is
   * true.
   */
  @NonNull
  public static ViewTemplatePetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so root is the layout's own top view, not
    // the parent. That matters because bind casts its argument to LinearLayout.
    View root = inflater.inflate(R.layout.view_template_pets, parent, false);
    // With attachToParent true and a null parent, the next line throws a NullPointerException;
    // attaching requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup are split so that bind can also be used on a view inflated elsewhere.
    return bind(root);
  }

  /**
   * Requires rootView to be the LinearLayout at the top of this layout: a different class gives a
   * ClassCastException at the final cast, and a missing child gives the NullPointerException at
   * the end.
   */
  @NonNull
  public static ViewTemplatePetsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; because it is set before each lookup, it still names
    // the failed id when control breaks out of the block below.
    int id;
    // A labelled block used as a single exit for every failed lookup: a break skips the return and
    // falls through to the error code, so no nested ifs or repeated throw statements are needed.
    missingId: {
      // Lookups run in the order the fields are declared, so if several views are missing, only
      // the first in this order is reported. For example, with both camera and template_title
      // absent, the message names camera.
      id = R.id.camera;
      // ViewBindings.findChildViewById searches the views under rootView and returns null when
      // none has the id; the result is assigned to the declared type without an explicit cast.
      ImageView camera = ViewBindings.findChildViewById(rootView, id);
      // Each null check follows the same pattern: stop at the first missing view rather than
      // collect every failure.
      if (camera == null) {
        break missingId;
      }

      id = R.id.feed_line1;
      View feedLine1 = ViewBindings.findChildViewById(rootView, id);
      if (feedLine1 == null) {
        break missingId;
      }

      id = R.id.feed_line2;
      View feedLine2 = ViewBindings.findChildViewById(rootView, id);
      if (feedLine2 == null) {
        break missingId;
      }

      id = R.id.feed_line3;
      View feedLine3 = ViewBindings.findChildViewById(rootView, id);
      if (feedLine3 == null) {
        break missingId;
      }

      id = R.id.header_complete;
      TextView headerComplete = ViewBindings.findChildViewById(rootView, id);
      if (headerComplete == null) {
        break missingId;
      }

      id = R.id.header_date;
      TextView headerDate = ViewBindings.findChildViewById(rootView, id);
      if (headerDate == null) {
        break missingId;
      }

      id = R.id.header_feed1;
      TextView headerFeed1 = ViewBindings.findChildViewById(rootView, id);
      if (headerFeed1 == null) {
        break missingId;
      }

      id = R.id.header_feed2;
      TextView headerFeed2 = ViewBindings.findChildViewById(rootView, id);
      if (headerFeed2 == null) {
        break missingId;
      }

      id = R.id.header_feed3;
      TextView headerFeed3 = ViewBindings.findChildViewById(rootView, id);
      if (headerFeed3 == null) {
        break missingId;
      }

      id = R.id.header_feed4;
      TextView headerFeed4 = ViewBindings.findChildViewById(rootView, id);
      if (headerFeed4 == null) {
        break missingId;
      }

      // This id keeps a capital U (header_growUp) unlike the other snake_case ids, while its field
      // is headerGrowUp.
      id = R.id.header_growUp;
      TextView headerGrowUp = ViewBindings.findChildViewById(rootView, id);
      if (headerGrowUp == null) {
        break missingId;
      }

      id = R.id.header_growth;
      TextView headerGrowth = ViewBindings.findChildViewById(rootView, id);
      if (headerGrowth == null) {
        break missingId;
      }

      id = R.id.header_health1;
      TextView headerHealth1 = ViewBindings.findChildViewById(rootView, id);
      if (headerHealth1 == null) {
        break missingId;
      }

      id = R.id.header_health2;
      TextView headerHealth2 = ViewBindings.findChildViewById(rootView, id);
      if (headerHealth2 == null) {
        break missingId;
      }

      id = R.id.header_health3;
      TextView headerHealth3 = ViewBindings.findChildViewById(rootView, id);
      if (headerHealth3 == null) {
        break missingId;
      }

      id = R.id.header_remark;
      TextView headerRemark = ViewBindings.findChildViewById(rootView, id);
      if (headerRemark == null) {
        break missingId;
      }

      id = R.id.header_todo;
      TextView headerTodo = ViewBindings.findChildViewById(rootView, id);
      if (headerTodo == null) {
        break missingId;
      }

      id = R.id.health_line1;
      View healthLine1 = ViewBindings.findChildViewById(rootView, id);
      if (healthLine1 == null) {
        break missingId;
      }

      id = R.id.health_line2;
      View healthLine2 = ViewBindings.findChildViewById(rootView, id);
      if (healthLine2 == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line22;
      View line22 = ViewBindings.findChildViewById(rootView, id);
      if (line22 == null) {
        break missingId;
      }

      id = R.id.line23;
      View line23 = ViewBindings.findChildViewById(rootView, id);
      if (line23 == null) {
        break missingId;
      }

      id = R.id.pet_age;
      LinearLayout petAge = ViewBindings.findChildViewById(rootView, id);
      if (petAge == null) {
        break missingId;
      }

      id = R.id.pet_business_card;
      ConstraintLayout petBusinessCard = ViewBindings.findChildViewById(rootView, id);
      if (petBusinessCard == null) {
        break missingId;
      }

      id = R.id.pet_certificate_add;
      ImageView petCertificateAdd = ViewBindings.findChildViewById(rootView, id);
      if (petCertificateAdd == null) {
        break missingId;
      }

      id = R.id.pet_certificate_delete;
      ImageView petCertificateDelete = ViewBindings.findChildViewById(rootView, id);
      if (petCertificateDelete == null) {
        break missingId;
      }

      id = R.id.pet_certificate_list;
      LinearLayout petCertificateList = ViewBindings.findChildViewById(rootView, id);
      if (petCertificateList == null) {
        break missingId;
      }

      id = R.id.pet_certificate_list_container;
      LinearLayout petCertificateListContainer = ViewBindings.findChildViewById(rootView, id);
      if (petCertificateListContainer == null) {
        break missingId;
      }

      id = R.id.pet_certificate_list_head;
      ConstraintLayout petCertificateListHead = ViewBindings.findChildViewById(rootView, id);
      if (petCertificateListHead == null) {
        break missingId;
      }

      id = R.id.pet_feed_list;
      LinearLayout petFeedList = ViewBindings.findChildViewById(rootView, id);
      if (petFeedList == null) {
        break missingId;
      }

      id = R.id.pet_feed_list_head;
      ConstraintLayout petFeedListHead = ViewBindings.findChildViewById(rootView, id);
      if (petFeedListHead == null) {
        break missingId;
      }

      id = R.id.pet_growth_add;
      ImageView petGrowthAdd = ViewBindings.findChildViewById(rootView, id);
      if (petGrowthAdd == null) {
        break missingId;
      }

      id = R.id.pet_growth_delete;
      ImageView petGrowthDelete = ViewBindings.findChildViewById(rootView, id);
      if (petGrowthDelete == null) {
        break missingId;
      }

      id = R.id.pet_growth_list_container;
      LinearLayout petGrowthListContainer = ViewBindings.findChildViewById(rootView, id);
      if (petGrowthListContainer == null) {
        break missingId;
      }

      // The growth list head is found under the id pet_growth_lsit_head while its field is named
      // petGrowthListHead, so searching the layout for the field's name will not find this id.
      id = R.id.pet_growth_lsit_head;
      ConstraintLayout petGrowthListHead = ViewBindings.findChildViewById(rootView, id);
      if (petGrowthListHead == null) {
        break missingId;
      }

      id = R.id.pet_growth_record;
      LinearLayout petGrowthRecord = ViewBindings.findChildViewById(rootView, id);
      if (petGrowthRecord == null) {
        break missingId;
      }

      id = R.id.pet_health_add;
      ImageView petHealthAdd = ViewBindings.findChildViewById(rootView, id);
      if (petHealthAdd == null) {
        break missingId;
      }

      id = R.id.pet_health_delete;
      ImageView petHealthDelete = ViewBindings.findChildViewById(rootView, id);
      if (petHealthDelete == null) {
        break missingId;
      }

      id = R.id.pet_health_list_container;
      LinearLayout petHealthListContainer = ViewBindings.findChildViewById(rootView, id);
      if (petHealthListContainer == null) {
        break missingId;
      }

      id = R.id.pet_health_list_head;
      ConstraintLayout petHealthListHead = ViewBindings.findChildViewById(rootView, id);
      if (petHealthListHead == null) {
        break missingId;
      }

      id = R.id.pet_health_record;
      LinearLayout petHealthRecord = ViewBindings.findChildViewById(rootView, id);
      if (petHealthRecord == null) {
        break missingId;
      }

      id = R.id.pet_name;
      LinearLayout petName = ViewBindings.findChildViewById(rootView, id);
      if (petName == null) {
        break missingId;
      }

      // The photo is expected to be a RoundImageView; an ImageView of another class with this id
      // fails at assignment, not through the missing-view path.
      id = R.id.pet_photo;
      RoundImageView petPhoto = ViewBindings.findChildViewById(rootView, id);
      if (petPhoto == null) {
        break missingId;
      }

      id = R.id.pet_photo_tv;
      TextView petPhotoTv = ViewBindings.findChildViewById(rootView, id);
      if (petPhotoTv == null) {
        break missingId;
      }

      id = R.id.pet_set_photo;
      LinearLayout petSetPhoto = ViewBindings.findChildViewById(rootView, id);
      if (petSetPhoto == null) {
        break missingId;
      }

      id = R.id.pet_variety;
      LinearLayout petVariety = ViewBindings.findChildViewById(rootView, id);
      if (petVariety == null) {
        break missingId;
      }

      // The last required view; reaching the return below means all 48 lookups have found a
      // non-null view.
      id = R.id.template_title;
      NoteEditText templateTitle = ViewBindings.findChildViewById(rootView, id);
      if (templateTitle == null) {
        break missingId;
      }

      // Only this line builds an instance from bind, and it runs only after every null check has
      // passed, which is what lets every field be @NonNull. The cast can throw if the given root
      // is not a LinearLayout.
      return new ViewTemplatePetsBinding((LinearLayout) rootView, camera, feedLine1, feedLine2,
          feedLine3, headerComplete, headerDate, headerFeed1, headerFeed2, headerFeed3, headerFeed4,
          headerGrowUp, headerGrowth, headerHealth1, headerHealth2, headerHealth3, headerRemark,
          headerTodo, healthLine1, healthLine2, line, line2, line22, line23, petAge,
          petBusinessCard, petCertificateAdd, petCertificateDelete, petCertificateList,
          petCertificateListContainer, petCertificateListHead, petFeedList, petFeedListHead,
          petGrowthAdd, petGrowthDelete, petGrowthListContainer, petGrowthListHead, petGrowthRecord,
          petHealthAdd, petHealthDelete, petHealthListContainer, petHealthListHead, petHealthRecord,
          petName, petPhoto, petPhotoTv, petSetPhoto, petVariety, templateTitle);
    }
    // Reached only through a break, so id holds the first id that was not found. getResourceName
    // turns it into the full package:type/entry name, which makes the message readable; it throws
    // Resources.NotFoundException itself if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as a NullPointerException whose message ends with that resource name,
    // so a layout that lacks, for example, pet_photo fails here with the full name of pet_photo
    // rather than returning a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
