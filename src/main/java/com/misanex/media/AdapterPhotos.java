/*
 * Shows in a grid the device images whose file path contains a given folder string, newest first,
 * and returns the one the user taps. The images are queried on a background thread; the adapter
 * starts empty and refreshes once the task finishes. A tap writes the chosen file path into the
 * PhotoPicker activity's intent, sets RESULT_OK and finishes it, so the context must be a
 * PhotoPicker.
 */
package com.misanex.media;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AdapterPhotos extends RecyclerView.Adapter<AdapterPhotos.ViewHolder> {

    ArrayList<String> paths = new ArrayList<>();
    Context context;
    /**
     * The folder string that image paths are matched against.
     */
    String path;
    GridSpacingItemDecoration gsid;

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image;
        View clickable;

        public ViewHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.image);
            clickable = v.findViewById(R.id.clickable);
            clickable.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The cast fails unless the adapter was built with a PhotoPicker context.
            PhotoPicker pp = (PhotoPicker) context;
            // The activity's own launch intent is reused as the result data, with the path added
            // under "path".
            Intent data = pp.getIntent();
            data.putExtra("path", paths.get(getAdapterPosition()));
            // An embedded activity passes its result through its parent activity; a top-level one
            // sets the result itself.
            if (pp.getParent() == null)
                pp.setResult(Activity.RESULT_OK, data);
            else
                pp.getParent().setResult(Activity.RESULT_OK, data);
            pp.finish();
        }
    }

    public AdapterPhotos(Context c, String s, GridSpacingItemDecoration g) {
        context = c;
        path = s;
        gsid = g;
        new LoadImagesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public AdapterPhotos.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_photo_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(AdapterPhotos.ViewHolder holder, int position) {
        // Clears the recycled image so the old photo does not show while Glide loads the new one.
        holder.image.setImageBitmap(null);
        Glide.with(context).load(paths.get(position)).centerCrop().into(holder.image);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public class LoadImagesTask extends AsyncTask<Void, Void, Void> {
        // Filled in the background; handed to the list on the main thread, where it is read.
        ArrayList<String> found = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... arg0) {

            ContentResolver cr = context.getContentResolver();
            String[] columns = {MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.DATE_ADDED};
            Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            int count = cursor.getCount();
            for (int i = 0; i < count; i++) {
                cursor.moveToPosition(i);
                int dataColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                String pathS = cursor.getString(dataColumnIndex);
                // Matching uses contains, not a prefix test, so images in subfolders also match:
                // "/sdcard/DCIM/Camera/sub/b.jpg" contains "/sdcard/DCIM/Camera".
                if (!pathS.equals("") && pathS.contains(path)) {
                    found.add(pathS);
                }
            }
            cursor.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The found paths are added on the main thread, then the grid is refreshed.
            paths.addAll(found);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the spacing decoration passed in by AdapterAlbums, so a caller can remove it from
     * the RecyclerView.
     */
    public GridSpacingItemDecoration getItemDecoration() {
        return gsid;
    }
}
