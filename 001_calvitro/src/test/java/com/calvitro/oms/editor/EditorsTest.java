/*
 * Checks what OMS editors report as their value for valid and invalid input, and the criteria that
 * search widget editors put into a search query. render builds an Editor component the way a
 * configuration names an editor, by class name with parameters, then attaches and composes it;
 * type imitates a user typing into a textbox. search opens a search widget with an initial query
 * for a type and variant, and criteria reads the last searchQuery the probed logic widget received
 * as a map of field name to value.
 */
package com.calvitro.oms.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calvitro.backoffice.testsupport.Ui;
import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.cockpitng.components.Editor;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.SearchCriterion;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.SearchQuery;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.impl.DefaultSearchQuery;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.event.CheckEvent;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.InputEvent;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Doublebox;
import org.zkoss.zul.Label;
import org.zkoss.zul.Radio;
import org.zkoss.zul.Radiogroup;
import org.zkoss.zul.Textbox;

/**
 * The values the OMS editors report for valid and invalid input: through the Editor component, and as search
 * conditions of the search widget (config/search-config.xml, config/locations-config.xml).
 */
public class EditorsTest
{
	/**
	 * Map.of() gives an empty, immutable parameter map.
	 */
	private static Editor render(final Page page, final String editor, final Object value)
	{
		return render(page, editor, value, Map.of());
	}

	/** The Editor component as a configuration names the editor: by class, with its parameters. */
	private static Editor render(final Page page, final String editor, final Object value, final Map<String, Object> parameters)
	{
		// Editor class, parameters and value are all set before the component joins the page and
		// afterCompose runs.
		final Editor component = new Editor();
		component.setDefaultEditor(editor);
		parameters.forEach(component::addParameter);
		component.setValue(value);
		component.setPage(page);
		component.afterCompose();
		return component;
	}

	private static void type(final Textbox textbox, final String text)
	{
		// The value is set first so listeners that read the textbox see the new text; ON_CHANGING
		// then ON_CHANGE follows the order a browser sends while typing and on leaving the field.
		textbox.setValue(text);
		Ui.send(new InputEvent(Events.ON_CHANGING, textbox, text, null));
		Ui.send(new InputEvent(Events.ON_CHANGE, textbox, text, null));
	}

	/** @return the view of the search widget, opened for the type (and variant) */
	private static Component search(final String widgetId, final String type, final String variant) throws Exception
	{
		final ZkTestSupport.TestWidget search = ZkTestSupport.buildWidget(widgetId);
		// A null variant opens the type's default search view.
		final DefaultSearchQuery query = new DefaultSearchQuery();
		query.setTypeCode(type);
		query.setVariant(variant);
		Ui.input(search, "initialSearchQuery", query);
		return search.getRoot();
	}

	private static Map<String, Object> criteria(final ZkTestSupport.Probe logic)
	{
		// Collectors.toMap throws IllegalStateException for two criteria with the same field name
		// and NullPointerException for a null value.
		return ((SearchQuery) logic.last("searchQuery")).getCriteria().stream()
				.collect(Collectors.toMap(SearchCriterion::getFieldName, SearchCriterion::getValue));
	}

	@Test
	public void emailAndPasswordEditorsReportTheirMarkersForInvalidInput() throws Exception
	{
		ZkTestSupport.run(page -> {
			final Editor email = render(page, "com.calvitro.oms.editor.EmailEditor", "a@calvitro.com");
			final Textbox address = Ui.find(email, Textbox.class, t -> true).get(0);
			// An invalid address does not keep the old value; the editor reports the marker " ".
			type(address, "not an address");
			assertEquals(" ", email.getValue());
			type(address, "b@calvitro.com");
			assertEquals("b@calvitro.com", email.getValue());

			final Editor password = render(page, "com.calvitro.oms.editor.PasswordEditor", null);
			final List<Textbox> boxes = Ui.find(password, Textbox.class, t -> true);
			// a password typed once, not yet confirmed, is no value
			type(boxes.get(0), "secret");
			assertEquals("@@@@", password.getValue());
			type(boxes.get(1), "secreT");
			// Mismatched case still counts as unconfirmed: "secreT" does not match "secret".
			assertEquals("@@@@", password.getValue());
			type(boxes.get(1), "secret");
			assertEquals("secret", password.getValue());
		});
	}

