/*
 * Drives a reference selection through widget sockets, with the ReferenceSelectorData kept in the
 * widget model as shared state between calls. A reference value request stores that context and
 * sends a search query for its element type. Search results are joined with the stored context
 * into a DualListBoxInput for the dual listbox, and the items chosen there come back and are sent
 * out with the stored element type and qualifier. The request must arrive first, since both other
 * handlers return without output while no context is stored.
 */
package com.calvitro.cockpitng.widgets.common.referenceselector;

import com.calvitro.cockpitng.annotations.SocketEvent;
import com.calvitro.cockpitng.engine.WidgetInstanceManager;
import com.calvitro.cockpitng.widgets.common.duallistbox.DualListBoxInput;
import com.calvitro.cockpitng.widgets.common.searchwidget.ResultPage;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.impl.DefaultSearchQuery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.zkoss.zk.ui.select.annotation.WireVariable;

/**
 * Controller responsible for getting data from search and dual list widgets.
 *
 */
public class ReferenceSelectorController
{
	protected static final String SOCKET_IN_OUTPUTS_ITEMS_FROM_DUAL = "outputItemsFromDual";

	protected static final String SOCKET_IN_REFERENCE_VALUE_REQ = "referenceValueRequest";

	protected static final String SOCKET_IN_ELEMENTS = "elements";

	protected static final String SOCKET_OUT_DUAL_LISTBOX_INPUT = "dualListboxInput";

	protected static final String SOCKET_OUT_DUAL_SEARCH_QUERY = "searchQuery";

	protected static final String SOCKET_OUT_REFERENCE_VALUES = "referenceValues";

	protected static final String MODEL_INITIAL_REF_CTX = "initial_ref_ctx";

	@WireVariable
	private WidgetInstanceManager widgetInstanceManager;

	/**
	 * Gets the elements of the search result page to prepare the list of available items for the dual listbox.
	 *
	 * @param resultPage
	 *           the result page
	 */
	@SocketEvent(socketId = SOCKET_IN_ELEMENTS)
	public void forwardResults(final ResultPage resultPage)
	{
		if (resultPage == null)
		{
			return;
		}
		// The result elements are copied into a new list before they are handed on.
		final Collection<Object> availableData = new ArrayList<>(resultPage.getElements());
		final ReferenceSelectorData initialRefCtx = getInitialRefContext();

		// Without a stored context nothing is sent and the model is left unchanged.
		if (initialRefCtx == null)
		{
			return;
		}
		final DualListBoxInput input = new DualListBoxInput(initialRefCtx.isSingleMode(), initialRefCtx.getInitialData(),
				resultPage.getPageSize(), resultPage.getCurrentPage(), availableData, initialRefCtx.getElementType(),
				resultPage.getTotalNumberOfElements());
		widgetInstanceManager.sendOutput(SOCKET_OUT_DUAL_LISTBOX_INPUT, input);

		// Once the input is sent, the context's initial data is set to an empty list and stored
		// back, so later result pages build their input with no initial items.
		final ReferenceSelectorData initCtx = getInitialRefContext();
		initCtx.setInitialData(Collections.emptyList());
		widgetInstanceManager.getModel().setValue(MODEL_INITIAL_REF_CTX, initCtx);
	}

	/**
	 * Sends output for search widget to prepare querySearch.
	 *
	 * @param ref
	 *           the ref
	 */
	@SocketEvent(socketId = SOCKET_IN_REFERENCE_VALUE_REQ)
	public void initReferenceSelector(final ReferenceSelectorData ref)
	{
		if (ref == null)
		{
			return;
		}
		widgetInstanceManager.getModel().setValue(MODEL_INITIAL_REF_CTX, ref);

		final DefaultSearchQuery query = new DefaultSearchQuery();

		// An element type of "Product" gives the variant "Product-popup".
		query.setVariant(ref.getElementType() + "-popup");
		query.setTypeCode(ref.getElementType());

		widgetInstanceManager.sendOutput(SOCKET_OUT_DUAL_SEARCH_QUERY, query);
	}

	/**
	 * Gets values from the dual listbox selection and send them to the output.
	 *
	 * @param selectedItems
	 *           the selected items
	 */
	@SocketEvent(socketId = SOCKET_IN_OUTPUTS_ITEMS_FROM_DUAL)
	public void outputItemsFromDual(final Collection<Object> selectedItems)
	{
		final ReferenceSelectorData initialRefCtx = getInitialRefContext();
		if (initialRefCtx == null)
		{
			return;
		}

		// The three-argument constructor leaves available data null and single mode false in the
		// output.
		final ReferenceSelectorData output = new ReferenceSelectorData(selectedItems, initialRefCtx.getElementType(),
				initialRefCtx.getQualifier());
		widgetInstanceManager.sendOutput(SOCKET_OUT_REFERENCE_VALUES, output);
	}

	private ReferenceSelectorData getInitialRefContext()
	{
		// Callers take a null result to mean no context is stored.
		return widgetInstanceManager.getModel().getValue(MODEL_INITIAL_REF_CTX, ReferenceSelectorData.class);
	}

}
