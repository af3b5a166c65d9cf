/*
 * STAND-IN (not part of the app): FlutterBoost's page container (not served). It shows the page
 * of a cached Flutter engine: the intent names the engine id (EXTRA_CACHED_ENGINE_ID), the page
 * url and its parameters. No Dart runs here; the container is an empty surface whose engine
 * carries the app's channel handlers.
 */
package com.idlefish.flutterboost.containers;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

import java.io.Serializable;
import java.util.Map;

public class FlutterBoostActivity extends AppCompatActivity {
    public static final String EXTRA_CACHED_ENGINE_ID = "cached_engine_id";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_URL_PARAM = "url_param";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        FlutterEngine engine = getFlutterEngine();
        if (engine != null) {
            FlutterBoost.instance().setEngine(engine);
        }
    }

    public String getCachedEngineId() {
        return getIntent().getStringExtra(EXTRA_CACHED_ENGINE_ID);
    }

    public FlutterEngine getFlutterEngine() {
        String id = getCachedEngineId();
        return id == null ? null : FlutterEngineCache.getInstance().get(id);
    }

    public String getUrl() {
        return getIntent().getStringExtra(EXTRA_URL);
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getUrlParams() {
        Serializable params = getIntent().getSerializableExtra(EXTRA_URL_PARAM);
        return params instanceof Map ? (Map<String, Object>) params : null;
    }
}
