package com.misanex.media;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Shows the device's image albums as a grid. Tapping an album shows its photos in the same
 * RecyclerView (AdapterAlbums does the switch), and tapping a photo returns its path under the
 * "path" extra (AdapterPhotos). Back from the photos returns to the albums; back from the albums
 * closes the picker without a result.
 */
public class PhotoPicker extends ActionBarActivity {
    Toolbar toolbar;
    RecyclerView recyclerView;
    GridSpacingItemDecoration gsid;
    AdapterAlbums adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_picker);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        int spacing = (int) getResources().getDimension(R.dimen.album_spacing);
        gsid = new GridSpacingItemDecoration(2, spacing, true);
        adapter = new AdapterAlbums(this, recyclerView, gsid, getSupportActionBar());
        showAlbums();
    }

    void showAlbums() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(gsid);
        recyclerView.setAdapter(adapter);
        getSupportActionBar().setTitle("Albums");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        RecyclerView.Adapter shown = recyclerView.getAdapter();
        if (shown instanceof AdapterPhotos) {
            // The photo spacing comes off first, so it does not stack on the album grid.
            recyclerView.removeItemDecoration(((AdapterPhotos) shown).getItemDecoration());
            showAlbums();
        } else {
            super.onBackPressed();
        }
    }
}
