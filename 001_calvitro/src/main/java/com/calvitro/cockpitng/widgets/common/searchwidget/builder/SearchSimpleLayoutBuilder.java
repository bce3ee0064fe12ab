/*
 * Builds the simple search bar in one of two modes. A non-blank composed-mode editor in the config
 * produces a single composed editor over all simple conditions; otherwise each simple condition
 * gets its own labelled row editor. Value changes from either mode go through
 * simpleFilterValueChanged, which rebuilds the DefaultSearchState the controller keeps under
 * "searchState", keeps any preOrder criterion, and passes the state back to the controller.
 * Pressing Enter in any editor calls the controller's handleSearch. In row mode the editors share
 * one list, so that a filled editor can make the others read-only.
 */
package com.calvitro.cockpitng.widgets.common.searchwidget.builder;

import com.calvitro.cockpitng.components.Editor;
import com.calvitro.cockpitng.config.search.jaxb.Condition;
import com.calvitro.cockpitng.config.search.jaxb.SearchConfig;
import com.calvitro.cockpitng.editor.ComposedEditorValue;
import com.calvitro.cockpitng.engine.WidgetInstanceManager;
import com.calvitro.cockpitng.util.DefaultWidgetController;
import com.calvitro.cockpitng.widgets.common.searchwidget.controller.DefaultSearchState;
import com.calvitro.cockpitng.widgets.common.searchwidget.controller.SearchState;
import com.calvitro.cockpitng.widgets.common.searchwidget.controller.SearchWidgetController;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.SearchCriterion;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.impl.DefaultOperator;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.impl.DefaultSearchCriterion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hlayout;
import org.zkoss.zul.Label;

/**
 * Simple layout builder
 */
public class SearchSimpleLayoutBuilder implements LayoutBuilder<SearchConfig>
{
	private static final String SEARCH_STATE = "searchState";
	/**
	 * Field name that is treated specially: changing it keeps the other criteria, while changing
	 * any other field resets them.
	 */
	private static final String PRE_ORDER = "preOrder";
	private static final String YW_COMPOSED_CONDITION_CNT_SCLASS = "yw-composed-condition-cnt";
	private static final String YW_CONDITION_CNT_SCLASS = "yw-condition-cnt";
	private static final String YW_CONDITION_SIMPLE_LABEL_SCLASS = "yw-condition-simple-label";
	private static final String YW_SEACH_SIMPLE_MAIN_CNT_SCLASS = "yw-seach-simple-main-cnt";
	/**
	 * Milliseconds, so notifications stay on screen for three seconds.
	 */
	private static final int NOTIFICATION_DURATION = 3000;

	@Override
	public Component createLayout(final SearchConfig searchConfig, final DefaultWidgetController controller,
			final WidgetInstanceManager widgetInstanceManager)
	{
		final Hlayout mainContainer = new Hlayout();
		// The same list is captured by every row listener. It is filled as the loop runs, so by
		// the time events fire each listener sees all the row editors.
		final List<Editor> editors = new ArrayList<>();
		mainContainer.setSclass(YW_SEACH_SIMPLE_MAIN_CNT_SCLASS);
		if (searchConfig != null && searchConfig.getSimple() != null)
		{
			// Composed mode takes priority: when it is set, the per-condition rows are not built
			// at all.
			if (StringUtils.isNotBlank(searchConfig.getSimple().getComposedModeEditor()))
			{
				final Div conditionDiv = new Div();
				conditionDiv.setSclass(YW_COMPOSED_CONDITION_CNT_SCLASS);
				final String composedEditor = searchConfig.getSimple().getComposedModeEditor();
				conditionDiv.appendChild(createComposedEditor(searchConfig, composedEditor, controller, widgetInstanceManager));
				mainContainer.appendChild(conditionDiv);
			}
			else
			{
				for (final Condition condition : searchConfig.getSimple().getCondition())
				{
					final Div conditionDiv = new Div();
					conditionDiv.setSclass(YW_CONDITION_CNT_SCLASS);
					final Editor rowEditor = createRowEditor(condition, controller, widgetInstanceManager, editors);
					editors.add(rowEditor);

					// Unlike the advanced builder, the label key here is the bare field name with
					// no prefix.
					final Label conditionLabel = new Label(widgetInstanceManager.getLabel(condition.getFieldName()));
					conditionLabel.setSclass(YW_CONDITION_SIMPLE_LABEL_SCLASS);
					conditionDiv.appendChild(conditionLabel);
					conditionDiv.appendChild(rowEditor);
					mainContainer.appendChild(conditionDiv);
				}
			}
		}
		return mainContainer;
	}

