/*
 * Supplies seven fixed reaction icons to an AdapterView. Position 0 to 6 selects the matching
 * entry in reactions, with the "none" icon last. getView inflates a new view on every call and
 * puts the icon into the layout's first child. getItem and getItemId return no data, so callers
 * use the position.
 */
package com.elroto.conveo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class AdapterReactions extends BaseAdapter {

    int[] reactions = new int[]{R.drawable.reaction_like, R.drawable.reaction_love, R.drawable.reaction_haha,
            R.drawable.reaction_wow, R.drawable.reaction_sad, R.drawable.reaction_angry, R.drawable.reaction_none};

    Context context;

    public AdapterReactions(Context c){
        context = c;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View root = LayoutInflater.from(context).inflate(R.layout.layout_reaction_item, null, false);
        // layout_reaction_item must have an ImageView as the first child of a ViewGroup root, or
        // this cast fails.
        ImageView icon = (ImageView)((ViewGroup)root).getChildAt(0);
        icon.setImageResource(reactions[position]);

        return root;
    }

    @Override
    public int getCount() {
        // This count must match the length of reactions (7), or getView indexes past its end.
        return 7;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

}
