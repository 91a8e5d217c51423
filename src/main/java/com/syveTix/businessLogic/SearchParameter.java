package com.syveTix.businessLogic;

import android.os.Parcel;

import com.syveTix.ui.Helper.Model;

/**
 * A Model rebuilt from a parcel by SearchParameterCreator.
 */
public class SearchParameter extends Model {

    protected SearchParameter(Parcel in) {
        super(in);
    }
}
