package com.elvimex.opencv;

import java.nio.ByteBuffer;

/**
 * Provide native backend for OpenCV, Graph creation
 */
public class JniUtils implements Cloneable {

    /**
     * Get the palette of colors of the image
     * @param images
     * @param image_width
     */
    public native static float[] nativeCall(int images, int image_width, ByteBuffer output, String graphPath, int rule, boolean[] rulesAvailability);
}
