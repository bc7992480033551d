package com.elvimex.service;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What GenerateColorSchemeService hands back: the new palette's uri, or an error message.
 */
public class GenerateColorSchemeReturnInfo implements Parcelable {
    public Uri uri;
    public String errorMessage;

    public GenerateColorSchemeReturnInfo() {
    }

    private GenerateColorSchemeReturnInfo(Parcel in) {
        uri = Uri.CREATOR.createFromParcel(in);
        errorMessage = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Uri.writeToParcel also writes a null uri.
        Uri.writeToParcel(dest, uri);
        dest.writeString(errorMessage);
    }

    public static final Parcelable.Creator<GenerateColorSchemeReturnInfo> CREATOR = new Parcelable.Creator<GenerateColorSchemeReturnInfo>() {
        @Override
        public GenerateColorSchemeReturnInfo createFromParcel(Parcel in) {
            return new GenerateColorSchemeReturnInfo(in);
        }

        @Override
        public GenerateColorSchemeReturnInfo[] newArray(int size) {
            return new GenerateColorSchemeReturnInfo[size];
        }
    };
}
