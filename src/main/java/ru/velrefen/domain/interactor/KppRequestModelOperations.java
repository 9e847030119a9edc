/*
 * Creates a request from a NewKppRequestModel and looks up transport info by a string id. Results
 * come back through CreateRequestListener, which gets the created Request, or through
 * TransportInfoListener, which gets the Transport. Failures go to the MVC error listener passed
 * with each call.
 */
package ru.velrefen.domain.interactor;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.NewKppRequestModel;
import ru.velrefen.domain.models.Request;
import ru.velrefen.domain.models.Transport;

public interface KppRequestModelOperations {

    void createRequest(NewKppRequestModel requestModel, CreateRequestListener createRequestListener,
                       MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    void getTransportInfo(String id, TransportInfoListener transportInfoListener,
                          MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    interface CreateRequestListener {
        void onCreated(Request request);
    }

    interface TransportInfoListener {
        void onLoaded(Transport transport);
    }
}
