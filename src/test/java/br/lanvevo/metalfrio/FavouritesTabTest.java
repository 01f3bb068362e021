/*
 * Robolectric tests of the favourites tab of ProductViewTabs opened for account 1, the account
 * openDetail files favourites under through its id_sales_force extra. Favourites are added by
 * clicking the add button on a detail screen, so the tab reads them back from the same database.
 * The fields tabs, root and grid are set only by openFavourites, which each test must call before
 * using them. Removals go through the confirmation dialog answered in answerRemoval.
 */
package br.lanvevo.metalfrio;

import static br.lanvevo.metalfrio.AccountsAndTabsTest.idle;
import static br.lanvevo.metalfrio.AccountsAndTabsTest.openTabs;
import static br.lanvevo.metalfrio.AccountsAndTabsTest.selectMenuItem;
import static br.lanvevo.metalfrio.ProductDetailTest.openDetail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import br.lanvevo.metalfrio.activity.DetalheProdutoActivity;
import br.lanvevo.metalfrio.activity.ProductViewTabs;
import br.lanvevo.metalfrio.domain.MetalFrioService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTabTest {
	private ProductViewTabs tabs;
	private View root;
	private GridView grid;

	@Before
	public void runTasksInline() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private void openFavourites() {
		tabs = openTabs(false);
		// Index 1 is the favourites tab; idle lets the fragment swap and its loading finish.
		tabs.getSupportActionBar().setSelectedNavigationItem(1);
		idle(tabs);
		// root is the view of whichever fragment now fills layoutFragRoot.
		root = tabs.getSupportFragmentManager().findFragmentById(R.id.layoutFragRoot).getView();
		grid = (GridView) root.findViewById(R.id.gridview);
	}

	private static void addFavourite(long id, String desc) {
		DetalheProdutoActivity detail = openDetail(id, desc, false);
		detail.findViewById(R.id.layoutAddFavorito).performClick();
		idle(detail);
	}

	private void answerRemoval(View btnClose, int button) {
		btnClose.performClick();
		// This is the dialog raised by the remove button; the idle afterwards lets the grid and
		// menu refresh.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		idle(tabs);
	}

	@Test
	public void emptyFavouritesShowTheTextAndRefuseEditMode() {
		openFavourites();
		// With no favourites the empty text replaces the grid.
		assertEquals(View.VISIBLE, root.findViewById(R.id.tNoResults).getVisibility());
		assertEquals(View.GONE, grid.getVisibility());
		selectMenuItem(tabs, R.id.menu_editar);
		assertEquals("No favourites", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void editModeRemovesAFavouriteAfterConfirmation() {
		addFavourite(1, "Freezer Horizontal H300");
		addFavourite(2, "Refrigerador Vertical V450");
		openFavourites();
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("Freezer Horizontal H300", ((TextView) grid.getChildAt(0).findViewById(R.id.tDesc)).getText().toString());

		// Outside edit mode a cell click opens the detail of that product with favorito true.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent detail = shadowOf(tabs).getNextStartedActivity();
		assertEquals(DetalheProdutoActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(2L, detail.getLongExtra("id", 0));
		assertTrue(detail.getBooleanExtra("favorito", false));

		Menu menu = selectMenuItem(tabs, R.id.menu_editar);
		assertFalse(menu.findItem(R.id.menu_editar).isVisible());
		assertTrue(menu.findItem(R.id.menu_close_editar).isVisible());
		// Each remove button is tagged with its product id as a Long, so the lookup needs 1L
		// rather than 1.
		View btnClose = root.findViewWithTag(1L);
		assertEquals(View.VISIBLE, btnClose.getVisibility());
		// performItemClick returns false when no item-click listener is set, so cell clicks are
		// off while editing.
		assertFalse(grid.performItemClick(grid.getChildAt(0), 0, 0));

		// Declining keeps both favourites. Confirming deletes one, shrinks the grid and leaves
		// edit mode, as the restored menu items show.
		answerRemoval(btnClose, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, MetalFrioService.getFavoritesBySaleForce(tabs, 1L).size());

		answerRemoval(btnClose, DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, MetalFrioService.getFavoritesBySaleForce(tabs, 1L).size());
		assertEquals(1, grid.getAdapter().getCount());
		assertTrue(menu.findItem(R.id.menu_editar).isVisible());
		assertFalse(menu.findItem(R.id.menu_close_editar).isVisible());
	}

	@Test
	public void editModeWorksWithCellsBelowTheScreen() {
		for (long id = 1; id <= 5; id++) {
			addFavourite(id, "Product " + id);
		}
		// Landscape is set before the tabs open, so the grid is laid out for it and, with five
		// products, creates fewer cells than the adapter holds.
		RuntimeEnvironment.setQualifiers("+land");
		openFavourites();
		assertTrue(grid.getChildCount() < grid.getAdapter().getCount());
		selectMenuItem(tabs, R.id.menu_editar);
		// The remove button of product 1 is still found and shown in edit mode under this layout.
		assertEquals(View.VISIBLE, root.findViewWithTag(1L).getVisibility());
		selectMenuItem(tabs, R.id.menu_close_editar);
		assertEquals(View.GONE, root.findViewWithTag(1L).getVisibility());

		Menu menu = selectMenuItem(tabs, R.id.menu_editar);
		answerRemoval(root.findViewWithTag(1L), DialogInterface.BUTTON_POSITIVE);
		// Five favourites less the confirmed one leave four.
		assertEquals(4, MetalFrioService.getFavoritesBySaleForce(tabs, 1L).size());
		assertTrue(menu.findItem(R.id.menu_editar).isVisible());
	}

	@Test
	public void closeItemHidesTheRemoveButtons() {
		addFavourite(3, "Refrigerador Vertical V220");
		openFavourites();
		selectMenuItem(tabs, R.id.menu_editar);
		View btnClose = root.findViewWithTag(3L);
		assertEquals(View.VISIBLE, btnClose.getVisibility());
		selectMenuItem(tabs, R.id.menu_close_editar);
		assertEquals(View.GONE, btnClose.getVisibility());
		// After edit mode is closed, cell clicks reach a listener again.
		assertTrue(grid.performItemClick(grid.getChildAt(0), 0, 0));
	}
}
