/*
 * Drives a bean editor widget that edits one object at a time. An object arriving on the toEdit or
 * toCreate socket is wrapped in an ObjectState, which tracks its original values, changes and
 * validation issues. The controller then loads a BeanEditor configuration for the object's type,
 * mode and view state, renders its fields through BeanEditorRenderer, and rebuilds the three
 * action bars from the same context. Field edits, reference selections, resets, reverts and action
 * results update that state, may switch the view state and re-render, and push the state to the
 * changedObject output. The model holds the mode, state, view state and toEdit values, and the
 * controller keeps them in step.
 */
package com.calvitro.cockpitng.widgets.common.beaneditor;

import com.calvitro.cockpitng.actions.ActionResult;
import com.calvitro.cockpitng.actions.CRUDOperationActionResult;
import com.calvitro.cockpitng.annotations.SocketEvent;
import com.calvitro.cockpitng.components.Actions;
import com.calvitro.cockpitng.config.beaneditor.jaxb.BeanEditor;
import com.calvitro.cockpitng.config.beaneditor.jaxb.Direction;
import com.calvitro.cockpitng.config.beaneditor.jaxb.Field;
import com.calvitro.cockpitng.config.beaneditor.jaxb.Param;
import com.calvitro.cockpitng.core.config.CockpitConfigurationException;
import com.calvitro.cockpitng.core.config.ConfigContext;
import com.calvitro.cockpitng.core.config.impl.DefaultConfigContext;
import com.calvitro.cockpitng.type.ObjectValueService;
import com.calvitro.cockpitng.uiadapter.impl.UIObject;
import com.calvitro.cockpitng.util.DefaultWidgetController;
import com.calvitro.cockpitng.widgets.common.referenceselector.ReferenceSelectorData;
import com.calvitro.oms.ui.api.order.UIOrderDetails;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.codehaus.groovy.control.CompilationFailedException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.expression.spel.SpelEvaluationException;
import org.zkoss.spring.SpringUtil;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.select.annotation.WireVariable;
import org.zkoss.zul.Caption;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hlayout;
import org.zkoss.zul.Label;
import org.zkoss.zul.Layout;
import org.zkoss.zul.Messagebox;
import org.zkoss.zul.Vlayout;

/**
 * A controller class for beaneditor widget.
 */
public class BeanEditorController extends DefaultWidgetController {
    /**
     * Component name passed to getContext when the BeanEditor configuration is loaded.
     */
    public static final String COMPONENT_ID = "beanEditor";
    /**
     * Component names for the three action bars, each turned into a context string by
     * setupActions.
     */
    public static final String COMP_ID_BEAN_EDITOR_BOTTOM = "beanEditorBottom";
    public static final String COMP_ID_BEAN_EDITOR_TOP = "beanEditorTop";
    public static final String COMP_ID_BEAN_EDITOR_TOP_LEFT = "beanEditorTopLeft";
    /**
     * Variable names bound into each Groovy validator script: the edited object, the widget model,
     * the Spring context, the field's current value and an optional message the script may set.
     */
    public static final String GROOVY_VALIDATOR_APPLICATION_CONTEXT = "applicationContext";
    public static final String GROOVY_VALIDATOR_MESSAGE = "message";
    public static final String GROOVY_VALIDATOR_MODEL = "model";
    public static final String GROOVY_VALIDATOR_PROPERTY = "property";
    public static final String GROOVY_VALIDATOR_ROOT_TYPE = "rootType";
    /**
     * Stored as a field's validation issue when its input could not be accepted;
     * removeInvalidInputValidation clears an issue only if it still equals this marker, so Groovy
     * messages survive it.
     */
    public static final String INVALID_INPUT_MARKER = "__INVALID__INPUT__";
    /**
     * Stored as the issue when a validator fails without giving any message, so a failed field
     * never maps to a blank entry.
     */
    public static final String NO_MESSAGE_MARKER = "__NO__MESSAGE__";
    /**
     * Model key for the mode; its value "create" or "edit" drives isMoldCreate and isMoldEdit and
     * is copied into the configuration context.
     */
    public static final String MODEL_MODE = "mode";
    public static final String MODEL_MODE_VALUE_CREATE = "create";
    public static final String MODEL_MODE_VALUE_EDIT = "edit";
    /**
     * Model key holding the ObjectState; the same name is reused as the context attribute that
     * carries the view state.
     */
    public static final String MODEL_STATE = "state";
    /**
     * Model key holding the current view state string computed by the ViewStateProvider.
     */
    public static final String MODEL_VIEW_STATE = "viewState";
    public static final String SETTING_HEADER_VISIBLE = "headerVisible";
    public static final String SETTING_TYPE = "type";
    public static final String SOCKET_IN_RESET = "reset";
    public static final String SOCKET_IN_REVERT_CHANGES = "revertChanges";
    public static final String SOCKET_IN_TO_CREATE = "toCreate";
    public static final String SOCKET_IN_TO_EDIT = "toEdit";
    public static final String SOCKET_IN_REFERENCE_VALUE = "referenceValue";
    public static final String SOCKET_OUT_CHANGED_OBJECT = "changedObject";
    public static final String SOCKET_OUT_UPDATED = "updated";
    public static final String SOCKET_OUT_CREATED = "created";
    public static final String SOCKET_OUT_DELETED = "deleted";
    /**
     * Style classes passed as the Messagebox icon for a success result.
     */
    public static final String ACTION_SUCCESS_ICON = "z-msgbox z-msgbox-success";

