/*
 * Passes one fixed string to MacawProviderImages' constructor and inherits all of its behaviour.
 */
package com.elvimex.provider;

public class MacawProviderProImages extends MacawProviderImages {
    public MacawProviderProImages() {
        super("com.elvimex.provider.pro.images");
    }
}
