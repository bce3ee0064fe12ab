package com.calvitro.cockpitng.widgets.deeplink.handler.impl;

import com.calvitro.backoffice.widgets.notificationarea.event.NotificationEvent;
import com.calvitro.cockpitng.config.deeplink.jaxb.AttributeMapping;
import com.calvitro.cockpitng.config.deeplink.jaxb.DeepLink;
import com.calvitro.cockpitng.core.config.CockpitConfigurationException;
import com.calvitro.cockpitng.core.config.impl.DefaultConfigContext;
import com.calvitro.cockpitng.core.user.CockpitUserService;
import com.calvitro.cockpitng.dataaccess.facades.object.exceptions.ObjectReadPermissionException;
import com.calvitro.cockpitng.dataaccess.facades.permissions.PermissionFacade;
import com.calvitro.cockpitng.dataaccess.facades.type.DataType;
import com.calvitro.cockpitng.dataaccess.facades.type.TypeFacade;
import com.calvitro.cockpitng.dataaccess.facades.type.exceptions.TypeNotFoundException;
import com.calvitro.cockpitng.engine.WidgetInstanceManager;
import com.calvitro.cockpitng.util.notifications.NotificationService;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.impl.DefaultOperator;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.impl.DefaultPagingInfo;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.impl.DefaultSearchCriterion;
import com.calvitro.cockpitng.widgets.common.searchwidget.query.impl.DefaultSearchQuery;
import com.calvitro.cockpitng.widgets.deeplink.handler.OpenDeepLinkHandler;
import com.calvitro.cockpitng.widgets.deeplink.handler.Util;
import com.calvitro.cockpitng.widgets.deeplink.handler.exceptions.FieldReadPermissionException;
import com.calvitro.cockpitng.widgets.deeplink.handler.exceptions.MissingTypeException;
import com.calvitro.cockpitng.widgets.deeplink.handler.exceptions.NoItemException;
import com.calvitro.cockpitng.widgets.deeplink.handler.exceptions.NotUniqueException;
import com.calvitro.cockpitng.widgets.deeplink.handler.exceptions.TypeReadPermissionException;
import com.calvitro.commons.dto.Dto;
import com.calvitro.oms.api.Pageable;
import com.calvitro.oms.services.search.strategy.SearchRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.event.BookmarkEvent;

/**
 * Handles "open" deep links: maps the query parameters through the deep link configuration, looks up an item with
 * {@link DefaultOpenDeepLinkHandler#findItem(TreeNode)} and opens it in the default entity widget.
 */
public class DefaultOpenDeepLinkHandler implements OpenDeepLinkHandler {
	public static final String OUTPUT_SOCKET_DEFAULT_ENTITY = "defaultEntity";

	private static final String DEEP_LINK_COMPONENT_NAME = "deepLinkConfigCtx";
	private static final String TYPE = "type";
	protected static final String NOTIFICATION_SOURCE = "deep-link";
	protected static final String NOTIFICATION_TYPE_MISSING = "MissingType";
	protected static final String NOTIFICATION_TYPE_INVALID = "InvalidType";
    protected static final String NOTIFICATION_INSUFFICIENT_PERMISSION_TO_TYPE = "InsufficientPermissionToType";
    protected static final String NOTIFICATION_INSUFFICIENT_PERMISSION_TO_FIELD = "InsufficientPermissionToField";
    protected static final String NOTIFICATION_NO_ITEM = "NoItem";
    protected static final String NOTIFICATION_NOT_UNIQUE = "NotUnique";
	protected static final String NOTIFICATION_CONFIGURATION_ERROR = "ConfigurationError";
	private static final Logger LOG = LoggerFactory.getLogger(DefaultOpenDeepLinkHandler.class);
	private TypeFacade typeFacade;
	private PermissionFacade permissionFacade;
	private NotificationService notificationService;
	private CockpitUserService cockpitUserService;
	private SearchRegistry searchRegistry;

	@Override
	public boolean canHandle(final BookmarkEvent data) {
		return Util.isStartWithPattern(data, "open?");
	}

