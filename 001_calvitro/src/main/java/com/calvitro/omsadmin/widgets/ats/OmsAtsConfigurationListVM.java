/*
 * Backs a list widget of ATS formulas: each load asks the ATS facade for all formulas and sorts
 * them by ATS id, and the filter command narrows a freshly loaded list to ids containing the
 * filter text, ignoring case under the cockpit's current locale. Selecting an item stores its
 * formula text for display and sends the item out on the selectedFormula socket; the delete path
 * does the same with a blank formula. A global ATS update event clears the filter, reloads the
 * list and shows the formula whose id matches the event's id. Every path reads and replaces the
 * shared listOfFormulas field.
 */
package com.calvitro.omsadmin.widgets.ats;

import com.calvitro.cockpitng.annotations.GlobalCockpitEvent;
import com.calvitro.cockpitng.i18n.CockpitLocaleService;
import com.calvitro.oms.domain.ats.AtsFormula;
import com.calvitro.oms.domain.exception.HybrisSystemException;
import com.calvitro.oms.shipment.impl.NaturalOrderComparator;
import com.calvitro.oms.util.ExceptionLocalizationUtil;
import com.calvitro.omsadmin.widgets.AbstractOmsAdminVM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.zkoss.bind.annotation.BindingParam;
import org.zkoss.bind.annotation.Command;
import org.zkoss.bind.annotation.Init;
import org.zkoss.bind.annotation.NotifyChange;
import org.zkoss.zk.ui.select.annotation.WireVariable;
import org.zkoss.zul.Messagebox;

/**
 * OMS ATS configuration List Module view model.
 */

public class OmsAtsConfigurationListVM extends AbstractOmsAdminVM
{
	private String filter;

	private String formula;

	/**
	 * Starts empty so the getter has a list before the first load; fetchData reassigns it on each
	 * load.
	 */
	private List<AtsFormula> listOfFormulas = new ArrayList<AtsFormula>();

	@WireVariable
	private CockpitLocaleService cockpitLocaleService;

	@WireVariable
	private ExceptionLocalizationUtil exceptionLocalizationUtil;

	@Command
	@NotifyChange("listOfFormulas")
	public void changeFilter()
	{
		// Replaces the shown list with the filtered subset; the bound filter must already hold the
		// text the user typed.
		listOfFormulas = getFilteredFormulas();
	}

	@NotifyChange("listOfFormulas")
	public void fetchData()
	{
		// Reset to an empty list first, so if the facade call throws, the widget shows nothing
		// instead of the previous result.
		listOfFormulas = new ArrayList<AtsFormula>();
		try
		{
			// Cast to a List so sortAts can sort it in place right after, which keeps every
			// successful load ordered by id.
			listOfFormulas = (List) getAtsFacade().findAllFormulas();
			sortAts();
		}
		catch (final HybrisSystemException e)
		{
			// The error appears as a modal box with localized text, and the list stays empty.
			Messagebox.show(exceptionLocalizationUtil.getLocalizedMessage(e), null, Messagebox.OK,
					Messagebox.ERROR, 0, null);
		}
	}

	public String getFilter()
	{
		return filter;
	}

	public void setFilter(final String filter)
	{
		this.filter = filter;
	}

	/**
	 * Reloads the formulas and returns those whose ATS id contains the filter.
	 */
	public List<AtsFormula> getFilteredFormulas()
	{
		// Reloads first, so filtering always runs over the latest facade data and never over an
		// earlier filtered result; filtering on "ab" and then on "a" still matches every id
		// containing "a".
		fetchData();
		final List<AtsFormula> filteredList = new ArrayList<AtsFormula>();
		for (final AtsFormula atsFormula : listOfFormulas)
		{
			// Both sides are lower-cased with the same current locale, so id "ATS_A" matches
			// filter "ats"; an empty filter matches every formula.
			if (atsFormula.getAtsId().toLowerCase(cockpitLocaleService.getCurrentLocale())
					.contains(filter.toLowerCase(cockpitLocaleService.getCurrentLocale())))
			{
				filteredList.add(atsFormula);
			}
		}
		return filteredList;
	}

	public String getFormula()
	{
		return formula;
	}

	public List<AtsFormula> getListOfFormulas()
	{
		return listOfFormulas;
	}

	/**
	 * Initializes view model and loads the configured data.
	 *
	 */
	@Init
	public void init()
	{
		fetchData();

	}

	/**
	 * Refresh view model data.
	 */
	@Command
	@NotifyChange("listOfFormulas")
	public void refresh()
	{
		// Clearing the filter keeps the text box in line with the unfiltered list that fetchData
		// loads.
		filter = "";
		fetchData();
	}

	@Command
	@NotifyChange(
	{ "listOfFormulas", "formula" })
	public void onDelete()
	{
		// After a delete the label is cleared, the list reloaded, and a new empty AtsFormula goes
		// through updateFormulaLabel, which leaves formula empty and sends that blank item on the
		// selectedFormula socket.
		formula = "";
		refresh();
		updateFormulaLabel(new AtsFormula());
	}

	/**
	 * Called when an ATS is selected.
	 *
	 * @param atsFormula
	 *           - ATS
	 */
	@Command
	@NotifyChange("formula")
	public void updateFormulaLabel(@BindingParam("item")
	final AtsFormula atsFormula)
	{
		// A formula without text shows as an empty label instead of null.
		if (atsFormula.getFormula() != null)
		{
			formula = atsFormula.getFormula();
		}
		else
		{
			formula = "";
		}
		// Sent after the label is set, for every selection, including the blank one from onDelete.
		sendSocketOutput("selectedFormula", atsFormula);
	}

	/**
	 * Triggers a list update
	 *
	 */
	@GlobalCockpitEvent(eventName = "ATSConfigurationUpdatedEvent")
	@NotifyChange(
	{ "listOfFormulas", "formula" })
	public void updateList(final ATSConfigurationUpdatedEvent event)
	{
		// Reloads first so the lookup sees the updated data; ids are compared ignoring case, the
		// loop stops at the first match, and if none match the label keeps its previous value.
		refresh();
		for (final AtsFormula formula : listOfFormulas)
		{
			if (event.getAtsId().equalsIgnoreCase(formula.getAtsId()))
			{
				this.formula = formula.getFormula();
				break;
			}
		}

	}

	/**
	 * Sorts atsFormula by id
	 */
	private void sortAts()
	{

		// Sorts listOfFormulas in place, comparing the two ATS ids with a new
		// NaturalOrderComparator on each comparison.
		Collections.sort(listOfFormulas, new Comparator<AtsFormula>()
		{
			@Override
			public int compare(final AtsFormula formula1, final AtsFormula formula2)
			{
				return new NaturalOrderComparator().compare(formula1.getAtsId(), formula2.getAtsId());
			}
		});
	}

}
