/*
 * Downloads a file from a URL under the given name and reports the resulting path or an error.
 */
package ru.velrefen.domain.interactor;

import ru.velrefen.app.screens._base.controller.MVC;

public interface FileModelOperations {

    void downloadFile(String url, String filename, DownloadListener downloadListener,
                      MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    interface DownloadListener {
        void onDownloaded(String path);
    }
}
