/*
 * Builds one tutorial slide from its arguments bundle. onCreateView first reads gravity, colour,
 * image and title from the bundle, then inflates the layout, sets the image, and styles and places
 * the title.
 */
package com.elroto.conveo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One tutorial page: the slide image, and the title on the given colour at the top or the bottom
 * as the gravity says.
 */
public class FragmentSlide extends Fragment {
    int gravity;
    int color;
    int imageRes;
    String title;

    /**
     * Needs the arguments set before the view is created; missing int keys read as 0 and a missing
     * title as null.
     */
    public void fetchYourArguments() {
        Bundle bundle = getArguments();
        gravity = bundle.getInt("gravity");
        color = bundle.getInt("color");
        imageRes = bundle.getInt("imageRes");
        title = bundle.getString("title");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fetchYourArguments();
        View v = inflater.inflate(R.layout.fragment_slide, container, false);
        ((ImageView) v.findViewById(R.id.image)).setImageResource(imageRes);
        TextView titleView = (TextView) v.findViewById(R.id.title);
        titleView.setText(title);
        titleView.setBackgroundColor(color);
        ((FrameLayout.LayoutParams) titleView.getLayoutParams()).gravity = gravity;
        return v;
    }
}
