package com.dalvira;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvira.common.evn.Constant;
import com.dalvira.mine.login.LoginActivity;
import com.dalvira.stub.server.StubServer;
import com.koushikdutta.ion.Ion;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric as the app's host, doing what a phone does and nothing more: launches the manifest's launcher activity, starts every activity
 * the app asks for, finishes the ones the app finishes and hands their results back to the
 * activity that asked, and runs the main looper in between.
 */
public class Host {
    private static final Runnable NOTHING = new Runnable() {
        @Override
        public void run() {
        }
    };
    private static StubServer server;

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private final List<Intent> requests = new ArrayList<>();

    public static StubServer server() {
        if (server == null) {
            server = StubServer.start(Integer.getInteger("stub.port", 0));
        }
        return server;
    }

    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1, null);
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent, int requestCode, Intent request) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && clearTop(cls, intent)) {
                return current();
            }
            if (!stack.isEmpty()) {
                top().pause().stop();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            stack.add(controller);
            requestCodes.add(requestCode);
            requests.add(request);
            controller.setup();
            return controller.get();
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP: the activities above an existing one of that class finish; a
     * singleTop one then gets the intent through onNewIntent, any other is started again.
     */
    private boolean clearTop(Class<? extends Activity> cls, Intent intent) throws PackageManager.NameNotFoundException {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().getClass() == cls) {
                while (stack.size() > i + 1) {
                    stack.get(stack.size() - 1).get().finish();
                    finish(stack.size() - 1);
                }
                int launchMode = RuntimeEnvironment.getApplication().getPackageManager()
                        .getActivityInfo(intent.getComponent(), 0).launchMode;
                if (launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP
                        || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                    top().newIntent(intent);
                    return true;
                }
                stack.get(i).get().finish();
                finish(i);
                return false;
            }
        }
        return false;
    }

    public Activity current() {
        return stack.isEmpty() ? null : top().get();
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** Runs the main looper for the given time, starting and finishing activities as asked. */
    public Activity run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            step();
            sleep(10);
        } while (System.currentTimeMillis() < end);
        return current();
    }

    /**
     * Runs the main looper for 50 ms, starts and finishes the activities asked for, then posts to
     * Ion's network thread: AndroidAsync 2.2.1 loses the wakeup of a request posted while its
     * selector thread is between its queue and its select, and the request then waits for the next
     * post. A phone's app posts again soon enough; here the host does, so no request waits for the
     * next test.
     */
    private void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        settle();
        Ion.getDefault(RuntimeEnvironment.getApplication()).getServer().post(NOTHING);
    }

    /** Runs the main looper until the condition holds (twenty seconds at most). */
    public <T> T until(Callable<T> condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            step();
            try {
                T t = condition.call();
                if (t != null && !Boolean.FALSE.equals(t)) {
                    return t;
                }
            } catch (Exception ignored) {
                // not there yet
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out on " + describe(current()));
            }
            sleep(10);
        }
    }

    /**
     * Logs in as a user does, through the app's login screen: the phone number, a code from the
     * stand-in server, the login button; returns when the app holds the login.
     */
    public void signIn(final String phone) {
        int depth = stack.size();
        Activity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), -1, null);
        ((EditText) login.findViewById(R.id.login_fragment_phone_num)).setText(phone);
        final String used = server().lastCode(phone);
        login.findViewById(R.id.login_fragment_get_identifying_code).performClick();
        String code = until(new Callable<String>() {
            @Override
            public String call() {
                String code = server().lastCode(phone);
                return code != null && !code.equals(used) ? code : null;
            }
        });
        ((EditText) login.findViewById(R.id.login_fragment_intput_identifying_code)).setText(code);
        login.findViewById(R.id.login_fragment_login).performClick();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Constant.isLogin && Constant.baseUserInfo != null && stack.size() == depth;
            }
        });
    }

    /** Runs the main looper until the activity on top is of the given class. */
    public <T extends Activity> T await(final Class<T> cls) {
        return until(new Callable<T>() {
            @Override
            public T call() {
                return cls.isInstance(current()) ? cls.cast(current()) : null;
            }
        });
    }

    private void settle() {
        boolean changed = true;
        while (changed && !stack.isEmpty()) {
            changed = false;
            Activity activity = current();
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) {
                startService(service);
            }
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null) {
                shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
                start(parcelled(next.intent), next.requestCode, next.intent);
                changed = true;
                continue;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity a = stack.get(i).get();
                if (a.isFinishing()) {
                    finish(i);
                    changed = true;
                    break;
                }
            }
        }
    }

    /** An intent as the receiving activity gets it on a phone: written to a parcel and read back. */
    private static Intent parcelled(Intent intent) {
        if (intent == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        copy.setExtrasClassLoader(Host.class.getClassLoader());
        return copy;
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void finish(int index) {
        ActivityController<? extends Activity> controller = stack.remove(index);
        int requestCode = requestCodes.remove(index);
        Intent request = requests.remove(index);
        boolean wasTop = index == stack.size();
        Activity finished = controller.get();
        if (wasTop) {
            controller.pause().stop();
        }
        controller.destroy();
        if (wasTop && !stack.isEmpty()) {
            if (requestCode >= 0) {
                ShadowActivity shadow = shadowOf(finished);
                shadowOf(current()).receiveResult(request, shadow.getResultCode(), parcelled(shadow.getResultIntent()));
            }
            top().restart().start().resume();
        }
    }

    /** The activity and the texts a user can see on it. */
    public static String describe(Activity activity) {
        if (activity == null) {
            return "(no activity)";
        }
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return activity.getClass().getSimpleName() + " " + texts;
    }

    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
