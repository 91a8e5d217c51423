package com.syveTix.ui.Helper;

/**
 * The distance preference holds an ordinal and an unset one reads as "0", so the metric choice
 * comes first. kilometres and metres are only labels within kilometres_metres.
 */
public enum DistanceUnit {
    kilometres_metres, miles, kilometres, metres
}