    private static final Logger LOG = LoggerFactory.getLogger(BeanEditorController.class);
    private static final long serialVersionUID = -8630752067074563663L;

    /**
     * Created lazily by getActionEventListener, so all three action bars share one listener
     * instance.
     */
    protected transient EventListener<Event> actionEventListener;
    private transient ApplicationContext applicationContext;
    private transient BeanEditorRenderer beanEditorRenderer;
    private transient Actions beanEditorTop;
    private transient Actions beanEditorTopLeft;
    private transient Actions beanEditorBottom;
    private transient Vlayout editor;
    private transient Div contentHeader;
    private transient Caption header;
    private transient Label titleLabel;
    private transient Label editLabel;
    @WireVariable
    private transient ObjectValueService objectValueService;
    /**
     * Resolved from the configuration on every loadConfiguration call and cleared in
     * prepareEditorContent, so a new object is never judged by the previous object's provider.
     */
    private transient ViewStateProvider<Object> viewStateProvider;

    /**
     *
     * @return current object state
     */
    public ObjectState<Object> getObjectState() {
        // Returns null until an object has been set through setToEdit, setToCreate or
        // setObjectState.
        return getValue(MODEL_STATE, ObjectState.class);
    }

    /**
     * Sets object state. This method is equivalent to {@link #setValue(String, Object)} on {@link #MODEL_STATE} key.<br/>
     * Using this method is not recommended - modifications can be done only on {@link #setToEdit(Object)} or on input socket {@link #SOCKET_IN_TO_EDIT}
     *
     * @param state
     *           to set
     */
    public void setObjectState(final ObjectState<Object> state) {
        setValue(MODEL_STATE, state);
        // Keeps the toEdit model value pointing at the tracked object, or null when the state is
        // cleared.
        setValue(SOCKET_IN_TO_EDIT, state == null ? null : state.getObject());
    }

    /**
     * Reads the object from the ObjectState rather than from the toEdit model value.
     */
    public Object getToEdit() {
        if(getObjectState() == null) {
            return null;
        }
        else {
            return getObjectState().getObject();
        }
    }

    @SocketEvent(socketId = SOCKET_IN_TO_EDIT)
    public void setToEdit(final Object toEdit) {
        // The mode must be stored before prepareEditorContent runs, because getContext reads it
        // while building the action and editor configuration.
        setValue(MODEL_MODE, MODEL_MODE_VALUE_EDIT);
        prepareEditorContent(toEdit);
    }

