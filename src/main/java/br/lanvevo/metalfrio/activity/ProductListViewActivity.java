/*
 * Shows one sales force's products as a grid or a list, filtered by country and cabinet type and
 * sorted by name or by capacity. The intent extras set the sales force, country, cabinet and
 * client flag. onResume and every sort or cabinet choice start TaskBuscaProdutos, which loads both
 * lists, rebuilds both adapters and reapplies the current view mode. The sort and cabinet buttons
 * open context menus built in onCreateContextMenu, and onContextItemSelected stores the choice in
 * orderBy or idGabinete before reloading. Tapping an item opens DetalheProdutoActivity with that
 * item's id, description and favorite flag.
 */
package br.lanvevo.metalfrio.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import br.lanvevo.metalfrio.MetalFrioApplication;
import br.lanvevo.metalfrio.R;
import br.lanvevo.metalfrio.adapter.GridViewAdapter;
import br.lanvevo.metalfrio.adapter.ListViewAdapter;
import br.lanvevo.metalfrio.domain.Cabinet;
import br.lanvevo.metalfrio.domain.MetalFrioService;
import br.lanvevo.metalfrio.view.GenericListView;
import br.lanvevo.metalfrio.view.KeyAccountView;
import br.livroandroid.sherlock.utils.Task;
import br.livroandroid.utils.StringUtils;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.List;

public class ProductListViewActivity extends MetalFrioActivity {

