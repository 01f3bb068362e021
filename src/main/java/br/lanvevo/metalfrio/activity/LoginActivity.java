/*
 * Asks for an access key in a masked field, lets the user switch between Portuguese and English,
 * and shows a build version label. Picking a language stores it under the "idioma" preference and
 * updates the application flag. It then relaunches the screen with the typed key as the "senha"
 * extra, so onCreate can put the key back. Pressing OK runs a Task whose execute step looks up the
 * user and their key accounts, and whose updateView step chooses the next screen from what was
 * found.
 */
package br.lanvevo.metalfrio.activity;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import br.lanvevo.metalfrio.MetalFrioApplication;
import br.lanvevo.metalfrio.R;
import br.lanvevo.metalfrio.domain.MetalFrioService;
import br.lanvevo.metalfrio.domain.User;
import br.lanvevo.metalfrio.view.GenericListView;
import br.livroandroid.sherlock.utils.Pref;
import br.livroandroid.sherlock.utils.Task;
import br.livroandroid.utils.BrowserUtils;
import br.livroandroid.utils.DateUtils;
import br.livroandroid.utils.ExceptionUtils;
import br.livroandroid.utils.StringUtils;

import com.actionbarsherlock.app.ActionBar;

import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class LoginActivity extends MetalFrioActivity {

	private EditText tLogin;

	private TextView tIdioma;
	private TextView tUrlMetalFrio;

	/**
	 * Key carried over from a language switch, read from the "senha" extra.
	 */
	private String senhaSalva;

	/**
	 * Key accounts of the found user; filled in the task's execute step and read in its updateView
	 * step.
	 */
	private List<GenericListView> list;

	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);

		setContentView(R.layout.activity_login);
		tLogin = (EditText) findViewById(R.id.tLogin);
		tLogin.setTransformationMethod(PasswordTransformationMethod
				.getInstance());

		// Extras exist when this screen was relaunched by a language change, so the key typed
		// before is restored.
		Bundle senha = getIntent().getExtras();
		if (senha != null) {
			senhaSalva = senha.getString("senha");
			tLogin.setText(senhaSalva);
		}

		ActionBar supportActionBar = getSupportActionBar();
		supportActionBar.hide();

		FrameLayout f = (FrameLayout) findViewById(R.id.btnIdioma);
		f.setOnClickListener(onClickMenu());

		tIdioma = (TextView) findViewById(R.id.tIdioma);

		tUrlMetalFrio = (TextView) findViewById(R.id.tUrlMetalFrio);
		tUrlMetalFrio.setOnClickListener(onClickUrlMetalFrio());

		TextView tData = (TextView) findViewById(R.id.tData);
		setVersion(tData);

		// Sets the label and the application's language flag from the current setting, then
		// applies the language through configIdioma.
		if (MetalFrioApplication.getInstance().isPt()) {
			tIdioma.setText(" " + getText(R.string.portugues));
			MetalFrioService.configIdioma(getContext());
			MetalFrioApplication.getInstance().setPt(true);
			MetalFrioService.configIdioma(getContext());
		} else {
			tIdioma.setText(" " + getText(R.string.english));
			MetalFrioApplication.getInstance().setPt(false);
			MetalFrioService.configIdioma(getContext());
		}

		findViewById(R.id.btnOk).setOnClickListener(onClickOk());
	}

	private android.view.View.OnClickListener onClickMenu() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The menu is registered on tap and opened at once. Turning long-click off
				// afterwards leaves the tap as the way to open it.
				registerForContextMenu(v);
				v.showContextMenu();
				v.setLongClickable(false);
			}
		};
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.menu_idioma, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int itemId = item.getItemId();

		// Built before the branch so that either language choice relaunches with the typed key.
		Bundle bundle = new Bundle();
		bundle.putString("senha", tLogin.getText().toString());

		if (itemId == R.id.menu_portugues) {
			tIdioma.setText(" " + getString(R.string.portugues));
			Pref.setString(getContext(), "idioma", "idioma_pt");
			MetalFrioApplication.getInstance().setPt(true);
			MetalFrioService.configIdioma(getContext());

			// Relaunches this activity with the key in the bundle, and onCreate reads it back from
			// the "senha" extra.
			showTop(LoginActivity.class, bundle);
		} else if (itemId == R.id.menu_ingles) {
			tIdioma.setText(" " + getString(R.string.english));
			Pref.setString(getContext(), "idioma", "idioma_en");
			MetalFrioApplication.getInstance().setPt(false);
			MetalFrioService.configIdioma(getContext());

			showTop(LoginActivity.class, bundle);
			return true;
		} else {
			// Items other than the two languages go to the default handling.
			return super.onContextItemSelected(item);
		}
		return true;
	}

	private android.view.View.OnClickListener onClickUrlMetalFrio() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BrowserUtils.openUrl(getContext(),
						getString(R.string.url_metalfrio_http));
			}
		};
	}

	private android.view.View.OnClickListener onClickBtnIdioma() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		};
	}

	private android.view.View.OnClickListener onClickOk() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty key only shows a toast. Any exception while creating or starting the
				// task is shown in full as an alert.
				final String senha = tLogin.getText().toString();
				if (StringUtils.isNotEmpty(senha)) {
					try {
						Task task = TaskBuscaUsuario(senha);
						startTaskOffline(task);
					} catch (Exception e) {
						String stackTrace = ExceptionUtils.getStackTrace(e);
						alert(stackTrace);
					}
				} else {
					toast(R.string.insira_chave_acesso);
				}
			}
		};
	}

	private Task TaskBuscaUsuario(final String senha) {
		return new Task() {

			User user;
			boolean achouUser = false;

			@Override
			public void preExecute() throws Exception {
				// layoutTask stays hidden while the lookup runs and is shown again in updateView.
				goneView(R.id.layoutTask);
			}

			@Override
			public void execute() throws Exception {
				user = MetalFrioService.getUserByPassword(getContext(), senha);
				// A null user and a user without an id both count as not found. Key accounts are
				// loaded only for a found user, so updateView reads list only after achouUser is
				// true.
				if (user == null || user.id == null) {
					achouUser = false;
				} else {
					achouUser = true;
					list = MetalFrioService.getKeyAccountsByUser(getContext(),
							user.id);
				}
			}

			@Override
			public void updateView() {
				showView(R.id.layoutTask);
				// User id 1 opens the sales force list. Any other user opens the product tabs of
				// their first key account; one without key accounts gets the invalid key message.
				if (achouUser && user.id == 1) {
					show(SalesForceListViewActivity.class);
				} else if (achouUser && !list.isEmpty()) {
					Bundle bundle = new Bundle();
					// Only the first key account is opened; its id and desc go in the bundle, with
					// is_cliente set to true.
					GenericListView v = list.get(0);

					bundle.putLong("id", v.id);
					bundle.putString("desc", v.desc);
					bundle.putBoolean("is_cliente", true);
					show(ProductViewTabs.class, bundle);
				} else {
					toast(R.string.chave_invalida);
				}
			}
		};
	}

	/**
	 * Builds the label from the modification time of the classes.dex entry inside the installed
	 * package file at sourceDir, as "1.0." plus that time formatted yyyyMMddhhmm. Any failure,
	 * such as the entry being absent, is logged and leaves the label unchanged.
	 */
	private void setVersion(TextView tData) {
		try {
			ApplicationInfo ai = getPackageManager().getApplicationInfo(
					getPackageName(), 0);
			ZipFile zf = new ZipFile(ai.sourceDir);
			ZipEntry ze = zf.getEntry("classes.dex");
			long time = ze.getTime();
			zf.close();
			String s = "1.0."
					+ DateUtils.toString(new Date(time), "yyyyMMddhhmm");
			tData.setText(getText(R.string.versao) + s);
		} catch (Exception e) {
			Log.e("GloboNews", "Erro ao tentar criar versão do aplicativo", e);
		}
	}
}
