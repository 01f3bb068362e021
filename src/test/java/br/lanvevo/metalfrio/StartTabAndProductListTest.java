/*
 * Robolectric tests of the start tab's country and cabinet lists and of the product list screen.
 * They cover the grid and list views, opening a product's detail, reordering and filtering by
 * context menu and by dialog, the empty-result toast and the sales mail menu. The product list is
 * opened through openList with extras built by filter, and pickFromMenu drives its context menus.
 * The expected names, counts and ids come from the data the app loads, so changing that data
 * changes these assertions.
 */
package br.lanvevo.metalfrio;

import static br.lanvevo.metalfrio.AccountsAndTabsTest.idle;
import static br.lanvevo.metalfrio.AccountsAndTabsTest.openTabs;
import static br.lanvevo.metalfrio.AccountsAndTabsTest.selectMenuItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import br.lanvevo.metalfrio.activity.DetalheProdutoActivity;
import br.lanvevo.metalfrio.activity.ProductListViewActivity;
import br.lanvevo.metalfrio.activity.ProductViewTabs;
import br.lanvevo.metalfrio.view.GenericListView;
import br.lanvevo.metalfrio.view.KeyAccountView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTabAndProductListTest {

	@Before
	public void runTasksInline() {
		// With this executor, doInBackground runs on the calling thread when execute is called, so
		// loads finish inside setup() or a click; onPostExecute is still posted to the main
		// looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * Each item is read as KeyAccountView if it is one, otherwise it is cast to GenericListView,
	 * so any other item type throws ClassCastException; an empty adapter gives an empty list.
	 */
	private static List<String> names(AbsListView view) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			Object item = view.getAdapter().getItem(i);
			names.add(item instanceof KeyAccountView ? ((KeyAccountView) item).desc : ((GenericListView) item).desc);
		}
		return names;
	}

	private static ProductListViewActivity openList(Intent intent) {
		ProductListViewActivity activity = Robolectric.buildActivity(ProductListViewActivity.class, intent).setup().get();
		idle(activity);
		return activity;
	}

	/**
	 * Each value is stored as a long extra; for example, filter(1, 1, 0) gives id_sales_force=1,
	 * id_pais=1 and id_gabinete=0.
	 */
	private static Intent filter(long account, long pais, long gabinete) {
		return new Intent().putExtra("id_sales_force", account).putExtra("id_pais", pais).putExtra("id_gabinete", gabinete);
	}

	/** Opens the context menu of a button of the screen and picks the item with that title. */
	private static void pickFromMenu(ProductListViewActivity activity, View button, String title) {
		// The click runs the button's own listener first; the menu is then built here by calling
		// onCreateContextMenu directly on a ContextMenuBuilder.
		button.performClick();
		ContextMenu menu = new ContextMenuBuilder(activity);
		activity.onCreateContextMenu(menu, button, null);
		// Titles must match exactly, and the first match is selected.
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getTitle().toString().equals(title)) {
				activity.onContextItemSelected(menu.getItem(i));
				idle(activity);
				return;
			}
		}
		throw new AssertionError("no item " + title);
	}

	@Test
	public void startTabListsCountriesThenCabinetsAndOpensTheFilteredList() {
		ProductViewTabs tabs = openTabs(false);
		View root = tabs.getSupportFragmentManager().findFragmentById(R.id.layoutFragRoot).getView();
		ListView list = (ListView) root.findViewById(R.id.listview);
		// populateItems makes the ListView create its child rows, without which getChildAt returns
		// nothing to read.
		shadowOf(list).populateItems();
		assertEquals("Brazil", ((TextView) list.getChildAt(0)).getText().toString());
		assertEquals(2, list.getAdapter().getCount());
		// In English, btnPais is hidden; the Portuguese test checks the opposite pair.
		assertEquals(View.GONE, root.findViewById(R.id.btnPais).getVisibility());

		root.findViewById(R.id.btnGabineteEn).performClick();
		idle(tabs);
		assertEquals(R.drawable.btn_gabinete_down_en,
				shadowOf(((ImageView) root.findViewById(R.id.btnGabineteEn)).getDrawable()).getCreatedFromResId());
		assertEquals(3, list.getAdapter().getCount());
		shadowOf(list).populateItems();
		assertEquals("Chest", ((TextView) list.getChildAt(1)).getText().toString());

		// Row 1, "Chest", opens the list with id_gabinete 2, so the cabinet id is not the row
		// position.
		shadowOf(list).performItemClick(1);
		Intent next = shadowOf(tabs).getNextStartedActivity();
		assertEquals(ProductListViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1L, next.getLongExtra("id_sales_force", 0));
		assertEquals(2L, next.getLongExtra("id_gabinete", 0));
		// getBooleanExtra with a default of true returns false only when is_cliente is present and
		// false, so the intent must carry it explicitly.
		assertTrue(!next.hasExtra("id_pais") && !next.getBooleanExtra("is_cliente", true));
	}

	@Test
	public void startTabInPortugueseShowsThePortugueseButtonsAndNames() {
		// Set before the tabs are built so the fragment starts in Portuguese.
		MetalFrioApplication.getInstance().setPt(true);
		View root = openTabs(true).getSupportFragmentManager().findFragmentById(R.id.layoutFragRoot).getView();
		ListView list = (ListView) root.findViewById(R.id.listview);
		shadowOf(list).populateItems();
		assertEquals("México", ((TextView) list.getChildAt(1)).getText().toString());
		assertEquals(View.VISIBLE, root.findViewById(R.id.btnPais).getVisibility());
		assertEquals(View.GONE, root.findViewById(R.id.btnPaisEn).getVisibility());
	}

	@Test
	public void productListShowsGridAndListAndOpensTheDetail() {
		ProductListViewActivity activity = openList(filter(1, 1, 0));
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		ListView list = (ListView) activity.findViewById(R.id.listview);
		assertEquals(View.VISIBLE, grid.getVisibility());
		// With filter(1, 1, 0), the grid starts visible with these three products in this order.
		assertEquals("[Freezer Horizontal H300, Refrigerador Vertical V220, Refrigerador Vertical V450]", names(grid).toString());
		shadowOf(grid).populateItems();
		assertNotNull(((ImageView) grid.getChildAt(0).findViewById(R.id.image)).getDrawable());

		shadowOf(grid).performItemClick(2);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetalheProdutoActivity.class.getName(), detail.getComponent().getClassName());
		// Grid position 2 carries id 2, while list position 0 below carries id 1, so ids come from
		// the items and not from their positions.
		assertEquals(2L, detail.getLongExtra("id", 0));
		assertEquals(1L, detail.getLongExtra("id_sales_force", 0));
		assertEquals("Refrigerador Vertical V450", detail.getStringExtra("desc"));
		assertTrue(detail.hasExtra("favorito"));

		activity.findViewById(R.id.btnLista).performClick();
		assertEquals(View.GONE, grid.getVisibility());
		assertEquals(View.VISIBLE, list.getVisibility());
		// Switching to the list hides the grid and shows the same items in the same order.
		assertEquals(names(grid), names(list));
		shadowOf(list).performItemClick(0);
		assertEquals(1L, shadowOf(activity).getNextStartedActivity().getLongExtra("id", 0));

		selectMenuItem(activity, android.R.id.home);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void orderAndCabinetMenusReloadTheProducts() {
		ProductListViewActivity activity = openList(filter(1, 1, 0));
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		// View 1 holds the ordering menu and view 2 the cabinet menu. Larger capacity gives V450,
		// H300, V220, and Smaller capacity reverses that order.
		pickFromMenu(activity, activity.findViewById(1), "Larger capacity");
		assertEquals("[Refrigerador Vertical V450, Freezer Horizontal H300, Refrigerador Vertical V220]", names(grid).toString());
		pickFromMenu(activity, activity.findViewById(1), "Smaller capacity");
		assertEquals("[Refrigerador Vertical V220, Freezer Horizontal H300, Refrigerador Vertical V450]", names(grid).toString());

		pickFromMenu(activity, activity.findViewById(2), "Upright");
		// Upright keeps only the two Vertical products, in the order the last menu choice left
		// them.
		assertEquals("[Refrigerador Vertical V220, Refrigerador Vertical V450]", names(grid).toString());
		assertEquals("Upright", ((TextView) activity.findViewById(R.id.tTipoGabinete)).getText().toString());
		pickFromMenu(activity, activity.findViewById(2), "All");
		assertEquals(3, grid.getAdapter().getCount());
	}

	@Test
	public void orderAndCabinetDialogsApplyTheirChoice() {
		ProductListViewActivity activity = openList(filter(1, 0, 0));
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		activity.alertOrdenarPor();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((Spinner) shadowOf(dialog).getView()).setSelection(2);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(activity);
		assertEquals("Larger capacity", ((TextView) activity.findViewById(R.id.tOrdenarPor)).getText().toString());
		assertEquals("Refrigerador Vertical V450", names(grid).get(0));

		activity.alertTipoGabinete();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		((Spinner) shadowOf(dialog).getView()).setSelection(3);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(activity);
		assertEquals("Counter", ((TextView) activity.findViewById(R.id.tTipoGabinete)).getText().toString());
		assertEquals("[Expositor de Balcão B90]", names(grid).toString());
	}

	@Test
	public void emptyFilterShowsNoProductFound() {
		// Account 2 with country 1 and cabinet 1 matches no product, so the screen reports it by
		// toast.
		openList(filter(2, 1, 1));
		assertEquals("No product found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void salesMenuMailsTheSalesAddressOnlyForTheSalesForce() {
		ProductListViewActivity activity = openList(filter(1, 1, 0));
		selectMenuItem(activity, R.id.menu_vendas);
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
		// The first recipient is the app's own email_metalfrio string.
		assertEquals(activity.getString(R.string.email_metalfrio), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		ProductListViewActivity client = openList(filter(2, 1, 0).putExtra("is_cliente", true));
		Menu menu = new RoboMenu(client);
		// The options menu is built directly on a RoboMenu, which for a client (is_cliente true,
		// account 2) lacks menu_vendas.
		client.onCreatePanelMenu(android.view.Window.FEATURE_OPTIONS_PANEL, menu);
		assertNull(menu.findItem(R.id.menu_vendas));
	}
}
