/*
 * Deep link handler that can also resolve one item from a tree of values, throwing
 * NotUniqueException when no unique item is identified.
 */
package com.calvitro.cockpitng.widgets.deeplink.handler;

import com.calvitro.cockpitng.widgets.deeplink.handler.exceptions.NotUniqueException;
import com.calvitro.cockpitng.widgets.deeplink.handler.impl.DefaultOpenDeepLinkHandler;

import java.util.Optional;

public interface OpenDeepLinkHandler extends DeepLinkHandler {
    public Optional<Object> findItem(DefaultOpenDeepLinkHandler.TreeNode<Object> objectTreeNode) throws NotUniqueException;
}