	@Override
	public void handle(final BookmarkEvent data, final WidgetInstanceManager wim) {
		// Both catch clauses lead to handleError, which logs the exception and shows the matching
		// notification. Any other exception is not caught here.
		try {
			final Map<String, String> urlQueryParams = Util.getUrlQueryParams(data.getBookmark().trim());
			// isValidType returns true or throws, so this branch is never skipped silently. The
			// type is checked on the raw parameters before mapping, and mapParameters passes the
			// "type" key through unchanged.
			if (isValidType(urlQueryParams.get(TYPE))) {
				final Map<String, String> mappedParams = mapParameters(urlQueryParams, wim);
				searchAndOpenItem(mappedParams, wim);
			}
		} catch (final TypeNotFoundException | CockpitConfigurationException | ObjectReadPermissionException | NoItemException | NotUniqueException | FieldReadPermissionException e) {
			handleError(e);
		} catch (final MissingTypeException | TypeReadPermissionException e) {
			handleError(e);
		}
	}

	/**
	 * Search an item by given search conditions and open it in default entity widget.
	 *
	 * @param conditions
	 * 		search conditions
	 * @param wim
	 * 		instance of WidgetInstanceManager
	 * @throws TypeNotFoundException
	 * 		will be thrown if type can not be load
	 * @throws ObjectReadPermissionException
	 * 		will be thrown if object can not be read
	 * @throws NoItemException
	 * 		will be thrown if no item found
	 * @throws NotUniqueException
	 * 		will be thrown if more than one item found
	 * @throws FieldReadPermissionException
	 * 		will be thrown if attribute can not be read
	 * @throws CockpitConfigurationException
	 * 		will be thrown if deep link config is not correct
	 */
	protected void searchAndOpenItem(final Map<String, String> conditions, final WidgetInstanceManager wim)
			throws TypeNotFoundException, ObjectReadPermissionException, NoItemException, NotUniqueException,
			FieldReadPermissionException, CockpitConfigurationException {
		/*
		 * Firstly, we will generate a tree from condition, root node will be type, and children nodes will be attributes of parent node.
		 * What's more, attribute name (like owner.name) will separate by "." into several pieces.
		 * For example:
		 * condition:
		 * {"name":"Fashion","catalogVersion":"MJ_staged","type":"MJ_Catalog"}
		 * will generate a tree like:
		 * Root(MJ_Catalog)    -name(Fashion)
		 *                     -catalogVersion(MJ_staged)
		 * */
		final TreeNode<Object> rootTreeNode = constructConditionTree(conditions);

		// An empty result becomes NoItemException, which handleError reports the same way as a
		// read-permission failure on the found item.
		final Optional<Object> item = findItem(rootTreeNode);
		if (item.isEmpty()) {
			throw new NoItemException();
		}
		openItem(item.get(), wim);
	}

	/**
	 * Search an item by given search tree.
	 *
	 * @param node
	 *           root node of search tree.
	 * @return
	 *      found item
	 */
	@Override
	public Optional<Object> findItem(final TreeNode<Object> node) throws NotUniqueException {
		// The program's search for the root's type, with one equality criterion per leaf (its dotted path
		// from the root); a page of two is enough to tell one item from several.
		final DefaultSearchQuery query = new DefaultSearchQuery();
		query.setTypeCode(node.getQualifier());
		query.setPagingInfo(new DefaultPagingInfo(0, 2));
		addCriteria(query, node, "");
		final Pageable<? extends Dto> found = getSearchRegistry().search(node.getQualifier(), query);
		if (found == null || found.getResults() == null || found.getResults().isEmpty()) {
			return Optional.empty();
		}
		if (found.getResults().size() > 1 || (found.getTotalRecords() != null && found.getTotalRecords().intValue() > 1)) {
			throw new NotUniqueException();
		}
		return Optional.of(found.getResults().get(0));
	}

	private void addCriteria(final DefaultSearchQuery query, final TreeNode<Object> parent, final String path) {
		for (final TreeNode<Object> child : parent.getChildren()) {
			final String fieldName = path + child.getQualifier();
			if (child.getChildren().isEmpty()) {
				query.addCriterion(new DefaultSearchCriterion(fieldName, DefaultOperator.EQ, child.getData()));
			} else {
				addCriteria(query, child, fieldName + ".");
			}
		}
	}

