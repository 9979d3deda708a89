/*
 * Installs, once per JVM, a URL stream-handler factory for http and https. It sends each
 * connection either to a function a test sets or to the JDK's own handler, and the JDK handler
 * only for localhost or a numeric loopback address. route works on the copy of this class in the
 * system class loader, so the lock, DEFAULTS and ANSWER are shared by every Robolectric sandbox.
 */
package com.syrobex.ssstalker.live.activity;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

/**
 * Keeps tests and runs on this machine: once installed, an http(s) connection goes to the
 * answer a test sets, else to a loopback address as usual; any other address (such as the update
 * check's) is refused without being looked up.
 */
public class LocalNetwork implements URLStreamHandlerFactory {
    /**
     * With null, loopback addresses are reached for real; a function set here answers every
     * http(s) URL, loopback or not.
     */
    private static final AtomicReference<Function<URL, URLConnection>> ANSWER = new AtomicReference<>();
    /**
     * Protocol to a URL made before the factory, which keeps the JDK's handler; an empty map means
     * the factory is not installed yet.
     */
    private static final HashMap<String, URL> DEFAULTS = new HashMap<>();

    /**
     * The answer for every http(s) address. The JVM takes one URLStreamHandlerFactory, and
     * Robolectric may load this class anew per sandbox, so the copy of the system class loader
     * installs the factory once and holds the answer for all.
     */
    @SuppressWarnings("unchecked")
    static AtomicReference<Function<URL, URLConnection>> route() throws Exception {
        Class<?> shared = ClassLoader.getSystemClassLoader().loadClass(LocalNetwork.class.getName());
        // The reflective call runs install in the system-loader copy whatever loader made the
        // caller; the cast holds because AtomicReference and Function come from the bootstrap
        // loader in both.
        return (AtomicReference<Function<URL, URLConnection>>) shared.getMethod("install").invoke(null);
    }

    public static synchronized AtomicReference<Function<URL, URLConnection>> install() throws IOException {
        // The lock and this check make later calls return the same ANSWER, since
        // URL.setURLStreamHandlerFactory throws an Error when it is called a second time.
        if (DEFAULTS.isEmpty()) {
            // URLs made before the factory keep the JDK's own handlers.
            DEFAULTS.put("http", new URL("http://127.0.0.1/"));
            DEFAULTS.put("https", new URL("https://127.0.0.1/"));
            URL.setURLStreamHandlerFactory(new LocalNetwork());
        }
        return ANSWER;
    }

    @Override
    public URLStreamHandler createURLStreamHandler(String protocol) {
        // Protocols other than http and https get null, which makes the JDK choose its own
        // handler.
        URL jdk = DEFAULTS.get(protocol);
        return jdk == null ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                Function<URL, URLConnection> answer = ANSWER.get();
                return answer != null ? answer.apply(u) : openConnection(u, Proxy.NO_PROXY);
            }

            @Override
            protected URLConnection openConnection(URL u, Proxy p) throws IOException {
                String host = u.getHost();
                if (!host.equals("localhost") && !(Character.isDigit(host.charAt(0))
                        && InetAddress.getByName(host).isLoopbackAddress())) {
                    throw new IOException("only this machine is reached from tests");
                }
                // The spec's protocol matches the context URL's, so the new URL takes the JDK
                // handler from jdk and its connection doesn't come back through this factory.
                return new URL(jdk, u.toExternalForm()).openConnection(p);
            }

            @Override
            protected int getDefaultPort() {
                // The JDK handler's port: 80 for http, 443 for https.
                return jdk.getDefaultPort();
            }
        };
    }
}
