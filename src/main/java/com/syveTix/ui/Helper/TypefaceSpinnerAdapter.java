/*
 * Styles the closed view of a spinner with a named font and a colour: both constructors use the
 * platform simple_spinner_item layout, and each getView call applies the cached typeface and the
 * parsed colour when the row is a TextView.
 */
package com.syveTix.ui.Helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public final class TypefaceSpinnerAdapter extends ArrayAdapter
{
	private Context context;
	private String colorString;
	private String fontName;

	public TypefaceSpinnerAdapter(Context context, List<?> objects, String fontName, String colorString)
	{
		super(context, android.R.layout.simple_spinner_item, objects);
		this.context = context;
		this.fontName = fontName;
		this.colorString = colorString;
	}

	public TypefaceSpinnerAdapter(Context context, Object[] objects, String fontName, String colorString)
	{
		super(context, android.R.layout.simple_spinner_item, objects);
		this.context = context;
		this.fontName = fontName;
		this.colorString = colorString;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View view = super.getView(position, convertView, parent);
		Typeface typeface = Utility.getCachedTypeface(this.context, fontName);
		// Only getView is overridden, so dropdown rows keep the layout's default font and colour;
		// Color.parseColor throws IllegalArgumentException for an unparseable colorString.
		if (TextView.class.isInstance(view))
		{
			((TextView) view).setTypeface(typeface);
			((TextView) view).setTextColor(Color.parseColor(colorString));
		}
		return view;
	}
}