    public String getType() {
        // A non-empty type setting always wins; otherwise the simple class name of the edited
        // object is used, unwrapped first for a UIObject. For example, with no setting and a
        // UIObject wrapping an instance of Foo, the result is "Foo".
        if(StringUtils.isNotEmpty(getWidgetSettings().getString(SETTING_TYPE))) {
            return getWidgetSettings().getString(SETTING_TYPE);
        }
        else if(getToEdit() == null) {
            return null;
        }
        else if(getToEdit() instanceof UIObject) {
            final UIObject<? extends Object> uiObject = (UIObject<? extends Object>)getToEdit();
            return uiObject.getOriginal().getClass().getSimpleName();
        }
        else {
            return getToEdit().getClass().getSimpleName();
        }
    }

    @Override
    public void initialize(final Component comp) {
        super.initialize(comp);

        // initialize widget configuration
        if(getWidgetSettings().containsKey(SETTING_HEADER_VISIBLE)) {
            header.setVisible(getWidgetSettings().getBoolean(SETTING_HEADER_VISIBLE));
        }
        // Listeners are attached before the first setupActions so actions loaded by it report back
        // here; renderEditor then clears the title, since no object is set yet.
        beanEditorTopLeft.addEventListener("onActionPerformed", getActionEventListener());
        beanEditorTop.addEventListener("onActionPerformed", getActionEventListener());
        beanEditorBottom.addEventListener("onActionPerformed", getActionEventListener());
        setupActions();
        renderEditor();
    }

    /**
     * Register the current state of the field as a change of the object.<br/>
     * <b>Note:</b> This method notifies about change of the object by sending new changed object to {@link #SOCKET_OUT_CHANGED_OBJECT}
     * output by default (equivalent of call to {@link #notifyObjectStateChange()}).
     *
     * @param field
     *           to register as changed
     */
    public void registerChange(final String field) {
        // Requires a current ObjectState. Its registerChange records the change against the
        // nearest registered original key that the field name starts with.
        getObjectState().registerChange(field);
        // A changed value may move the object to another view state; only then are the actions and
        // fields rebuilt. Configuration errors are logged, not thrown, so the notification below
        // still happens.
        if(updateViewState()) {
            try {
                reload();
            }
            catch(CockpitConfigurationException e) {
                LOG.error(e.getMessage(), e);
            }
        }
        // Sent whether or not a reload happened.
        notifyObjectStateChange();
    }

    /**
     * Stores the newly computed view state and returns true only when viewStateEquals finds it
     * different from the stored one.
     */
    private boolean updateViewState() {
        final String viewState = computeCurrentViewState();
        if(!viewStateEquals(viewState, getViewState())) {
            setViewState(viewState);
            return true;
        }
        else {
            return false;
        }
    }

    private String computeCurrentViewState() {
        // Without a provider the computed state is null, which viewStateEquals treats as equal to
        // "default" or to a blank stored state.
        if(viewStateProvider == null) {
            return null;
        }
        else {
            return viewStateProvider.computeViewState(getObjectState(), getViewState());
        }
    }

    /**
     * Remove all changes mark previous state as a new original state of an object
     *
     * @throws CockpitConfigurationException
     */
    @SocketEvent(socketId = SOCKET_IN_RESET)
    public void reset() throws CockpitConfigurationException {
        if(getObjectState() != null) {
            // Each changed value becomes the new original, so after clearChanges the current
            // values count as the baseline.
            for(final Map.Entry<String, Object> entry : getObjectState().getChangesValues().entrySet()) {
                getObjectState().getOriginalValues().put(entry.getKey(), entry.getValue());
            }
            getObjectState().clearChanges();
            sendOutput(SOCKET_OUT_CHANGED_OBJECT, getObjectState());
        }
        // Either rebuilds the editor for a new view state or just re-sets the toEdit model value
        // so bound views refresh.
        if(updateViewState()) {
            reload();
        }
        else {
            notifyToEditChange();
        }
    }

    /**
     * Revert all changes. Set all fields values of an object to the previous state
     *
     * @throws CockpitConfigurationException
     */
    @SocketEvent(socketId = SOCKET_IN_REVERT_CHANGES)
    public void revertChanges() throws CockpitConfigurationException {
        if(getObjectState() != null) {
            // ObjectState writes the original values back into the object for every changed
            // property.
            getObjectState().revertChanges();
            sendOutput(SOCKET_OUT_CHANGED_OBJECT, getObjectState());
        }
        if(updateViewState()) {
            reload();
        }
        else {
            notifyToEditChange();
        }
    }