	/**
	 * Search criteria lookup.
	 */
	public SearchCriterion criterionLookup(final String fieldName, final DefaultSearchState searchState)
	{
		// First case-insensitive match in the state's current criteria, or null. fieldName must be
		// non-null because equalsIgnoreCase is called on it.
		SearchCriterion ret = null;

		for (final SearchCriterion searchCriterion : searchState.getCurrentCriteria())
		{
			if (fieldName.equalsIgnoreCase(searchCriterion.getFieldName()))
			{
				ret = searchCriterion;
				break;
			}
		}

		return ret;
	}

	/**
	 * Finds criteria from given list
	 *
	 * @param lists
	 *           search criteria list
	 * @return found search criterion
	 */
	public SearchCriterion findExistingCriterion(final Collection<SearchCriterion> lists, final String fieldName)
	{
		// Same first-match rule as criterionLookup but over any collection, and it tolerates a
		// null field name.
		SearchCriterion ret = null;

		for (final SearchCriterion sc : lists)
		{
			if (StringUtils.equalsIgnoreCase(fieldName, sc.getFieldName()))
			{
				ret = sc;
				break;
			}
		}

		return ret;
	}

	/**
	 * Removes the simple search criteria for the provided conditions. All other criteria are preserved.
	 */
	protected void clearSimpleSearchCriterias(final List<Condition> conditions, final DefaultSearchState searchState)
	{
		// Only the first matching criterion per condition is collected. The state's criteria are
		// copied into a new list, filtered with removeAll, and set back as a replacement
		// collection.
		final List<SearchCriterion> toRemove = new ArrayList<>();

		for (final Condition cond : conditions)
		{
			final SearchCriterion criterion = criterionLookup(cond.getFieldName(), searchState);
			if (criterion != null)
			{
				toRemove.add(criterion);
			}
		}

		final List<SearchCriterion> finalCriterion = new ArrayList<>(searchState.getCurrentCriteria());
		finalCriterion.removeAll(toRemove);

		searchState.setCurrentCriteria(finalCriterion);
	}

	/**
	 * Searches simple conditions before advanced ones, so a simple condition wins when both have
	 * the same field name; returns null if none matches.
	 */
	protected Condition conditionLookup(final String fieldName, final SearchConfig config)
	{
		Condition ret = null;

		for (final Condition condition : getSearchConditions(config, false))
		{
			if (fieldName.equalsIgnoreCase(condition.getFieldName()))
			{
				ret = condition;
				break;
			}
		}

		return ret;
	}

