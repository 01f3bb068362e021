/*
 * Robolectric tests of DetalheProdutoActivity, whose single ListView holds the title, an image
 * pager, its page dots and then sections that open and close. The helpers rows and toggleSection
 * read and click those sections through the adapter, building each row afresh; openDetail is
 * shared with FavouritesTabTest. touch and pinchOut build multi-finger MotionEvents for the zoom
 * screens here and in SecondProductScreenTest. Other tests cover favourites in the database, the
 * mailed sheet with its attachment, and the zoom screen reached by tapping an image.
 */
package br.lanvevo.metalfrio;

import static br.lanvevo.metalfrio.AccountsAndTabsTest.idle;
import static br.lanvevo.metalfrio.AccountsAndTabsTest.openTabs;
import static br.lanvevo.metalfrio.AccountsAndTabsTest.selectMenuItem;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import br.lanvevo.metalfrio.activity.DetalheProdutoActivity;
import br.lanvevo.metalfrio.activity.ProductViewActivity;
import br.lanvevo.metalfrio.activity.ProductViewTabs;
import br.lanvevo.metalfrio.activity.ZoomProductActivity;
import br.lanvevo.metalfrio.activity.zoom.SandboxView;
import br.lanvevo.metalfrio.domain.Product;
import br.livroandroid.view.PageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

	@Before
	public void runTasksInline() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static DetalheProdutoActivity openDetail(long id, String desc, boolean favorito) {
		// id_sales_force is always 1, so favourites added through this helper belong to account 1.
		Intent intent = new Intent().putExtra("id", id).putExtra("id_sales_force", 1L).putExtra("desc", desc)
				.putExtra("favorito", favorito);
		DetalheProdutoActivity activity = Robolectric.buildActivity(DetalheProdutoActivity.class, intent).setup().get();
		// Lets the product load finish before the caller inspects the screen.
		idle(activity);
		return activity;
	}

	/** The text of every row of the detail list, built by its adapter. */
	private static List<String> rows(ListView list) {
		List<String> texts = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		// Starts at 3 to skip the title, pager and page-dot rows. Headers print as "# title",
		// visible rows as "desc|valor", for example "Voltage|127 V", and rows hidden in a closed
		// section are left out.
		for (int i = 3; i < adapter.getCount(); i++) {
			// A null convertView builds every row afresh, so rows off screen are included.
			View row = adapter.getView(i, null, list);
			TextView title = (TextView) row.findViewById(R.id.tTitulo);
			TextView desc = (TextView) row.findViewById(R.id.tDesc);
			if (title != null) {
				texts.add("# " + title.getText());
			} else if (desc.getVisibility() == View.VISIBLE) {
				texts.add(desc.getText() + "|" + ((TextView) row.findViewById(R.id.tValor)).getText());
			}
		}
		return texts;
	}

	/** Taps the header of the section-th section. */
	private static void toggleSection(ListView list, int section) {
		for (int i = 3, s = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// s counts the headers seen; the post-increment compares first, so section 0 matches
			// the first header.
			if (row.findViewById(R.id.tTitulo) != null && s++ == section) {
				View on = row.findViewById(R.id.celulaInformacaoTecnicaOn);
				(on.getVisibility() == View.VISIBLE ? on : row.findViewById(R.id.celulaInformacaoTecnicaOff)).performClick();
				return;
			}
		}
	}

	static MotionEvent touch(long downTime, int action, float... xy) {
		// xy holds x, y pairs, one per pointer; four values make two pointers with ids 0 and 1.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		// Advances the clock so each event is stamped later than the one before.
		SystemClock.sleep(20);
		// The trailing arguments give no meta or button state, precision 1 on both axes, device 0,
		// no edge flags, source 0 and flags 0.
		return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** Two fingers moving apart around (150, 150). */
	static void pinchOut(Activity activity) {
		long down = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 100, 150));
		// The pointer index goes into the action bits: the second finger, index 1, comes down at
		// (200, 150).
		activity.dispatchTouchEvent(touch(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 150, 200, 150));
		for (int step = 1; step <= 20; step++) {
			// Each step moves both fingers 4 pixels outward, so after step 20 they sit at 20 and
			// 280, a span of 260 against the starting 100.
			activity.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 100 - 4 * step, 150, 200 + 4 * step, 150));
		}
		activity.dispatchTouchEvent(touch(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20, 150, 280, 150));
		activity.dispatchTouchEvent(touch(down, MotionEvent.ACTION_UP, 20, 150));
	}

	@Test
	public void detailShowsTitleImagesAndSectionsThatOpenAndClose() {
		DetalheProdutoActivity activity = openDetail(1, "Freezer Horizontal H300", false);
		ListView list = (ListView) activity.findViewById(R.id.listView);
		ListAdapter adapter = list.getAdapter();
		assertEquals("Freezer Horizontal H300", ((TextView) adapter.getView(0, null, list).findViewById(R.id.tTitulo)).getText());
		ViewPager pager = (ViewPager) adapter.getView(1, null, list).findViewById(R.id.viewPager);
		assertEquals(2, pager.getAdapter().getCount());
		PageView pages = (PageView) adapter.getView(2, null, list).findViewById(R.id.pageview);
		assertEquals(2, pages.getChildCount());
		((ViewPager.OnPageChangeListener) adapter).onPageSelected(1);
		// The list adapter is also the pager's page listener, so page 1 is selected by calling it
		// directly; getCreatedFromResId tells which drawable each dot was made from.
		assertEquals(R.drawable.page_control_on, shadowOf(((ImageView) pages.getChildAt(1)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.page_control_off, shadowOf(((ImageView) pages.getChildAt(0)).getDrawable()).getCreatedFromResId());

		// All three sections start closed.
		assertEquals("[# Technical information, # Storage capacity, # Main characteristics]", rows(list).toString());
		toggleSection(list, 0);
		toggleSection(list, 2);
		// Opening sections 0 and 2 shows their rows; the main characteristic has no value, hence
		// nothing after the bar.
		assertEquals("[# Technical information, Voltage|127 V, Temperature|-18 °C, Dimensions|1200 x 700 x 850 mm,"
				+ " # Storage capacity, # Main characteristics, Automatic defrost|]", rows(list).toString());
		toggleSection(list, 0);
		// Closing section 0 leaves section 2 open.
		assertEquals("[# Technical information, # Storage capacity, # Main characteristics, Automatic defrost|]", rows(list).toString());

		selectMenuItem(activity, android.R.id.home);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void productWithoutCharacteristicsShowsNoResults() {
		// Portuguese resources plus the application flag make headers and the empty-section row
		// come out in Portuguese.
		RuntimeEnvironment.setQualifiers("pt");
		MetalFrioApplication.getInstance().setPt(true);
		ListView list = (ListView) openDetail(4, "Expositor de Balcão B90", false).findViewById(R.id.listView);
		toggleSection(list, 0);
		toggleSection(list, 1);
		toggleSection(list, 2);
		// Product 4 has nothing in any section, so each open section shows a single no-results row
		// with an empty value.
		assertEquals("[# Informações técnicas, Sem resultados|, # Capacidade de armazenamento, Sem resultados|,"
				+ " # Características principais, Sem resultados|]", rows(list).toString());
	}

	@Test
	public void favouriteIsAddedAndRemovedInTheDatabase() {
		DetalheProdutoActivity activity = openDetail(2, "Refrigerador Vertical V450", false);
		activity.findViewById(R.id.layoutAddFavorito).performClick();
		idle(activity);
		assertEquals("Product added to favourites", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutRemoveFavorito).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.layoutAddFavorito).getVisibility());
		// favorite is a Long flag: 1 once added, 0 after removal.
		assertEquals(Long.valueOf(1), br.lanvevo.metalfrio.domain.MetalFrioService.getProductById(activity, 2L).favorite);

		// The favourites tab of account 1 reads the same database and lists the new favourite.
		ProductViewTabs tabs = openTabs(false);
		tabs.getSupportActionBar().setSelectedNavigationItem(1);
		idle(tabs);
		GridView grid = (GridView) tabs.getSupportFragmentManager().findFragmentById(R.id.layoutFragRoot).getView().findViewById(R.id.gridview);
		assertEquals(1, grid.getAdapter().getCount());

		// The detail activity is still alive, so its remove button can be clicked after the tabs
		// were opened.
		activity.findViewById(R.id.layoutRemoveFavorito).performClick();
		idle(activity);
		assertEquals("Product removed from favourites", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutAddFavorito).getVisibility());
		assertEquals(Long.valueOf(0), br.lanvevo.metalfrio.domain.MetalFrioService.getProductById(activity, 2L).favorite);
		assertTrue(br.lanvevo.metalfrio.domain.MetalFrioService.getFavoritesBySaleForce(activity, 1L).isEmpty());
	}

	@Test
	public void sheetIsMailedWithTheFirstImageAttached() throws Exception {
		DetalheProdutoActivity activity = openDetail(1, "Freezer Horizontal H300", false);
		activity.findViewById(R.id.layoutEnviarLamina).performClick();
		idle(activity);
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
		assertEquals("Freezer Horizontal H300 - Metalfrio Solutions", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = mail.getStringExtra(Intent.EXTRA_TEXT);
		// Each section is written as its title, a colon and a blank line, then one "label - value"
		// line per row.
		assertTrue(text, text.startsWith("Technical information:\n\nVoltage - 127 V\n"));
		assertTrue(text, text.contains("Storage capacity:\n\n350 ml cans - 480\n600 ml bottles - 260\n"));
		assertTrue(text, text.endsWith("Main characteristics:\n\nAutomatic defrost\n"));
		ArrayList<Uri> stream = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		byte[] asset = br.livroandroid.utils.FileUtils.getFileAssetsBytes(activity, "img/P1_DET1.jpg", "UTF-8");
		// The attached file holds exactly the bytes of the first detail image asset.
		assertArrayEquals(asset, Files.readAllBytes(new File(stream.get(0).getPath()).toPath()));
	}

	@Test
	public void sheetOfAProductWithoutImagesIsMailedAsTextOnly() {
		Product product = new Product(null, "Freezer Sem Foto", null, 100.0);
		product.favorite = 0L;
		product.save(RuntimeEnvironment.getApplication());
		// product.id is read after save to open the detail of the new product.
		DetalheProdutoActivity detail = openDetail(product.id, product.name, false);
		detail.findViewById(R.id.layoutEnviarLamina).performClick();
		idle(detail);
		Intent mail = shadowOf(detail).getNextStartedActivity();
		assertEquals("Freezer Sem Foto - Metalfrio Solutions", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// Without images the mail carries text only.
		assertFalse(mail.hasExtra(Intent.EXTRA_STREAM));

		Intent intent = new Intent().putExtra("id", product.id).putExtra("desc", product.name).putExtra("favorito", false);
		// ProductViewActivity sends the same text-only mail for this product.
		ProductViewActivity view = Robolectric.buildActivity(ProductViewActivity.class, intent).setup().get();
		view.findViewById(R.id.layoutEnviarLamina).performClick();
		idle(view);
		mail = shadowOf(view).getNextStartedActivity();
		assertEquals("Freezer Sem Foto - Metalfrio Solutions", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertFalse(mail.hasExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void tapOnAnImageOpensTheZoomThatPansAndZooms() {
		DetalheProdutoActivity activity = openDetail(1, "Freezer Horizontal H300", false);
		ListView list = (ListView) activity.findViewById(R.id.listView);
		ViewPager pager = (ViewPager) list.getAdapter().getView(1, null, list).findViewById(R.id.viewPager);
		// instantiateItem builds page 1 so its image can be clicked without scrolling.
		View page = (View) pager.getAdapter().instantiateItem(pager, 1);
		page.findViewById(R.id.image).performClick();
		Intent zoom = shadowOf(activity).getNextStartedActivity();
		assertEquals(ZoomProductActivity.class.getName(), zoom.getComponent().getClassName());
		// The zoom screen receives the asset path of the tapped image.
		assertEquals("img/P1_DET2.jpg", zoom.getStringExtra("image"));

		ZoomProductActivity zoomActivity = Robolectric.buildActivity(ZoomProductActivity.class, zoom).setup().get();
		SandboxView view = (SandboxView) zoomActivity.findViewById(R.id.img);
		assertEquals(300, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());

		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 100, 100));
		view.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 130, 110));
		view.dispatchTouchEvent(touch(down, MotionEvent.ACTION_UP, 130, 110));
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		// The matrix starts as identity, so one pan from (100, 100) to (130, 110) leaves exactly a
		// (30, 10) translation.
		assertEquals(30f, values[Matrix.MTRANS_X], 0.01f);
		assertEquals(10f, values[Matrix.MTRANS_Y], 0.01f);

		// Dispatched through the activity, the pinch reaches the view and scales it uniformly past
		// 1.5.
		pinchOut(zoomActivity);
		view.getImageMatrix().getValues(values);
		assertTrue(values[Matrix.MSCALE_X] > 1.5f);
		assertEquals(values[Matrix.MSCALE_X], values[Matrix.MSCALE_Y], 0.001f);

		selectMenuItem(zoomActivity, android.R.id.home);
		assertTrue(zoomActivity.isFinishing());
	}
}
