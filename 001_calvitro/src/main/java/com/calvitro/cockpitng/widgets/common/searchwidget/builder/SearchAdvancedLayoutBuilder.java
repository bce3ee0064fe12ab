/*
 * Builds the advanced search panel, with one labelled editor per advanced condition placed side by
 * side in a horizontal container. Each editor starts from the widget model's value for its field.
 * When an editor's value changes, the SearchState that the controller keeps under "advSearchState"
 * is updated: an existing criterion for that field is changed in place, or a new one is added.
 * Criteria created through this path therefore number at most one per field. The controller passed
 * in must be a SearchWidgetController by the time any editor fires.
 */
package com.calvitro.cockpitng.widgets.common.searchwidget.builder;

import com.calvitro.cockpitng.components.Editor;
import com.calvitro.cockpitng.config.search.jaxb.Condition;
import com.calvitro.cockpitng.config.search.jaxb.SearchConfig;
import com.calvitro.cockpitng.engine.WidgetInstanceManager;
import com.calvitro.cockpitng.util.DefaultWidgetController;
import com.calvitro.cockpitng.widgets.common.searchwidget.controller.SearchState;
import com.calvitro.cockpitng.widgets.common.searchwidget.controller.SearchWidgetController;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.SearchCriterion;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.impl.DefaultOperator;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.impl.DefaultSearchCriterion;

import org.apache.commons.lang.StringUtils;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hlayout;
import org.zkoss.zul.Label;
import org.zkoss.zul.Vlayout;

/**
 * Advanced layout builder.
 */
public class SearchAdvancedLayoutBuilder implements LayoutBuilder<SearchConfig>
{
	/**
	 * Keys for editor parameters. They are public so the simple layout builder passes its editors
	 * the same keys.
	 */
	public static final String CONTROLLER_PARAM = "controller";
	public static final String DEFAULT_EDITOR_PARAM = "defaultEditor";
	public static final String FIELD_TYPE_PARAM = "fieldType";
	public static final String SINGLE_MODE_PARAM = "singleMode";
	public static final String TYPE_PARAM = "type";
	public static final String QUALIFIER_PARAM = "qualifier";
	public static final String COMPOSED_CONDITIONS_PARAM = "composed-conditions";
	/**
	 * Key under which the controller holds the advanced SearchState that value changes update.
	 */
	private static final String ADV_SEARCH_STATE = "advSearchState";
	private static final String SEARCH_CONDITION_LABEL_PREFIX = "search.condition.";
	private static final String YW_CONDITION_LABEL_SCLASS = "yw-condition-label";
	private static final String YW_CONDITION_CNT_SCLASS = "yw-condition-cnt";
	private static final String YW_SEARCH_MAIN_CNT_SCLASS = "yw-seach-main-cnt";

	@Override
	public Component createLayout(final SearchConfig searchConfig, final DefaultWidgetController controller,
			final WidgetInstanceManager instanceManager)
	{
		final Hlayout mainContainer = new Hlayout();
		mainContainer.setSclass(YW_SEARCH_MAIN_CNT_SCLASS);
		// With no config or no advanced section, the container is returned with no children, not
		// null.
		if (searchConfig != null && searchConfig.getAdvanced() != null)
		{
			for (final Condition condition : searchConfig.getAdvanced().getCondition())
			{
				final Div conditionDiv = new Div();
				conditionDiv.setSclass(YW_CONDITION_CNT_SCLASS);
				final Vlayout conditionInner = new Vlayout();
				// Label key is the prefix plus the field name, so for example field "code" looks
				// up "search.condition.code".
				final Label conditionLabel = new Label(instanceManager.getLabel(SEARCH_CONDITION_LABEL_PREFIX + condition.getFieldName()));
				conditionLabel.setSclass(YW_CONDITION_LABEL_SCLASS);
				conditionInner.appendChild(conditionLabel);
				conditionInner.appendChild(createEditorRow(condition, controller, instanceManager));
				conditionDiv.appendChild(conditionInner);
				mainContainer.appendChild(conditionDiv);
			}
		}
		return mainContainer;
	}

	/**
	 * Search criteria lookup.
	 */
	public SearchCriterion criterionLookup(final String fieldName, final SearchState searchState)
	{
		// Returns the first current criterion whose field name matches ignoring case, or null if
		// none matches. StringUtils.equalsIgnoreCase tolerates a null field name on either side.
		SearchCriterion ret = null;

		for (final SearchCriterion searchCriterion : searchState.getCurrentCriteria())
		{
			if (StringUtils.equalsIgnoreCase(fieldName, searchCriterion.getFieldName()))
			{
				ret = searchCriterion;
				break;
			}
		}
		return ret;
	}

	/**
	 * Checks value in editor and updates search state.
	 */
	protected void advancedFilterValueChanged(final SearchWidgetController controller, final Condition currentCondition,
			final Object data)
	{
		// Expects a SearchState stored in the controller under the advanced key. The state is
		// edited in place and never written back.
		final SearchState searchState = controller.getValue(ADV_SEARCH_STATE, SearchState.class);
		final SearchCriterion currentCriteria = criterionLookup(currentCondition.getFieldName(), searchState);
		if (currentCriteria == null)
		{
			// No criterion for this field yet: the condition's operator text is resolved by name
			// through DefaultOperator.valueOf, and the raw editor data becomes the value. Null or
			// blank data is added as it is, unlike in the simple builder.
			searchState.addCriterion(new DefaultSearchCriterion(currentCondition.getFieldName(), DefaultOperator.valueOf(currentCondition.getOperator()),
					data));
		}
		else
		{
			// Reusing the existing criterion keeps the field's position and operator and replaces
			// only its value.
			currentCriteria.setValue(data);
		}
	}

	/**
	 * Routine responsible for single condition line layout generation for single advanced search row.
	 *
	 * @param condition
	 *           condition item that layout is being composed for
	 * @param controller
	 *           controller to be used
	 * @param instanceManager
	 *           instance manager to be used
	 * @return generated editor for one condition rows
	 */
	protected Editor createEditorRow(final Condition condition, final DefaultWidgetController controller,
			final WidgetInstanceManager instanceManager)
	{

		final Editor conditionEditor = new Editor();
		conditionEditor.addParameter(QUALIFIER_PARAM, condition.getFieldName());
		conditionEditor.addParameter(TYPE_PARAM, condition.getType());
		conditionEditor.addParameter(DEFAULT_EDITOR_PARAM, condition.getEditor());
		conditionEditor.addParameter(CONTROLLER_PARAM, controller);
		conditionEditor.addParameter(FIELD_TYPE_PARAM, condition.getFieldType());
		conditionEditor.addParameter(SINGLE_MODE_PARAM, condition.isSingle());
		// The listener captures condition and controller. The cast to SearchWidgetController
		// happens only when an event fires, not when the editor is built.
		conditionEditor.addEventListener("onValueChanged", new EventListener<Event>() {
			@Override
			public void onEvent(final Event event) throws Exception
			{
				advancedFilterValueChanged((SearchWidgetController) controller, condition, event.getData());
			}
		});

		conditionEditor.setDefaultEditor(condition.getEditor());
		conditionEditor.setType(condition.getType());
		conditionEditor.setWidgetInstanceManager(instanceManager);
		// Initial value is read from the widget model under the field name.
		conditionEditor.setValue(instanceManager.getModel().getValue(condition.getFieldName(), Object.class));
		conditionEditor.setProperty(condition.getFieldName());
		// Called last so the editor builds its content with every parameter and property above
		// already set.
		conditionEditor.afterCompose();
		return conditionEditor;
	}
}