	/**
	 * Creates editor for the composed mode
	 */
	protected Editor createComposedEditor(final SearchConfig searchConfig, final String composedEditor,
			final DefaultWidgetController controller, final WidgetInstanceManager widgetInstanceManager)
	{

		// Only simple conditions are offered to the composed editor.
		final Collection<Condition> searchConditions = getSearchConditions(searchConfig, true);
		final Editor conditionEditor = new Editor();
		conditionEditor.addParameter(SearchAdvancedLayoutBuilder.DEFAULT_EDITOR_PARAM, composedEditor);
		conditionEditor.addParameter(SearchAdvancedLayoutBuilder.CONTROLLER_PARAM, controller);
		conditionEditor.addParameter(SearchAdvancedLayoutBuilder.COMPOSED_CONDITIONS_PARAM, searchConditions);
		conditionEditor.setDefaultEditor(composedEditor);
		conditionEditor.setWidgetInstanceManager(widgetInstanceManager);

		// The initial active attribute is the first simple condition, in config order, with a
		// non-null model value. For example, with conditions [code, name], code null and name
		// "abc", the editor starts with ComposedEditorValue("name") and active value "abc". If
		// every model value is null, no value is set.
		if (CollectionUtils.isNotEmpty(searchConditions))
		{
			String activeAttribute = null;
			Object value = null;
			for (final Condition condition : searchConditions)
			{
				value = widgetInstanceManager.getModel().getValue(condition.getFieldName(), Object.class);
				if (value != null)
				{
					activeAttribute = condition.getFieldName();
					break;
				}
			}

			if (activeAttribute != null)
			{
				final ComposedEditorValue initialValue = new ComposedEditorValue(activeAttribute);
				initialValue.setActiveValue(value);
				conditionEditor.setValue(initialValue);
			}
		}

		conditionEditor.addEventListener("onValueChanged", new EventListener<Event>() {
			@Override
			public void onEvent(final Event event) throws Exception
			{
				// Event data of any other type is ignored.
				if (event.getData() instanceof ComposedEditorValue)
				{
					final Object val = ((ComposedEditorValue) event.getData()).getActiveValue();
					final Condition currentCondition = conditionLookup(((ComposedEditorValue) event.getData()).getActiveAttribute(),
							searchConfig);
					// The condition is looked up by the active attribute over simple and advanced
					// conditions. An empty editor list means no read-only toggling happens in
					// composed mode.
					simpleFilterValueChanged(val, currentCondition, Collections.<Editor>emptyList(),
							(SearchWidgetController) controller);
				}
			}
		});
		conditionEditor.addEventListener("onEditorEvent", new EventListener<Event>() {
			@Override
			public void onEvent(final Event event) throws Exception
			{
				// The editor signals the Enter key with the string "enter_pressed", which starts a
				// search at once.
				if ("enter_pressed".equals(event.getData()))
				{
					((SearchWidgetController) controller).handleSearch();
				}
			}
		});
		conditionEditor.afterCompose();
		return conditionEditor;
	}

	/**
	 * Routine responsible for single condition line layout generation for single search row.
	 *
	 * @param condition
	 *           condition item that layout is being composed for
	 * @param controller
	 *           controller to be used
	 * @param widgetInstanceManager
	 *           instance manager to be used
	 * @return generated editor for one condition rows
	 */
	protected Editor createRowEditor(final Condition condition, final DefaultWidgetController controller,
			final WidgetInstanceManager widgetInstanceManager, final Collection<Editor> editors)
	{
		final Label conditionLabel = new Label(widgetInstanceManager.getLabel(condition.getFieldName()));
		conditionLabel.setSclass(YW_CONDITION_SIMPLE_LABEL_SCLASS);

		final Editor conditionEditor = new Editor();
		conditionEditor.addParameter(SearchAdvancedLayoutBuilder.QUALIFIER_PARAM, condition.getFieldName());
		conditionEditor.addParameter(SearchAdvancedLayoutBuilder.TYPE_PARAM, condition.getType());
		conditionEditor.addParameter(SearchAdvancedLayoutBuilder.DEFAULT_EDITOR_PARAM, condition.getEditor());
		conditionEditor.addParameter(SearchAdvancedLayoutBuilder.CONTROLLER_PARAM, controller);
		conditionEditor.addParameter(SearchAdvancedLayoutBuilder.FIELD_TYPE_PARAM, condition.getFieldType());
		conditionEditor.addParameter(SearchAdvancedLayoutBuilder.SINGLE_MODE_PARAM, condition.isSingle());

		conditionEditor.setDefaultEditor(condition.getEditor());
		conditionEditor.setType(condition.getType());
		conditionEditor.setWidgetInstanceManager(widgetInstanceManager);
		conditionEditor.setValue(widgetInstanceManager.getModel().getValue(condition.getFieldName(), Object.class));
		conditionEditor.setProperty(condition.getFieldName());
		conditionEditor.addEventListener("onValueChanged", new EventListener<Event>() {
			@Override
			public void onEvent(final Event event) throws Exception
			{
				simpleFilterValueChanged(event.getData(), condition, editors, (SearchWidgetController) controller);
			}
		});
		conditionEditor.addEventListener("onEditorEvent", new EventListener<Event>() {
			@Override
			public void onEvent(final Event event) throws Exception
			{
				// Same Enter handling as the composed editor, so each row can start the search.
				if ("enter_pressed".equals(event.getData()))
				{
					((SearchWidgetController) controller).handleSearch();
				}
			}
		});
		conditionEditor.afterCompose();
		return conditionEditor;
	}

