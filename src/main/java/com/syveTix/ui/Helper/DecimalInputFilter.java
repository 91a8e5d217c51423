package com.syveTix.ui.Helper;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Digitos decimales separados por . o ,
 * con un maximo de decimales
 */
public final class DecimalInputFilter implements InputFilter {

	/**
	 * Maximo numero de decimales
	 */
	private final int maxDecimals;

	/**
	 * Constructor para aceptar decimales separador por . o ,
	 * con un único decimal.
	 */
	public DecimalInputFilter() {
		this.maxDecimals = 1;

	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {

		// Returning null tells the framework to keep the input unchanged.
		String result = null;
		// Only the existing text is measured; the size of the incoming source is not counted.
		int length = dest.length();

		// Encontrar separador decimal
		int dec = -1;
		for (int i = 0; i < length; i++) {
			char c = dest.charAt(i);
			if (c == '.' || c == ',')
				dec = i;
			// Fin del bucle cuando hemos encontrado separador
			if (dec != -1)
				break;
		}

		// A separator at index 0 counts as no separator, so ".5" is not limited.
		if (dec > 0) {
			// Determinar si el cursor está a la derecha del punto decimal
			// o no. Si no está no es necesario filtrar.
			if (dend <= dec) {
				return result;
			}

			// The count includes the separator: "1." gives 1, so one digit may follow; "1.5" gives
			// 2, so more input is rejected.
			int digits = length - dec;
			if (digits > maxDecimals) {
				return "";
			} else {
				// ok el importe se encuentra en el número de decimales
				return result;
			}
		} else {
			// No hay separador o está a la izquierda. OK.
			return result;
		}
	}
}