	/**
	 * Try to find a tree node in a given search tree
	 *
	 * @param parentNode
	 *            root node of search tree
	 * @param key
	 *            looking up key.
	 * @return
	 *      found item
	 */
	private Optional<TreeNode<Object>> findTreeNode(final TreeNode<Object> parentNode, final String key) {
		// A null parent arrives when an earlier segment of a dotted key was not found, so the
		// empty result carries through the recursion.
		if (parentNode == null) {
			return Optional.empty();
		}
		// Dotted keys are resolved one segment at a time. For "owner.name", "owner" is found under
		// parentNode, and then "name" is looked up under that node.
		if (key.contains(".")) {
			final List<String> keyList = Arrays.asList(key.split("\\."));
			final TreeNode<Object> newParentNode = findTreeNode(parentNode, keyList.get(0)).orElse(null);
			return findTreeNode(newParentNode, key.replace(keyList.get(0) + ".", ""));
		} else {
			for (final TreeNode<Object> child : parentNode.getChildren()) {
				// Only the first child with a matching qualifier is returned. createTreeNode
				// reuses existing nodes, so qualifiers stay unique under one parent.
				if (child.getQualifier().equals(key)) {
					return Optional.of(child);
				}
			}
		}
		return Optional.empty();
	}

	/**
	 * Create and set up a new node for search tree
	 *
	 * @param qualifier
	 *            qualifier of attribute represented by the new tree node
	 * @param value
	 *            value of  attribute represented by the new tree node
	 * @param parentNode
	 *            root node of search tree
	 * @param isTempNode
	 *            indicate this new tree node comes from the middle part of attribute name
	 */
	private void createTreeNode(final String qualifier, final String value, final TreeNode<Object> parentNode, final Boolean isTempNode)
			throws FieldReadPermissionException, CockpitConfigurationException, TypeNotFoundException {
		// isValidAttribute throws rather than returning false, so an unknown attribute aborts the
		// whole link. A null parent makes this call do nothing and raise no error.
		if (parentNode != null && isValidAttribute(parentNode.getType(), qualifier)) {
			/*
			 * If it already has tree node with same qualifier, do NOT need to create new node, just update the old node data
			 * */
			final Optional<TreeNode<Object>> nodeOptional = findTreeNode(parentNode, qualifier);
			// A node that already exists only has its value replaced. Its type and children are
			// kept, and the atomic check is not repeated.
			if (nodeOptional.isPresent()) {
				final TreeNode<Object> node = nodeOptional.get();
				node.setData(value);
			} else if (checkFieldPermission(parentNode.getType(), qualifier)) {
				// The node's type is the defined type of the attribute on the parent's type, so a
				// path keeps descending into referenced types.
				final DataType type = loadType(parentNode.getType().getAttribute(qualifier).getDefinedType().getCode());
				// a leaf node carries the search value, so its type has to be atomic
				if (Boolean.FALSE.equals(isTempNode) && !type.isAtomic()) {
					final String errorMessage = String.format("Attribute %s of type %s is not atomic.",
							qualifier, type.getCode());
					throw new CockpitConfigurationException(errorMessage);
				}
				final TreeNode<Object> node = new TreeNode<>(qualifier, type, value);
				// setParent is what adds the node to the parent's children. Without it the node
				// would not be reachable from the root.
				node.setParent(parentNode);
			}
		}
	}

	/**
	 * Translate the key value pair into a sub tree of tree node add into root node
	 *
	 * @param rootNode
	 *            root node of search tree
	 * @param key
	 *            key looked up for new tree node
	 * @param value
	 *            new tree node value
	 */
	private void constructChildTree(final TreeNode<Object> rootNode, final String key, final String value)
			throws FieldReadPermissionException, CockpitConfigurationException, TypeNotFoundException {
		// For "owner.name"="admin", "owner" is created under the root with null data, then "name"
		// is created under "owner" with "admin".
		final List<String> nameList = Arrays.asList(key.split("\\."));
		final String nodeQualifier = nameList.get(0);
		//root name, value always be null
		createTreeNode(nodeQualifier, null, rootNode, true);
		for (int i = 1; i < nameList.size(); i++) {
			final String qualifier = nameList.get(i);
			// This is the dotted path up to the current segment. For "a.b.c" with i = 2 it is
			// "a.b", which names the node created in the previous step.
			final String parentConfigKey = key.substring(0, key.indexOf("." + qualifier));
			final TreeNode<Object> parentNode = findTreeNode(rootNode, parentConfigKey).orElse(null);
			// Only the last segment is a leaf. It alone gets the value and must have an atomic
			// type.
			final boolean isParentNode = i < nameList.size() - 1;
			final String nodeValue = isParentNode ? null : value;
			createTreeNode(qualifier, nodeValue, parentNode, isParentNode);
		}
	}

