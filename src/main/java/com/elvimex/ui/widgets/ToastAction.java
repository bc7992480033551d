/*
 * Holds the type, texts and action of a toast prompt and carries them between components as a
 * Parcelable, while its public fields also give the Jackson JSON form.
 */
package com.elvimex.ui.widgets;

import android.os.Parcel;
import android.os.Parcelable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// Parcelable's default getStability() (API 31+) is no JSON field: ToastUtils could not read the action back.
@JsonIgnoreProperties({"stability"})
public class ToastAction implements Parcelable {

    // Values for type.
    public static final int TYPE_RATING = 0;
    public static final int TYPE_GET_HAUTE = 2;

    public int type;
    public String message;
    public String okText;
    public String dismissText;
    public String okAction;

    // Leaves every field at its default; Jackson needs a no-argument constructor to build
    // instances from JSON.
    public ToastAction() {

    }

    public ToastAction(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(message);
        dest.writeString(okText);
        dest.writeString(dismissText);
        dest.writeString(okAction);
    }

    private void readFromParcel(Parcel in) {
        type = in.readInt();
        message = in.readString();
        okText = in.readString();
        dismissText = in.readString();
        okAction = in.readString();
    }

    // Parcelable unmarshalling looks up this static CREATOR to rebuild instances and arrays.
    public static final Parcelable.Creator<ToastAction> CREATOR = new
            Parcelable.Creator<ToastAction>() {
                @Override
                public ToastAction createFromParcel(Parcel in) {
                    return new ToastAction(in);
                }

                @Override
                public ToastAction[] newArray(int size) {
                    return new ToastAction[size];
                }
            };
}
