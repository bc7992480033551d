package com.elvimex.provider;

import android.net.Uri;
import android.provider.BaseColumns;

import com.elvimex.BuildConfig;

/**
 * Class which represents the system database
 */
public class MacawContract {
    /**
     * The table which holds the information about the color schemes
     */
    interface ColorSchemesColumns {
        /** The name of the palette */
        String NAME = "name";
        /** The path to the picture that generates the palette */
        String IMAGE_PATH = "image_path";
        /** The rule that creates the palette */
        String RULE = "rule";

        /** The hue of the first color of the palette */
        String HUE1 = "hue1";
        /** The saturation of the first color of the palette */
        String SATURATION1 = "saturation1";
        /** The value of the first color of the palette */
        String VALUE1 = "value1";

        String HUE2 = "hue2";
        String SATURATION2 = "saturation2";
        String VALUE2 = "value2";

        String HUE3 = "hue3";
        String SATURATION3 = "saturation3";
        String VALUE3 = "value3";

        String HUE4 = "hue4";
        String SATURATION4 = "saturation4";
        String VALUE4 = "value4";

        String HUE5 = "hue5";
        /**
         * The stored column name is spelled this way; changing it would no longer match existing
         * databases.
         */
        String SATURATION5 = "saturatio5n";
        String VALUE5 = "value5";

        String GRAPH_PATH = "graph_path";
        String GROUP_ID = "group_id";
        String ACTIVE = "active";
    }

    /** The authority for the color scheme provider */
    public static String CONTENT_AUTHORITY = BuildConfig.PROVIDER_AUTHORITY;

    /** Content Authority's Base Uri */
    public static Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    /** The authority for the images provider */
    public static String CONTENT_AUTHORITY_IMAGES = BuildConfig.PROVIDER_IMAGES_AUTHORITY;

    /** Content Authority's Base Uri for images provider */
    public static Uri BASE_CONTENT_URI_IMAGES = Uri.parse("content://" + CONTENT_AUTHORITY_IMAGES);

    /** Tables path */
    public static final String PATH_COLOR_SCHEMES = "color_schemes";
    public static final String PATH_COLOR_SCHEMES_COUNT = "color_schemes_count";
    public static final String PATH_LAST_GROUP_ID = "last_group_id";

    /** The table color_schemes */
    public static class ColorSchemes implements BaseColumns, ColorSchemesColumns {
        /** Used to construct the URI */
        public static Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_COLOR_SCHEMES).build();

        /** No explicit sort order */
        public static final String DEFAULT_SORT_ORDER = null;

        /**
         * Group URIs put the id before "groups", e.g. group 3 gives .../color_schemes/3/groups.
         */
        public static Uri buildGroupUri(int groupId) {
            return CONTENT_URI.buildUpon().appendPath(groupId + "").appendPath("groups").build();
        }
    }

    /** Helpers for building and parsing content URIs */
    public static class UriHandler {
        public static Uri buildUri(Uri baseUri, long id) {
            return baseUri.buildUpon().appendPath(id + "").build();
        }

        public static Uri buildUri(Uri baseUri, String name) {
            return baseUri.buildUpon().appendPath(name).build();
        }

        /**
         * Returns the second path segment, e.g. "5" from color_schemes/5; URIs with fewer segments
         * throw.
         */
        public static String getId(Uri uri) {
            return  uri.getPathSegments().get(1);
        }

        public static Uri buildImageUri(String path) {
            return MacawContract.BASE_CONTENT_URI_IMAGES.buildUpon().appendPath(path).build();
        }
    }
}
