/*
 * Renders a read-only combobox of return reason codes. The codes are fetched from the return
 * service, which is resolved from Spring on first use and then reused. Each code is shown by its
 * label "return.reason." plus the code, and codes without a label are dropped only when the
 * includeCodeWithoutTranslation parameter reads as false. The combobox items keep the raw code as
 * their value, and selecting one passes that code to the editor listener.
 */
package com.calvitro.oms.returns;

import com.calvitro.cockpitng.editors.EditorContext;
import com.calvitro.cockpitng.editors.EditorListener;
import com.calvitro.cockpitng.editors.impl.AbstractCockpitEditorRenderer;
import com.calvitro.oms.api.returns.ReturnFacade;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.KeyValue;
import org.apache.commons.collections.keyvalue.DefaultKeyValue;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.spring.SpringUtil;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.SelectEvent;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Comboitem;
import org.zkoss.zul.ComboitemRenderer;
import org.zkoss.zul.ListModelList;

/**
 * Editor for selecting reason code for return.
 */
public class ReturnReasonCodesComboboxEditor extends AbstractCockpitEditorRenderer<String>
{
	private static final Logger LOG = LoggerFactory.getLogger(ReturnReasonCodesComboboxEditor.class);
	private transient ReturnFacade returnRestClient;

	public final static String INCLUDE_CODE_WITH_NO_TRANSLATION_PARAM = "includeCodeWithoutTranslation";

	@Override
	public void render(final Component parent, final EditorContext<String> context, final EditorListener<String> listener)
	{
		final Combobox combo = new Combobox();
		combo.setSclass("yw-returnReasonCodesComboboxEditor");
		// Read-only, so the user can only pick one of the listed codes, never type a free value.
		combo.setReadonly(true);

		final List<String> returnReasonCodes = getReturnFacade().returnReasonCodes();

		final List<KeyValue> model = new ArrayList<KeyValue>();

		combo.setItemRenderer(new ComboitemRenderer<KeyValue>()
		{
			@Override
			public void render(final Comboitem item, final KeyValue data, final int index)
			{
				// The label is the translated text, which may be empty when codes without a label
				// are allowed. The item value keeps the raw code for the select handler.
				item.setLabel((String) data.getValue());
				item.setValue(data.getKey());
			}
		});

		for (final String returnReasonCode : returnReasonCodes)
		{
			final String translation = getLabelForReasonCode(context, returnReasonCode);
			// codes without a translation are only listed when the editor parameter allows it
			if (includeReasonWithoutTranslation(context) || StringUtils.isNotEmpty(translation))
			{
				// Each code is stored as key and translation, which the item renderer above
				// unpacks.
				model.add(new DefaultKeyValue(returnReasonCode, translation));
			}
		}

		combo.setModel(new ListModelList(model, true));
		combo.addEventListener("onSelect", new EventListener<SelectEvent<Comboitem, ? extends Object>>()
		{
			@Override
			public void onEvent(SelectEvent<Comboitem, ? extends Object> event) throws Exception
			{
				// The reference is the selected Comboitem, and its value is the reason code set by
				// the renderer.
				final String reasonCode = event.getReference().getValue();
				listener.onValueChanged(reasonCode);
			}
		});

		combo.setParent(parent);
	}

	private String getLabelForReasonCode(final EditorContext<String> context, String returnReasonCode)
	{
		return context.getLabel("return.reason." + returnReasonCode);
	}

	private boolean includeReasonWithoutTranslation(EditorContext<String> context)
	{
		// Defaults to including codes without a label. Any exception while reading or converting
		// the parameter keeps that default and logs a warning.
		Boolean includeWithoutTranslation = Boolean.TRUE;
		try
		{
			final Object includeReason = context.getParameter(INCLUDE_CODE_WITH_NO_TRANSLATION_PARAM);
			// Boolean.valueOf is true only for the text "true" in any case, so a value such as
			// "yes" turns the filter on.
			includeWithoutTranslation = Boolean.valueOf(includeReason.toString());
		}
		catch (Exception e)
		{
			LOG.warn("Exception while looking for the {} parameter. Will include the reason without translation",
					INCLUDE_CODE_WITH_NO_TRANSLATION_PARAM);
		}
		return includeWithoutTranslation;
	}

	public ReturnFacade getReturnFacade()
	{
		// Resolved once from Spring on the first call; the transient field is looked up again if
		// it is empty after deserialization.
		if (returnRestClient == null)
		{
			returnRestClient = (ReturnFacade) SpringUtil.getBean("omsReturnRestClient");
		}
		return returnRestClient;
	}

}
