/*
 * Drives the app under Robolectric as a scripted walkthrough. walk resolves and builds the
 * launcher activity, then for each step acts on the screen in current, calls settle and prints the
 * visible view tree. settle is where screens change: it handles the activities a step started and
 * pops finished screens, while close passes results down. current, stack, controllers and
 * requestCodes are the state these methods keep in step. Time only advances through idle and
 * frames, which run the main looper on a simulated clock.
 */
package com.quatevia.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way its host does: the API stand-in of stubs/server runs on 127.0.0.1 and the app's
 * settings point at it, the manifest's launcher activity starts, and each screen is printed with its texts.
 * Steps come from -Dsteps, separated by ';': "tap:ID_OR_TEXT" (the nearest tappable view that holds it, in a
 * showing dialog first), "type:ID=TEXT", "swipe:ID" (a pager to its next page, as a finger does),
 * "scroll:LIST_ID" (a list to its end, letting it stop), "row:LIST_ID=N" (taps row N of a list, from 0),
 * "js:METHOD(ARG,ARG)" (calls the web page's bridge "android" as the page does; no browser engine runs here),
 * "location:LAT,LNG" (the device's last known position), "back", "wait". A screen started for a result hands
 * it to the screen below when it closes; an intent that leaves the app is printed.
 * Not a test (its name matches none of Surefire's patterns): run it with
 * mvn -q test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false -Dsteps="..."
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    /**
     * The screen on top. Every step, find, dialog and print act on it, and only settle replaces
     * it.
     */
    private Activity current;
    /**
     * Screens below current, newest last. settle pushes the old top when a new screen starts and
     * pops entries when the top finishes.
     */
    private final List<Activity> stack = new java.util.ArrayList<>();
    /**
     * The controller that built each screen, kept so a single-top intent can be delivered to it
     * through newIntent.
     */
    private final java.util.Map<Activity, ActivityController<? extends Activity>> controllers = new java.util.HashMap<>();
    /** The request code of each screen that was started for a result. */
    private final java.util.Map<Activity, Integer> requestCodes = new java.util.HashMap<>();
    /**
     * Last toast text seen. ShadowToast keeps reporting the latest toast, so comparing against
     * this prints each new text once; the same text shown twice in a row is printed only once.
     */
    private String lastToast;

    /**
     * Steps run in order. A step whose view is not found prints a notice and skips the settle and
     * print that follow other steps.
     */
    @Test
    public void walk() {
        TestSupport.startServer();
        System.out.println("API stand-in: " + System.getProperty("quatevia.baseUrl"));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // The launcher intent gets an explicit component from the first matching activity, since
        // activityClass needs one to load the class.
        launch.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        ActivityController<? extends Activity> first = Robolectric.buildActivity(activityClass(launch), launch).setup();
        current = first.get();
        controllers.put(current, first);
        // Settling before the first print lets the start screen's requests finish and follows any
        // screen it starts right away.
        settle();
        print();
        String steps = System.getProperty("steps", "");
        // Empty segments, from a blank property or a trailing ';', are skipped.
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            System.out.println("\n>>> " + step);
            if (step.equals("back")) {
                // Both key events are sent because an activity acts on back at key up, after
                // tracking the key down.
                current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (step.startsWith("js:")) {
                View web = findWeb(current.getWindow().getDecorView());
                if (web == null) { System.out.println("no web page"); continue; }
                Object bridge = shadowOf((WebView) web).getJavascriptInterface("android");
                // e.g. "js:pay(12,a)" gives name pay, inner "12,a" and args ["12", "a"]. Splitting
                // with -1 keeps trailing empty arguments, so "x," gives two. Every argument is
                // passed as a String.
                String name = step.substring(3, step.indexOf('('));
                String inner = step.substring(step.indexOf('(') + 1, step.lastIndexOf(')'));
                Object[] args = inner.isEmpty() ? new Object[0] : inner.split(",", -1);
                try {
                    // Each public method whose name and parameter count match, inherited ones
                    // included, is invoked and its return value printed.
                    for (java.lang.reflect.Method method : bridge.getClass().getMethods()) {
                        if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                            method.setAccessible(true);
                            System.out.println("bridge answers: " + method.invoke(bridge, args));
                        }
                    }
                } catch (Exception e) {
                    System.out.println("bridge failed: " + e.getCause());
                }
            } else if (step.startsWith("tap:")) {
                View view = find(step.substring(4));
                if (view == null) { System.out.println("no such view"); continue; }
                // a touch goes to the nearest tappable view that holds what was touched
                for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                    if (v.isClickable()) { view = v; break; }
                }
                view.performClick();
                // Frames run after the click so that any pager change or scroll it triggers
                // completes before settle.
                frames(current.getWindow().getDecorView());
            } else if (step.startsWith("location:")) {
                // e.g. "location:31.2,121.5" sets latitude 31.2 and longitude 121.5 as the GPS
                // provider's last known fix; the step does nothing more until a screen reads it.
                String[] parts = step.substring(9).split(",");
                android.location.Location location = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
                location.setLatitude(Double.parseDouble(parts[0].trim()));
                location.setLongitude(Double.parseDouble(parts[1].trim()));
                // The fix is stamped with the current time so it reads as fresh.
                location.setTime(System.currentTimeMillis());
                shadowOf((android.location.LocationManager) current.getSystemService(android.content.Context.LOCATION_SERVICE))
                        .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, location);
            } else if (step.startsWith("scroll:")) {
                View view = find(step.substring(7));
                if (!(view instanceof android.widget.AbsListView)) { System.out.println("no such list"); continue; }
                android.widget.AbsListView list = (android.widget.AbsListView) view;
                // Targets the last row; the frames that follow let the smooth scroll run to its
                // end.
                list.smoothScrollToPosition(list.getCount() - 1);
                frames(list);
            } else if (step.startsWith("swipe:")) {
                View view = find(step.substring(6));
                if (!(view instanceof ViewPager)) { System.out.println("no such pager"); continue; }
                ViewPager pager = (ViewPager) view;
                pager.beginFakeDrag();
                // A drag of minus half the pager width (e.g. -540 px for a 1080 px pager) leaves
                // the current page toward the next one when the fake drag ends.
                pager.fakeDragBy(-pager.getWidth() / 2f);
                pager.endFakeDrag();
                frames(pager);
            } else if (step.startsWith("row:")) {
                String[] parts = step.substring(4).split("=", 2);
                View view = find(parts[0]);
                if (!(view instanceof AdapterView)) { System.out.println("no such list"); continue; }
                AdapterView<?> list = (AdapterView<?>) view;
                // N is zero-based; a non-numeric N throws NumberFormatException and ends the walk.
                int n = Integer.parseInt(parts[1]);
                // The row is built fresh through the adapter rather than taken from the screen. A
                // row with its own click listener is clicked directly; otherwise the list's item
                // click runs with the adapter's item id.
                View row = list.getAdapter().getView(n, null, list);
                if (row.hasOnClickListeners()) row.performClick();
                else list.performItemClick(row, n, list.getAdapter().getItemId(n));
            } else if (step.startsWith("type:")) {
                String[] parts = step.substring(5).split("=", 2);
                View view = find(parts[0]);
                // The text is set directly, which fires text watchers but sends no key events.
                if (view instanceof EditText) ((EditText) view).setText(parts[1]);
                else System.out.println("no such field");
            }
            settle();
            print();
        }
    }

    /**
     * Loads the activity class named by the intent's explicit component. settle only calls this
     * after checking that a component is set, and a class that cannot be loaded stops the walk
     * with IllegalStateException.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null.
     */
    private View findWeb(View view) {
        if (view instanceof WebView) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findWeb(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Lets network answers arrive, then follows an activity that the last step started, or goes back to the
     * screen below one that closed.
     */
    private void settle() {
        idle();
        // Started activities are taken one at a time from the shadow of the current screen, so
        // after a switch the loop reads the new top's queue.
        ShadowActivity.IntentForResult started = shadowOf(current).getNextStartedActivityForResult();
        while (started != null) {
            Intent next = started.intent;
            // An intent without a component goes to another app; it is printed and not followed.
            if (next.getComponent() == null) {
                System.out.println("(leaves the app: " + next.getAction() + " " + next.getData() + ")");
                started = shadowOf(current).getNextStartedActivityForResult();
                continue;
            }
            Class<? extends Activity> cls = activityClass(next);
            ActivityController<? extends Activity> top = controllers.get(current);
            // A start of the top screen's own class goes through newIntent when that screen is not
            // finishing and single-top applies; anything else builds a new screen.
            if (cls == current.getClass() && !current.isFinishing() && singleTop(next)) {
                top.newIntent(next);
            } else {
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next).setup();
                // A top that finished while starting the next screen is closed rather than
                // stacked, so back never returns to it. close runs before current changes, so it
                // still hands results to the screen below.
                if (current.isFinishing()) close();
                else stack.add(current);
                current = controller.get();
                controllers.put(current, controller);
                // Only non-negative request codes are kept, so close delivers results only to
                // screens that asked for one.
                if (started.requestCode >= 0) requestCodes.put(current, started.requestCode);
            }
            // Idling after each switch lets the new screen's requests answer and possibly start
            // yet another screen, which the loop then follows.
            idle();
            started = shadowOf(current).getNextStartedActivityForResult();
        }
        boolean closed = false;
        // Pops every finished screen in turn, e.g. a result screen finishing and then the screen
        // below finishing in onActivityResult. The bottom screen is never popped, even if it is
        // finishing.
        while (current.isFinishing() && !stack.isEmpty()) {
            close();
            current = stack.remove(stack.size() - 1);
            closed = true;
        }
        // Idling only after pops lets the revealed screen handle the results it was just handed.
        if (closed) idle();
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) System.out.println("toast: " + toast);
        lastToast = toast;
    }

    /** Runs the frames of scrolls and of pagers' page changes under root, as drawing does on a device. */
    private static void frames(View root) {
        // 100 frames of 16 ms advance the clock by 1.6 s, with pagers scrolled after each frame.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            computeScroll(root);
        }
    }

    private static void computeScroll(View view) {
        // Only pagers get computeScroll; other views are descended into but not scrolled here.
        if (view instanceof ViewPager) view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) computeScroll(((ViewGroup) view).getChildAt(i));
        }
    }

    /** The closing screen on top hands the result it set to the screen below, if that one asked for it. */
    private void close() {
        System.out.println("(" + current.getClass().getSimpleName() + " closed)");
        // Removing the code means each screen's result is handed down at most once. The stack's
        // last entry is still the screen below, because callers close before pushing or popping.
        Integer requestCode = requestCodes.remove(current);
        if (requestCode != null && !stack.isEmpty()) {
            shadowOf(stack.get(stack.size() - 1)).callOnActivityResult(requestCode,
                    shadowOf(current).getResultCode(), shadowOf(current).getResultIntent());
        }
    }

    /** Lets network answers arrive and be handled, with the clock running as on a device. */
    private static void idle() {
        // 40 rounds of 50 ms run the main looper for 2 s of simulated time while sleeping 2 s of
        // real time, so network threads have time to post their answers.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try { Thread.sleep(50); } catch (InterruptedException ignored) { }
        }
    }

    /** An intent that the screen on top takes through onNewIntent, by its flag or the manifest's launch mode. */
    private boolean singleTop(Intent intent) {
        try {
            // True for the single-top flag or for any manifest launch mode other than standard. A
            // failed lookup counts as standard, so a new screen is built.
            int mode = current.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
            return (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || mode != ActivityInfo.LAUNCH_MULTIPLE;
        } catch (Exception e) {
            return false;
        }
    }

    /** A view by id name or text, in the showing dialog first, then on the screen. */
    private View find(String key) {
        // The dialog is searched first, so a dialog button wins over a screen view with the same
        // text.
        android.app.Dialog dialog = dialog();
        View found = dialog == null ? null : find(dialog.getWindow().getDecorView(), key);
        return found != null ? found : find(current.getWindow().getDecorView(), key);
    }

    /** The newest showing dialog of the screen on top, or null. */
    private android.app.Dialog dialog() {
        // Searched newest first. Each dialog's context is unwrapped down to its activity, so only
        // showing dialogs of the top screen count.
        List<android.app.Dialog> dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            android.content.Context owner = dialogs.get(i).getContext();
            while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            if (dialogs.get(i).isShowing() && owner == current) return dialogs.get(i);
        }
        return null;
    }

    private View find(View view, String key) {
        // Invisible and gone views hide their whole subtree. A view matches by resource entry name
        // first, then by exact text, and the first match in depth-first child order wins. Edit
        // fields never match by text, so typed input cannot be tapped.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getId() != View.NO_ID && key.equals(idName(view))) return view;
        if (view instanceof TextView && !(view instanceof EditText) && key.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), key);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void print() {
        // Prints the screen's tree, then the top dialog's tree under a separator if one is
        // showing.
        System.out.println("=== screen: " + current.getClass().getSimpleName());
        print(current.getWindow().getDecorView(), "");
        android.app.Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("--- dialog");
            print(dialog.getWindow().getDecorView(), "");
        }
    }

    private void print(View view, String indent) {
        // Text views print their kind (field, button or text), id, a check box for checkables, the
        // text and a field's hint. Web pages print their last loaded URL and lists print every
        // adapter row; neither descends further. Children are indented only under a view that has
        // an id name.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() != View.NO_ID ? idName(view) : null;
        if (view instanceof TextView) {
            String kind = view instanceof EditText ? "field" : view.isClickable() ? "button" : "text";
            String state = view instanceof Checkable ? (((Checkable) view).isChecked() ? " [x]" : " [ ]") : "";
            System.out.println(indent + kind + (id != null ? " #" + id : "") + state + ": " + ((TextView) view).getText()
                    + (view instanceof EditText && ((EditText) view).getHint() != null ? " (" + ((EditText) view).getHint() + ")" : ""));
        } else if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            System.out.println(indent + "pager" + (id != null ? " #" + id : "") + ": page " + (((ViewPager) view).getCurrentItem() + 1)
                    + " of " + ((ViewPager) view).getAdapter().getCount());
        } else if (view instanceof WebView) {
            System.out.println(indent + "web page" + (id != null ? " #" + id : "") + ": " + shadowOf((WebView) view).getLastLoadedUrl());
            return;
        } else if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            System.out.println(indent + "list" + (id != null ? " #" + id : "") + ": " + list.getAdapter().getCount() + " rows");
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                System.out.println(indent + "  row " + i + ":");
                // Rows are built through the adapter, so rows not yet on screen are printed too.
                print(list.getAdapter().getView(i, null, list), indent + "    ");
            }
            return;
        } else if (id != null && view.isClickable()) {
            System.out.println(indent + "tappable #" + id);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // a pager shows only its current page
                if (view instanceof ViewPager && child.getLeft() != view.getScrollX()) continue;
                print(child, indent + (id != null ? "  " : ""));
            }
        }
    }

    /**
     * Resource entry name of the view's id, e.g. "button1" for android.R.id.button1. An id without
     * a resource name gives null, and such views are treated as unnamed.
     */
    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return null;
        }
    }
}
