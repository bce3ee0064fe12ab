/*
 * Holds back a widget's item selection while unsaved changes are pending. The widget model keeps
 * the current item and a canProceed flag. Three input sockets set that flag. A selected item is
 * forwarded right away when canProceed is true. Otherwise a Yes/Cancel dialog is shown, and
 * handleAnswer either drops the pending changes and forwards the new item, or re-sends the
 * unchanged current item.
 */
package com.calvitro.oms.widgets.unsavedstatehandler;

import com.calvitro.cockpitng.annotations.SocketEvent;
import com.calvitro.cockpitng.util.DefaultWidgetController;

import java.util.Collections;

import org.apache.commons.lang.BooleanUtils;
import org.zkoss.util.resource.Labels;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Messagebox;

public class UnsavedStateHandler extends DefaultWidgetController {

    private static final long serialVersionUID = 2911711216328400234L;
    public static final String MODEL_CURRENT_ITEM = "currentItem";
    public static final String MODEL_CAN_PROCEED = "canProceed";

    public static final String INPUT_ITEM_SELECTED = "itemSelected";
    public static final String INPUT_SET_UNSAVED_CHANGES = "setUnsavedChanges";
    public static final String INPUT_CLEAR_UNSAVED_CHANGES = "clearUnsavedChanges";
    public static final String INPUT_HAS_UNSAVED_CHANGES = "hasUnsavedChanges";

    public static final String OUTPUT_ITEM_SELECTED = "itemSelected";
    public static final String OUTPUT_PREVIOUS_ITEM = "previousItem";
    public static final String OUTPUT_UNSAVED_CHANGES_CLEARED = "unsavedChangesCleared";
    public static final String OUTPUT_HAS_UNSAVED_CHANGES = "hasChangesCleared";


    public UnsavedStateHandler() {
    }

    @Override
    public void initialize(final Component comp) {
        // The value is read as Object so that any stored value counts as present; only a missing
        // flag is defaulted to true.
        final Object value = getValue(MODEL_CAN_PROCEED, Object.class);
        if (value == null)
        {
            setCanProceed(true);
        }
    }

    @SocketEvent(socketId = INPUT_ITEM_SELECTED)
    public void itemSelected(final Object item) {
        // A null item always passes this check, so a deselection is also guarded. A non-null item
        // equal to the current one is ignored, so reselecting the same row sends nothing.
        if ((item == null) || !item.equals(getCurrentItem())) {
            if (isCanProceed()) {
                setCurrentItem(item);
                sendOutput(OUTPUT_ITEM_SELECTED, getCurrentItem());
            } else {
                // The call returns at once, and the current item stays unchanged until the
                // dialog's listener calls handleAnswer.
                askForChange(item);
            }
        }
    }

    @SocketEvent(socketId = INPUT_HAS_UNSAVED_CHANGES)
    public void setHasUnsavedChanges(final Boolean hasUnsavedChanges) {
        // BooleanUtils.toBoolean maps null to false, so a null input leaves canProceed true.
        setCanProceed(!BooleanUtils.toBoolean(hasUnsavedChanges));
    }

    @SocketEvent(socketId = INPUT_SET_UNSAVED_CHANGES)
    public void setUnsavedChanges(final Object object) {
        setCanProceed(false);
    }

    @SocketEvent(socketId = INPUT_CLEAR_UNSAVED_CHANGES)
    public void clearUnsavedChanges(final Object object) {
        setCanProceed(true);
    }

    protected void askForChange(final Object item) {

        // Closable is false, so the user must press Yes or Cancel; the listener treats any button
        // other than YES as a refusal.
        Messagebox.show(
                Labels.getLabel("general.message.unsavedchanges"),
                Labels.getLabel("general.title.unsavedchanges"),
                new Messagebox.Button[]{Messagebox.Button.YES, Messagebox.Button.CANCEL},
                null,
                "z-messagebox-icon z-messagebox-exclamation",
                null,
                new EventListener<Messagebox.ClickEvent>() {

                    @Override
                    public void onEvent(final Messagebox.ClickEvent event) {
                        if (Messagebox.Button.YES.equals(event.getButton())) {
                            handleAnswer(item, true);
                        } else {
                            handleAnswer(item, false);
                        }

                    }
                },
                Collections.singletonMap("closable", "false"));
    }

    protected void handleAnswer(final Object item, final boolean canProceed) {
        // The flag is cleared and both notifications go out before the current item changes, so
        // receivers learn the changes were dropped before the new item arrives.
        if (canProceed) {
            setCanProceed(true);
            sendOutput(OUTPUT_HAS_UNSAVED_CHANGES, Boolean.FALSE);
            sendOutput(OUTPUT_UNSAVED_CHANGES_CLEARED, null);
            setCurrentItem(item);
            sendOutput(OUTPUT_ITEM_SELECTED, getCurrentItem());
        } else {
            // On Cancel the unchanged current item goes out on previousItem, so the sender can
            // restore its selection.
            sendOutput(OUTPUT_PREVIOUS_ITEM, getCurrentItem());
        }
    }

    private Object getCurrentItem() {
        return getValue(MODEL_CURRENT_ITEM, Object.class);
    }

    private void setCurrentItem(final Object item) {
        setValue(MODEL_CURRENT_ITEM, item);
    }

    protected boolean isCanProceed() {
        // Any stored value other than Boolean.TRUE, including null, reads as false.
        return Boolean.TRUE.equals(getValue(MODEL_CAN_PROCEED, Boolean.class));
    }

    protected void setCanProceed(final boolean can) {
        setValue(MODEL_CAN_PROCEED, can ? Boolean.TRUE : Boolean.FALSE);
    }
}
