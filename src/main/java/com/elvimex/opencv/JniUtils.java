package com.elvimex.opencv;

import java.nio.ByteBuffer;

/**
 * Provide native backend for OpenCV, Graph creation
 */
public class JniUtils implements Cloneable {

    /**
     * Get the palette of colors of the image
     * @param width
     * @param height
     */
    public native static float[] nativeCall(int width, int height, ByteBuffer pixels, String graphPath, int rule, boolean[] rulesAvailability);
}
