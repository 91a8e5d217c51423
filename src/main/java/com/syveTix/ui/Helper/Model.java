package com.syveTix.ui.Helper;

import android.os.Parcel;
import android.os.Parcelable;

import com.syveTix.businessLogic.SearchParameterCreator;

/**
 * Parcelable wrapper holding an enabled and a selected flag.
 */
public class Model implements Parcelable {

    protected boolean enabled = false;
    protected boolean selected = false;
    protected Parcelable payload;

    private String className;


    /**
     * obj must be non-null. Its class name is kept so the parcel constructor can find the
     * payload's class loader. A new model starts enabled.
     */
    public Model(Parcelable obj) {
        payload = obj;
        enabled = true;
        className = obj.getClass().getName();
    }

    /**
     * Reconstruct the original Model object, loading the payload by its class name.
     *
     * @param in Model object's parcel
     */
    protected Model(Parcel in) {
        // Reads in the same order writeToParcel writes: enabled flag, class name, payload. The
        // selected flag is not parcelled, so it comes back false.
        enabled = in.readInt() == 1;
        className = in.readString();

        try {
            payload = in.readParcelable(Class.forName(className).getClassLoader());

        } catch (ClassNotFoundException e) {
            // An unknown class name fails outright instead of leaving the payload null.
            throw new RuntimeException(e);
        }
    }


    /**
     * Set whether this model is enabled.
     *
     * @param el True for enabled
     */
    public final void setEnabled(boolean el) {
        enabled = el;
    }


    /**
     * Return if this model is enabled.
     *
     * @return If this model is enabled
     */
    public final boolean getEnabled() {
        return enabled;
    }

    /**
     * Set if the row is selected.
     *
     * @param isSelected The selected
     */
    public final void setSelected(boolean isSelected) {
        selected = isSelected;
    }

    /**
     * Get the parcelable object.
     *
     * @return The parcelable object
     */
    public final Parcelable getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return payload.toString();
    }


    public static final Creator CREATOR = new SearchParameterCreator();


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write to the parcel, our object.
     *
     * @param out   The object's parcel
     * @param flags Flags
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(enabled ? 1 : 0);
        out.writeString(className);
        out.writeParcelable(payload, 0);
    }
}
