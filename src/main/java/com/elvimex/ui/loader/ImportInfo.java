package com.elvimex.ui.loader;

/**
 * Used to pass the needed arguments to the loader for importing.
 */
public class ImportInfo {
    /**
     * Carries a single flag for the import loader.
     */
    public boolean justImport;

    public ImportInfo(boolean justImport) {
        this.justImport = justImport;
    }
}
