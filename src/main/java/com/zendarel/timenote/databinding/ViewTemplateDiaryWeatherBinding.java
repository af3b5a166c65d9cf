/*
 * Holds typed references to the views of the view_template_diary_weather layout, so callers use
 * fields instead of repeated id lookups. Callers either call inflate, which builds the view tree
 * from that layout and hands its root to bind, or call bind directly on a tree that already
 * exists. bind finds each of the eleven required children by id and throws as soon as one is
 * absent. Otherwise it passes them all to the constructor, whose final fields then stay fixed for
 * the binding's lifetime.
 */
package com.zendarel.timenote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendarel.timenote.R;

public final class ViewTemplateDiaryWeatherBinding implements ViewBinding {
  /**
   * Root of the inflated layout; getRoot returns it so callers can add or show the whole tree.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final ImageView curWeather;

  @NonNull
  public final ImageView triangle;

  @NonNull
  public final ImageView weatherCloudy;

  @NonNull
  public final View weatherCloudySelect;

  @NonNull
  public final ImageView weatherRain;

  @NonNull
  public final View weatherRainSelect;

  @NonNull
  public final ImageView weatherSnow;

  @NonNull
  public final View weatherSnowSelect;

  @NonNull
  public final ImageView weatherSunny;

  @NonNull
  public final View weatherSunnySelect;

  /**
   * Takes every view as given, with no checks. bind is the path that makes sure each view was
   * found, so calling this constructor directly skips that guarantee.
   */
  public ViewTemplateDiaryWeatherBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull ImageView curWeather, @NonNull ImageView triangle,
      @NonNull ImageView weatherCloudy, @NonNull View weatherCloudySelect,
      @NonNull ImageView weatherRain, @NonNull View weatherRainSelect,
      @NonNull ImageView weatherSnow, @NonNull View weatherSnowSelect,
      @NonNull ImageView weatherSunny, @NonNull View weatherSunnySelect) {
    this.rootView = rootView;
    this.bg = bg;
    this.curWeather = curWeather;
    this.triangle = triangle;
    this.weatherCloudy = weatherCloudy;
    this.weatherCloudySelect = weatherCloudySelect;
    this.weatherRain = weatherRain;
    this.weatherRainSelect = weatherRainSelect;
    this.weatherSnow = weatherSnow;
    this.weatherSnowSelect = weatherSnowSelect;
    this.weatherSunny = weatherSunny;
    this.weatherSunnySelect = weatherSunnySelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateDiaryWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateDiaryWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, which is what bind needs. parent is still passed so the root's layout params are
    // built for it.
    View root = inflater.inflate(R.layout.view_template_diary_weather, parent, false);
    // If attachToParent is true and parent is null, this fails at parent.addView with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemplateDiaryWeatherBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when a view is absent the break leaves id naming
    // that view, and control skips the return to reach the throw below. Lookups run in a fixed
    // order and the first absent id wins: if triangle and weather_rain are both missing, only
    // triangle is reported.
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.cur_weather;
      ImageView curWeather = ViewBindings.findChildViewById(rootView, id);
      if (curWeather == null) {
        break missingId;
      }

      id = R.id.triangle;
      ImageView triangle = ViewBindings.findChildViewById(rootView, id);
      if (triangle == null) {
        break missingId;
      }

      id = R.id.weather_cloudy;
      ImageView weatherCloudy = ViewBindings.findChildViewById(rootView, id);
      if (weatherCloudy == null) {
        break missingId;
      }

      id = R.id.weather_cloudy_select;
      View weatherCloudySelect = ViewBindings.findChildViewById(rootView, id);
      if (weatherCloudySelect == null) {
        break missingId;
      }

      id = R.id.weather_rain;
      ImageView weatherRain = ViewBindings.findChildViewById(rootView, id);
      if (weatherRain == null) {
        break missingId;
      }

      id = R.id.weather_rain_select;
      View weatherRainSelect = ViewBindings.findChildViewById(rootView, id);
      if (weatherRainSelect == null) {
        break missingId;
      }

      id = R.id.weather_snow;
      ImageView weatherSnow = ViewBindings.findChildViewById(rootView, id);
      if (weatherSnow == null) {
        break missingId;
      }

      id = R.id.weather_snow_select;
      View weatherSnowSelect = ViewBindings.findChildViewById(rootView, id);
      if (weatherSnowSelect == null) {
        break missingId;
      }

      id = R.id.weather_sunny;
      ImageView weatherSunny = ViewBindings.findChildViewById(rootView, id);
      if (weatherSunny == null) {
        break missingId;
      }

      id = R.id.weather_sunny_select;
      View weatherSunnySelect = ViewBindings.findChildViewById(rootView, id);
      if (weatherSunnySelect == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException, but only after all eleven lookups have passed.
      return new ViewTemplateDiaryWeatherBinding((ConstraintLayout) rootView, bg, curWeather,
          triangle, weatherCloudy, weatherCloudySelect, weatherRain, weatherRainSelect, weatherSnow,
          weatherSnowSelect, weatherSunny, weatherSunnySelect);
    }
    // getResourceName turns the numeric id into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
