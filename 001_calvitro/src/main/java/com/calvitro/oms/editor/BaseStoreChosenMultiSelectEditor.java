/*
 * Multi-select editor for base stores in which both the stored values and the displayed strings
 * are store names. The selectable names come from one base store query, and both conversions hand
 * back the same set unchanged.
 */
package com.calvitro.oms.editor;

import com.calvitro.oms.api.Pageable;
import com.calvitro.oms.domain.basestore.BaseStore;
import com.calvitro.oms.domain.basestore.BaseStoreQueryObject;

import java.util.List;
import java.util.Set;

import org.zkoss.zul.ListModel;
import org.zkoss.zul.ListModelList;

public class BaseStoreChosenMultiSelectEditor extends AbstractChosenMultiSelectEditor<String> {

    @Override
    public ListModel<String> getListOfDisplayValues() {

        // Collect the names of the base stores
        final ListModelList<String> listValues = new ListModelList<>();

        final BaseStoreQueryObject queryObject = new BaseStoreQueryObject();

        // Only the results of this single query with page size 1000 are offered; stores outside
        // that returned page are not listed.
        queryObject.setPageSize(1000);

        final Pageable<BaseStore> baseStoresPageableList = super.getBaseStoreFacade().findAllBaseStoresByQuery(queryObject);

        final List<BaseStore> baseStoresList = baseStoresPageableList.getResults();

        for (final BaseStore baseStore : baseStoresList) {
            listValues.add(baseStore.getName());
        }

        return listValues;
    }

    @Override
    public Set<String> convertDisplayValuesToValues(final Set<String> displayValues) {
        return displayValues;
    }

    @Override
    public Set<String> convertValuesToDisplayValues(final Set<String> values) {
        return values;
    }

}
