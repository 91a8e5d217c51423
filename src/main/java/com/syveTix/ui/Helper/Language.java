package com.syveTix.ui.Helper;

/**
 * The saved language is an ordinal; an unset one falls back to the first, English.
 */
public enum Language {
    en, ru
}
