/*
 * Pads ints to at least two digits, reusing one builder, Formatter and argument array for every
 * call.
 */
package com.syveTix.ui.Helper;

import java.util.Formatter;

final class TwoDigitFormatter implements IntFormatter {
    final StringBuilder builder;
    final Formatter formatter;
    final Object[] args;
    
    TwoDigitFormatter() {
        builder = new StringBuilder();
        formatter = new Formatter(builder);
        args = new Object[1];
    }
    
    @Override
    public final String format(final int value) {
        args[0] = value;
        // The shared builder is cleared so the previous result does not get prefixed; 7 gives "07"
        // while 123 stays "123".
        builder.delete(0, builder.length());
        formatter.format("%02d", args);
        return formatter.toString();
    }
}
