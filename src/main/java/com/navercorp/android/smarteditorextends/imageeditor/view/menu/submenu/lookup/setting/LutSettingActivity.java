/*
 * Screen for reordering LUT filters. onCreate reads the saved order as JSON from ImageEditorPrefs
 * and shows it in a drag-sortable RecyclerView with dividers. Thumbnails are made from the image
 * path in the launching intent, and the cancel and save buttons are wired up. Saving writes the
 * adapter's current list back as JSON and returns RESULT_OK; cancelling just finishes. The
 * activity is also the LifecycleHost, so thumbnail loads stop at DESTROY.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.setting;

import io.reactivex.Observable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.LifecycleActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.LutSettings;
import com.trello.rxlifecycle3.android.ActivityEvent;

import androidx.core.content.ContextCompat;

import com.trello.rxlifecycle3.RxLifecycle;

import app.imageeditor.storage.ImageEditorPrefs;

import com.google.gson.reflect.TypeToken;

import app.editor.util.ClickLogger;

import java.util.ArrayList;

public class LutSettingActivity extends LifecycleActivity implements LutSettingContract.LifecycleHost {

    public LutSettingAdapter adapter;

    public final Gson gson = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().create();

    @SuppressLint("NotifyDataSetChanged")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lut_setting_activity);

        // The loader keeps this activity as its host, so its thumbnail streams are bound to this
        // activity's lifecycle.
        final LutSettingContract.ThumbnailSource thumbnailSource = new LutThumbnailLoader(this, getIntent().getStringExtra("image.path"));

        // The same helper goes to the adapter so each row's handle can call startDrag on it.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new LutItemTouchCallback());
        RecyclerView recyclerView = findViewById(R.id.lut_list);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // adds the divider decoration
        recyclerView.addItemDecoration(new LutDividerDecoration(ContextCompat.getDrawable(this, R.drawable.divider_lut_setting_recyclerview)));
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // The anonymous TypeToken subclass keeps the generic list type, so Gson builds LutSettings
        // elements instead of untyped maps.
        ArrayList<LutSettings> items = gson.fromJson(ImageEditorPrefs.getFilterOrder(this), new TypeToken<ArrayList<LutSettings>>() {
        }.getType());
        adapter = new LutSettingAdapter(items, itemTouchHelper, thumbnailSource);
        recyclerView.setAdapter(adapter);

        TextView title = findViewById(R.id.title);
        title.setText(R.string.se_ie_lut_change_order);

        title.setVisibility(View.VISIBLE);
        title.setTypeface(null, Typeface.BOLD);

        findViewById(R.id.cancel).setOnClickListener(this::onCancelClick);
        findViewById(R.id.save_image).setOnClickListener(this::onSaveClick);
    }

    public final void onCancelClick(View view) {
        finish();
        ClickLogger.sendClick(this, "3or.cancel");
    }

    public final void onSaveClick(View view) {
        // Drags swapped entries in place, so this list is already in the new order.
        ImageEditorPrefs.saveFilterOrder(this, gson.toJson(adapter.getItems()));
        setResult(RESULT_OK);
        finish();
        ClickLogger.sendClick(this, "3or.ok");
    }

    @Override
    public <T> Observable<T> bindLifecycle(Observable<T> observable) {
        // Emissions stop and the upstream is disposed once the activity reaches DESTROY.
        return observable.compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY));
    }

    @Override
    public Context getContext() {
        return this;
    }
}
