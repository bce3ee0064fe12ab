package com.calvitro.backoffice.testsupport;

import com.calvitro.cockpitng.core.Widget;
import com.calvitro.cockpitng.engine.WidgetInstanceManager;
import com.calvitro.cockpitng.engine.impl.BuiltWidget;
import com.calvitro.cockpitng.engine.impl.WidgetBuilder;
import com.calvitro.cockpitng.engine.impl.WidgetEndpoint;
import com.calvitro.cockpitng.engine.impl.WidgetRegistry;
import com.calvitro.cockpitng.engine.layout.ApplicationLayout;

import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.context.ApplicationContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.XmlWebApplicationContext;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.GenericRichlet;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.WebApp;
import org.zkoss.zk.ui.http.ExecutionImpl;
import org.zkoss.zk.ui.http.I18Ns;
import org.zkoss.zk.ui.http.WebManager;
import org.zkoss.zk.ui.impl.RequestInfoImpl;
import org.zkoss.zk.ui.sys.RequestInfo;
import org.zkoss.zk.ui.sys.SessionsCtrl;
import org.zkoss.zk.ui.sys.UiFactory;
import org.zkoss.zk.ui.sys.WebAppCtrl;

/**
 * Runs test code inside a real ZK execution (a new desktop and page per {@link #run}), in a ZK web application over a
 * stand-in servlet context that holds the program's Spring context (classpath:backoffice-spring.xml, created once),
 * so {@code org.zkoss.spring.SpringUtil}, {@code BackofficeSpringUtil}, Messagebox and component creation work.
 * Inside {@link #run}, {@link #buildWidget} builds a widget of the application layout (backoffice-layout.xml) as the
 * start page would, and {@link #probe} records what the layout's connections deliver to a widget that is not built.
 *
 * <pre>
 * ZkTestSupport.run(page -&gt; {
 *     final ZkTestSupport.Probe list = ZkTestSupport.probe("orderList");
 *     final ZkTestSupport.TestWidget logic = ZkTestSupport.buildWidget("searchLogic");
 *     logic.input("searchQuery", query);            // like the connected search widget would
 *     assertEquals(1, list.received("resultPage").size());
 * });
 * </pre>
 */
public final class ZkTestSupport
{
	/** Test code run inside a ZK execution. */
	@FunctionalInterface
	public interface ZkCode
	{
		void run(Page page) throws Exception;
	}

	private static final String PATH = "/test.zul";

	private static ServletContext servletContext;
	private static XmlWebApplicationContext applicationContext;
	private static WebManager webManager;

	private static ApplicationLayout layout;

	private ZkTestSupport()
	{
	}

	/**
	 * @return the program's Spring context (created on first use)
	 */
	public static synchronized ApplicationContext getApplicationContext()
	{
		init();
		return applicationContext;
	}

	/**
	 * Runs the code inside a ZK execution with a new desktop and page, the application layout being
	 * backoffice-layout.xml. Whatever the code throws is thrown again.
	 */
	public static void run(final ZkCode code) throws Exception
	{
		run(ApplicationLayout.DEFAULT_LOCATION, code);
	}

