/*
 * Carries the image path, graph path and Rule to the loader that generates a color scheme, and can
 * travel as a Parcelable in which the two paths are stored as strings.
 */
package com.elvimex.ui.loader;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvimex.model.Rule;

/**
 * Used to pass the needed arguments to the loader for generating the color scheme.
 */
public class GenerateColorSchemeInfo implements Parcelable {
    public String imagePath;
    public String graphPath;
    public Rule rule;

    public GenerateColorSchemeInfo(String imagePath, String graphPath, Rule rule) {
        this.imagePath = imagePath;
        this.graphPath = graphPath;
        this.rule = rule;
    }

    public GenerateColorSchemeInfo(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        // Zero means no special object kinds such as file descriptors are flagged in the parcelled
        // data.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // readFromParcel reads the strings back in this same order, so the write and read
        // sequences must stay aligned.
        dest.writeString(imagePath);
        dest.writeString(graphPath);
    }

    public static final Parcelable.Creator<GenerateColorSchemeInfo> CREATOR = new Parcelable.Creator<GenerateColorSchemeInfo>() {
        @Override
        public GenerateColorSchemeInfo createFromParcel(Parcel in) {
            return new GenerateColorSchemeInfo(in);
        }

        @Override
        public GenerateColorSchemeInfo[] newArray(int size) {
            return new GenerateColorSchemeInfo[size];
        }
    };

    private void readFromParcel(Parcel in) {
        imagePath = in.readString();
        graphPath = in.readString();
    }
}
