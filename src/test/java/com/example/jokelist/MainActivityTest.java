/*
 * Drives MainActivity under Robolectric through its three screens: the category list, the jokes of
 * one category, and a single joke's text. It checks which arrow views show, what the end-of-range
 * dialogs say, and how return and back step up a level. Helpers read rows from the list adapter as
 * maps. They idle the main looper after each input so posted work runs before the asserts.
 */
package com.example.jokelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import cn.domob.android.ads.DomobAdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;
	private ListView list;

	@Before
	public void start() {
		// setup() walks create through resume and visible, so the list is populated before each
		// test reads it.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		list = activity.findViewById(R.id.datalist);
	}

	@Test
	public void startListsEachCategoryOnceInFileOrder() {
		// The parser yields one record per joke, and categories hold several jokes, so this proves
		// each category is listed once.
		assertEquals(Arrays.asList("1 校园笑话", "2 家庭笑话", "3 职场笑话"), rows());
		assertEquals(R.drawable.one, item(0).get("src"));
		assertEquals(View.GONE, activity.findViewById(R.id.FrameLayout1).getVisibility());
	}

	@Test
	public void adBannerIsShownWithItsListener() {
		LinearLayout adcontainer = activity.findViewById(R.id.adcontainer);
		assertTrue(adcontainer.getChildAt(0) instanceof DomobAdView);
		// The banner is 50 dp scaled by density and rounded the way the view rounds it. At density
		// 1.5 that is 75 px.
		assertEquals(Math.round(50 * activity.getResources().getDisplayMetrics().density), adcontainer.getChildAt(0).getHeight());
		// Attaching the ad view calls its listener's failure callback at once, so the activity's
		// listener must have logged that message under this tag.
		assertTrue(ShadowLog.getLogsForTag("DomobSDKDemo").stream().anyMatch(log -> log.msg.equals("onDomobAdFailed")));
	}

	@Test
	public void categoryRowListsItsJokesWithTheCategoryArrows() {
		tapRow(1);
		assertEquals(Arrays.asList("1 减肥", "2 米饭"), rows());
		assertEquals(R.drawable.two, item(0).get("src"));
		// The category arrows and return show while the joke arrows stay hidden.
		assertShown(R.id.tvUpper, R.id.tvReturn, R.id.tvDown);
		assertHidden(R.id.tvUpper1, R.id.tvDown1);
	}

	@Test
	public void categoryArrowsMoveInFileOrder() {
		tapRow(0);
		// Down from the first category lands on the second. A further down and then an up return
		// to the second, so the rows match again.
		click(R.id.tvDown);
		assertEquals(Arrays.asList("1 减肥", "2 米饭"), rows());
		click(R.id.tvDown);
		click(R.id.tvUpper);
		assertEquals(Arrays.asList("1 减肥", "2 米饭"), rows());
	}

	@Test
	public void jokeRowShowsItsTextWithTheJokeArrows() {
		tapRow(0);
		tapRow(1);
		// A null convertView makes the adapter inflate a fresh row, so its title and conent views
		// can be read.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(1, list.getCount());
		assertEquals("作业", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("妈妈问：“作业写完了吗？”儿子：“写完了，就差开始写了。”", ((TextView) row.findViewById(R.id.conent)).getText().toString());
		assertShown(R.id.tvUpper1, R.id.tvReturn, R.id.tvDown1);
		assertHidden(R.id.tvUpper, R.id.tvDown);
		// Tapping the only row of the joke screen must leave the same joke showing.
		tapRow(0);
		assertEquals("作业", item(0).get("three_title"));
	}

	@Test
	public void jokeArrowsMoveWithinTheCategory() {
		tapRow(0);
		tapRow(1);
		// Starting from the second joke of the first category, down gives the third joke and two
		// ups give the first.
		click(R.id.tvDown1);
		assertEquals("迟到", item(0).get("three_title"));
		click(R.id.tvUpper1);
		click(R.id.tvUpper1);
		assertEquals("装订线", item(0).get("three_title"));
	}

	@Test
	public void arrowsAtTheEndsShowADialog() {
		tapRow(0);
		click(R.id.tvUpper);
		assertDialog("已经是第一类!");
		// From the first of three categories, three downs make two moves and then show the
		// last-category dialog.
		click(R.id.tvDown);
		click(R.id.tvDown);
		click(R.id.tvDown);
		assertDialog("已经是最后一类!");
		click(R.id.tvUpper);
		// The second category's first joke is opened, so the joke arrows are tried at both ends.
		// Each dialog leaves the joke unchanged.
		tapRow(0);
		click(R.id.tvUpper1);
		assertDialog("已经是第一篇");
		assertEquals("减肥", item(0).get("three_title"));
		click(R.id.tvDown1);
		click(R.id.tvDown1);
		assertDialog("已经是最后一篇");
		assertEquals("米饭", item(0).get("three_title"));
	}

	@Test
	public void returnAndBackGoUpOneLevelThenClose() {
		tapRow(0);
		tapRow(0);
		click(R.id.tvReturn);
		assertEquals(Arrays.asList("1 装订线", "2 作业", "3 迟到"), rows());
		// A key other than back must leave the screen as it is.
		press(KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(Arrays.asList("1 装订线", "2 作业", "3 迟到"), rows());
		assertShown(R.id.tvUpper, R.id.tvDown);
		assertHidden(R.id.tvUpper1, R.id.tvDown1);
		back();
		assertEquals(Arrays.asList("1 校园笑话", "2 家庭笑话", "3 职场笑话"), rows());
		assertEquals(View.GONE, activity.findViewById(R.id.FrameLayout1).getVisibility());
		assertFalse(activity.isFinishing());
		back();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void optionsMenuHasTheSettingsItem() {
		// A PopupMenu supplies a Menu for onCreatePanelMenu to fill, the way the framework builds
		// the options panel.
		Menu menu = new PopupMenu(activity, list).getMenu();
		assertTrue(activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
		assertEquals(1, menu.size());
		assertEquals(R.id.action_settings, menu.getItem(0).getItemId());
		assertEquals("设置", menu.getItem(0).getTitle().toString());
	}

	/**
	 * Each row is its _id and name values joined by a space, e.g. "1 校园笑话".
	 */
	private List<String> rows() {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			rows.add(item(i).get("_id") + " " + item(i).get("name"));
		}
		return rows;
	}

	private Map<?, ?> item(int position) {
		return (Map<?, ?>) list.getAdapter().getItem(position);
	}

	private void tapRow(int position) {
		// The row view passed is null and the id equals the position, so the activity's item
		// listener must not rely on either.
		list.performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void back() {
		press(KeyEvent.KEYCODE_BACK);
	}

	private void press(int keyCode) {
		// Both down and up are sent, so the test holds whichever of the two the activity acts on.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertShown(int... ids) {
		for (int id : ids) {
			// isShown also needs every ancestor visible, so a view under a GONE parent counts as
			// hidden.
			assertTrue(activity.findViewById(id).isShown());
		}
	}

	private void assertHidden(int... ids) {
		for (int id : ids) {
			assertFalse(activity.findViewById(id).isShown());
		}
	}

	private void assertDialog(String message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("系统提示", shadowOf(dialog).getTitle().toString());
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		assertEquals(R.drawable.xiao, shadowOf(dialog).getIconId());
		// The dialog is closed with its negative button and checked to be gone, so the next step
		// starts with no dialog open.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}
}
