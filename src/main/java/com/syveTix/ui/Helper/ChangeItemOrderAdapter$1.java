/*
 * Click handler for a row's move-up button: asks the adapter to move the captured item up, then
 * refreshes the list so the rows redraw in their new order.
 */
package com.syveTix.ui.Helper;

import android.view.View;

class ChangeItemOrderAdapter$1 implements View.OnClickListener {
   ChangeItemOrderAdapter$1(final ReorderableAdapter adapter, final ButtonHolder item) {
      this.adapter = adapter;
      this.item = item;
   }
	final ReorderableAdapter adapter;
	private final ButtonHolder item;
	
	@Override
	public void onClick(final View view) {
		adapter.moveUp(view, item);
        adapter.notifyDataSetChanged();
	}
}
