/*
 * Runs a nine-page swipeable tutorial screen with a toolbar, a dot page indicator and two
 * navigation buttons. onCreate wires the views, and SlidePagerAdapter builds one FragmentSlide per
 * page from its parallel per-page arrays. The page-change listener and both click listeners share
 * the position field: swipes update it, and the buttons read it to step one page or close the
 * activity. The page count of 9 (last index 8) is repeated in the adapter, the indicator and both
 * listeners, so those values must change together.
 */
package com.elroto.conveo;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.rd.PageIndicatorView;
import com.rd.animation.AnimationType;

public class WhatsappTutorial extends ActionBarActivity {
    Toolbar toolbar;
    PageIndicatorView indicator;
    ViewPager viewPager;
    /**
     * Index of the selected page, starting at 0; only onPageSelected writes it, and both button
     * listeners read it.
     */
    int position = 0;
    Button btn1,btn2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whatsapp_tutorial);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Tutorial");
        // Shows the Up arrow, whose click reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewPager = (ViewPager)findViewById(R.id.viewPager);
        // The adapter is attached here, before the indicator is bound to this pager further down.
        viewPager.setAdapter(new SlidePagerAdapter(getSupportFragmentManager()));
        indicator = (PageIndicatorView)findViewById(R.id.pageIndicatorView);
        btn1 = (Button)findViewById(R.id.btn1);
        btn2 = (Button)findViewById(R.id.btn2);

        indicator.setViewPager(viewPager);
        // Set explicitly to 9 so the dots match SlidePagerAdapter.getCount.
        indicator.setCount(9);
        indicator.setRadius(4);
        indicator.setPadding(10);
        // The string is parsed as ARGB: the same colour as the selected dot at alpha 0x40, about
        // 25% opacity.
        indicator.setUnselectedColor(Color.parseColor("#40075e54"));
        indicator.setSelectedColor(Color.parseColor("#075e54"));
        indicator.setAnimationDuration(400);
        indicator.setAnimationType(AnimationType.WORM);
        indicator.setInteractiveAnimation(true);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int pos) {
                position = pos;
                // Page 0 relabels only btn1 and page 8 only btn2; every other page sets both. For
                // example, moving from page 0 to page 1 sets "Previous" and "Next".
                if(position == 0){
                    btn1.setText("Skip");
                }else if(position == 8){
                    btn2.setText("Finish");
                }else{
                    btn1.setText("Previous");
                    btn2.setText("Next");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the first page this button closes the activity. Elsewhere it moves back one
                // page, e.g. from 3 to 2, and onPageSelected(2) then updates position.
                if(position == 0) {
                    finish();
                }else{
                    viewPager.setCurrentItem(position-1);
                }
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the last page this button closes the activity. Elsewhere it moves forward one
                // page.
                if(position == 8) {
                    finish();
                }else{
                    viewPager.setCurrentItem(position+1);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is treated like Back. The method returns true for every item, including ones it does
        // not handle.
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return true;
    }


    /**
     * Supplies one FragmentSlide per page, built from the three arrays below at the same index.
     */
    public class SlidePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * gravities, images and titles each hold nine entries and are indexed together by page, so
         * an edit to one must keep the others aligned. The first seven pages use TOP and the last
         * two BOTTOM.
         */
        int[] gravities = {Gravity.TOP, Gravity.TOP, Gravity.TOP, Gravity.TOP, Gravity.TOP, Gravity.TOP, Gravity.TOP, Gravity.BOTTOM, Gravity.BOTTOM};

        int[] images = {R.drawable.slide_w1, R.drawable.slide_w2, R.drawable.slide_w3, R.drawable.slide_w4,
        R.drawable.slide_w5, R.drawable.slide_w6, R.drawable.slide_w7, R.drawable.slide_w8, R.drawable.slide_w9};

        String[] titles = new String[]{"Tap any where in the input areas to start editing.", "This brings up the editing panel which is used for editing purposes.",
        "Tap the date button to add a date.", "Tap the message button to add messages.", "Tap the photo button to add photos to the fake chat."
        , "To add messages, fill in the details and tap the ADD MESSAGE button.", "The CLOSE button hides the editing panel and brings back the original Whatsapp panel.",
        "In the top right corner, there's a three dot option menu as indicated.", "This option menu has options to edit other aspects of the fake chat."};

        public SlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // A new fragment is built on each call, with its page data passed through an argument
            // Bundle.
            FragmentSlide mFrag = new FragmentSlide();
            Bundle mBundle = new Bundle();
            mBundle.putInt("gravity", gravities[i]);
            // Every page gets the same colour, which is also the indicator's selected colour.
            mBundle.putInt("color", Color.parseColor("#075e54"));
            mBundle.putInt("imageRes", images[i]);
            mBundle.putString("title", titles[i]);
            mFrag.setArguments(mBundle);
            // Called only after setArguments, so the bundle is already attached to the fragment.
            mFrag.fetchYourArguments();
            return mFrag;
        }

        @Override
        public int getCount() {
            // Must equal the array lengths and the indicator count of 9, and must be one more than
            // the last-page index 8 used in the listeners.
            return 9;
        }
    }
}