	/**
	 * Transfer parameters to a search tree
	 *
	 * @param parameters
	 *            url query parameters
	 * @return
	 *      root node of search tree
	 */
	protected TreeNode<Object> constructConditionTree(final Map<String, String> parameters)
			throws TypeNotFoundException, FieldReadPermissionException, CockpitConfigurationException {
		// The parameters are copied so that removing the type key below leaves the caller's map
		// untouched.
		final Map<String, String> conditions = parameters.entrySet().stream()
				.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
		// construct root node
		final String rootNodeQualifier = conditions.get(TYPE);
		final DataType rootNodeType = loadType(rootNodeQualifier);
		// The root's qualifier is the type code and its data is always null. Its children are the
		// search conditions.
		final TreeNode<Object> rootNode = new TreeNode<>(rootNodeQualifier, rootNodeType, null);
		conditions.remove(TYPE);
		//construct child nodes
		for (final Map.Entry<String, String> entry : conditions.entrySet()) {
			final String qualifier = entry.getKey();
			final String value = entry.getValue();
			if (qualifier.contains(".")) {
				constructChildTree(rootNode, qualifier, value);
			} else {
				// A key without a dot becomes a leaf directly under the root, so its attribute
				// must be atomic.
				createTreeNode(qualifier, value, rootNode, false);
			}
		}
		return rootNode;
	}

	/**
	 * Open item in default entity widget
	 *
	 * @param object
	 *            object opened in defaule entity widget
	 * @throws ObjectReadPermissionException
	 *            will be thrown if have no permission to read this object
	 */
	protected void openItem(final Object object, final WidgetInstanceManager wim) throws ObjectReadPermissionException {
		// The permission check is on the found instance, not on its type. A denial is reported to
		// the user as NoItem.
		if (getPermissionFacade().canReadInstance(object)) {
			wim.sendOutput(OUTPUT_SOCKET_DEFAULT_ENTITY, object);
		} else {
			throw new ObjectReadPermissionException(object.toString());
		}
	}

	/**
	 * Use typeCode type to load type
	 *
	 * @param qualifier
	 *            qualifier of the type
	 * @return
	 *        DataType of qualifier
	 */
	public DataType loadType(final String qualifier) throws TypeNotFoundException {
		return getTypeFacade().load(qualifier);
	}

	/**
	 * Validate if type
	 *
	 * @param type
	 *            code of the type
	 * @return
	 *      is valid type or not
	 */
	protected boolean isValidType(final String type)
			throws TypeNotFoundException, MissingTypeException, TypeReadPermissionException {
		// An empty or absent type gives MissingType. An unknown type surfaces from loadType, whose
		// result is used only for that check.
		if (StringUtils.isEmpty(type)) {
			throw new MissingTypeException();
		}
		loadType(type);
		if (!getPermissionFacade().canReadType(type)) {
			throw new TypeReadPermissionException(type, getCurrentUser());
		}
		// This method never returns false; every failure is an exception.
		return true;
	}

	/**
	 * Get current user id
	 *
	 * @return
	 *      current user id
	 */
	protected String getCurrentUser() {
		return getCockpitUserService().getCurrentUser();
	}

	/**
	 * Validate if attribute of type is valid
	 * @param type
	 *           Type
	 * @param qualifier
	 *           qualifier of the attribute
	 * @return true if attribute is valid
	 * @throws CockpitConfigurationException will be thrown if Attribute is invalid
	 */
	protected boolean isValidAttribute(final DataType type, final String qualifier)
			throws CockpitConfigurationException {
		if (type.getAttribute(qualifier) == null) {
			final String errorMessage = String.format("Attribute %s for type %s is invalid",
					qualifier, type.getCode());
			throw new CockpitConfigurationException(errorMessage);
		}
		return true;
	}

	/**
	 * Check field permission of the type
	 *
	 * @param type
	 *            DataType of searching condition
	 * @param property
	 *            the attribute to be searched
	 * @return if current user has permission to the field of this type
	 */
	protected boolean checkFieldPermission(final DataType type, final String property)
			throws FieldReadPermissionException {
		if (!getPermissionFacade().canReadProperty(type.getCode(), property)) {
			throw new FieldReadPermissionException(property, type.getCode(), getCurrentUser());
		}
		return true;
	}

