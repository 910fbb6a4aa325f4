package start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.weibo.game.eversdk.core.EverSDK;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import server.DistServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the demo app in Robolectric as a user would: the stand-in server, the Application from the
 * manifest, then the launcher activity. Commands come from stdin, one a line; after each the
 * screen is printed (views, dialogs, toasts, permission requests). Type "help" for the commands.
 *
 * main() starts the server outside the sandbox and sets the hosts, then runs {@link #run()} with
 * the Robolectric runner.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	public static void main(String[] args) throws Exception {
		// The optional first argument is the port and the second the strategy file; port 0 is what
		// ServerSupport passes for a free port.
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		File strategy = new File(args.length > 1 ? args[1] : "stubs/server/ad_strategy.json");
		DistServer server = DistServer.start(port, strategy);
		String host = "http://127.0.0.1:" + server.port() + "/";
		// Set before JUnitCore builds the sandbox, so SDK code inside it sees them.
		System.setProperty("eversdk.baseUrl", host + "game/");
		System.setProperty("adsdk.host", host);
		System.out.println("stand-in server on " + host);
		Result result;
		try {
			result = new JUnitCore().run(StartApp.class);
		} finally {
			server.stop();
		}
		for (Failure failure : result.getFailures()) {
			System.out.println("app crashed: " + failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** Running activities, the top one last. */
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/** Activities that are paused and stopped (in the background). */
	private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
	/**
	 * The request answered last; getLastRequestedPermission keeps returning it, so pendingRequest
	 * skips it rather than offer it twice.
	 */
	private ShadowActivity.PermissionsRequest answeredRequest;
	/**
	 * The activity whose request pendingRequest found last; answer sends the result to it.
	 */
	private Activity requester;
	/**
	 * How many of the application's shown toasts print has already listed; only later ones are
	 * printed.
	 */
	private int toastsShown;
	/**
	 * nanoTime of the previous tick, so each tick advances the looper by the real time since then.
	 */
	private long lastTick = System.nanoTime();

	static {
		// Set when the runner loads this class in the sandbox, before the Application is made.
		if ("1".equals(System.getProperty("start.logcat"))) {
			ShadowLog.stream = System.err;
		}
	}

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("application: " + app.getClass().getName());
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		launch(launch);
		settle();
		print();

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		System.out.print("> ");
		System.out.flush();
		// End of input ends the session like quit; the loop after it destroys the remaining
		// activities, top first.
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.isEmpty()) {
				System.out.print("> ");
				System.out.flush();
				continue;
			}
			if (System.console() == null) {
				// Echoed when the commands come from a file or pipe, so the output reads as a session.
				System.out.println("$ " + line);
			}
			if (line.equals("quit")) {
				break;
			}
			// Any Throwable from a command, including the app's own exceptions, is printed and the
			// session goes on.
			try {
				command(line.split("\\s+"));
			} catch (Throwable t) {
				System.out.println("error: " + t);
				t.printStackTrace(System.out);
			}
			settle();
			// The last activity finished during settle, so there is nothing left to print or tear
			// down.
			if (stack.isEmpty()) {
				System.out.println("-- the app has no screen left; bye");
				return;
			}
			print();
			System.out.print("> ");
			System.out.flush();
		}
		while (!stack.isEmpty()) {
			destroy(stack.remove(stack.size() - 1));
		}
	}

	private void command(String[] words) {
		// Read before the switch; the stack is never empty here, since run returns as soon as it
		// is.
		Activity top = top();
		switch (words[0]) {
			case "help":
				System.out.println("grant | deny                  answer the permission request\n"
						+ "tap <id>                      tap a view by its id (dialog first, then screen)\n"
						+ "confirm | cancel              tap the dialog's tv_confirm | tv_cancel or rl_cancel\n"
						+ "back                          the back key\n"
						+ "home | reopen                 leave the app | come back to it\n"
						+ "login | logout                the game calls EverSDK.login / logout (pass-through \"game\")\n"
						+ "exit [nodialog]               the game calls EverSDK.exit(activity, true | false)\n"
						+ "show | quit");
				break;
			case "grant":
			case "deny":
				answer(words[0].equals("grant"));
				break;
			case "tap":
				tap(words.length > 1 ? words[1] : "");
				break;
			case "confirm":
				tap("tv_confirm");
				break;
			case "cancel":
				// A dialog without tv_cancel gets rl_cancel, which tap then looks for in the
				// dialog and then on the screen.
				tap(findInDialog("tv_cancel") != null ? "tv_cancel" : "rl_cancel");
				break;
			case "back": {
				// A showing dialog takes the back key before the activity, as it would on a
				// device.
				Dialog dialog = topDialog();
				if (dialog != null) {
					dialog.onBackPressed();
				} else {
					top.onBackPressed();
				}
				break;
			}
			case "home":
				background(stack.get(stack.size() - 1));
				break;
			case "reopen":
				foreground(stack.get(stack.size() - 1));
				break;
			case "login":
				EverSDK.getInstance().login(top, "game");
				break;
			case "logout":
				EverSDK.getInstance().logout(top, "game");
				break;
			case "exit":
				EverSDK.getInstance().exit(top, !(words.length > 1 && words[1].equals("nodialog")));
				break;
			case "show":
				break;
			default:
				System.out.println("unknown command; try help");
		}
	}

	/**
	 * The system's permission screen: grants or denies every permission of the open request and
	 * sends the answer back as the system does (an activity result the activity turns into
	 * onRequestPermissionsResult).
	 */
	private void answer(boolean grant) {
		ShadowActivity.PermissionsRequest request = pendingRequest();
		if (request == null) {
			System.out.println("no permission request is open");
			return;
		}
		// Marked answered so the next pendingRequest no longer offers it.
		answeredRequest = request;
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		int[] results = new int[request.requestedPermissions.length];
		if (grant) {
			// Changes the permission state as well, so the app's later permission checks agree
			// with the answer it was sent.
			app.grantPermissions(request.requestedPermissions);
			// One result per requested permission: for two permissions, grant gives {0, 0} and
			// deny gives {-1, -1}.
			Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
		} else {
			app.denyPermissions(request.requestedPermissions);
			Arrays.fill(results, PackageManager.PERMISSION_DENIED);
		}
		Intent data = new Intent();
		data.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions);
		data.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
		// Goes to the activity that asked, found by pendingRequest, under the request's own code.
		shadowOf(requester).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode,
				Activity.RESULT_OK, data);
	}

	private ShadowActivity.PermissionsRequest pendingRequest() {
		// Searched from the top activity down; the first unanswered request found wins and its
		// activity becomes requester.
		for (int i = stack.size() - 1; i >= 0; i--) {
			Activity activity = stack.get(i).get();
			ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
			if (request != null && request != answeredRequest) {
				requester = activity;
				return request;
			}
		}
		return null;
	}

	private void tap(String idName) {
		// A showing dialog is searched first, so an id present in both the dialog and the screen
		// taps the dialog's view.
		View view = findInDialog(idName);
		if (view == null) {
			view = find(top().getWindow().getDecorView(), idName);
		}
		if (view == null) {
			System.out.println("no view with id " + idName + " on the screen");
			return;
		}
		view.performClick();
	}

	private View findInDialog(String idName) {
		Dialog dialog = topDialog();
		return dialog == null ? null : find(dialog.getWindow().getDecorView(), idName);
	}

	private View find(View root, String idName) {
		Application app = RuntimeEnvironment.getApplication();
		// The name is looked up as an id of the app's own package; 0 means there is no such id.
		int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
		return id == 0 ? null : root.findViewById(id);
	}

	private Dialog topDialog() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i).isShowing()) {
				return dialogs.get(i);
			}
		}
		return null;
	}

	private Activity top() {
		return stack.get(stack.size() - 1).get();
	}

	private void launch(Intent intent) throws ClassNotFoundException {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
		stack.add(controller);
		controller.setup();
	}

	/**
	 * Lets the main looper run what the app posted, with the looper's clock following the real
	 * one so delayed work comes due; then opens the activities the app started and closes the
	 * finished ones, as the system would.
	 */
	private void settle() throws Exception {
		// Default 800 ms, overridable with -Dstart.settleMs; the do-while makes at least one pass,
		// and at most about 16 at the default since each pass sleeps 50 ms.
		long settleMs = Long.getLong("start.settleMs", 800);
		long end = System.currentTimeMillis() + settleMs;
		do {
			tick();
			// Lets background threads, such as network calls, post their results before the second
			// tick runs them.
			Thread.sleep(50);
			tick();
			switchActivities();
		} while (System.currentTimeMillis() < end);
	}

	private void tick() {
		long now = System.nanoTime();
		// At least 1 ms per tick: 53 ms since the last tick gives idleFor(53 ms), so a post
		// delayed by 500 ms comes due after about ten passes.
		long elapsed = Math.max(1, (now - lastTick) / 1_000_000);
		lastTick = now;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(elapsed));
	}

	private void switchActivities() throws ClassNotFoundException {
		Intent next;
		while ((next = nextStarted()) != null) {
			if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
				// The system's permission dialog: answered with grant or deny.
				continue;
			}
			if (next.getComponent() == null) {
				// An intent without a component names no activity to open, so it is reported and
				// dropped.
				System.out.println("-- the app asked to open " + next + " (not here)");
				continue;
			}
			ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
			launch(next);
			if (below != null) {
				background(below);
			}
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> controller = stack.get(i);
			if (controller.get().isFinishing()) {
				stack.remove(i);
				destroy(controller);
				// Only removing the top brings the one below back: with [A, B] and B finishing, i
				// is 1 and the size becomes 1, so A is resumed if it was stopped; with A
				// finishing, i is 0 and B is left as it was.
				if (i == stack.size() && !stack.isEmpty()) {
					foreground(stack.get(stack.size() - 1));
				}
			}
		}
	}

	private void background(ActivityController<? extends Activity> controller) {
		// add is false for one already stopped, so pause and stop run only once.
		if (stopped.add(controller)) {
			controller.pause().stop();
		}
	}

	private void foreground(ActivityController<? extends Activity> controller) {
		// Only a stopped activity is brought back, through restart, start and resume.
		if (stopped.remove(controller)) {
			controller.restart().start().resume();
		}
	}

	private void destroy(ActivityController<? extends Activity> controller) {
		// A running activity is paused and stopped before destroy, then leaves the stopped set so
		// the set holds only live controllers.
		background(controller);
		stopped.remove(controller);
		controller.destroy();
	}

	private Intent nextStarted() {
		// Each call takes one intent off its queue, so the loop in switchActivities ends once all
		// queues are drained; the application's queue is checked before the activities', bottom
		// first.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		for (int i = 0; intent == null && i < stack.size(); i++) {
			intent = shadowOf(stack.get(i).get()).getNextStartedActivity();
		}
		return intent;
	}

	private void print() {
		Activity top = top();
		System.out.println("== screen: " + top.getClass().getSimpleName() + " (title: " + top.getTitle() + ")");
		printViews(top.findViewById(android.R.id.content), "   ");
		// A dialog shown again is listed once per show(): print each showing one once.
		for (Dialog dialog : new LinkedHashSet<>(ShadowDialog.getShownDialogs())) {
			if (dialog.isShowing()) {
				System.out.println("== dialog: " + dialog.getClass().getSimpleName());
				printViews(dialog.findViewById(android.R.id.content), "   ");
			}
		}
		List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		// Continues from where the last print stopped, so each toast is printed once.
		for (; toastsShown < toasts.size(); toastsShown++) {
			String text = ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsShown)), "text");
			System.out.println("== toast: " + text);
		}
		ShadowActivity.PermissionsRequest request = pendingRequest();
		if (request != null) {
			System.out.println("== system asks to allow " + String.join(", ", request.requestedPermissions)
					+ "  (grant | deny)");
		}
	}

	private void printViews(View view, String indent) {
		// GONE and INVISIBLE views are skipped together with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Only text views and tappable groups are printed; other leaf views, images for example,
		// print nothing.
		if (view instanceof TextView) {
			String kind = view instanceof Button ? "button" : "text";
			String id = "";
			if (view.getId() != View.NO_ID) {
				try {
					id = " [" + view.getResources().getResourceEntryName(view.getId()) + "]";
				} catch (RuntimeException e) {
					id = "";
				}
			}
			CharSequence text = ((TextView) view).getText();
			System.out.println(indent + kind + id + ": " + text);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			String id = "";
			// A group is listed as tappable only if it has both an id and a click listener; any
			// group still has its children printed.
			if (view.getId() != View.NO_ID && view.hasOnClickListeners()) {
				try {
					id = view.getResources().getResourceEntryName(view.getId());
					System.out.println(indent + "tappable [" + id + "]");
				} catch (RuntimeException e) {
					id = "";
				}
			}
			for (int i = 0; i < group.getChildCount(); i++) {
				printViews(group.getChildAt(i), indent);
			}
		}
	}
}