    /**
     * Handle reference value when {@link ReferenceSelectorData} type object in
     * location {@link ReferenceSelectorData#getQualifier()} was passed.
     * <p>
     * This method notifies about change if state of the object by sending updated object to {@link #SOCKET_OUT_CHANGED_OBJECT}
     * output by default (use {@link #notifyObjectStateChange()}).<br/>
     * For single data mode, only first item of the {@link ReferenceSelectorData#getInitialData()} collection (the chosen items) will be assigned to the object.<br/>
     * For multiselect mode - whole {@link ReferenceSelectorData#getInitialData()} collection will be assigned to the object.
     * </p>
     *
     * @param referenceData
     * @throws CockpitConfigurationException
     */
    @SocketEvent(socketId = SOCKET_IN_REFERENCE_VALUE)
    public void referenceValues(final ReferenceSelectorData<?> referenceData) throws CockpitConfigurationException {
        // A null payload is ignored, with no change registered.
        if(referenceData == null) {
            return;
        }
        final Collection<?> collectionValue = referenceData.getInitialData();
        final Object value;
        if(referenceData.isSingleMode()) {
            // Single mode takes the first chosen item, or null when the collection is empty or
            // null; multi-select mode assigns the whole collection.
            value = CollectionUtils.isNotEmpty(collectionValue) ? collectionValue.iterator().next() : null;
        }
        else {
            value = collectionValue;
        }
        // Writes through the model path "toEdit." plus the qualifier, e.g. "toEdit.customer", then
        // registers the change so state, view state and outputs follow.
        getModel().setValue(SOCKET_IN_TO_EDIT + "." + referenceData.getQualifier(), value);
        registerChange(referenceData.getQualifier());
    }

    @SocketEvent(socketId = SOCKET_IN_TO_CREATE)
    public void setToCreate(final Object toEdit) {
        // Same flow as setToEdit, except the mode is create, so the configuration context and
        // renderTitle behave differently.
        setValue(MODEL_MODE, MODEL_MODE_VALUE_CREATE);
        prepareEditorContent(toEdit);
    }

    /**
     * Validates field using its groovy validator.
     * Validation issues are set to {@link ObjectState#getValidationIssues()}
     * map with the field as a key and formatted message as value.
     *
     * Remove the field from validation issues if it is valid, or set
     * corresponding message and add it to {@link ObjectState#getValidationIssues()}
     * map if it is invalid.
     *
     * @param field
     *            to validate
     * @param validationResult
     *            collection to store validation messages
     *
     * @return true when validation is successful
     */
    public boolean validateField(final Field field, final Collection<String> validationResult) {
        // Any previous issue for this property is removed first, so a field with no validator, or
        // one that now passes, ends up with no issue entry.
        getObjectState().getValidationIssues().remove(field.getProperty());
        if(field.getGroovyValidator() == null) {
            return true;
        }
        final Binding binding = new Binding();
        binding.setProperty(GROOVY_VALIDATOR_ROOT_TYPE, getToEdit());
        binding.setProperty(GROOVY_VALIDATOR_MODEL, getModel());
        binding.setProperty(GROOVY_VALIDATOR_APPLICATION_CONTEXT, applicationContext);
        // The property variable holds the field's current value, read from the edited object by
        // its property path.
        binding.setProperty(GROOVY_VALIDATOR_PROPERTY, objectValueService.getValue(field.getProperty(), getToEdit()));
        final GroovyShell shell = new GroovyShell(binding);
        final Object result;
        try {
            // A script that fails to compile adds its error message and returns false without
            // recording an issue in the ObjectState.
            result = shell.evaluate(field.getGroovyValidator());
        }catch(final CompilationFailedException e) {
            validationResult.add(e.getMessage());
            return false;
        }
        // A non-Boolean result returns false without recording an issue.
        if(result instanceof Boolean) {
            // The message variable may be a single label key or a collection of keys; each is
            // translated through getLabel and added even when the script returned true.
            if(binding.hasVariable(GROOVY_VALIDATOR_MESSAGE)) {
                if(binding.getProperty(GROOVY_VALIDATOR_MESSAGE) instanceof String) {
                    final String msgKey = (String)binding.getProperty(GROOVY_VALIDATOR_MESSAGE);
                    validationResult.add(getLabel(msgKey));
                }
                else if(binding.getProperty(GROOVY_VALIDATOR_MESSAGE) instanceof Collection) {
                    final Collection<? extends Object> msgKey = (Collection<? extends Object>)binding
                            .getProperty(GROOVY_VALIDATOR_MESSAGE);
                    for(final Object val : msgKey) {
                        validationResult.add(getLabel(val.toString()));
                    }
                }
            }
            if(!BooleanUtils.toBoolean((Boolean)result)) {
                // Every entry in validationResult is joined with spaces, including any the caller
                // added before this call; e.g. "Too short" and "Required" give "Too short
                // Required".
                String message = StringUtils.join(validationResult, ' ');
                if(StringUtils.isBlank(message)) {
                    message = NO_MESSAGE_MARKER;
                }
                getObjectState().getValidationIssues().put(field.getProperty(), message);
            }
            return BooleanUtils.toBoolean((Boolean)result);
        }
        return false;
    }