	private ImageView btnGrid;
	private ImageView btnLista;
	private ImageView btnOrdenarPor;
	private ImageView btnTipoGabinete;
	private GridView gridview;
	private ListView listview;
	/**
	 * Which of the two views is shown; updateView reapplies it after each reload, so the user's
	 * choice survives a refresh.
	 */
	private boolean modeGridOn = true;
	private TextView tOrdenarPor;
	/**
	 * Sort key passed to the service: "nome", "menor" or "maior". It stays empty until the first
	 * onResume sets "nome".
	 */
	private String orderBy = "";
	private TextView tTipoGabinete;
	private List<KeyAccountView> listGridView;
	private List<GenericListView> listListView;
	private List<Cabinet> cabinets;
	/**
	 * A null or non-positive value means no cabinet name is looked up during loading.
	 */
	private Long idGabinete;
	/**
	 * Becomes true once the user picks a cabinet. While it is false, a cabinet that came from the
	 * intent removes the cabinet button's listener after loading, which keeps that filter fixed.
	 */
	private boolean selectAlertCabinet;
	private boolean isCliente;
	private boolean isPt;
	private Long idSaleForce;
	private Long idPais;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sales_force_listview);

		isPt = MetalFrioApplication.getInstance().isPt();

		// getLong returns 0 for a missing key, so an absent id_gabinete becomes 0 and is treated
		// as "no cabinet". With no extras at all, the Long fields stay null.
		Bundle params = getIntent().getExtras();
		if (params != null) {
			idSaleForce = params.getLong("id_sales_force");
			idPais = params.getLong("id_pais");
			idGabinete = params.getLong("id_gabinete");
			isCliente = params.getBoolean("is_cliente");
		}

		btnGrid = (ImageView) findViewById(R.id.btnGrid);
		btnGrid.setImageResource(R.drawable.btn_thumb_on);
		btnGrid.setOnClickListener(onClickBtnGrid());

		btnLista = (ImageView) findViewById(R.id.btnLista);
		btnLista.setOnClickListener(onClickBtnLista());

		// the ids tell the two buttons apart in onCreateContextMenu
		btnTipoGabinete = (ImageView) findViewById(R.id.btnTipoGabinete);
		btnTipoGabinete.setId(2);
		btnTipoGabinete.setOnClickListener(onClickMenu());

		btnOrdenarPor = (ImageView) findViewById(R.id.btnOrdenarPor);
		btnOrdenarPor.setId(1);
		btnOrdenarPor.setOnClickListener(onClickMenu());

		gridview = (GridView) findViewById(R.id.gridview);
		gridview.setOnItemClickListener(onItemClick());

		listview = (ListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(onItemClick());

		tOrdenarPor = (TextView) findViewById(R.id.tOrdenarPor);
		tTipoGabinete = (TextView) findViewById(R.id.tTipoGabinete);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setIcon(getResources().getDrawable(R.drawable.logo_metalfrio_ab));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
	}

	private android.view.View.OnClickListener onClickMenu() {
		return new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Registering on each click routes this view's menu through onCreateContextMenu.
				// Registering also makes the view long-clickable, so resetting that afterwards
				// stops a long press from opening the menu too.
				registerForContextMenu(v);
				v.showContextMenu();
				v.setLongClickable(false);
			}
		};
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Clients get no email item in the action bar.
		if (!isCliente)
			getSupportMenuInflater().inflate(R.menu.menu_vendas, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_vendas) {
			startTaskOffline(TaskEnviarEmail());
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void actionBarHomePressed() {
		finish();
	}

	private AdapterView.OnItemClickListener onItemClick() {
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// The position indexes the list behind the visible view. The grid and the list are
				// filled by separate service calls, so the visible view decides which list to
				// read.
				if (gridview.getVisibility() == View.VISIBLE) {
					KeyAccountView k = listGridView.get(position);
					bundle.putLong("id", k.id);
					bundle.putLong("id_sales_force", idSaleForce);
					bundle.putString("desc", k.desc);
					bundle.putBoolean("favorito", k.favorito);
				} else {
					GenericListView g = listListView.get(position);
					bundle.putLong("id", g.id);
					bundle.putLong("id_sales_force", idSaleForce);
					bundle.putString("desc", g.desc);
					bundle.putBoolean("favorito", g.favorito);
				}
				show(DetalheProdutoActivity.class, bundle);
			}
		};
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both branches load products. On the first resume the else branch sets the default sort
		// "nome"; later resumes, such as returning from the detail screen, reload with the current
		// sort.
		if (StringUtils.isNotEmpty(orderBy)) {
			startTaskOffline(TaskBuscaProdutos());
		} else {
			orderBy = "nome";
			startTaskOffline(TaskBuscaProdutos());
		}
	}

	private Task TaskBuscaProdutos() {
		return new Task() {
			Cabinet cabinet;

			@Override
			public void preExecute() throws Exception {
				// Both views are hidden while loading; updateView shows one of them again.
				goneView(R.id.listview);
				goneView(R.id.gridview);
			}

			@Override
			public void execute() throws Exception {

				// Both lists use the same sort key, country and cabinet filter. The cabinet record
				// is fetched only for a positive id, so that its name can label the filter.
				listListView = MetalFrioService.getItemBySaleForce(getContext(), idSaleForce, orderBy, idPais, idGabinete);
				listGridView = MetalFrioService.getItemBySaleForceGrid(getContext(), idSaleForce, orderBy, idPais, idGabinete);

				if (idGabinete != null && idGabinete > 0) {
					cabinet = MetalFrioService.getCabinetById(getContext(), idGabinete);
				}

				sleep(100);
			}

			@Override
			public void updateView() {

				listview.setAdapter(new ListViewAdapter(getContext(), listListView));

				gridview.setAdapter(new GridViewAdapter(getContext(), listGridView));

				// Calling the button listener with a null view reuses its logic to show the right
				// view and swap the button images. The toast appears only when the list for the
				// current mode is null or empty.
				if (modeGridOn) {
					if (listGridView == null || listGridView.size() == 0)
						toast(getString(R.string.nenhum_produto_encontrado));
					onClickBtnGrid().onClick(null);
				} else {
					if (listListView == null || listListView.size() == 0)
						toast(getString(R.string.nenhum_produto_encontrado));
					onClickBtnLista().onClick(null);
				}

				// The label uses the Portuguese or English name, depending on isPt.
				if (cabinet != null) {
					tTipoGabinete.setText(isPt ? cabinet.name : cabinet.name_en);
					if (!selectAlertCabinet) {
						btnTipoGabinete.setOnClickListener(null);
					}
				}

			}
		};
	}

	/**
	 * Marks grid mode, highlights the grid button and swaps which view is visible; it does not
	 * touch the data.
	 */
	private android.view.View.OnClickListener onClickBtnGrid() {
		return new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				modeGridOn = true;
				btnGrid.setImageResource(R.drawable.btn_thumb_on);
				btnLista.setImageResource(R.drawable.btn_lista);
				showView(R.id.gridview);
				goneView(R.id.listview);
			}
		};
	}

	/**
	 * List-mode mirror of onClickBtnGrid.
	 */
	private android.view.View.OnClickListener onClickBtnLista() {
		return new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				modeGridOn = false;
				btnLista.setImageResource(R.drawable.btn_lista_on);
				btnGrid.setImageResource(R.drawable.btn_thumb);
				showView(R.id.listview);
				goneView(R.id.gridview);
			}
		};
	}

	private android.view.View.OnClickListener onClickBtnTipoGabinete() {
		return new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openContextMenu(v);
			}
		};
	}

	private android.view.View.OnClickListener onClickBtnOrdenarPor() {
		return new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		};
	}

	/**
	 * Builds a dialog with a spinner of the three sort options. On OK, position 0 maps to "nome"
	 * and position 1 to "menor"; any other position falls through to "maior". The label is then
	 * updated and the products reloaded.
	 */
	public void alertOrdenarPor() {
		final String s[] = new String[] { getString(R.string.nome), getString(R.string.menor_capacidade), getString(R.string.maior_capacidade) };
		ArrayAdapter<String> adp = new ArrayAdapter<String>(getContext(), R.layout.spinner_espaco_maior, s);
		final Spinner sp = new Spinner(getContext());
		sp.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		sp.setAdapter(adp);

		AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
		alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				long selectedItemPosition = sp.getSelectedItemPosition();
				if (selectedItemPosition == 0) {
					tOrdenarPor.setText(s[0]);
					orderBy = "nome";
				} else if (selectedItemPosition == 1) {
					tOrdenarPor.setText(s[1]);
					orderBy = "menor";
				} else {
					tOrdenarPor.setText(s[2]);
					orderBy = "maior";
				}
				startTaskOffline(TaskBuscaProdutos());
			}
		});
		alert.setMessage(R.string.ordenar_por);
		alert.setView(sp);
		alert.create().show();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Id 1 is btnOrdenarPor, whose menu comes from a resource. Any other id builds the cabinet
		// menu from a fresh query, kept in the cabinets field for onContextItemSelected. Each item
		// gets group 1, the cabinet id as its item id, and the list index as its order. For
		// example, the third cabinet with id 42 becomes add(1, 42, 2, name).
		if (v.getId() == 1) {
			getMenuInflater().inflate(R.menu.menu_ordenar, menu);
		} else {
			cabinets = MetalFrioService.getCabinet(getContext(), idSaleForce, idPais);
			for (int i = 0; i < cabinets.size(); i++) {
				boolean pt = MetalFrioApplication.getInstance().isPt();
				Cabinet c = cabinets.get(i);
				if (pt) {
					menu.add(1, c.id.intValue(), i, c.name);
				} else {
					menu.add(1, c.id.intValue(), i, c.name_en);
				}
			}
		}
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(android.view.MenuItem item) {
		// Group 1 marks cabinet items. getOrder returns the list index given when the menu was
		// built, so it indexes the same cabinets list that built the menu.
		if (item.getGroupId() == 1) {
			selectAlertCabinet = true;
			Cabinet cabinet = cabinets.get(item.getOrder());
			idGabinete = cabinet.id;
			startTaskOffline(TaskBuscaProdutos());
			tTipoGabinete.setText(isPt ? cabinet.name : cabinet.name_en);
			return true;
		} else {
			// Items outside group 1 come from menu_ordenar; each one sets the sort key, updates
			// the label and reloads.
			switch (item.getItemId()) {
			case R.id.menu_nome:
				orderBy = "nome";
				tOrdenarPor.setText(getText(R.string.nome));
				startTaskOffline(TaskBuscaProdutos());
				return true;
			case R.id.menu_menor_capacidade:
				orderBy = "menor";
				tOrdenarPor.setText(getText(R.string.menor_capacidade));
				startTaskOffline(TaskBuscaProdutos());
				return true;
			case R.id.menu_maior_capacidade:
				orderBy = "maior";
				tOrdenarPor.setText(getText(R.string.maior_capacidade));
				startTaskOffline(TaskBuscaProdutos());
				return true;
			default:
				return super.onContextItemSelected(item);
			}
		}
	}

	/**
	 * Offers the cabinets for this sales force and country in a spinner, with names in the current
	 * language. On OK it applies the selected cabinet, resets the sort to "nome" and reloads. The
	 * flag is set before the dialog opens, so the cabinet button keeps its listener on later
	 * reloads even if the dialog is dismissed.
	 */
	public void alertTipoGabinete() {
		selectAlertCabinet = true;
		final List<Cabinet> cabinet = MetalFrioService.getCabinet(getContext(), idSaleForce, idPais);
		// The names array is filled in the same order as the cabinet list, so the spinner position
		// indexes both when OK is pressed.
		final String s[] = new String[cabinet.size()];
		for (int i = 0; i < cabinet.size(); i++) {
			boolean pt = MetalFrioApplication.getInstance().isPt();
			if (pt) {
				s[i] = cabinet.get(i).name;
			} else {
				s[i] = cabinet.get(i).name_en;
			}
		}
		ArrayAdapter<String> adp = new ArrayAdapter<String>(getContext(), R.layout.spinner_espaco_maior, s);
		final Spinner sp = new Spinner(getContext());
		sp.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		sp.setAdapter(adp);

		AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
		alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				int selectedItemPosition = sp.getSelectedItemPosition();
				Cabinet c = cabinet.get(selectedItemPosition);
				idGabinete = c.id;
				orderBy = "nome";
				startTaskOffline(TaskBuscaProdutos());
				tTipoGabinete.setText(s[selectedItemPosition]);
			}
		});
		alert.setTitle(R.string.tipo_gabinete);
		alert.setView(sp);
		alert.create().show();
	}

	/**
	 * Builds an ACTION_SEND_MULTIPLE intent whose subject and recipient come from string
	 * resources, with plain-text type, and starts it. There is nothing to prepare beforehand and
	 * no view to update afterwards.
	 */
	private Task TaskEnviarEmail() {
		return new Task() {

			@Override
			public void preExecute() throws Exception {
			}

			@Override
			public void execute() throws Exception {
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.assunto_enviar_email));
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { getString(R.string.email_metalfrio) });
				emailIntent.setType("text/plain");
				startActivity(emailIntent);
			}

			@Override
			public void updateView() {
			}

		};
	}
}