	/**
	 * Like {@link #run(ZkCode)}, with the application layout read from another classpath resource.
	 */
	public static synchronized void run(final String layoutResource, final ZkCode code) throws Exception
	{
		init();
		layout = ApplicationLayout.load(layoutResource);
		final Map<String, Object> sessionAttributes = new ConcurrentHashMap<>();
		final Map<String, Object> requestAttributes = new ConcurrentHashMap<>();
		final HttpSession httpSession = proxy(HttpSession.class, (name, args) -> {
			switch (name)
			{
				case "getId":
					return "test-session";
				case "getServletContext":
					return servletContext;
				default:
					return attributes(sessionAttributes, name, args);
			}
		});
		final HttpServletRequest request = proxy(HttpServletRequest.class, (name, args) -> {
			switch (name)
			{
				case "getSession":
					return httpSession;
				case "getHeader":
					return "user-agent".equalsIgnoreCase((String) args[0])
							? "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36"
							: null;
				case "getMethod":
					return "GET";
				case "getRequestURI":
				case "getServletPath":
					return PATH;
				case "getRequestURL":
					return new StringBuffer("http://localhost" + PATH);
				case "getContextPath":
					return "";
				case "getScheme":
					return "http";
				case "getServerName":
				case "getRemoteHost":
					return "localhost";
				case "getRemoteAddr":
				case "getLocalAddr":
					return "127.0.0.1";
				case "getServerPort":
					return 80;
				case "getProtocol":
					return "HTTP/1.1";
				case "getCharacterEncoding":
					return "UTF-8";
				case "getLocale":
					return Locale.ENGLISH;
				case "getLocales":
					return Collections.enumeration(Collections.singletonList(Locale.ENGLISH));
				case "getServletContext":
					return servletContext;
				default:
					return attributes(requestAttributes, name, args);
			}
		});
		final HttpServletResponse response = proxy(HttpServletResponse.class, (name, args) -> {
			switch (name)
			{
				case "encodeURL":
				case "encodeRedirectURL":
				case "encodeUrl":
				case "encodeRedirectUrl":
					return args[0];
				case "getWriter":
					return new PrintWriter(new StringWriter());
				case "getCharacterEncoding":
					return "UTF-8";
				default:
					return null;
			}
		});

		final WebApp webApp = webManager.getWebApp();
		final Session session = WebManager.getSession(servletContext, request);
		SessionsCtrl.setCurrent(session);
		final Desktop desktop = webManager.getDesktop(session, request, response, PATH, true);
		final RequestInfo requestInfo = new RequestInfoImpl(webApp, session, desktop, request, null);
		final UiFactory uiFactory = ((WebAppCtrl) webApp).getUiFactory();
		final Throwable[] failure = new Throwable[1];
		final GenericRichlet richlet = new GenericRichlet()
		{
			@Override
			public void service(final Page page)
			{
				try
				{
					code.run(page);
				}
				catch (final Throwable e)
				{
					failure[0] = e;
				}
			}
		};
		final Object i18n = I18Ns.setup(session, request, response, "UTF-8");
		try
		{
			final Page page = WebManager.newPage(uiFactory, requestInfo, richlet, response, PATH);
			((WebAppCtrl) webApp).getUiEngine().execNewPage(
					new ExecutionImpl(servletContext, request, response, desktop, page), richlet, page, new StringWriter());
		}
		finally
		{
			I18Ns.cleanup(request, i18n);
			SessionsCtrl.setCurrent((Session) null);
		}
		if (failure[0] instanceof Exception)
		{
			throw (Exception) failure[0];
		}
		if (failure[0] instanceof Error)
		{
			throw (Error) failure[0];
		}
	}

	/**
	 * Builds the widget of the application layout on the current page (inside {@link #run}). Its outputs reach the
	 * widgets built (or probed) in the same run that the layout connects to them.
	 */
	public static TestWidget buildWidget(final String widgetId) throws Exception
	{
		final Widget widget = layout.getWidget(widgetId);
		if (widget == null)
		{
			throw new IllegalArgumentException("No widget '" + widgetId + "' in the application layout");
		}
		final Page page = Executions.getCurrent().getDesktop().getFirstPage();
		return new TestWidget(WidgetBuilder.build(registry(), widget, page));
	}

	/** Builds the widgets whose own views or outputs the test does not look at, only their part in the layout's joins. */
	public static void buildWidgets(final String... widgetIds) throws Exception
	{
		for (final String widgetId : widgetIds)
		{
			buildWidget(widgetId);
		}
	}

	/**
	 * Stands in for the widget (inside {@link #run}): it records the data the layout's connections deliver to it.
	 */
	public static Probe probe(final String widgetId)
	{
		final Probe probe = new Probe();
		registry().register(widgetId, probe);
		return probe;
	}

	private static WidgetRegistry registry()
	{
		return WidgetRegistry.getOrCreate(Executions.getCurrent().getDesktop(), layout);
	}

	/** A widget built by {@link #buildWidget}. */
	public static final class TestWidget
	{
		private final BuiltWidget built;

		private TestWidget(final BuiltWidget built)
		{
			this.built = built;
		}

		/**
		 * @return the controller, view model or plain object of the widget
		 */
		public <T> T getController()
		{
			return (T) built.getTarget();
		}

		/**
		 * @return the first component of its view (an empty Div for a widget without view)
		 */
		public Component getRoot()
		{
			return built.getRoot();
		}