    /**
     * Marks the field with INVALID_INPUT_MARKER and publishes the state so listeners see the
     * issue.
     */
    public void addInvalidInputValidation(final Field field) {
        getObjectState().getValidationIssues().put(field.getProperty(), INVALID_INPUT_MARKER);
        notifyObjectStateChange();
    }

    public void removeInvalidInputValidation(final Field field) {
        // Only the marker is removed here; a message set by validateField stays until the field is
        // validated again.
        if(INVALID_INPUT_MARKER.equals(getObjectState().getValidationIssues().get(field.getProperty()))) {
            getObjectState().getValidationIssues().remove(field.getProperty());
            notifyObjectStateChange();
        }
    }

    protected EventListener<Event> getActionEventListener() {
        if(actionEventListener == null) {
            actionEventListener = new EventListener<Event>() {
                @Override
                public void onEvent(final Event event) {
                    // The event data is cast to ActionResult; showActionResult reports failure
                    // only for the "error" result code.
                    final ActionResult<?> result = (ActionResult<?>)event.getData();
                    final boolean success = showActionResult(result);
                    if(success) {
                        // CRUD results are dispatched by operation; any other successful result
                        // just republishes the state and the toEdit value.
                        if(result instanceof CRUDOperationActionResult<?>) {
                            handleCRUDOperationResult((CRUDOperationActionResult<?>)result);
                        }
                        else {
                            notifyObjectStateChange();
                            notifyToEditChange();
                        }
                    }
                }
            };
        }
        return actionEventListener;
    }

    /**
     * Handles the CRUD operation result. <br/>
     * There are 3 possible outcomes:
     * <ol>
     * <li>{@link CRUDOperationActionResult.Operation#UPDATED} - notify about object change via {@link #SOCKET_OUT_CHANGED_OBJECT} and
     * {@link #SOCKET_OUT_UPDATED}
     * <li>{@link CRUDOperationActionResult.Operation#CREATED} - notify about object create via {@link #SOCKET_OUT_CREATED}
     * <li>{@link CRUDOperationActionResult.Operation#DELETED} - notify about object delete via {@link #SOCKET_OUT_DELETED} and clear the
     * current object
     * </ol>
     *
     * As this method is responsible for notifying about changes via sending firing outputs and not responsible for rendering/clearing the
     * editor it can be called in two cases:
     * <ol>
     * <li>either as a result of CRUD operation (e.g. executed by an action)
     * <li>or can be called without actually doing any CRUD operation</li>
     * </ol>
     * For example, the method can be called to just notify about delete action, but without actually performing it.
     *
     * @param result
     *           the {@link CRUDOperationActionResult} containing at least {@link CRUDOperationActionResult.Operation#UPDATED} or
     *           {@link CRUDOperationActionResult.Operation#CREATED}, when cleared/set null - {@link CRUDOperationActionResult.Operation#UPDATED}
     *           is assumed
     */
    public void handleCRUDOperationResult(final CRUDOperationActionResult<?> result) {
        // A null operation is treated as UPDATED.
        CRUDOperationActionResult.Operation operation = result.getOperation();
        if(operation == null) {
            operation = CRUDOperationActionResult.Operation.UPDATED;
        }
        switch(operation) {
            case UPDATED:
                notifyObjectStateChange();
                notifyToEditChange();
                // Falls back to the edited object when the result carries no data.
                getWidgetInstanceManager().sendOutput(SOCKET_OUT_UPDATED, result.getData() == null ? getToEdit() : result.getData());
                break;
            case CREATED:
                getWidgetInstanceManager().sendOutput(SOCKET_OUT_CREATED, result.getData());
                // When the created data is a UIOrderDetails, the editor restarts in create mode on
                // that new object; otherwise it only republishes the current state.
                if(result.getData() != null && result.getData() instanceof UIOrderDetails) {
                    setToCreate(result.getData());
                }
                else {
                    notifyObjectStateChange();
                    notifyToEditChange();
                }
                break;
            case DELETED:
                getWidgetInstanceManager().sendOutput(SOCKET_OUT_DELETED, result.getData() == null ? getToEdit() : result.getData());
                // After the deleted notice goes out, the editor is emptied and the mode switches
                // back to edit.
                setToEdit(null);
                break;
            default:
                break;
        }
    }

