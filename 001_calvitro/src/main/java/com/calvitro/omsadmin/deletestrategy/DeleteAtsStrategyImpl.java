/*
 * Deletes an ATS formula by id through the AtsFacade bean fetched from Spring on each call; a null
 * id is skipped.
 */
package com.calvitro.omsadmin.deletestrategy;

import com.calvitro.oms.api.ats.AtsFacade;

import org.zkoss.spring.SpringUtil;

public class DeleteAtsStrategyImpl implements DeleteListItemStrategy
{


	@Override
	public void deleteItem(final String atsId)
	{
		if (atsId != null)
		{
			getAtsFacadeRestClient().deleteFormula(atsId);
		}
	}

	protected AtsFacade getAtsFacadeRestClient()
	{
		return (AtsFacade) SpringUtil.getBean("omsAtsRestClient");
	}
}
