/*
 * Splits body mass index into four bands with numeric bounds and gives each band a localized label
 * and a display color, both looked up through resource ids. A null bound means the band is open on
 * that side. Adjacent bands share their boundary value, such as 25.0 ending Normal and starting
 * Overweight.
 */
package com.syveTix.ui.Helper;

import android.content.Context;
import android.graphics.Color;

import com.syveTix.ui.ColorIds;
import com.syveTix.ui.StringIds;

public enum BmiCategory {
	Underweight(null, 18.5), Normal(18.5, 25.0), Overweight(25.0, 30.0), Obese(30.0, null);
	
	private Double minBmi;
	private Double maxBmi;

	private BmiCategory(Double minBmi, Double maxBmi) {
		this.minBmi = minBmi;
		this.maxBmi = maxBmi;
	}

	public final Double getMinBmi() {
		return minBmi;
	}

	public final Double getMaxBmi() {
		return maxBmi;
	}

	public final String getLabel(Context context) {
		String result = "";

		switch (this) {
		case Underweight:
			result = context.getString(StringIds.bmiUnderweight);
			break;

		case Normal:
			result = context.getString(StringIds.bmiNormal);
			break;

		case Overweight:
			result = context.getString(StringIds.bmiOverweight);
			break;

		case Obese:
			result = context.getString(StringIds.bmiObese);
			break;
			
		default:
			break;
		}

		return result;
	}

	public final int getColor(Context context) {
		int result = 0;

		switch (this) {
		case Underweight:
			// Color.parseColor throws IllegalArgumentException if the resource string is not a
			// color it can parse.
			result = Color.parseColor(context.getString(ColorIds.bmiUnderweight));
			break;

		case Normal:
			result = Color.parseColor(context.getString(ColorIds.bmiNormal));
			break;

		case Overweight:
			result = Color.parseColor(context.getString(ColorIds.bmiOverweight));
			break;

		case Obese:
			result = Color.parseColor(context.getString(ColorIds.bmiObese));
			break;
			
		default:
			break;
		}

		return result;
	}
}