	/**
	 * Transfer source query param into mapped condition.
	 *
	 * @param sourceParams
	 *            original query parameter
	 * @param wim
	 *            WidgetInstanceManager
	 * @return
	 *      mapped parameters
	 * @throws CockpitConfigurationException
	 *      will be thrown if deep link config is not correct
	 */
	protected Map<String, String> mapParameters(final Map<String, String> sourceParams, final WidgetInstanceManager wim)
			throws CockpitConfigurationException {
		final Map<String, String> parameters = sourceParams.entrySet()
				.stream()
				.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
		final Map<String, String> mappedParams = new HashMap<>();
		final String typeCode = parameters.get(TYPE);
		final Map<String, String> attributeMapping = loadAttributeMapping(typeCode, wim);
		// The type key is copied as is. Every other source key must have a mapping, otherwise the
		// whole link fails with ConfigurationError. If two source keys map to the same target,
		// only one value is kept.
		mappedParams.put(TYPE, typeCode);
		parameters.remove(TYPE);
		for (final Map.Entry<String, String> entry : parameters.entrySet()) {
			final String key = entry.getKey();
			final String value = entry.getValue();
			if (attributeMapping.get(key) == null) {
				final String errorMessage = String.format("Attribute %s mapping of deep link for type %s is empty",
						key, typeCode);
				throw new CockpitConfigurationException(errorMessage);
			}
			mappedParams.put(attributeMapping.get(key), value);
		}
		return mappedParams;
	}

	/**
	 * read source query params mapping from deep link config for given type
	 *
	 * @param typeCode
	 *            type of searching condition
	 * @param wim
	 *            instance of WidgetInstanceManager
	 * @return
	 *      source query param to condition mapping
	 */
	protected Map<String, String> loadAttributeMapping(final String typeCode, final WidgetInstanceManager wim)
			throws CockpitConfigurationException {
		final Map<String, String> attributeMapping = new HashMap<>();
		// The configuration context is built from the component name in the "deepLinkConfigCtx"
		// widget setting plus the requested type code.
		final String componentName = wim.getWidgetSettings().getString(DEEP_LINK_COMPONENT_NAME);
		final DeepLink config = wim.loadConfiguration(new DefaultConfigContext(componentName, typeCode),
				DeepLink.class);
		// An empty mapping list is a configuration error, and so is any entry with an empty source
		// or target. When sources repeat, the last entry wins.
		if (config.getAttributeMapping().isEmpty()) {
			final String errorMessage = String.format("Attribute mapping of deep link for type %s is empty", typeCode);
			throw new CockpitConfigurationException(errorMessage);
		}
		for (final AttributeMapping mapping : config.getAttributeMapping()) {
			if (StringUtils.isEmpty(mapping.getSource()) || StringUtils.isEmpty(mapping.getTarget())) {
				final String errorMessage = String.format("Attribute mapping of deep link for type %s is incorrect", typeCode);
				throw new CockpitConfigurationException(errorMessage);
			}
			attributeMapping.put(mapping.getSource(), mapping.getTarget());
		}
		return attributeMapping;
	}

