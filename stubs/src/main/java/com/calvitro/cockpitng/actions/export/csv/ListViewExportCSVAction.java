/*
 * Stand-in for the widget framework (not part of this project): the action that exports a list view's rows as a
 * CSV file.
 */
package com.calvitro.cockpitng.actions.export.csv;

import com.calvitro.cockpitng.actions.ActionContext;
import com.calvitro.cockpitng.actions.ActionResult;
import com.calvitro.cockpitng.actions.CockpitAction;
import com.calvitro.cockpitng.engine.WidgetInstanceManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Filedownload;
import org.zkoss.zul.Label;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listcell;
import org.zkoss.zul.Listheader;
import org.zkoss.zul.Listitem;

/**
 * Exports what the list of the widget showing the action (the first visible Listbox of its view) shows: one column
 * per header that has a label, one line per row of the list, each cell as its text (the cell's label, else the
 * values of the Labels in it). The file "export.csv" (UTF-8, comma separated, lines ended by CRLF, a value quoted
 * when it holds a comma, a quote or a line break) is offered as a download; the result's data is its text. The
 * input data is not used.
 */
public class ListViewExportCSVAction implements CockpitAction<Object, String>
{
	public static final String FILE_NAME = "export.csv";
	public static final String CONTENT_TYPE = "text/csv";

	@Override
	public ActionResult<String> perform(final ActionContext<Object> ctx)
	{
		final Listbox listbox = findListbox(ctx);
		if (listbox == null)
		{
			return new ActionResult<>(ActionResult.ERROR);
		}
		listbox.renderAll();
		final List<Integer> columns = new ArrayList<>();
		final List<String> headers = new ArrayList<>();
		final List<Component> headerComponents = listbox.getListhead().getChildren();
		for (int i = 0; i < headerComponents.size(); i++)
		{
			final String label = ((Listheader) headerComponents.get(i)).getLabel();
			if (StringUtils.isNotBlank(label))
			{
				columns.add(i);
				headers.add(label);
			}
		}
		final StringBuilder csv = new StringBuilder();
		appendLine(csv, headers);
		for (final Listitem item : listbox.getItems())
		{
			final List<String> values = new ArrayList<>();
			for (final Integer column : columns)
			{
				values.add(column < item.getChildren().size() ? cellText(item.getChildren().get(column)) : "");
			}
			appendLine(csv, values);
		}
		final String text = csv.toString();
		Filedownload.save(text.getBytes(StandardCharsets.UTF_8), CONTENT_TYPE, FILE_NAME);
		return new ActionResult<>(ActionResult.SUCCESS, text);
	}

	/**
	 * @return whether the widget shows a list with labelled headers
	 */
	@Override
	public boolean canPerform(final ActionContext<Object> ctx)
	{
		return findListbox(ctx) != null;
	}

	@Override
	public boolean needsConfirmation(final ActionContext<Object> ctx)
	{
		return false;
	}

	@Override
	public String getConfirmationMessage(final ActionContext<Object> ctx)
	{
		return null;
	}

	private static Listbox findListbox(final ActionContext<Object> ctx)
	{
		final WidgetInstanceManager wim = ctx.getWidgetInstanceManager();
		final Listbox listbox = wim == null || wim.getWidgetslot() == null ? null : findVisibleListbox(wim.getWidgetslot());
		return listbox != null && listbox.getListhead() != null ? listbox : null;
	}

	private static Listbox findVisibleListbox(final Component component)
	{
		if (!component.isVisible())
		{
			return null;
		}
		if (component instanceof Listbox)
		{
			return (Listbox) component;
		}
		for (final Component child : component.getChildren())
		{
			final Listbox found = findVisibleListbox(child);
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	private static String cellText(final Component cell)
	{
		if (cell instanceof Listcell && StringUtils.isNotEmpty(((Listcell) cell).getLabel()))
		{
			return ((Listcell) cell).getLabel();
		}
		final List<String> texts = new ArrayList<>();
		collectLabels(cell, texts);
		return String.join(" ", texts);
	}

	private static void collectLabels(final Component component, final List<String> texts)
	{
		for (final Component child : component.getChildren())
		{
			if (child instanceof Label && StringUtils.isNotEmpty(((Label) child).getValue()))
			{
				texts.add(((Label) child).getValue());
			}
			collectLabels(child, texts);
		}
	}

	private static void appendLine(final StringBuilder csv, final List<String> values)
	{
		for (int i = 0; i < values.size(); i++)
		{
			if (i > 0)
			{
				csv.append(',');
			}
			final String value = values.get(i) == null ? "" : values.get(i);
			if (StringUtils.containsAny(value, ',', '"', '\r', '\n'))
			{
				csv.append('"').append(value.replace("\"", "\"\"")).append('"');
			}
			else
			{
				csv.append(value);
			}
		}
		csv.append("\r\n");
	}
}
