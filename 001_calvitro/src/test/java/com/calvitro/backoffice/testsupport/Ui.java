package com.calvitro.backoffice.testsupport;

import com.calvitro.cockpitng.components.Editor;
import com.calvitro.cockpitng.core.user.impl.SessionSignIn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.zkoss.zk.au.AuRequest;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.CheckEvent;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.InputEvent;
import org.zkoss.zk.ui.sys.ComponentCtrl;
import org.zkoss.zk.ui.sys.ExecutionCtrl;
import org.zkoss.zul.Button;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Label;
import org.zkoss.zul.impl.InputElement;
import org.zkoss.zul.impl.MessageboxDlg;

/**
 * Acts on the rendered components as a user would (inside ZkTestSupport.run): types, checks, clicks, and then lets
 * the events the program posted run, as ZK would after the user's event.
 */
public final class Ui
{
	private Ui()
	{
	}

	public static <T extends Component> List<T> find(final Component root, final Class<T> type, final Predicate<T> test)
	{
		final List<T> found = new ArrayList<>();
		if (type.isInstance(root) && test.test(type.cast(root)))
		{
			found.add(type.cast(root));
		}
		for (final Component child : root.getChildren())
		{
			found.addAll(find(child, type, test));
		}
		return found;
	}

	/** @return the Editor bound to the widget model path (e.g. "toEdit.storeName") */
	public static Editor editor(final Component root, final String property)
	{
		return find(root, Editor.class, e -> property.equals(e.getProperty())).get(0);
	}

	public static Button button(final Component root, final String label)
	{
		return find(root, Button.class, b -> label.equals(b.getLabel())).get(0);
	}

	public static void type(final Component root, final String property, final String text)
	{
		final InputElement input = find(editor(root, property), InputElement.class, i -> true).get(0);
		input.setRawValue(text);
		send(new InputEvent(Events.ON_CHANGE, input, text, null));
	}

	public static void check(final Component root, final String property, final int index, final boolean checked)
	{
		final Checkbox checkbox = find(editor(root, property), Checkbox.class, c -> true).get(index);
		checkbox.setChecked(checked);
		send(new CheckEvent(Events.ON_CHECK, checkbox, checked));
	}

	public static void click(final Component root, final String label)
	{
		send(new Event(Events.ON_CLICK, button(root, label)));
	}

	/** Clicks the button of the message box shown last (e.g. "Yes" of a confirmation). */
	public static void answer(final String label)
	{
		final List<Button> buttons = new ArrayList<>();
		for (final Component root : Executions.getCurrent().getDesktop().getFirstPage().getRoots())
		{
			buttons.addAll(find(root, Button.class, b -> label.equals(b.getLabel())));
		}
		send(new Event(Events.ON_CLICK, buttons.get(buttons.size() - 1)));
	}

	/** @return the text of the message box shown last (its labels, in order), null if none is open */
	public static String message()
	{
		String text = null;
		for (final Component root : Executions.getCurrent().getDesktop().getFirstPage().getRoots())
		{
			if (root instanceof MessageboxDlg)
			{
				text = find(root, Label.class, l -> true).stream().map(Label::getValue).collect(Collectors.joining(" "));
			}
		}
		return text;
	}

	/** Starts the session as the start page does (SessionSignIn), then delivers the data to the widget's input. */
	public static void input(final ZkTestSupport.TestWidget widget, final String socket, final Object data)
	{
		SessionSignIn.signIn(Executions.getCurrent().getDesktop().getSession());
		widget.input(socket, data);
		send(null);
	}

	/** Posts a request as ZK's client does (e.g. onChange with its "value"): the component serves it, then its events run. */
	public static void post(final Component target, final String command, final Map<String, Object> data)
	{
		final AuRequest request = new AuRequest(target.getDesktop(), target.getUuid(), command, data);
		request.activate();
		((ComponentCtrl) target).service(request, false);
		send(null);
	}

	/** Sends the event (if any), then the events posted meanwhile. */
	public static void send(final Event event)
	{
		if (event != null)
		{
			Events.sendEvent(event);
		}
		Event posted;
		while ((posted = ((ExecutionCtrl) Executions.getCurrent()).getNextEvent()) != null)
		{
			Events.sendEvent(posted);
		}
	}
}