    /**
     * Notify about object change by sending new version of the edited object to the {@link #SOCKET_OUT_CHANGED_OBJECT} output
     */
    public void notifyObjectStateChange() {
        // Stores the state in the model again before sending it out, so model observers and socket
        // listeners receive the same instance.
        setValue(MODEL_STATE, getObjectState());
        sendOutput(SOCKET_OUT_CHANGED_OBJECT, getObjectState());
    }

    protected void notifyToEditChange() {
        setValue(SOCKET_IN_TO_EDIT, getToEdit());
    }

    protected ConfigContext getContext(final String component) {
        // The mode attribute is always set, to create or edit; the view state is added under
        // "state" only when it is not blank.
        final DefaultConfigContext context = new DefaultConfigContext(component, getType());
        if(isMoldCreate()) {
            context.addAttribute(MODEL_MODE, MODEL_MODE_VALUE_CREATE);
        }
        else {
            context.addAttribute(MODEL_MODE, MODEL_MODE_VALUE_EDIT);
        }
        final String viewState = getViewState();
        if(StringUtils.isNotBlank(viewState)) {
            context.addAttribute(MODEL_STATE, viewState);
        }
        return context;
    }

    /**
     * Returns a comma separated list of the context attribute names and their values, used as the configuration of the actions
     * components.
     */
    private String getContextString(final String component) {
        // Attributes are joined as name=value pairs in the order the context returns them, e.g.
        // "mode=edit,state=expanded".
        final ConfigContext context = getContext(component);
        final StringBuilder result = new StringBuilder();
        String delimiter = "";
        for(final String attribute : context.getAttributeNames()) {
            result.append(delimiter).append(attribute).append('=').append(context.getAttribute(attribute));
            delimiter = ",";
        }
        return result.toString();
    }

    protected String getViewState() {
        return getModel().getValue(MODEL_VIEW_STATE, String.class);
    }

    private void setViewState(final String viewState) {
        getModel().setValue(MODEL_VIEW_STATE, viewState);
    }

    public boolean showActionResult(final ActionResult<?> result) {
        boolean success = true;
        // No dialog is shown when the message is empty and the code is not "error"; in that case
        // the result counts as a success.
        if(!StringUtils.isEmpty(result.getResultMessage()) || "error".equals(result.getResultCode())) {
            final String icon;
            final String title;
            final String message;
            if("error".equals(result.getResultCode())) {
                success = false;
                icon = Messagebox.ERROR;
                title = getLabel("message.title.error");
                // An error with no message gets a generic translated body.
                if(StringUtils.isEmpty(result.getResultMessage())) {
                    message = getLabel("message.body.error");
                }
                else {
                    message = result.getResultMessage();
                }
            }
            else if("success".equals(result.getResultCode())) {
                icon = ACTION_SUCCESS_ICON;
                title = getLabel("message.title.success");
                message = result.getResultMessage();
            }
            else {
                icon = Messagebox.INFORMATION;
                title = getLabel("message.title.info");
                message = result.getResultMessage();
            }
            Messagebox.show(message, title, Messagebox.OK, icon);
        }
        return success;
    }

