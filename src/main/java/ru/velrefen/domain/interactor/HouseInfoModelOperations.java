/*
 * Declares callback-style loads for house data: the configuration items, and one house's HouseInfo
 * by houseId. Each call hands its result to the success listener passed in and sends failures to
 * the shared MVC error listener.
 */
package ru.velrefen.domain.interactor;

import java.util.List;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.HouseInfo;

public interface HouseInfoModelOperations {

    void loadConfigurationItems(ConfigurationItemsListener successListener,
                                MVC.ModelOperationsNew.OnErrorListener errorListener);

    void getHouseInfo(long houseId, HouseInfoListener successListener,
                      MVC.ModelOperationsNew.OnErrorListener errorListener);

    interface ConfigurationItemsListener {
        void onConfigurationItemsLoaded(List<ConfigurationItem> configurationItems);
    }

    interface HouseInfoListener {
        void onHouseInfoLoaded(HouseInfo houseInfo);
    }
}