	protected void showNotification(final Component parent, final String message)
	{
		// An info notification anchored after_center on parent, closable, lasting
		// NOTIFICATION_DURATION.
		Clients.showNotification(message, "info", parent, "after_center", NOTIFICATION_DURATION, true);
	}

	/**
	 * Checks value in editor and updates search state.
	 */
	protected void simpleFilterValueChanged(final Object data, final Condition condition, final Collection<Editor> editors,
			final SearchWidgetController searchWidgetController)
	{
		boolean valueExists = false;

		// A string counts as a value only if it is not blank, so "  " is treated like null; any
		// other type counts if it is non-null.
		if (data instanceof String)
		{
			valueExists = StringUtils.isNotBlank((String) data);
		}
		else
		{
			valueExists = data != null;
		}

		// other editors become read-only while this one holds a value
		for (final Editor editor : editors)
		{
			// The editor for the changed field always stays editable. afterCompose is re-run only
			// for editors whose read-only flag actually flips, which avoids rebuilding the rest.
			// For example, typing in "code" locks "name", and clearing "code" unlocks it again.
			final boolean previousState = editor.isReadOnly();
			final boolean newState = !editor.getProperty().equals(condition.getFieldName()) && valueExists;
			final boolean changed = previousState != newState;
			if (changed)
			{
				editor.setReadOnly(newState);
				editor.afterCompose();
			}
		}

		// The state stored under "searchState" must be a DefaultSearchState, or this cast fails.
		final DefaultSearchState searchState = (DefaultSearchState) searchWidgetController.getValue(SEARCH_STATE,
				SearchState.class);
		// The preOrder criterion is read before anything is cleared, so it can be restored below.
		final DefaultSearchCriterion preOrderSearchCriteria = searchWidgetController
				.getPreOrderCriteriaFromSearchState(searchState);

		//In case someone other than preOrder is changing do a 'normal' search
		if (!condition.getFieldName().equals(PRE_ORDER))
		{
			// After the reset the state holds at most the old preOrder criterion, plus the changed
			// field's criterion added below. Earlier filters on other simple fields are dropped.
			searchState.clearCurrentCriteria();
			if (preOrderSearchCriteria != null)
			{
				searchState.addCriterion(preOrderSearchCriteria);
			}
		}
		else
		{//preOrder changed: drop the previous preOrder criterion
			// Other criteria are left in place. The old preOrder criterion is removed here, and
			// the new one is added below only if a value exists.
			if (preOrderSearchCriteria != null)
			{
				searchState.getCurrentCriteria().remove(preOrderSearchCriteria);
			}
		}
		//For Bin we remove initial criteria if it is only one and it is locationId
		if (searchState.getTypeCode().equals("Bin") && searchState.getInitialCriteria().size() == 1
				&& searchState.getInitialCriteria().iterator().next().getFieldName().equals("locationId"))
		{
			searchState.setInitialCriteria(null);
		}

		// A blank or null value adds nothing, so clearing a field removes its filter.
		if (valueExists)
		{
			searchState.addCriterion(new DefaultSearchCriterion(condition.getFieldName(),
					DefaultOperator.valueOf(condition.getOperator()), data));
		}

		// The controller receives the raw data, which may be blank, together with the rebuilt
		// state.
		searchWidgetController.simpleFilterValueChanged(data, searchState);

	}

	/**
	 * Returns a new list: simple conditions first, then advanced ones unless onlySimple is set. A
	 * null config or empty sections give an empty list, never null.
	 */
	private Collection<Condition> getSearchConditions(final SearchConfig config, final boolean onlySimple)
	{
		final List<Condition> ret = new ArrayList<>();

		if (config != null)
		{
			if (config.getSimple() != null && CollectionUtils.isNotEmpty(config.getSimple().getCondition()))
			{
				ret.addAll(config.getSimple().getCondition());
			}

			if (!onlySimple && config.getAdvanced() != null && CollectionUtils.isNotEmpty(config.getAdvanced().getCondition()))
			{
				ret.addAll(config.getAdvanced().getCondition());
			}
		}

		return ret;
	}
}
