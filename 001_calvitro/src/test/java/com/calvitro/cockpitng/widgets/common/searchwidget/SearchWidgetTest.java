/*
 * Builds the search widget from the test layout and drives it in two ways. The first test feeds
 * queries to the initialSearchQuery input and counts, with a probe on searchLogic, how many arrive
 * on searchQuery. The second builds a simple area from a SearchConfig made by hand. The stub
 * editor at the end records the "type" parameter it is rendered with in a static field, so the
 * test can read the value after the builder has made its own editor instance.
 */
package com.calvitro.cockpitng.widgets.common.searchwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calvitro.backoffice.testsupport.Ui;
import com.calvitro.backoffice.testsupport.ZkTestSupport;
import com.calvitro.cockpitng.config.search.jaxb.Condition;
import com.calvitro.cockpitng.config.search.jaxb.SearchConfig;
import com.calvitro.cockpitng.config.search.jaxb.Simple;
import com.calvitro.cockpitng.editors.EditorContext;
import com.calvitro.cockpitng.editors.EditorListener;
import com.calvitro.cockpitng.editors.impl.AbstractCockpitEditorRenderer;
import com.calvitro.cockpitng.util.DefaultWidgetController;
import com.calvitro.cockpitng.widgets.common.searchwidget.builder.SearchSimpleLayoutBuilder;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.SearchQuery;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.impl.DefaultSearchQuery;

import java.util.List;

import org.junit.Test;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.Events;

/**
 * The search widget as the layout builds it: what it sends on a new query, and the editors of its simple area.
 */
public class SearchWidgetTest
{
	@Test
	public void aQueryWithoutTypeClearsTheSearchAndIsSentOnce() throws Exception
	{
		ZkTestSupport.run(page -> {
			final ZkTestSupport.Probe logic = ZkTestSupport.probe("searchLogic");
			final ZkTestSupport.TestWidget search = ZkTestSupport.buildWidget("search");
			final DefaultSearchQuery orders = new DefaultSearchQuery();
			orders.setTypeCode("Order");
			Ui.input(search, "initialSearchQuery", orders);
			// opening the advanced area enables the search button
			Ui.send(new Event(Events.ON_CLICK, search.getRoot().getFellow("searchHeaderIcon")));
			// The Order query and the header click may already have sent queries, so this count is
			// taken as a baseline and later checks measure only what the untyped query adds.
			final int sent = logic.received("searchQuery").size();

			// No type code is set on this query. The test expects it to be forwarded exactly once
			// with type code "" (an empty string, not null) and the model's searchState to be
			// cleared to null.
			Ui.input(search, "initialSearchQuery", new DefaultSearchQuery());
			final List<Object> queries = logic.received("searchQuery");
			assertEquals(sent + 1, queries.size());
			assertEquals("", ((SearchQuery) queries.get(sent)).getTypeCode());
			assertNull(search.getWidgetInstanceManager().getModel().getValue("searchState", Object.class));
			// with nothing to search, the button is disabled and sends nothing
			assertTrue(Ui.button(search.getRoot(), "Search").isDisabled());
			// The button is disabled, so the click must leave the count at sent + 1.
			Ui.click(search.getRoot(), "Search");
			assertEquals(sent + 1, queries.size());
		});
	}

	@Test
	public void aSimpleRowEditorGetsTheConditionsType() throws Exception
	{
		ZkTestSupport.run(page -> {
			final ZkTestSupport.TestWidget search = ZkTestSupport.buildWidget("search");
			final Condition condition = new Condition();
			condition.setFieldName("location-ref");
			// The condition's type "java.util.List" is the value the stub editor must receive as
			// its "type" parameter.
			condition.setType("java.util.List");
			// The editor is named by the stub's class name, so the assertion can only pass if the
			// builder rendered that stub for this condition.
			condition.setEditor(TypeParameterEditor.class.getName());
			condition.setOperator("EQ");
			final SearchConfig config = new SearchConfig();
			config.setSimple(new Simple());
			config.getSimple().getCondition().add(condition);
			new SearchSimpleLayoutBuilder().createLayout(config, (DefaultWidgetController) search.getController(),
					search.getWidgetInstanceManager());
			assertEquals("java.util.List", TypeParameterEditor.type);
		});
	}

	/** An editor that keeps the "type" parameter it is rendered with. */
	public static class TypeParameterEditor extends AbstractCockpitEditorRenderer<Object>
	{
		/**
		 * The field is static and shared by every test, so it holds the last value rendered, not
		 * one tied to a single editor.
		 */
		private static Object type;

		@Override
		public void render(final Component parent, final EditorContext<Object> context, final EditorListener<Object> listener)
		{
			// Stores the parameter as given, including null when the context has no "type".
			type = context.getParameter("type");
		}
	}
}
