/*
 * Robolectric tests of the key-account list and of ProductViewTabs. The static helpers idle,
 * selectMenuItem and openTabs are also imported by the other test classes. openTabs starts the
 * tabs for account 1, idle drains the main looper and pending fragment transactions, and
 * selectMenuItem drives the options menu as the framework would. Each test checks the intent an
 * action starts or whether the activity finishes.
 */
package br.lanvevo.metalfrio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import br.lanvevo.metalfrio.activity.LoginActivity;
import br.lanvevo.metalfrio.activity.ProductViewTabs;
import br.lanvevo.metalfrio.activity.SalesForceListViewActivity;
import br.lanvevo.metalfrio.fragment.TabFavoritosFragment;
import br.lanvevo.metalfrio.fragment.TabInicioFragment;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AccountsAndTabsTest {

	@Before
	public void runTasksInline() {
		// AsyncTask background work runs inline on the calling thread, and results still arrive
		// through the main looper, which idle drains.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * Idles, flushes fragment transactions, then idles again, because work started by a committed
	 * fragment can post more messages. The activity must be a SherlockFragmentActivity or the cast
	 * fails.
	 */
	static void idle(Activity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		((SherlockFragmentActivity) activity).getSupportFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Menu selectMenuItem(Activity activity, int id) {
		Menu menu = new RoboMenu(activity);
		// Creating and preparing the panel gives the menu the items and visibility the activity
		// sets, so callers can check them on the returned menu after the selection.
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
		// android.R.id.home is not among the inflated items, so it is selected through a new
		// RoboMenuItem with that id.
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, id == android.R.id.home ? new RoboMenuItem(id) : menu.findItem(id));
		return menu;
	}

	static ProductViewTabs openTabs(boolean isCliente) {
		Intent intent = new Intent().putExtra("id", 1L).putExtra("desc", "Conta Norte").putExtra("is_cliente", isCliente);
		// setup() takes the activity through create, start, resume and becoming visible.
		ProductViewTabs tabs = Robolectric.buildActivity(ProductViewTabs.class, intent).setup().get();
		idle(tabs);
		return tabs;
	}

	@Test
	public void salesForceListShowsEveryKeyAccountAndOpensItsTabs() {
		SalesForceListViewActivity activity = Robolectric.buildActivity(SalesForceListViewActivity.class).setup().get();
		idle(activity);
		ListView list = (ListView) activity.findViewById(R.id.listview);
		assertEquals(2, list.getAdapter().getCount());
		// Creates the row views so getChildAt can reach them.
		shadowOf(list).populateItems();
		assertEquals("South Account", ((TextView) list.getChildAt(1)).getText().toString());

		shadowOf(list).performItemClick(1);
		Intent tabs = shadowOf(activity).getNextStartedActivity();
		assertEquals(ProductViewTabs.class.getName(), tabs.getComponent().getClassName());
		assertEquals(2L, tabs.getLongExtra("id", 0));
		// The row at index 1 shows English text, but the extra carries the Portuguese desc.
		assertEquals("Conta Sul", tabs.getStringExtra("desc"));

		selectMenuItem(activity, R.id.menu_sair);
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tabsHoldTheStartAndFavouritesFragments() {
		ProductViewTabs tabs = openTabs(true);
		assertEquals(2, tabs.getSupportActionBar().getTabCount());
		TabInicioFragment start = (TabInicioFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.layoutFragRoot);
		assertEquals("Conta Norte", ((TextView) start.getView().findViewById(R.id.tTitulo)).getText().toString());

		tabs.getSupportActionBar().setSelectedNavigationItem(1);
		idle(tabs);
		assertTrue(tabs.getSupportFragmentManager().findFragmentById(R.id.layoutFragRoot) instanceof TabFavoritosFragment);
	}

	@Test
	public void backSendsAClientToLogin() {
		ProductViewTabs tabs = openTabs(true);
		tabs.onBackPressed();
		assertEquals(LoginActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backHomeAndExitForTheSalesForce() {
		// Each case opens a fresh tabs activity, since each action finishes or leaves the previous
		// one.
		ProductViewTabs tabs = openTabs(false);
		tabs.onBackPressed();
		assertTrue(tabs.isFinishing());
		assertEquals(null, shadowOf(tabs).getNextStartedActivity());

		tabs = openTabs(false);
		selectMenuItem(tabs, android.R.id.home);
		assertTrue(tabs.isFinishing());

		tabs = openTabs(false);
		selectMenuItem(tabs, R.id.menu_sair);
		// Logging out from the menu starts login without finishing the tabs, unlike back and home.
		assertFalse(tabs.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
	}
}
