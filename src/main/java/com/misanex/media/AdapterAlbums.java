/*
 * Lets the user browse device images through two levels in one RecyclerView. The first level lists
 * one entry per MediaStore bucket, using that bucket's newest image as its cover. Tapping an album
 * switches the same RecyclerView to a three-column grid with AdapterPhotos for the album's folder,
 * swaps the spacing decoration and sets the action bar title. The albums are queried on a
 * background thread, so the adapter starts empty and is refreshed when the query finishes. albums
 * and paths are parallel lists, where one index gives an album name and its cover file.
 */
package com.misanex.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class AdapterAlbums extends RecyclerView.Adapter<AdapterAlbums.ViewHolder> {

    ArrayList<String> albums = new ArrayList<>();
    ArrayList<String> paths = new ArrayList<>();
    Context context;
    RecyclerView recyclerview;
    /**
     * gsidAlbum is the decoration the caller installed for the album grid; gsidPhotos is created
     * when an album is opened.
     */
    GridSpacingItemDecoration gsidAlbum;
    GridSpacingItemDecoration gsidPhotos;
    int size;
    ActionBar actionBar;

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View view;
        ImageView image;
        TextView title;
        View clickable;

        public ViewHolder(View v) {
            super(v);
            view = v;
            image = (ImageView) v.findViewById(R.id.image);
            title = (TextView) v.findViewById(R.id.title);
            clickable = v.findViewById(R.id.clickable);
            clickable.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            recyclerview.setLayoutManager(new GridLayoutManager(context, 3));
            // The album spacing is removed before the photo spacing is added, so the two are not
            // applied together.
            recyclerview.removeItemDecoration(gsidAlbum);
            int padding = (int) context.getResources().getDimension(R.dimen.photo_padding);
            gsidPhotos = new GridSpacingItemDecoration(3, padding, false);
            recyclerview.addItemDecoration(gsidPhotos);
            String path = paths.get(pos);
            // Cuts the cover file down to its folder, for example "/sdcard/DCIM/Camera/a.jpg"
            // becomes "/sdcard/DCIM/Camera", which AdapterPhotos then uses to match images.
            path = path.substring(0, path.lastIndexOf("/"));
            // This adapter is replaced here, and the album level is not restored by any code in
            // this class.
            recyclerview.setAdapter(new AdapterPhotos(context, path, gsidPhotos));
            actionBar.setTitle(albums.get(pos));
        }
    }

    public AdapterAlbums(Context c, RecyclerView r, GridSpacingItemDecoration g, ActionBar a) {
        context = c;
        recyclerview = r;
        gsidAlbum = g;
        actionBar = a;
        // Running on the thread pool lets the query run alongside other AsyncTasks instead of
        // waiting in the default serial queue.
        new LoadAlbumsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public AdapterAlbums.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_album_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(AdapterAlbums.ViewHolder holder, int position) {
        holder.title.setText(albums.get(position));
        // Clearing the old bitmap keeps a recycled row from showing the previous cover while Glide
        // loads the new one.
        holder.image.setImageBitmap(null);
        Glide.with(context).load(new File(paths.get(position))).centerCrop().into(holder.image);
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    public class LoadAlbumsTask extends AsyncTask<Void, Integer, Void> {
        // Filled in the background; handed to the lists on the main thread, where they are read.
        ArrayList<String> foundAlbums = new ArrayList<>(), foundPaths = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... arg0) {

            ContentResolver cr = context.getContentResolver();
            String[] columns = {MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
            // Newest first, so the first row met for each bucket is its newest image, and that
            // image becomes the cover.
            Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            int count = cursor.getCount();
            for (int i = 0; i < count; i++) {
                cursor.moveToPosition(i);
                int dataColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                String album = cursor.getString(dataColumnIndex);
                // Buckets are told apart only by display name, so two folders with the same name
                // produce one entry.
                if (!foundAlbums.contains(album)) {
                    foundAlbums.add(album);
                    dataColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    foundPaths.add(cursor.getString(dataColumnIndex));
                }

            }
            cursor.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Both lists change on the main thread, together, just before the refresh.
            albums.addAll(foundAlbums);
            paths.addAll(foundPaths);
            notifyDataSetChanged();
        }
    }

}
