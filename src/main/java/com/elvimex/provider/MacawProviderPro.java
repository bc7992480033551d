/*
 * Passes one fixed string to MacawProvider's constructor and inherits all of its behaviour.
 */
package com.elvimex.provider;

public class MacawProviderPro extends MacawProvider {
    public MacawProviderPro() {
        super("com.elvimex.provider.pro");
    }
}