	/**
	 * Handle exceptions occurred during the handling of deep link
	 *
	 * @param e
	 *            exception occurred during the handling of deep link
	 */
	private void handleError(final Exception e) {
		// Every failure is logged before the user is notified. Configuration errors notify at
		// FAILURE level, and all others at WARNING.
		LOG.error("Failed to handle open deep link", e);
		if (e instanceof TypeReadPermissionException) {
			final TypeReadPermissionException typeEx = (TypeReadPermissionException) e;
			getNotificationService().notifyUser(NOTIFICATION_SOURCE, NOTIFICATION_INSUFFICIENT_PERMISSION_TO_TYPE,
					NotificationEvent.Level.WARNING, typeEx.getTypeCode());
		} else if (e instanceof FieldReadPermissionException) {
			final FieldReadPermissionException fieldEx = (FieldReadPermissionException) e;
			getNotificationService().notifyUser(NOTIFICATION_SOURCE, NOTIFICATION_INSUFFICIENT_PERMISSION_TO_FIELD,
					NotificationEvent.Level.WARNING, fieldEx.getFieldName(), fieldEx.getTypeCode());
		} else if (e instanceof CockpitConfigurationException) {
			getNotificationService().notifyUser(NOTIFICATION_SOURCE, NOTIFICATION_CONFIGURATION_ERROR,
					NotificationEvent.Level.FAILURE);
		} else if (e instanceof MissingTypeException) {
			getNotificationService().notifyUser(NOTIFICATION_SOURCE, NOTIFICATION_TYPE_MISSING, NotificationEvent.Level.WARNING);
		} else if (e instanceof ObjectReadPermissionException || e instanceof NoItemException) {
			getNotificationService().notifyUser(NOTIFICATION_SOURCE, NOTIFICATION_NO_ITEM, NotificationEvent.Level.WARNING);
		} else if (e instanceof NotUniqueException) {
			getNotificationService().notifyUser(NOTIFICATION_SOURCE, NOTIFICATION_NOT_UNIQUE, NotificationEvent.Level.WARNING);
		} else if (e instanceof TypeNotFoundException) {
			getNotificationService().notifyUser(NOTIFICATION_SOURCE, NOTIFICATION_TYPE_INVALID, NotificationEvent.Level.WARNING);
		}
	}

	protected TypeFacade getTypeFacade() {
		return this.typeFacade;
	}

	public void setTypeFacade(final TypeFacade typeFacade) {
		this.typeFacade = typeFacade;
	}

	public PermissionFacade getPermissionFacade() {
		return permissionFacade;
	}

	public void setPermissionFacade(final PermissionFacade permissionFacade) {
		this.permissionFacade = permissionFacade;
	}

	public NotificationService getNotificationService() {
		return notificationService;
	}

	public void setNotificationService(final NotificationService notificationService) {
		this.notificationService = notificationService;
	}

	public SearchRegistry getSearchRegistry() {
		return searchRegistry;
	}

	public void setSearchRegistry(final SearchRegistry searchRegistry) {
		this.searchRegistry = searchRegistry;
	}

	public CockpitUserService getCockpitUserService() {
		return cockpitUserService;
	}

	public void setCockpitUserService(final CockpitUserService cockpitUserService) {
		this.cockpitUserService = cockpitUserService;
	}

	/**
	 * Tree node for search query (root node of tree should be type item).
	 */
	public static class TreeNode<T> {
		/**
		 * qualifier of this node. For example, the searching query {"owner.name":"admin"} gives a node "owner" with a
		 * child node "name".
		 */
		private String qualifier;
		/**
		 * data type of this node.
		 */
		private DataType type;
		/**
		 * searching value of this node. For keyword "owner" from searching query{"owner.name":"admin"}, the data is null
		 * because it is a sub attribute of owner attribute.
		 */
		private T data;
		/**
		 * children nodes of this node
		 */
		private List<TreeNode<T>> children = new ArrayList<>();
		/**
		 * parent node of this node
		 */
		private TreeNode<T> parent;

		public TreeNode(final String qualifier, final DataType type, final T data) {
			this.type = type;
			this.qualifier = qualifier;
			this.data = data;
		}

		public void setChildren(final List<TreeNode<T>> children) {
			this.children = new ArrayList<>(children);
		}

		public List<TreeNode<T>> getChildren() {
			// This returns a copy, so changing the returned list does not change the node.
			// Children are added through setParent.
			return new ArrayList<>(children);
		}

		public T getData() {
			return data;
		}

		public void setData(final T data) {
			this.data = data;
		}

		public DataType getType() {
			return type;
		}

		public void setType(final DataType type) {
			this.type = type;
		}

		public String getQualifier() {
			return qualifier;
		}

		public void setQualifier(final String qualifier) {
			this.qualifier = qualifier;
		}

		/**
		 * This will set the parent node such that when the parent is set, the child is immediately added to the parent's children list.
		 */
		public void setParent(final TreeNode<T> parent) {
			// The node is only appended to the new parent's list. It is not removed from any
			// previous parent, and repeating the call adds it again.
			this.parent = parent;
			if (parent != null) {
				// setChildren stores a copy, so the updated list has to be handed back in full
				// rather than changed in place.
				final List<TreeNode<T>> newChildren = new ArrayList<>(parent.getChildren());
				newChildren.add(this);
				parent.setChildren(newChildren);
			}
		}

		public TreeNode<T> getParent() {
			return parent;
		}
	}
}
