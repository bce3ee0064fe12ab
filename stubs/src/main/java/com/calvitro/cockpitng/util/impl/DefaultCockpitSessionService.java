/*
 * Stand-in for the widget framework (not part of this project): session attributes kept in the ZK (HTTP) session.
 */
package com.calvitro.cockpitng.util.impl;

import com.calvitro.cockpitng.util.CockpitSessionService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.Sessions;

/**
 * Attributes of the current ZK session; outside a ZK request there is no session (null, nothing stored). The
 * failover flag is the bean property "enabled4HttpSessionFailover".
 */
public class DefaultCockpitSessionService implements CockpitSessionService
{
	private static final Logger LOG = LoggerFactory.getLogger(DefaultCockpitSessionService.class);

	private boolean enabled4HttpSessionFailover;

	@Override
	public Object getAttribute(final String name)
	{
		final Session session = Sessions.getCurrent();
		return session == null ? null : session.getAttribute(name);
	}

	@Override
	public void setAttribute(final String name, final Object value)
	{
		final Session session = Sessions.getCurrent();
		if (session == null)
		{
			LOG.warn("No session to keep the attribute '{}'", name);
			return;
		}
		session.setAttribute(name, value);
	}

	@Override
	public boolean isEnabled4HttpSessionFailover()
	{
		return enabled4HttpSessionFailover;
	}

	public void setEnabled4HttpSessionFailover(final boolean enabled4HttpSessionFailover)
	{
		this.enabled4HttpSessionFailover = enabled4HttpSessionFailover;
	}
}
