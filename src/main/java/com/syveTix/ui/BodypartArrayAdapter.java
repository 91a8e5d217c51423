/*
 * Renders each body part as a row with its display name and an image. Rows are inflated once and
 * reused through a holder kept in the view's tag. The image is found by building a key from the
 * body part and the search activity's image set, resolving that key to a drawable id, and handing
 * the id to a bitmap loader backed by an image cache.
 */
package com.syveTix.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syveTix.businessLogic.Bodypart;
import com.syveTix.ui.Helper.Utility;
import com.syveTix.ui.Helper.BitmapLoader;
import com.syveTix.ui.Helper.ImageCache;

import java.util.ArrayList;

final class BodypartArrayAdapter extends ArrayAdapter {
	final BasicExerciseSearchActivityBase owner;
    protected ArrayList<Bodypart> items;
    protected Activity activity;
    protected int layoutResource;
    protected BitmapLoader imageLoader;

    public BodypartArrayAdapter(BasicExerciseSearchActivityBase owner,
    		Activity context, int resource, ArrayList<Bodypart> items) {
        super(context, resource, items);
        this.owner = owner;
        this.items = items;
        this.layoutResource = resource;
        this.activity = context;
        this.imageLoader = new BitmapLoader(context);
        // Each adapter builds its own cache at "/cache" with a memory fraction of 0.25 and
        // attaches it to its loader.
        ImageCache cache = new ImageCache(context, "/cache");
        cache.setMemoryFraction(0.25F);
        this.imageLoader.setImageCache(cache);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        BodypartViewHolder holder;
        Bodypart bodypart = this.items.get(position);
        View view;
        // A row is inflated only when no recycled view is offered. Its holder is stored as the tag
        // so later calls skip the findViewById lookups.
        if (convertView == null) {
            view = activity.getLayoutInflater().inflate(layoutResource, null);
            holder = new BodypartViewHolder(this, (byte) 0);
            holder.nameView = (TextView) view.findViewById(ViewIds.bodypartName);
            holder.imageView = ((ImageView) view.findViewById(ViewIds.bodypartImage));
            view.setTag(holder);
        } else {
            view = convertView;
        }
        // Both branches read the holder back from the tag, so a recycled view must come from this
        // adapter.
        holder = (BodypartViewHolder) view.getTag();
        holder.nameView.setText(bodypart.getDisplayName());
        // drawableID is 0 when no drawable matches the built name; the same value is passed twice
        // to loadImage.
        int drawableID =
                this.owner.getResources().getIdentifier(
                        Utility.buildBodypartKey(bodypart,
                                this.owner.programBO.getImageSet()), "drawable",
                                this.owner.getPackageName());
        // Visibility is reset because a recycled row may still be hidden after an earlier
        // out-of-memory failure.
        holder.imageView.setVisibility(View.VISIBLE);
        try {
            this.imageLoader.loadImage(Integer.valueOf(drawableID),
                    holder.imageView, true, Integer.valueOf(drawableID));
        } catch (OutOfMemoryError ex) {
            Toast.makeText(getContext(),
            		getContext().getString(StringIds.outOfMemory),
                    1).show();
            holder.imageView.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
