package com.elvimex.ui.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.lanbebex.utils.ui.BasicLoaderResponse;
import com.elvimex.provider.DatabaseHandler;
import com.elvimex.utils.GlobalPrefs;

/**
 * Imports the lite version's palettes in the background; the wizard is then not offered again.
 */
public class ImportLoader extends AsyncTaskLoader<BasicLoaderResponse> {

    /**
     * Carries justImport from the ImportInfo back to the caller, so it can tell which way the
     * import was started.
     */
    public static class Response extends BasicLoaderResponse {
        public boolean justImport;
    }

    private final ImportInfo mInfo;
    private BasicLoaderResponse mResponse;

    public ImportLoader(Context context, ImportInfo info) {
        super(context);
        mInfo = info;
    }

    @Override
    public BasicLoaderResponse loadInBackground() {
        // The import logs and skips what it cannot read, so reaching the end is success.
        DatabaseHandler.performImportFromLiteVersion();
        // Reached only when the import returns; if it throws, the wizard is still offered next
        // time.
        GlobalPrefs.saveRunImportWizard(false);

        Response response = new Response();
        response.success = true;
        response.justImport = mInfo.justImport;
        return response;
    }

    @Override
    public void deliverResult(BasicLoaderResponse data) {
        // Kept even while stopped, so onStartLoading can hand it back.
        mResponse = data;
        // Delivered only while started; a stopped loader holds the result for its next start.
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        // A finished import is handed back again instead of being run twice.
        if (mResponse != null) {
            deliverResult(mResponse);
        } else {
            forceLoad();
        }
    }
}