    public boolean isMoldEdit() {
        return MODEL_MODE_VALUE_EDIT.equals(getValue(MODEL_MODE, String.class));
    }

    public boolean isMoldCreate() {
        return MODEL_MODE_VALUE_CREATE.equals(getValue(MODEL_MODE, String.class));
    }

    protected void prepareEditorContent(final Object toEdit) {
        // Observers left by the previous render are dropped and the provider is cleared before the
        // new ObjectState replaces the old one. The new state starts with no registered originals,
        // and the view state is reset to null so loadConfiguration computes it afresh.
        getModel().removeAllObservers();
        viewStateProvider = null;
        final ObjectState<Object> objectState = new ObjectState<Object>(toEdit, objectValueService);
        setObjectState(objectState);
        setViewState(null);
        setupActions();
        renderEditor();
        // Sent after rendering, so the state reaches listeners with the originals registered
        // during rendering.
        sendOutput(SOCKET_OUT_CHANGED_OBJECT, getObjectState());
    }

    private void reload() throws CockpitConfigurationException {
        // Unlike prepareEditorContent, this keeps the ObjectState, the provider and the view
        // state, and only rebuilds observers, actions and fields.
        getModel().removeAllObservers();
        setupActions();
        renderEditor();
    }

    private void renderEditor() {
        // The old children are copied before rendering and detached in the finally block. New
        // components are therefore added before the old ones go, and the old ones are removed even
        // if rendering throws.
        final List<Component> children = new ArrayList<Component>(editor.getChildren());
        try {
            if(getToEdit() != null) {
                BeanEditor beanEditor = null;
                try {
                    beanEditor = loadConfiguration();
                }catch(final CockpitConfigurationException e) {
                    LOG.error("unable to load configuration for the beaneditor", e);
                }
                // With no configuration or no fields group, nothing is rendered, but the old
                // children are still detached, leaving the editor empty.
                if(beanEditor != null && beanEditor.getFieldsGroup() != null) {
                    renderTitle(beanEditor.getLabel());
                    Layout fieldGroupParent; //NOSONAR
                    // Horizontal rendering places the fields inside a new Hlayout appended to the
                    // editor; vertical rendering places them directly in the editor.
                    if(Direction.HORIZONTAL.equals(beanEditor.getFieldsGroup().getRenderDirection())) {
                        contentHeader.setSclass("yw-beaneditor-content-header-horizontal");
                        fieldGroupParent = new Hlayout();
                        fieldGroupParent.setParent(editor);
                    }
                    else {
                        contentHeader.setSclass("yw-beaneditor-content-header-vertical");
                        fieldGroupParent = editor;
                    }
                    if(StringUtils.isNotBlank(beanEditor.getFieldsGroup().getName())) {
                        final Label fieldGroupLabel = new Label(getLabel(beanEditor.getFieldsGroup().getName()));
                        fieldGroupLabel.setParent(fieldGroupParent);
                        fieldGroupLabel.setSclass("yw-beaneditor-group-label yw-beaneditor-group-label-level-0");
                    }
                    // The top group is rendered at level 0, matching the level-0 style class on
                    // its label.
                    beanEditorRenderer.renderFieldGroup(beanEditor.getFieldsGroup(), fieldGroupParent, 0, this);
                }
            }
            else {
                // with nothing to edit, the previous object's title goes too
                titleLabel.setValue("");
            }
        }finally {
            for(final Component child : children) {
                child.detach();
            }
        }
    }

