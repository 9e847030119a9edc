/*
 * Holds nested listener types; OnErrorListener is a single-method callback taking an
 * ErrorModelNew.
 */
package ru.velrefen.app.screens._base.controller;

import ru.velrefen.data.ErrorModelNew;

public interface MVC {

    interface ModelOperationsNew {

        interface OnErrorListener {
            void onError(ErrorModelNew error);
        }
    }
}