		public WidgetInstanceManager getWidgetInstanceManager()
		{
			return built.getWidgetInstanceManager();
		}

		/**
		 * Sends the data to the widget's input socket, as a connected widget would.
		 */
		public void input(final String inputSocketId, final Object data)
		{
			built.receiveInput(inputSocketId, data);
		}
	}

	/** Records the data delivered to a widget's input sockets. */
	public static final class Probe implements WidgetEndpoint
	{
		private final Map<String, List<Object>> received = new LinkedHashMap<>();

		@Override
		public void receiveInput(final String inputSocketId, final Object data)
		{
			received.computeIfAbsent(inputSocketId, id -> new ArrayList<>()).add(data);
		}

		/**
		 * @return the data delivered to the input socket, in order (empty when none)
		 */
		public List<Object> received(final String inputSocketId)
		{
			return received.getOrDefault(inputSocketId, Collections.emptyList());
		}

		/**
		 * @return the last data delivered to the input socket, or null
		 */
		public Object last(final String inputSocketId)
		{
			final List<Object> data = received(inputSocketId);
			return data.isEmpty() ? null : data.get(data.size() - 1);
		}
	}

	private static void init()
	{
		if (webManager != null)
		{
			return;
		}
		final Map<String, Object> contextAttributes = new ConcurrentHashMap<>();
		final ClassLoader loader = Thread.currentThread().getContextClassLoader();
		servletContext = proxy(ServletContext.class, (name, args) -> {
			switch (name)
			{
				case "getResource":
					return loader.getResource("webapp" + args[0]);
				case "getResourceAsStream":
					final URL url = loader.getResource("webapp" + args[0]);
					return url == null ? null : (InputStream) url.openStream();
				case "getContextPath":
					return "";
				case "getServletContextName":
					return "test";
				case "getServerInfo":
					return "ZkTestSupport/1.0";
				case "getMajorVersion":
					return 3;
				case "getMinorVersion":
					return 1;
				case "getClassLoader":
					return loader;
				default:
					return attributes(contextAttributes, name, args);
			}
		});
		applicationContext = new XmlWebApplicationContext();
		applicationContext.setServletContext(servletContext);
		applicationContext.setConfigLocation("classpath:backoffice-spring.xml");
		applicationContext.refresh();
		servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, applicationContext);
		webManager = new WebManager(servletContext, "/zkau");
	}

	/** Attribute methods over a map; anything else returns the plain default of its type. */
	private static Object attributes(final Map<String, Object> attributes, final String name, final Object[] args)
	{
		switch (name)
		{
			case "getAttribute":
				return attributes.get(args[0]);
			case "setAttribute":
				if (args[1] == null)
				{
					attributes.remove(args[0]);
				}
				else
				{
					attributes.put((String) args[0], args[1]);
				}
				return null;
			case "removeAttribute":
				attributes.remove(args[0]);
				return null;
			case "getAttributeNames":
				return Collections.enumeration(new ArrayList<>(attributes.keySet()));
			default:
				return null;
		}
	}

	@FunctionalInterface
	private interface Handler
	{
		Object handle(String method, Object[] args) throws Exception;
	}

	private static <T> T proxy(final Class<T> type, final Handler handler)
	{
		return type.cast(Proxy.newProxyInstance(ZkTestSupport.class.getClassLoader(), new Class<?>[] { type },
				(proxy, method, args) -> {
					switch (method.getName())
					{
						case "hashCode":
							return System.identityHashCode(proxy);
						case "equals":
							return proxy == args[0];
						case "toString":
							return type.getSimpleName() + "@ZkTestSupport";
						default:
							final Object result = handler.handle(method.getName(), args);
							return result != null ? result : defaultValue(method.getReturnType());
					}
				}));
	}

	private static Object defaultValue(final Class<?> type)
	{
		if (type == boolean.class)
		{
			return Boolean.FALSE;
		}
		if (type == int.class)
		{
			return 0;
		}
		if (type == long.class)
		{
			return 0L;
		}
		if (type == Enumeration.class)
		{
			return Collections.emptyEnumeration();
		}
		if (Map.class.isAssignableFrom(type))
		{
			return new HashMap<>();
		}
		if (Collection.class.isAssignableFrom(type))
		{
			return new ArrayList<>();
		}
		return null;
	}
}