    private BeanEditor loadConfiguration() throws CockpitConfigurationException {
        // The first load uses the stored view state and supplies the provider bean. If the
        // provider's state differs, it is stored and the configuration is loaded again; e.g.
        // stored null and computed "readonly" lead to a second load with state=readonly.
        BeanEditor beanEditor = getWidgetInstanceManager().loadConfiguration(getContext(COMPONENT_ID), BeanEditor.class);
        if(beanEditor != null) {
            viewStateProvider = getViewStateProvider(beanEditor);
            //check if the view state in configuration was correctly set in information model
            final String currentState = computeCurrentViewState();
            if(!viewStateEquals(getViewState(), currentState)) {
                setViewState(currentState);
                beanEditor = getWidgetInstanceManager().loadConfiguration(getContext(COMPONENT_ID), BeanEditor.class);
            }
        }
        return beanEditor;
    }

    private boolean viewStateEquals(final String state1, final String state2) {
        // "default" counts as equal to a null or blank state. For example, ("default", null) is
        // true, but (null, "") is false because neither side is "default".
        boolean equals = ObjectUtils.equals(state1, state2);
        // special handling of default state
        if(!equals) {
            if(ViewStateProvider.DEFAULT_STATE.equals(state1) && StringUtils.isBlank(state2)) {
                equals = true;
            }
            else if(ViewStateProvider.DEFAULT_STATE.equals(state2) && StringUtils.isBlank(state1)) {
                equals = true;
            }
        }
        return equals;
    }

    @SuppressWarnings("unchecked")
    private ViewStateProvider<Object> getViewStateProvider(final BeanEditor configuration) {
        // A blank bean id means no provider; a bean that cannot be fetched is logged and also
        // gives null.
        final String beanId = configuration.getViewStateProviderBean();
        if(StringUtils.isNotBlank(beanId)) {
            try {
                return SpringUtil.getApplicationContext().getBean(beanId, ViewStateProvider.class);
            }catch(final BeansException e) {
                LOG.warn("could not load view state provider bean [" + beanId + "]", e);
                return null;
            }
        }
        else {
            return null;
        }
    }

    private void renderTitle(final com.calvitro.cockpitng.config.beaneditor.jaxb.Label label) {
        // In create mode, or without a label definition, the title label is not touched.
        if(label == null || isMoldCreate()) {
            return;
        }
        if(!label.isShow()) {
            titleLabel.setValue("");
        }
        else {
            final List<Object> params = new ArrayList<Object>();
            // Each parameter is an expression read from the edited object; a failed read adds a
            // placeholder, so the message key always receives one argument per parameter.
            for(final Param labelParam : label.getParam()) {
                try {
                    final Object value = objectValueService.getValue(labelParam.getValue(), getToEdit());
                    params.add(value);
                }catch(final SpelEvaluationException e) {
                    params.add("![WRONG CONFIGURATION]");
                    LOG.error("cannot read field " + labelParam.getValue());
                }
            }
            titleLabel.setValue(getLabel(label.getKey(), params.toArray()));
        }
    }

    private void setupActions() {
        // Each bar gets a context string for its own component name, including the current mode
        // and view state, and is reloaded. This is why every mode or view-state change calls this
        // method.
        beanEditorTopLeft.setConfig(getContextString(COMP_ID_BEAN_EDITOR_TOP_LEFT));
        beanEditorTopLeft.setGroup("basic");
        beanEditorTopLeft.reload();
        beanEditorTop.setConfig(getContextString(COMP_ID_BEAN_EDITOR_TOP));
        beanEditorTop.setGroup("basic");
        beanEditorTop.reload();
        beanEditorBottom.setConfig(getContextString(COMP_ID_BEAN_EDITOR_BOTTOM));
        beanEditorBottom.setGroup("basic");
        beanEditorBottom.reload();
    }

    public Actions getBeanEditorTop() {
        return beanEditorTop;
    }

    public Actions getBeanEditorTopLeft() {
        return beanEditorTopLeft;
    }

    public Actions getBeanEditorBottom() {
        return beanEditorBottom;
    }

    public Vlayout getEditor() {
        return editor;
    }

    public Div getContentHeader() {
        return contentHeader;
    }

    public Caption getHeader() {
        return header;
    }

    public Label getTitleLabel() {
        return titleLabel;
    }

    public Label getEditLabel() {
        return editLabel;
    }

    public ObjectValueService getObjectValueService() {
        return objectValueService;
    }
}
