/*
 * Holds int[] tree paths in a list and compares them by content with Arrays.equals, because arrays
 * inherit identity equals and would not match in a hash-based set. Adding, searching and removing
 * each scan the list, and the mutators return this so calls can be chained.
 */
package com.calvitro.cockpitng.widgets.common.listview.renderer.impl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Simple class for storing tree paths as int[], as returned by the tree model's getPath
 *
 */
public class TreePathsHolder implements Serializable
{

	private static final long serialVersionUID = 1647723186177322736L;
	private final List<int[]> openedPaths = new ArrayList<int[]>();


	public TreePathsHolder()
	{
		super();
	}

	/**
	 * Adding {0, 1} twice stores one entry; the caller's array itself is kept, so later changes to
	 * that array change the stored path.
	 */
	public TreePathsHolder add(final int[] path)
	{
		for (final int[] openPath : openedPaths)
		{
			if (Arrays.equals(openPath, path))
			{
				return this;
			}
		}
		openedPaths.add(path);
		return this;
	}

	public TreePathsHolder clear()
	{
		openedPaths.clear();
		return this;
	}

	public boolean contains(final int[] path)
	{
		for (final int[] openPath : openedPaths)
		{
			if (Arrays.equals(openPath, path))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Callers cannot change this view, yet later add or remove calls show through it.
	 */
	public List<int[]> getOpenedPaths()
	{
		return Collections.<int[]> unmodifiableList(openedPaths);
	}

	/**
	 * Only the first equal path is removed, which is enough because add never stores duplicates.
	 */
	public TreePathsHolder remove(final int[] path)
	{
		final Iterator<int[]> iterator = openedPaths.iterator();
		while (iterator.hasNext())
		{
			final int[] openPath = iterator.next();
			if (Arrays.equals(openPath, path))
			{
				iterator.remove();
				break;
			}
		}
		return this;
	}
}
