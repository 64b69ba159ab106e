/*
 * Shows an eleven-page tutorial in a ViewPager, with a dot indicator bound to the pager and two
 * buttons that step back and forward. Each page is a FragmentSlide built from the image, title and
 * gravity arrays at the same index. onPageSelected keeps the position field current, and both
 * button handlers read it. On page 0 the first button leaves the activity, and on page 10 the
 * second one does; otherwise each button moves one page.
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

public class MessengerTutorial extends ActionBarActivity {
    Toolbar toolbar;
    ViewPager viewPager;
    PageIndicatorView indicator;

    Button btn1;
    Button btn2;

    /**
     * Index of the selected page, updated only by onPageSelected; it starts at 0 for the first
     * page.
     */
    int position=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messenger_tutorial);

        toolbar=(Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Tutorial");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewPager=(ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new SlidePagerAdapter(getSupportFragmentManager()));

        indicator=(PageIndicatorView) findViewById(R.id.pageIndicatorView);

        btn1=(Button) findViewById(R.id.btn1);
        btn2=(Button) findViewById(R.id.btn2);

        indicator.setViewPager(viewPager);

        // Hard-coded to 11 to match images.length; adding or removing slides means changing this
        // and the checks for page 10 too.
        indicator.setCount(11);
        indicator.setRadius(4);
        indicator.setPadding(10);

        // An eight-digit hex value is AARRGGBB, so unselected dots use the selected blue at alpha
        // 0x40, about 25% opacity.
        indicator.setUnselectedColor(Color.parseColor("#401e88e5"));
        indicator.setSelectedColor(Color.parseColor("#1e88e5"));

        indicator.setAnimationDuration(400L);
        indicator.setAnimationType(AnimationType.WORM);

        indicator.setInteractiveAnimation(true);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageSelected(int i) {
                position=i;
                // Page 0 changes only the first button, to Skip, and page 10 only the second, to
                // Finish. The other label keeps its earlier text, which is Previous or Next when
                // arriving from a middle page.
                if (position==0) {
                    btn1.setText("Skip");
                } else if (position==10){
                    btn2.setText("Finish");
                } else {
                    btn1.setText("Previous");
                    btn2.setText("Next");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {}
        });

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position==0) {
                    finish();
                } else {
                    // setCurrentItem fires onPageSelected, which updates position and the button
                    // labels.
                    viewPager.setCurrentItem(position-1);
                }
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position==10){
                    finish();
                } else {
                    viewPager.setCurrentItem(position+1);
                }
            }
        });
    }

    public class SlidePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Images, titles and gravities are parallel arrays of 11 entries each. getItem indexes all
         * three by position while getCount uses images.length, so they must stay the same length.
         */
        int[] images={
                R.drawable.slide_1b,
                R.drawable.slide_2b,
                R.drawable.slide_3b,
                R.drawable.slide_4b,

                R.drawable.slide_5b,
                R.drawable.slide_6b,
                R.drawable.slide_7b,
                R.drawable.slide_8b,

                R.drawable.slide_9b,
                R.drawable.slide_10b,
                R.drawable.slide_11b
        };

        String[] titles={
                "This is the Editing Panel, it is used to edit the fake chat.",
                "Type the message you want to send in the highlighted area.",
                "Tap the highlighted button to change the person who sends this message.",
                "The highlighted text tells you who will be the sender of the current message.",
                "Tap the highlighted button to send the message you typed.",
                "Tap the highlighted button to add some photos. The sender will be the same as the messages.",
                "To mimic the original look, add some dates by tapping the highlighted button.",
                "The highlighted arrow button hides the editing panel and replaces it with the original messenger panel.",
                "The original panel as used in Messenger is now visible, you can bring back the editing panel by clicking anywhere on this panel.",
                "When the editing panel is visible, the upper right corner of the app has a special options menu as indicated.",
                "The options menu has options to edit other aspects of the fake chat."
        };

        /**
         * Gravity per slide is TOP for the first nine and BOTTOM for the last two; FragmentSlide
         * receives it as the "gravity" argument.
         */
        int[] gravities={
                Gravity.TOP,
                Gravity.TOP,
                Gravity.TOP,
                Gravity.TOP,

                Gravity.TOP,
                Gravity.TOP,
                Gravity.TOP,
                Gravity.TOP,

                Gravity.TOP,
                Gravity.BOTTOM,
                Gravity.BOTTOM
        };

        public SlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }
        /**
         * Builds a new fragment on each call. FragmentStatePagerAdapter may destroy off-screen
         * pages and call this again when they come back.
         */
        @Override
        public Fragment getItem(int position) {
            FragmentSlide frag = new FragmentSlide();
            Bundle bundle = new Bundle();
            bundle.putInt("gravity", gravities[position]);
            bundle.putInt("color", getResources().getColor(R.color.colorPrimary));
            bundle.putInt("imageRes", images[position]);
            bundle.putString("title", titles[position]);
            frag.setArguments(bundle);
            // Runs only after the bundle has been attached with setArguments.
            frag.fetchYourArguments();
            return frag;
        }

        @Override
        public int getCount() {
            return images.length;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button runs the default back handling, which finishes this activity;
        // every item returns true.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
