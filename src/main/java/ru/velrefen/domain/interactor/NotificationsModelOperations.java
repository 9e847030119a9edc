/*
 * Loads debt counters and request notifications, and resets one notification of a request.
 * resetRequestNotification reports through the same RequestsNotificationListener as
 * getRequestsNotifications. Its result therefore arrives as a full List of RequestsNotification,
 * handled like a fresh load.
 */
package ru.velrefen.domain.interactor;

import java.util.List;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.Debts;
import ru.velrefen.domain.models.RequestsNotification;

public interface NotificationsModelOperations {

    void getDebtsCounters(DebtsCountersListener debtsCountersListener,
                          MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    void getRequestsNotifications(RequestsNotificationListener requestsNotificationListener,
                                  MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    /**
     * notificationType is a free String sent with requestId; this signature does not restrict its
     * values.
     */
    void resetRequestNotification(long requestId, String notificationType,
                                  RequestsNotificationListener requestsNotificationListener,
                                  MVC.ModelOperationsNew.OnErrorListener onErrorListener);

    interface DebtsCountersListener {
        void onDebtsCountersLoaded(Debts debts);
    }

    interface RequestsNotificationListener {
        void onRequestsNotificationLoaded(List<RequestsNotification> requestsNotifications);
    }
}
