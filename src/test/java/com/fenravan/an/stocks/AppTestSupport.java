package com.fenravan.an.stocks;

import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import backend.BackendStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in once and points the JVM's HTTP proxy at it, gives each test the
 * fresh static state of a new process, and waits on the main looper for requests to land.
 */
public abstract class AppTestSupport {
    protected static BackendStandIn backend;

    private static final String[] SINGLETONS = {
            "com.fenravan.an.stocks.ui.fragment.InformationFm",
            "com.fenravan.an.stocks.ui.fragment.QuotesFm",
            "com.fenravan.an.stocks.ui.fragment.ServiceFm",
            "com.fenravan.an.stocks.ui.fragment.MineFm",
            "com.fenravan.an.stocks.ui.fragment.informationlist.StocksFm",
            "com.fenravan.an.stocks.ui.fragment.informationlist.FindFm",
            "com.fenravan.an.stocks.ui.fragment.login_register.LoginFm",
            "com.fenravan.an.stocks.ui.fragment.login_register.RegisterFm",
            "unnamed.PushMessageHandler",
    };

    public static synchronized void startBackend() {
        if (backend == null) {
            backend = BackendStandIn.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        }
    }

    /** Static state starts as in a new process: no singletons yet, clicks not debounced. */
    @Before
    public void freshProcess() throws ReflectiveOperationException {
        for (String name : SINGLETONS) {
            Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    /** Measures and lays out the view at exactly w x h, as a screen of that size would. */
    public static void layout(View view, int w, int h) {
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
    }

    public static ActivityController<MainActivity> startApp() {
        startBackend();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }
}
