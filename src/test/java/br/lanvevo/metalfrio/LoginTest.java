/*
 * Robolectric tests of LoginActivity. Each test builds a fresh login screen, types a key and
 * presses OK through logIn, then checks which activity was started, or the toast when none is.
 * Other tests cover the language context menu, which stores the choice and restarts login with the
 * typed key, and the site link.
 */
package br.lanvevo.metalfrio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.lanvevo.metalfrio.activity.LoginActivity;
import br.lanvevo.metalfrio.activity.ProductViewTabs;
import br.lanvevo.metalfrio.activity.SalesForceListViewActivity;
import br.lanvevo.metalfrio.domain.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.android.internal.view.menu.ContextMenuBuilder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private LoginActivity login;

	@Before
	public void openLogin() {
		// Tasks started by the OK button run inline, so the single looper idle in logIn finishes
		// the lookup.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private Intent logIn(String key) {
		((EditText) login.findViewById(R.id.tLogin)).setText(key);
		login.findViewById(R.id.btnOk).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Returns null when the key started nothing.
		return shadowOf(login).getNextStartedActivity();
	}

	@Test
	public void salesForceKeyOpensTheKeyAccountList() {
		Intent next = logIn("vendas2013");
		assertEquals(SalesForceListViewActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void clientKeyOpensTheTabsOfItsFirstKeyAccount() {
		Intent next = logIn("norte2013");
		assertEquals(ProductViewTabs.class.getName(), next.getComponent().getClassName());
		// A client key goes straight to the tabs of account 1 with is_cliente set.
		assertEquals(1L, next.getLongExtra("id", 0));
		assertEquals("Conta Norte", next.getStringExtra("desc"));
		assertTrue(next.getBooleanExtra("is_cliente", false));
	}

	@Test
	public void unknownKeyShowsInvalidKey() {
		// A key containing a quote character gets the same invalid-key toast.
		assertNull(logIn("o'neil"));
		assertEquals("Invalid key", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void keyOfAUserWithoutKeyAccountsIsRefused() {
		// A user saved with a password but no key accounts is refused like an unknown key.
		User user = new User();
		user.name = "Sem conta";
		user.password = "vazio2013";
		user.save(login);
		assertNull(logIn("vazio2013"));
		assertEquals("Invalid key", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyKeyAsksForTheKeyWithoutALookup() {
		assertNull(logIn(""));
		assertEquals("Enter the access key", ShadowToast.getTextOfLatestToast());
		// layoutTask stays visible after an empty key.
		assertEquals(View.VISIBLE, login.findViewById(R.id.layoutTask).getVisibility());
	}

	@Test
	public void languageMenuStoresTheChoiceAndReopensLoginWithTheKey() {
		((EditText) login.findViewById(R.id.tLogin)).setText("norte2013");
		View btnIdioma = login.findViewById(R.id.btnIdioma);
		btnIdioma.performClick();
		// The context menu is built and filled by hand so its Portuguese item can be selected
		// directly.
		ContextMenu menu = new ContextMenuBuilder(login);
		login.onCreateContextMenu(menu, btnIdioma, null);
		assertTrue(login.onContextItemSelected(menu.findItem(R.id.menu_portugues)));

		// The choice is kept under idioma in metal_frio_prefs and is also applied to the
		// application flag and the default Locale.
		assertEquals("idioma_pt", login.getSharedPreferences("metal_frio_prefs", 0).getString("idioma", null));
		assertTrue(MetalFrioApplication.getInstance().isPt());
		assertEquals("pt", Locale.getDefault().getLanguage());
		Intent reopen = shadowOf(login).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), reopen.getComponent().getClassName());

		// The restart intent carries the typed key, which the new login screen puts back in
		// tLogin.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class, reopen).setup().get();
		assertEquals("norte2013", ((EditText) again.findViewById(R.id.tLogin)).getText().toString());
		// The label text includes a leading space.
		assertEquals(" Português", ((TextView) again.findViewById(R.id.tIdioma)).getText().toString());
		assertEquals("Insira a chave de acesso", again.getString(R.string.insira_chave_acesso));
		again.findViewById(R.id.btnOk).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The restored key still logs in and starts an activity.
		assertFalse(shadowOf(again).getNextStartedActivity() == null);
	}

	@Test
	public void siteLinkOpensTheBrowserAndVersionKeepsItsLayoutText() {
		login.findViewById(R.id.tUrlMetalFrio).performClick();
		Intent browser = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Uri.parse(login.getString(R.string.url_metalfrio_http)), browser.getData());
		// tData keeps the text from its layout.
		assertEquals("1.0", ((TextView) login.findViewById(R.id.tData)).getText().toString());
	}
}
