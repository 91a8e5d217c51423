// Stand-in for CWAC MergeAdapter: one list adapter made of adapters and single views in order.
// Changes in an added adapter are passed on as a change of the whole.
package com.commonsware.cwac.merge;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MergeAdapter extends BaseAdapter {
    private final List<ListAdapter> pieces = new ArrayList<ListAdapter>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    public void addAdapter(ListAdapter adapter) {
        pieces.add(adapter);
        adapter.registerDataSetObserver(observer);
    }

    /** Adds one view as a piece of its own; it is not enabled (not clickable). */
    public void addView(View view) {
        pieces.add(new SingleViewAdapter(view));
    }

    /** The piece holding the given position, or null past the end. */
    public ListAdapter getAdapter(int position) {
        for (ListAdapter piece : pieces) {
            int size = piece.getCount();
            if (position < size) {
                return piece;
            }
            position -= size;
        }
        return null;
    }

    /** The position within its piece. */
    private int localPosition(int position) {
        for (ListAdapter piece : pieces) {
            int size = piece.getCount();
            if (position < size) {
                return position;
            }
            position -= size;
        }
        return -1;
    }

    @Override
    public int getCount() {
        int total = 0;
        for (ListAdapter piece : pieces) {
            total += piece.getCount();
        }
        return total;
    }

    @Override
    public Object getItem(int position) {
        // For a position at or past the end, getAdapter gives null, so this stub throws a
        // NullPointerException here and in getItemId, getView and isEnabled, unlike CWAC
        // MergeAdapter, which answers null, -1, null and false.
        return getAdapter(position).getItem(localPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return getAdapter(position).getItemId(localPosition(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getAdapter(position).getView(localPosition(position), convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        int total = 0;
        for (ListAdapter piece : pieces) {
            total += piece.getViewTypeCount();
        }
        return Math.max(total, 1);
    }

    /** Each piece's view types are numbered after those of the pieces before it. */
    @Override
    public int getItemViewType(int position) {
        int typeOffset = 0;
        for (ListAdapter piece : pieces) {
            int size = piece.getCount();
            if (position < size) {
                int type = piece.getItemViewType(position);
                return type < 0 ? type : typeOffset + type;
            }
            position -= size;
            typeOffset += piece.getViewTypeCount();
        }
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getAdapter(position).isEnabled(localPosition(position));
    }

    private static final class SingleViewAdapter extends BaseAdapter {
        private final View view;

        SingleViewAdapter(View view) {
            this.view = view;
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return view;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return view;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }
    }
}
