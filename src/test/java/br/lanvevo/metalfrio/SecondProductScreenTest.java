/*
 * Robolectric tests of ProductViewActivity, the second product screen, and of ZoomActivity, which
 * scales a MyImageView with a pinch. The product test walks product 1 through the pager and its
 * dots, the technical table, the favourite buttons, zoom and the mailed sheet. pinchOut, idle and
 * selectMenuItem come from the other test classes.
 */
package br.lanvevo.metalfrio;

import static br.lanvevo.metalfrio.AccountsAndTabsTest.idle;
import static br.lanvevo.metalfrio.AccountsAndTabsTest.selectMenuItem;
import static br.lanvevo.metalfrio.ProductDetailTest.pinchOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.lanvevo.metalfrio.activity.ProductViewActivity;
import br.lanvevo.metalfrio.activity.ZoomActivity;
import br.lanvevo.metalfrio.activity.ZoomProductActivity;
import br.lanvevo.metalfrio.domain.MetalFrioService;
import br.lanvevo.metalfrio.view.MyImageView;
import br.livroandroid.view.PageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SecondProductScreenTest {

	@Before
	public void runTasksInline() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void productScreenShowsImagesTablesAndActions() {
		Intent intent = new Intent().putExtra("id", 1L).putExtra("desc", "Freezer Horizontal H300").putExtra("favorito", false);
		ProductViewActivity activity = Robolectric.buildActivity(ProductViewActivity.class, intent).setup().get();
		idle(activity);
		assertEquals("Freezer Horizontal H300", ((TextView) activity.findViewById(R.id.tDesc)).getText().toString());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
		PageView pages = (PageView) activity.findViewById(R.id.pageview);
		assertEquals(2, pager.getAdapter().getCount());
		// Moving the pager to page 1 lights the second dot.
		pager.setCurrentItem(1);
		assertEquals(R.drawable.page_control_on, shadowOf(((ImageView) pages.getChildAt(1)).getDrawable()).getCreatedFromResId());

		ViewGroup table = (ViewGroup) activity.findViewById(R.id.layoutCaracteristicaTecnica);
		assertEquals(3, table.getChildCount());
		// Table rows alternate backgrounds: none on the first row, bg_ceula on the second.
		assertNull(table.getChildAt(0).getBackground());
		assertEquals(activity.getResources().getColor(R.color.bg_ceula), ((ColorDrawable) table.getChildAt(1).getBackground()).getColor());
		// The table starts collapsed; the off cell opens it and hides itself, and the on cell
		// closes it again.
		assertEquals(View.GONE, table.getVisibility());
		activity.findViewById(R.id.celulaInformacaoTecnicaOff).performClick();
		assertEquals(View.VISIBLE, table.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.celulaInformacaoTecnicaOff).getVisibility());
		activity.findViewById(R.id.celulaInformacaoTecnicaOn).performClick();
		assertEquals(View.GONE, table.getVisibility());
		// Product 1 has a single main characteristic.
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.layoutCaracteristicaPrincipal)).getChildCount());

		activity.findViewById(R.id.layoutAddFavorito).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutRemoveFavorito).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.layoutAddFavorito).getVisibility());
		// The buttons swap, yet the stored flag still reads 0 right after the click, with no idle
		// in between.
		assertEquals(Long.valueOf(0), MetalFrioService.getProductById(activity, 1L).favorite);

		activity.findViewById(R.id.btnZoom).performClick();
		Intent zoom = shadowOf(activity).getNextStartedActivity();
		assertEquals(ZoomProductActivity.class.getName(), zoom.getComponent().getClassName());
		// Zoom gets the path of the second detail image.
		assertEquals("img/P1_DET2.jpg", zoom.getStringExtra("image"));

		activity.findViewById(R.id.layoutEnviarLamina).performClick();
		idle(activity);
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
		assertEquals("Freezer Horizontal H300 - Metalfrio Solutions", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// The sheet text uses the same "label - value" lines as on the detail screen.
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Dimensions - 1200 x 700 x 850 mm\n"));
		// Exactly one image is attached.
		assertEquals(1, mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
	}

	@Test
	public void zoomScreenShowsTheImageAndScalesItWithAPinch() {
		ZoomActivity activity = Robolectric.buildActivity(ZoomActivity.class,
				new Intent().putExtra("image", "img/P2_DET1.jpg")).setup().get();
		MyImageView img = (MyImageView) activity.findViewById(R.id.img);
		// Height 300 shows the bitmap was loaded into the view.
		assertEquals(300, ((BitmapDrawable) img.getDrawable()).getBitmap().getHeight());
		// The view is unscaled until the pinch.
		assertEquals(1f, img.getScaleX(), 0.001f);
		pinchOut(activity);
		// The pinch grows scaleX past 1.5 and keeps scaleY equal to it.
		assertTrue(img.getScaleX() > 1.5f);
		assertEquals(img.getScaleX(), img.getScaleY(), 0.001f);

		selectMenuItem(activity, android.R.id.home);
		// Home finishes the zoom screen.
		assertTrue(activity.isFinishing());
	}
}
