/*
 * Handles bookmark events whose bookmark starts with "navigate?" by reading the perspective and
 * tree_node query parameters and passing them to the widget's output sockets. If the perspective
 * is missing or empty, handling stops with a warning notification, so a tree node is never sent
 * without a perspective. The tree node, wrapped in a TreeNodeSelector, is sent only after the
 * perspective. The notification service must be set through its setter before handle meets a link
 * without a perspective.
 */
package com.calvitro.cockpitng.widgets.deeplink.handler.impl;

import com.calvitro.backoffice.navigation.TreeNodeSelector;
import com.calvitro.backoffice.widgets.notificationarea.event.NotificationEvent;
import com.calvitro.cockpitng.engine.WidgetInstanceManager;
import com.calvitro.cockpitng.util.notifications.NotificationService;
import com.calvitro.cockpitng.widgets.deeplink.handler.DeepLinkHandler;
import com.calvitro.cockpitng.widgets.deeplink.handler.Util;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.event.BookmarkEvent;

public class DefaultNavigationDeepLinkHandler implements DeepLinkHandler {
    private static final Logger LOG = LoggerFactory.getLogger(DefaultNavigationDeepLinkHandler.class);

    private static final String PARAM_PERSPECTIVE = "perspective";
    private static final String PARAM_TREE_NODE = "tree_node";

    private static final String OUTPUT_SOCKET_NAVIGATE_PERSPECTIVE = "navigatePerspective";
    private static final String OUTPUT_SOCKET_NAVIGATE_EXPLORER_TREE_NODE = "navigateExplorerTreeNode";
    private static final String DEEPLINK_NAVIGATE_PATTERN = "navigate?";

    private static final String NOTIFICATION_SOURCE = "deep-link";
    private static final String NOTIFICATION_TYPE_MISSING_PERSPECTIVE_ID = "MissingPerspectiveId";

    /**
     * Used only on the missing-perspective path, so a handler without it still works for links
     * that name a perspective.
     */
    private NotificationService notificationService;

    @Override
    public boolean canHandle(final BookmarkEvent data) {
        return Util.isStartWithPattern(data, DEEPLINK_NAVIGATE_PATTERN);
    }

    @Override
    public void handle(final BookmarkEvent data, final WidgetInstanceManager wim) {
        final Map<String, String> param = com.calvitro.cockpitng.widgets.deeplink.handler.Util
                .getUrlQueryParams(data.getBookmark().trim());
        // A parameter absent from the bookmark gives null here, which StringUtils.isEmpty treats
        // the same as an empty value.
        final String perspectiveId = param.get(PARAM_PERSPECTIVE);
        final String treeNodeId = param.get(PARAM_TREE_NODE);

        if (StringUtils.isEmpty(perspectiveId)) {
            LOG.warn("Can not identify perspective id.");
            getNotificationService().notifyUser(NOTIFICATION_SOURCE, NOTIFICATION_TYPE_MISSING_PERSPECTIVE_ID,
                    NotificationEvent.Level.WARNING);
            return;
        }

        wim.sendOutput(OUTPUT_SOCKET_NAVIGATE_PERSPECTIVE, perspectiveId);

        // Example: parsed parameters perspective=p1 and tree_node=n1 fire both outputs, while
        // perspective=p1 alone fires only the perspective output.
        if (StringUtils.isNotEmpty(treeNodeId)) {
            wim.sendOutput(OUTPUT_SOCKET_NAVIGATE_EXPLORER_TREE_NODE, new TreeNodeSelector(treeNodeId, true));
        }
    }

    public NotificationService getNotificationService() {
        return notificationService;
    }

    public void setNotificationService(final NotificationService notificationService) {
        this.notificationService = notificationService;
    }
}
