/*
 * Holds a body-part row's name and image views so a reused row needs no repeated view lookups.
 */
package com.syveTix.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class BodypartViewHolder {
	final BodypartArrayAdapter owner;
    TextView nameView;
    ImageView imageView;

    private BodypartViewHolder(BodypartArrayAdapter owner) {
		this.owner = owner;
	}

    BodypartViewHolder(BodypartArrayAdapter owner, byte unused) {
        this(owner);
    }
}
