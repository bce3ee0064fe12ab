package com.calvitro.backoffice.start;

import java.net.URL;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;


/**
 * Starts the back-office: an embedded Jetty on localhost serving the web application in the classpath folder
 * {@code webapp} (ZK and the Spring context of {@code backoffice-spring.xml}, see its WEB-INF/web.xml). The port is
 * the system property {@code http.port}, 8080 by default.
 */
public final class BackofficeServer
{
	private static final Logger LOG = LoggerFactory.getLogger(BackofficeServer.class);

	public static final String PORT_PROPERTY = "http.port";
	public static final int DEFAULT_PORT = 8080;

	private BackofficeServer()
	{
	}

	public static Server createServer(final int port)
	{
		final Server server = new Server(new java.net.InetSocketAddress("localhost", port));
		final URL webapp = BackofficeServer.class.getClassLoader().getResource("webapp");
		final WebAppContext context = new WebAppContext();
		context.setContextPath("/");
		context.setResourceBase(webapp.toExternalForm());
		context.setParentLoaderPriority(true);
		server.setHandler(context);
		return server;
	}

	public static void main(final String[] args) throws Exception
	{
		final int port = Integer.parseInt(System.getProperty(PORT_PROPERTY, String.valueOf(DEFAULT_PORT)));
		final Server server = createServer(port);
		server.start();
		LOG.info("Back-office running at http://localhost:{}/", Integer.valueOf(port));
		server.join();
	}
}