	@Test
	public void orderSearchEditorsGiveTheirConditions() throws Exception
	{
		ZkTestSupport.run(page -> {
			final ZkTestSupport.Probe logic = ZkTestSupport.probe("searchLogic");
			final Component root = search("search", "Order", null);

			final Checkbox picked = Ui.find(root, Checkbox.class, c -> "PICKED".equals(c.getValue())).get(0);
			// The count of 8 comes from the status entries of omsStatusEntryProvider, each
			// rendered as a checkbox with the yw-orderstatus-option style class.
			assertEquals("the status entries of omsStatusEntryProvider", 8,
					Ui.find(root, Checkbox.class, c -> "yw-orderstatus-option".equals(c.getSclass())).size());
			// setChecked comes before the CheckEvent so the component state matches the event the
			// listener receives.
			picked.setChecked(true);
			Ui.send(new CheckEvent(Events.ON_CHECK, picked, true));
			Ui.click(root, "Search");
			// The status criterion is a list, holding one entry per checked status.
			assertEquals(List.of("PICKED"), criteria(logic).get("orderStatus"));

			final Radiogroup fields = Ui.find(root, Radiogroup.class, r -> true).get(0);
			// Choosing the lastName radio decides which field the search box text is filed under.
			fields.setSelectedItem(Ui.find(fields, Radio.class, r -> "lastName".equals(r.getValue())).get(0));
			Ui.send(new Event(Events.ON_CHECK, fields));
			type(Ui.find(root, Textbox.class, t -> "yw-search-box".equals(t.getSclass())).get(0), "Rossi");
			Ui.click(root, "Search");
			assertEquals("Rossi", criteria(logic).get("lastName"));
		});
	}

	@Test
	public void popupSearchTextEditorSearchesOnEnter() throws Exception
	{
		ZkTestSupport.run(page -> {
			final ZkTestSupport.Probe logic = ZkTestSupport.probe("referenceSearchLogic");
			final Textbox name = Ui.find(search("referenceSearch", "Location", "Location-popup"), Textbox.class,
					t -> "yw-search-box".equals(t.getSclass())).get(0);
			// Only ON_CHANGING is sent, no ON_CHANGE, so the criterion must come from the text
			// typed so far when ON_OK (Enter) triggers the search.
			name.setValue("mont");
			Ui.send(new InputEvent(Events.ON_CHANGING, name, "mont", null));
			Ui.send(new Event(Events.ON_OK, name));
			assertEquals("mont", criteria(logic).get("locationName"));
		});
	}

	@Test
	public void dateLabelFloatAndShortBooleanEditorsNamedByClass() throws Exception
	{
		ZkTestSupport.run(page -> {
			final Date day = new GregorianCalendar(2026, Calendar.DECEMBER, 17).getTime();
			// The dateFormat parameter sets the pattern; the editor shows the date as a single
			// label with year, month and day joined by hyphens.
			final Editor date = render(page, "com.calvitro.cockpitng.editor.DateLabelEditor", day, Map.of("dateFormat", "yyyy-MM-dd"));
			assertEquals(List.of("2026-12-17"), Ui.find(date, Label.class, l -> true).stream().map(Label::getValue)
					.collect(Collectors.toList()));

			final Editor number = render(page, "com.calvitro.cockpitng.editor.DefaultFloatEditor", Float.valueOf(2.5f));
			final List<Object> events = new ArrayList<>();
			// Collects the data of every editor event so the invalid-input notice can be checked.
			number.addEventListener(Editor.ON_EDITOR_EVENT, event -> events.add(event.getData()));
			final Doublebox box = Ui.find(number, Doublebox.class, b -> true).get(0);
			assertEquals(2.5, box.getValue(), 0.0);
			// The typed text "3.25" is parsed and reported as a Float, not a Double.
			Ui.send(new InputEvent(Events.ON_CHANGE, box, "3.25", null));
			assertEquals(Float.valueOf(3.25f), number.getValue());
			Ui.send(new InputEvent(Events.ON_CHANGE, box, "abc", null));
			// Unparsable text raises an invalid_input editor event and leaves the last valid
			// value.
			assertEquals(List.of("invalid_input"), events);
			assertEquals(Float.valueOf(3.25f), number.getValue());

			final Editor flag = render(page, "com.calvitro.oms.editor.ShortBooleanListEditor", Boolean.TRUE,
					Map.of("qualifier", "active", "controller", ZkTestSupport.buildWidget("beanEditor").getController()));
			final Combobox choice = Ui.find(flag, Combobox.class, c -> true).get(0);
			assertEquals(Boolean.TRUE, choice.getSelectedItem().getValue());
			// Item 2 reports FALSE and item 0 reports null; the selected item's label is what the
			// change event carries.
			choice.setSelectedIndex(2);
			Ui.send(new InputEvent(Events.ON_CHANGE, choice, choice.getSelectedItem().getLabel(), null));
			assertEquals(Boolean.FALSE, flag.getValue());
			choice.setSelectedIndex(0);
			Ui.send(new InputEvent(Events.ON_CHANGE, choice, choice.getSelectedItem().getLabel(), null));
			assertNull(flag.getValue());
		});
	}
}
