/*
 * Reads a comma-separated list of steps: "row:N" taps a list row, "back" sends the back key,
 * "menu" lists the options menu, and any other word clicks the view with that id name. After
 * launch and after each step it runs the main looper and prints the visible rows, the shown bar
 * buttons and any open dialog, which it then closes. When -Dshot names a file, the final decor
 * view is drawn to a PNG there.
 */
package com.example.jokelist;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app's start, with Robolectric as the host: run by the README's start command only. It
 * creates MainActivity as Android does, taps what -Dtaps names and prints the screen after each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	private MainActivity activity;

	@Test
	public void run() throws Exception {
		// The lifecycle is stepped explicitly so the window is attached and visible before the
		// first print.
		activity = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume().visible().get();
		idle();
		print("start");
		// Splitting "row:1 , back" gives "row:1" and "back". An unset property gives one empty
		// string, which is skipped. Once the activity finishes, the remaining steps are skipped
		// too.
		for (String tap : System.getProperty("taps", "").trim().split("\\s*,\\s*")) {
			if (tap.isEmpty() || activity.isFinishing()) {
				continue;
			}
			tap(tap);
			idle();
			print(tap);
		}
		String shot = System.getProperty("shot");
		if (shot != null && !shot.isEmpty()) {
			View root = activity.getWindow().getDecorView();
			// The bitmap takes the decor view's laid-out size. The class's NATIVE graphics mode
			// lets the draw produce real pixels.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream(shot)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screen saved to " + shot);
		}
	}

	private void tap(String tap) {
		ListView list = activity.findViewById(R.id.datalist);
		if (tap.startsWith("row:")) {
			// "row:2" gives 2. A non-number throws NumberFormatException and ends the run.
			int position = Integer.parseInt(tap.substring(4));
			if (position < 0 || position >= list.getCount()) {
				System.out.println("no row " + position);
				return;
			}
			// The child index is offset by the first visible position: with the list scrolled to
			// 3, position 5 is child 2.
			list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
					list.getItemIdAtPosition(position));
		} else if (tap.equals("back")) {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else if (tap.equals("menu")) {
			// The host builds the options menu through the window's callback, as Android does.
			Menu menu = new PopupMenu(activity, list).getMenu();
			activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
			for (int i = 0; i < menu.size(); i++) {
				System.out.println("menu item: " + menu.getItem(i).getTitle());
			}
		} else {
			View view = view(tap);
			// Only views a user could see are clicked. Hidden ones are reported instead.
			if (view == null || !view.isShown()) {
				System.out.println(tap + " is not on the screen");
			} else {
				view.performClick();
			}
		}
	}

	private void print(String step) {
		System.out.println();
		System.out.println("== " + step + (activity.isFinishing() ? ": the activity has finished" : ""));
		ListView list = activity.findViewById(R.id.datalist);
		// Only laid-out children are printed, so rows scrolled off screen do not appear.
		for (int i = 0; i < list.getChildCount(); i++) {
			System.out.println("row " + (list.getFirstVisiblePosition() + i) + ":" + texts(list.getChildAt(i)));
		}
		String bar = "";
		for (String name : new String[] { "tvUpper", "tvUpper1", "tvReturn", "tvDown", "tvDown1" }) {
			TextView view = (TextView) view(name);
			if (view.isShown()) {
				bar += " " + name + " " + view.getText();
			}
		}
		System.out.println("bar:" + (bar.isEmpty() ? " hidden" : bar));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
			// The negative button closes the dialog so the next step is not blocked, and its label
			// is printed.
			Button button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
			button.performClick();
			idle();
			System.out.println("dialog closed with " + button.getText());
		}
	}

	private View view(String idName) {
		// getIdentifier resolves the id name at runtime and returns 0 for an unknown name.
		return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
	}

	/**
	 * Collects text depth first, each TextView's text prefixed by a space. Other leaf views add
	 * nothing.
	 */
	private static String texts(View view) {
		if (view instanceof TextView) {
			return " " + ((TextView) view).getText();
		}
		String texts = "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts += texts(((ViewGroup) view).getChildAt(i));
		}
		return texts;
	}

	private static void idle() {
		// runToEndOfTasks runs every queued main-looper task, delayed ones included, advancing the
		// clock as needed.
		shadowOf(Looper.getMainLooper()).runToEndOfTasks();
	}
}
