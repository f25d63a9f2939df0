// Stand-in of Fabric Loader for this mod: the child-first class loader that passes game and mod classes through Mixin.
package net.fabricmc.loader.impl.launch;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class KnotClassLoader extends URLClassLoader {
    private static final String[] PARENT_ONLY = {
        "java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.", "org.objectweb.asm.", "com.google.",
        "org.slf4j.", "io.netty.", "org.joml.", "org.junit.", "org.opentest4j.", "org.apiguardian.",
        "net.fabricmc.loader.impl.launch."
    };

    static {
        registerAsParallelCapable();
    }

    private final KnotMixinService service;
    private final Map<URL, ProtectionDomain> domains = new ConcurrentHashMap<>();
    volatile IMixinTransformer transformer;

    KnotClassLoader(KnotMixinService service) {
        // The URLs are fixed to java.class.path here, while Fabric's Knot adds the jars of
        // discovered mods at run time.
        super("knot", classPath(), KnotClassLoader.class.getClassLoader());
        this.service = service;
    }

    private static URL[] classPath() {
        return Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator))
            .filter(entry -> !entry.isEmpty())
            .map(entry -> {
                try {
                    return new File(entry).toURI().toURL();
                } catch (MalformedURLException e) {
                    throw new UncheckedIOException(e);
                }
            })
            .toArray(URL[]::new);
    }

    static boolean isParentOnly(String name) {
        for (String prefix : PARENT_ONLY) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    boolean isLoaded(String name) {
        return findLoadedClass(name) != null;
    }

    /** The raw bytes of a class on the class path (or of the JDK when it is not there), or null. */
    byte[] readClassBytes(String name) throws IOException {
        String path = name.replace('.', '/') + ".class";
        URL url = findResource(path);
        try (InputStream in = url != null ? url.openStream() : getParent().getResourceAsStream(path)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (isParentOnly(name)) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                try {
                    c = findClass(name);
                } catch (ClassNotFoundException e) {
                    if (service.isInvalidClass(name)) {
                        throw e;
                    }
                    c = getParent().loadClass(name);
                }
            }
            if (resolve) {
                resolveClass(c);
            }
            return c;
        }
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        if (service.isInvalidClass(name)) {
            throw new ClassNotFoundException(name + " is a mixin class and cannot be loaded");
        }
        URL url = findResource(name.replace('.', '/') + ".class");
        if (url == null) {
            throw new ClassNotFoundException(name);
        }
        byte[] bytes;
        try (InputStream in = url.openStream()) {
            bytes = in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
        bytes = transformer.transformClassBytes(name, name, bytes);
        return defineClass(name, bytes, 0, bytes.length, domainOf(url, name));
    }

    private ProtectionDomain domainOf(URL url, String name) throws ClassNotFoundException {
        try {
            URL root;
            if (url.getProtocol().equals("jar")) {
                root = ((JarURLConnection) url.openConnection()).getJarFileURL();
            } else {
                String s = url.toString();
                root = URI.create(s.substring(0, s.length() - (name.length() + ".class".length()))).toURL();
            }
            return domains.computeIfAbsent(root,
                r -> new ProtectionDomain(new CodeSource(r, (Certificate[]) null), null, this, null));
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    @Override
    public URL getResource(String name) {
        URL url = findResource(name);
        return url != null ? url : getParent().getResource(name);
    }

    @Override
    public Enumeration<URL> getResources(String name) throws IOException {
        Enumeration<URL> own = findResources(name);
        return own.hasMoreElements() ? own : getParent().getResources(name);
    }
}
